/*
 * Holds the shared numeric and string constants for call results and for mini-app loading
 * progress. There is no logic here: each code and its LOAD_BIZ_MESSAGE_ text are paired by name
 * only. The call-result codes and the load codes are separate number spaces that reuse values. For
 * example, 0 is both CODE_SUCCESS and LOAD_BIZ_CODE_START_INIT, -1 is both CODE_CANCEL and
 * LOAD_BIZ_CODE_IDLE, and 100 is both CODE_METHOD_UNDEFINED and LOAD_BIZ_CODE_BIZ_IS_EMPTY. A
 * reader must know which set a value came from.
 */
package com.videogo.ysunimp.core;

public class ErrorCode {
    /**
     * Holds the same value, -200, as LOAD_BIZ_UNKNOWN, so the two cannot be told apart by number
     * alone.
     */
    public static final int HTTP_CODE_ERROR = -200;
    //成功
    public static final int CODE_SUCCESS = 0;
    //取消
    public static final int CODE_CANCEL = -1;
    //后台无此方法
    public static final int CODE_METHOD_UNDEFINED = 100;
    //没有权限
    public static final int CODE_PERMISSION_DENIED = 200;
    // 参数错误
    public static final int CODE_PARAMETER_ERROR = 400;
    //内部错误
    public static final int CODE_INNER_ERROR = 500;
    //已达调用上限
    public static final int CODE_EXCEED_LIMIT = 600;
    //已经使用权限
    public static final int CODE_USED_DENIED= 300;

    //共同字段
    public static final String KEY_CODE = "code";
    /**
     * These keys sit beside KEY_CODE, and KEY_SERVER_CODE is kept apart from it, so a server-side
     * code does not overwrite the local one.
     */
    public static final String KEY_RET = "ret";
    public static final String KEY_SERVER_CODE = "serverCode";
    public static final String KEY_MSG = "msg";

    /**
     * 微应用加载起始状态，初始化中
     */
    public final static int LOAD_BIZ_CODE_START_INIT = 0;
    /**
     * 获取最新版本
     */

    public final static int LOAD_BIZ_CODE_START_CHECK = 2;
    /**
     * 初始化环境成功
     */
    public final static int LOAD_BIZ_CODE_INIT_SUCCESS = 1;

    /**
     * 获取版本信息成功
     */
    public final static int LOAD_BIZ_CODE_CHECK_SUCCESS = 3;


    /**
     * Load progress and success states use 0 through 5, in the order START_INIT 0, INIT_SUCCESS 1,
     * START_CHECK 2, CHECK_SUCCESS 3, BUNDLE_LOAD_SUCCESS 4 and START_UNI_SUCCESS 5. Note that
     * they are not declared in number order. Failures use three-digit values grouped by hundred:
     * 1xx for biz and version lookup, 2xx for init and download, 3xx for unpacking and file
     * checks, 4xx for the local bundle and 5xx for starting. So a code of 100 or more is always a
     * failure.
     */
    public final static int LOAD_BIZ_CODE_BIZ_IS_EMPTY = 100;
    public final static int LOAD_BIZ_CODE_BIZ_NOT_FOUND = 101;

    /**
     * 网络问题
     */
    public final static int LOAD_BIZ_CODE_NETWORK_ERROR = 102;
    /**
     * 版本信息错误
     */
    public final static int LOAD_BIZ_CODE_BIZ_INFO_ERROR = 103;

    /**
     * 初始化环境失败
     */
    public final static int LOAD_BIZ_CODE_INIT_FAIL = 200;

    /**
     * 下载失败
     */
    public final static int LOAD_BIZ_CODE_DOWNLOAD_FAIL = 201;
    /**
     * 版本校验错误
     */
    public final static int LOAD_BIZ_CODE_DOWNLOAD_CHECK_ERROR = 202;


    /**
     * 解压缩失败
     */
    public final static int LOAD_BIZ_CODE_DECOMPRESS_FAIL = 300;

    /**
     * 校验文件失败
     */
    public final static int LOAD_BIZ_CODE_BUNDLE_FILES_CHECK_ERROR = 301;

    /**
     * 文件包加载结束
     */
    public final static int LOAD_BIZ_CODE_BUNDLE_LOAD_SUCCESS = 4;


