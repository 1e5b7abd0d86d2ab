/*
 * Holds one third-party binding: the authorization type and its id, set and read through plain
 * accessors; both fields start as null.
 */
package com.videogo.user.http.model;

/**
 * 第三方绑定数据
 */
public class ThirdBindInfo {

    private String oauth;       //第三方授权类型
    private String oauthId;     //第三方授权id

    public String getOauth() {
        return oauth;
    }

    public String getOauthId() {
        return oauthId;
    }

    public void setOauth(String oauth) {
        this.oauth = oauth;
    }

    public void setOauthId(String oauthId) {
        this.oauthId = oauthId;
    }
}
