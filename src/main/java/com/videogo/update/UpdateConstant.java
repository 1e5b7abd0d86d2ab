/*
 * Holds the integer codes, keys and timing values the update flow shares. Codes from different
 * groups overlap: NO_UPDATE and NOSILENCE_WAITING_UPDATE are both 0, and SILENCE_WAITING_UPDATE
 * and FORCE_UPDATE are both 1. A bare number therefore means something only when the group it came
 * from is known.
 */
package com.videogo.update;

/**
 * MAINTAB_CHECK_VERSION_INTERVAL is 12 × 60 × 60 × 1000 = 43,200,000 ms, which is twelve hours.
 * That product is computed in int arithmetic, where it fits, and is then widened to long.
 * FILE_NAME must stay equal to the file name that FileDownloadManager passes to
 * setDestinationInExternalFilesDir.
 */
public class UpdateConstant {
    /**
     * 无需检测版本更新
     **/
    public static final int NOT_NEED_CHECK_VERSION = 10000;

    /**
     * 检测版本：当前已是最新版本
     **/
    public static final int NO_UPDATE = 0;

    /**
     * 检测版本：静默等待更新
     **/
    public static final int SILENCE_WAITING_UPDATE = 1;

    /**
     * 检测版本：没有取得版本
     **/
    public static final int VERSION_NULL = 1000;

    /**
     * 检测版本：非静默等待更新
     **/
    public static final int NOSILENCE_WAITING_UPDATE = 0;

    /**
     * 检测版本：非静默不等待更新
     **/
    public static final int NOSILENCE_NOWAITING_UPDATE = 2;

    /**
     * 检测版本：静默不等待更新
     **/
    public static final int SILENCE_NOWAITING_UPDATE = 3;

    /**
     * 新版本安装包的文件名
     **/
    public static final String FILE_NAME = "com.example.update.apk";

    /**
     * 强制更新
     **/
    public static final int FORCE_UPDATE = 1;

    /**
     * 建议更新
     **/
    public static final int ADVISE_UPDATE = 2;

    /**
     * 网络异常
     **/
    public static final int NETWORK_EXCEPTION = 100;

    /**
     * 更新失败
     **/
    public static final int UPDATE_FAIL = -1;

    /**
     * 下载管理中，未开始状态码
     **/
    public static final int STATUS_UNSTART = 3;

    /**
     * 下载管理中，正在下载状态码
     **/
    public static final int STATUS_DOWNLOADING = 4;

    /**
     * 下载管理中，下载成功状态码
     **/
    public static final int STATUS_COMPLETE = 5;

    /**
     * 下载管理中，下载异常状态码
     **/
    public static final int STATUS_DOWNLOADING_EXCEPTION = 6;

    /**
     * 客户端版本信息的KEY
     **/
    public static final String CLIENT_INFO_KEY = "client_version_info";

    /**
     * 更新是否存在的key
     **/
    public static final String UPDATE_IS_EXIST_KEY = "update_is_exist";

    /**
     * 是否强制更新的key
     **/
    public static final String UPDATE_IS_FORCE_KEY = "update_force";

    /**
     * appversion network request interval
     **/
    public static final long MAINTAB_CHECK_VERSION_INTERVAL = 12 * 60 * 60 * 1000;

    /**
     * update progress interval position
     **/
    public static final int UPDATE_PROGRESS_INTERVAL = 10;

    /**
     * request code for the install unknown apps permission
     **/
    public static final int REQUEST_INSTALL_UNKNOWN = 4096;
}
