/*
 * Defines named integer error codes and an exception whose constructors all forward straight to
 * BaseException. The codes fall into bands: 100000 to 100002 around the success value, 99991 to
 * 99999 just below it, and 1010xx, 1020xx and 105xxx to 106xxx above. Within bands the constants
 * are not in numeric order (101068 precedes 101026, 106001 precedes 105002). They also leave gaps
 * such as 99992, 99994 and 101022 to 101025. No two constants share a value, so a code maps back
 * to exactly one name.
 */
package com.videogo.exception;

/**
 * Adds no instance fields or behavior; all instance state is held by BaseException, and this class
 * only supplies code constants and forwarding constructors.
 */
public class VideoGoNetSDKException extends BaseException {

    /**
     * Pinned so serialized instances stay readable while this class's serialized shape holds;
     * changing the value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 成功
     */
    public static final int VIDEOGONETSDK_NO_ERROR = 100000;
    /**
     * 非法请求
     */
    public static final int VIDEOGONETSDK_INPUTPARAM_ERROR = 100001;
    /**
     * 服务网关地址错误
     */
    public static final int VIDEOGONETSDK_SERVADDR_EEROR = 100002;
    /**
     * 服务网关异常
     */
    public static final int VIDEOGONETSDK_SERVER_EXCEPTION = 99999;
    /**
     * 无数据
     */
    public static final int VIDEOGONETSDK_NO_DATA = 99998;
    /**
     * sessionID过期，请重新登录
     */
    public static final int VIDEOGONETSDK_SESSION_ERROR = 99997;
    /**
     * 未知错误
     */
    public static final int VIDEOGONETSDK_UNKNOWN_ERROR = 99996;
    /**
     * 应用与服务间网络错误
     */
    public static final int VIDEOGONETSDK_NETWORK_ERROR = 99995;
    /**
     * 解析数据错误（主要是与后台协议的解析）
     */
    public static final int VIDEOGONETSDK_PARSE_DATA_ERROR = 99993;
    /**
     * 网络异常
     */
    public static final int VIDEOGONETSDK_NETWORD_EXCEPTION = 99991;
    /**
     * 用户名非法
     */
    public static final int VIDEOGONETSDK_USERNAME_ILLEGAL = 101001;
    /**
     * 用户名已存在
     */
    public static final int VIDEOGONETSDK_USERNAME_USED = 101002;
    /**
     * 密码非法
     */
    public static final int VIDEOGONETSDK_PASSWORD_ILLEGAL = 101003;
    /**
     * 不能与用户名相同
     */
    public static final int VIDEOGONETSDK_PASSWORD_SAME_CHARACTER = 101004;
    /**
     * 密码不匹配
     */
    public static final int VIDEOGONETSDK_PASSWORD_UNMATCH = 101005;
    /**
     * 手机号已使用
     */
    public static final int VIDEOGONETSDK_PHONENUM_USED = 101006;
    /**
     * 手机号未注册【即手机号未使用过】
     */
    public static final int VIDEOGONETSDK_PHONENUM_NOT_REGISTER = 101007;
    /**
     * 非法手机号
     */
    public static final int VIDEOGONETSDK_PHONENUM_ILLEGAL = 101008;
    /**
     * 原手机号不匹配
     */
    public static final int VIDEOGONETSDK_PHONENUM_NOT_MATCH = 101009;
    /**
     * 获取验证码数量已经超限制
     */
    public static final int VIDEOGONETSDK_GET_VERIFYCODE_FAIL = 101010;
    /**
     * 验证码错误
     */
    public static final int VIDEOGONETSDK_VERIFYCODE_ERROR = 101011;
    /**
     * 验证码失效
     */
    public static final int VIDEOGONETSDK_VERIFYCODE_INVALID = 101012;
    /**
     * 用户名不存在
     */
    public static final int VIDEOGONETSDK_USERNAME_NOT_EXIST = 101013;
    /**
     * 密码错误
     */
    public static final int VIDEOGONETSDK_PASSWORD_ERROR = 101014;
    /**
     * 用户账号已加锁
     */
    public static final int VIDEOGONETSDK_USER_LOCKED = 101015;
    /**
     * 用户账号已冻结
     */
    public static final int VIDEOGONETSDK_USER_FREEZED = 101016;
    /**
     * 用户账号已注销,不允许做除开通以外所有的操作
     */
    public static final int VIDEOGONETSDK_USER_CANCELED = 101017;
    /**
     * 非法的电话号码
     */
    public static final int VIDEOGONETSDK_TELPHONE_ILLEGAL = 101018;
    /**
     * 用户名重复注册
     */
    public static final int VIDEOGONETSDK_USERNAME_REPEAT_REGISTER = 101019;
    /**
     * 手机号重复注册
     */
    public static final int VIDEOGONETSDK_PHONE_REPEAT_REGISTER = 101020;
    /**
     * 接口参数验证异常
     */
    public static final int VIDEOGONETSDK_VERIFY_PARAM_EXCEPTION = 101021;

