/*
 * Holds distinct int codes 1 to 7 for user-profile fields and one general input kind; the Chinese
 * comments name each field.
 */
package com.oblanor.add.common;

public class Constant {

    //用户昵称
    public static final int USER_NICKNAME  = 1;

    //用户性别
    public static final int USER_SEX = 2;

    //用户生日
    public static final int USER_BIRTHDAY = 3;

    //用户手机
    public static final int USER_PHONE = 4;

    //用户身高
    public static final int USER_HEIGHT = 5;

    //用户体重
    public static final int USER_WEIGHT = 6;

    //输入通用
    public static final int INPUT_COMMON = 7;
}