    /**
     * 本地加载校验问题
     */
    public final static int LOAD_BIZ_CODE_LOCAL_BUNDLE_CHECK_ERROR = 400;
    /**
     * 本地文件加载失败
     */
    public final static int LOAD_BIZ_CODE_LOCAL_BUNDLE_LOAD_ERROR = 401;
    /**
     * 加载失败，需要释放资源
     */
    public final static int LOAD_BIZ_CODE_LOCAL_BUNDLE_RELEASE_ERROR = 402;

    /**
     * 启动失败
     */
    public final static int LOAD_BIZ_CODE_START_UNI_FAIL = 500;

    /**
     * 启动成功
     */
    public final static int LOAD_BIZ_CODE_START_UNI_SUCCESS = 5;

    /**
     * 空闲
     */
    public final static int LOAD_BIZ_CODE_IDLE = -1;

    /**
     * biz 为空
     */
    public final static int LOAD_BIZ_BIZ_EMPTY = -100;
    /**
     * A second, negative set (-100, -101, -102, -200) also covers an empty biz, a missing biz and
     * an init failure. These are different values from the positive 100 and 101 for similar cases,
     * so a comparison must use the matching set.
     */
    public final static int LOAD_BIZ_BIZ_NOT_FOUND = -102;

    /**
     * 初始化失败
     */
    public final static int LOAD_BIZ_INIT_UNI_FAILED = -101;

    /**
     * 未知错误
     */
    public final static int LOAD_BIZ_UNKNOWN = -200;

    /**
     * 版本信息错误
     */
    public final static String LOAD_BIZ_MESSAGE_BIZ_INFO_ERROR = "获取版本信息失败";
    /**
     * 网络问题
     */
    public final static String LOAD_BIZ_MESSAGE_BIZ_NETWORK_ERROR = "当前网络请求不可用";
    /**
     * 初始化环境成功
     */
    public final static String LOAD_BIZ_MESSAGE_INIT_SUCCESS = "初始化环境成功，请稍后";
    /**
     * 初始化环境
     */
    public final static String LOAD_BIZ_MESSAGE_START_INIT = "初始化环境";
    /**
     * 获取最新版本
     */
    public final static String LOAD_BIZ_MESSAGE_START_CHECK = "获取最新版本";
    /**
     * 获取版本信息成功
     */
    public final static String LOAD_BIZ_MESSAGE_CHECK_SUCCESS = "获取版本信息成功";
    /**
     * 未获取到版本信息
     */
    public final static String LOAD_BIZ_MESSAGE_BIZ_NOT_FOUND = "未获取到版本信息";
    /**
     * biz 为空
     */
    public final static String LOAD_BIZ_MESSAGE_BIZ_IS_EMPTY = "启动失败,biz为空";

    /**
     * 初始化失败
     */
    public final static String LOAD_BIZ_MESSAGE_INIT_FAIL = "初始化环境失败";

    /**
     * 下载失败
     */
    public final static String LOAD_BIZ_MESSAGE_DOWNLOAD_FAIL = "版本下载失败";

    /**
     * 版本校验错误
     */
    public final static String LOAD_BIZ_MESSAGE_DOWNLOAD_CHECK_ERROR = "版本校验失败";

    /**
     * 文件校验错误
     */
    public final static String LOAD_BIZ_MESSAGE_BUNDLE_FILES_CHECK_ERROR = "文件校验失败";

    /**
     * 解压缩失败
     */
    public final static String LOAD_BIZ_MESSAGE_DECOMPRESS_FAIL = "解压缩失败";

    /**
     * 加载成功
     */
    public final static String LOAD_BIZ_MESSAGE_BUNDLE_LOAD_SUCCESS = "加载成功";

    /**
     * 启动失败
     */
    public final static String LOAD_BIZ_MESSAGE_START_UNI_FAIL = "启动失败";

    /**
     * 本地加载校验问题
     */
    public final static String LOAD_BIZ_MESSAGE_LOCAL_BUNDLE_CHECK_ERROR = "本地文件校验失败";
    /**
     * 本地文件加载失败
     */
    public final static String LOAD_BIZ_MESSAGE_LOCAL_BUNDLE_LOAD_ERROR = "本地文件加载失败";
    /**
     * 加载失败，需要释放资源
     */
    public final static String LOAD_BIZ_MESSAGE_LOCAL_BUNDLE_RELEASE_ERROR = "加载失败";

    /**
     * Paired by name with LOAD_BIZ_CODE_IDLE. START_UNI_SUCCESS is the only load code without a
     * message constant of its own.
     */
    public final static String LOAD_BIZ_MESSAGE_IDLE = "加载中，请稍后";
}