    /**
     * 创建web用户不存在session
     */
    public static final int VIDEOGONETSDK_REGISTERED_NO_PASSWORD = 101068;
    /**
     * 设置邮箱或者修改邮箱时重复
     */
    public static final int VIDEOGONETSDK_WEB_SET_EMAIL_REPEAT_ERROR = 101026;

    /**
     * 用户类型错误
     */
    public static final int VIDEOGONETSDK_USER_TYPE_ERROR = 101027;

    /**
     * sms code错误次数已达上限
     */
    public static final int VIDEOGONETSDK_SMS_CODE_ERROR_LIMIT = 101043;


    /**
     * 设备不存在
     */
    public static final int VIDEOGONETSDK_DEVICE_NOTEXIST = 102000;
    /**
     * 摄像头不存在
     */
    public static final int VIDEOGONETSDK_CAMERA_NOTEXIST = 102001;
    /**
     * 摄像头已经添加过
     */
    public static final int VIDEOGONETSDK_CAMERA_HAS_ADDED = 102002;
    /**
     * 设备不在线，添加摄像头失败
     */
    public static final int VIDEOGONETSDK_DEVICE_NOT_ONLINE = 102003;
    /**
     * 设备异常
     */
    public static final int VIDEOGONETSDK_DEVICE_EXCEPTION = 102004;
    /**
     * 添加ipc时查询设备信息时设备连接超时
     */
    public static final int VIDEOGONETSDK_DEVICE_SO_TIMEOUT = 102009;
    /**
     * 设备已经被关联
     */
    public static final int VIDEOGONETSDK_DEVICE_BE_RELATED = 102011;
    /**
     * 设备版本不支持
     */
    public static final int VIDEOGONETSDK_DIVICE_VERSION_UNSUPPORT = 102020;
    /**
     * 设备类型不支持
     */
    public static final int VIDEOGONETSDK_DIVICE_UNSUPPORT = 102030;

    /**
     * 查询camera信息重复
     */
    public static final int VIDEOGONETSDK_QUERY_CAMERA_REPEAT_ERROR = 105001;

    /**
     * web设备离线出库,web出库二步时提示
     */
    public static final int VIDEOGONETSDK_WEB_DEVICE_NO_OUT_LIMIT_ERROR = 105043;
    /**
     * 硬件签名为空,server错误
     */
    public static final int VIDEOGONETSDK_WEB_HARDWARE_SIGNATURE_IS_NULL = 106001;
    /**
     * 硬件签名错误
     */
    public static final int VIDEOGONETSDK_WEB_HARDWARE_SIGNATURE_ERROR = 106002;
    /**
     * 添加摄像头验证码错误
     */
    public static final int VIDEOGONETSDK_ADD_CAMERA_VERCODE_ERROR = 105002;


    /**
     * Takes the text first and the int code second, the same leading order the longer overloads
     * use for detail and code.
     */
    public VideoGoNetSDKException(String errinfo, int errcode) {
        super(errinfo, errcode);
    }

    /**
     * Appends a second text argument, msg, after the code.
     */
    public VideoGoNetSDKException(String detail, int code, String msg) {
        super(detail, code, msg);
    }

    /**
     * Appends an int msgCode after msg.
     */
    public VideoGoNetSDKException(String detail, int code, String msg, int msgCode) {
        super(detail, code, msg, msgCode);

    }

    /**
     * Appends an untyped data object last; the same reference is handed to the superclass.
     */
    public VideoGoNetSDKException(String detail, int code, String msg, int msgCode, Object data) {
        super(detail, code, msg, msgCode, data);
    }

    /**
     * Prepends an int type before the five-argument form, keeping the rest in the same order.
     */
    public VideoGoNetSDKException(int type, String detail, int code, String msg, int msgCode, Object data) {
        super(type, detail, code, msg, msgCode, data);
    }

    /**
     * Inserts moduleType right after type; all other arguments keep their positions.
     */
    public VideoGoNetSDKException(int type, int moduleType, String detail, int code, String msg, int msgCode, Object data) {
        super(type, moduleType, detail, code, msg, msgCode, data);
    }

    /**
     * Passes VIDEOGONETSDK_NO_ERROR (100000) as the only argument to BaseException's int
     * constructor.
     */
    public VideoGoNetSDKException() {
        super(VIDEOGONETSDK_NO_ERROR);
    }

}
