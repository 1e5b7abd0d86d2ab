package com.veltatix.myvideoapp.bean;

/**
 * 反馈参数实体类
 */
public class FeedbackParams {
    //deviceModel
    public String deviceModel = "Android";
    //反馈的具体内容
    public String content;
    //联系方式
    public String contact;
    //SDK版本
    public String sdkVersion;
    //图片内容
    public String imageContent;
}
