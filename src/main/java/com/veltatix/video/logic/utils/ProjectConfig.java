/*
 * Reports build-variant settings by reading the app's generated BuildConfig class, located as the
 * runtime package name plus ".BuildConfig", and also returns fixed values. The dynamic checks each
 * read one static field and fall back to a default on any failure.
 */
package com.veltatix.video.logic.utils;

import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.Utils;

import java.lang.reflect.Field;

/**
 * 项目参数配置工具，根据编译的变体进行一些特殊配置
 */
public class ProjectConfig {
    /**
     * 是否需要混合云
     */
    public static final boolean IS_NEED_CLOUD = false;

    /**
     * isToC treats any FLAVOR containing this substring as ToC, so "prod2C" gives true.
     */
    public static final String BUILD_TYPE_TOC = "2C";
    public static final String BUILD_TYPE_TOB = "2B";

    //==========================动态配置区域=====================================
    public static boolean isNeedCloud() {
        String packageName = Utils.getApp().getPackageName();
        String buildClass = packageName + ".BuildConfig";
        boolean result = false;
        try {
            // forName throws unless BuildConfig sits under the runtime package name, leaving
            // result false.
            Class<?> aClass = Class.forName(buildClass);
            Field needCloud = aClass.getField("NEED_CLOUD");
            // get(null) works only because the field is static.
            Object value = needCloud.get(null);
            if (value instanceof Boolean) {
                result = (boolean) value;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;
    }

    public static boolean isToC() {
        String packageName = Utils.getApp().getPackageName();
        String buildClass = packageName + ".BuildConfig";
        // Starts true so a missing class or field counts as ToC, while a non-String FLAVOR gives
        // false.
        boolean result = true;
        try {
            Class<?> aClass = Class.forName(buildClass);
            Field flavor = aClass.getField("FLAVOR");
            Object value = flavor.get(null);
            if (value instanceof String) {
                result = ((String) value).contains(BUILD_TYPE_TOC);
            } else {
                result = false;
            }
        } catch (Exception e) {
            //读取失败时按ToC处理
        }
        return result;
    }

    //==========================动态配置区域=====================================

    //==========================直接配置区域=====================================

    public static boolean needConvert() {
        return true;
    }

    public static String getLicPath() {
        return "assets:/talvitro.lic";
    }

    //==========================直接配置区域=====================================
}
