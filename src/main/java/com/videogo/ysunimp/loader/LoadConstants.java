/*
 * Holds shared string constants for the default entry page path, the meta file name and the URI
 * scheme.
 */
package com.videogo.ysunimp.loader;

public class LoadConstants {
    /**
     * 默认启动页面
     */
    public static final String DEFAULT_ENTRY_PATH = "/pages/index/index";
    /**
     * meta文件名
     */
    public static final String META_JSON_NAME = "meta.json";
    /**
     * ysunimp协议
     */
    public static final String UNI_MP_SCHEME = "ysunimp";

}
