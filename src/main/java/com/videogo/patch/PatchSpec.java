package com.videogo.patch;

/**
 * Plain data holder with public mutable fields and no validation.
 */
public class PatchSpec {
    public static final int UPDATE_TYPE_SILENCE_FORCE = 0;//静默，强提示
    public static final int UPDATE_TYPE_MANUAL_RECOMMEND = 1;//手动，弱提示
    public static final int UPDATE_TYPE_MANUAL_FORCE = 2;//手动，强提示
    public int patchType;
    public int updateType;//UPDATE_TYPE_*
    public String patchName;
    public String patchVersion;
    public String newApkMd5;
    public String oldApkMd5;
    /**
     * Defaults are null for oldApkSource and true for enable; every other field starts at zero or
     * null.
     */
    public String oldApkSource = null;
    public String patchMd5;//补丁包md5
    public String patchTime; //补丁生成时间
    public String model;  //补丁适用机型
    public String os;  //补丁适用android version
    public String appVersion; //补丁适用apk version
    public String phone; //补丁适用手机号
    public String hc;
    public String changeLog;//日志
    public long patchSize;//补丁大小
    public String patchUrl; //补丁下载地址
    public String patchPath; //补丁地址
    public String patchContent; //补丁打包内容
    public int mode;
    public int clean;  //补丁是否需求强制清理
    public int wifi; //是否需要wifi下载
    public int restart;//补丁安装完成后是否需要重启应用
    public int slienceUpdate;//是否需要静默补丁
    public boolean enable = true;//是否可用
}
