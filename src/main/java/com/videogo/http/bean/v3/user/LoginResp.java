package com.videogo.http.bean.v3.user;

import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.model.v3.user.RedirectInfo;
import com.videogo.model.v3.user.Terminal;
import com.videogo.model.v3.user.TerminalStatus;

import java.util.List;

/**
 * Failure status lives in BaseRespV3.meta. OblatixResponseCallBack delivers this body to callers
 * only when meta.code is 200; any other code becomes a VideoGoNetSDKException.
 */
public class LoginResp extends BaseRespV3 {
    /** 登录成功的Session信息 */
    public Session sessionInfo;
    /** T端登录的数据响应 */
    public TerminalData terminalData;
    /** 网关需要新增的部分加密参数，http任务发起时带上 */
    public ExtInfo extInfo;
    /** userConfig字段作为校验用户配置一致性使用，userConfig是一份字符串，其包含了用户在301端上所有的配置信息，但凡有一次改动，就会引起userConfig字段变化。 */
    public String userConfig;
    /** 下一次http任务重新走登录流程时重开会话的token */
    public String reopenToken;
    public RedirectInfo redirectInfos;

    public String phone;
    public String email;
    public String tempId;
    /** 终端信息，包含is3rd */
    public TerminalStatus terminalStatus;

    public static class Session {
        public String authType;
        public String userId;
        public String userName;
        /** T端使用的sessionId，WEB端使用的rfSessionId，透传即可，不做解析、使用 */
        public String sessionId;
        /** 老T端使用的rfSessionId */
        public String rfSessionId;
    }

    public static class ExtInfo {
        public String echostr;
        public String bizType;
    }

    /**
     * Repeats email, phone, tempId and extInfo from the top level, so a reader should check both
     * places.
     */
    public static class TerminalData {
        public List<Terminal> terminals;
        /** 未认证终端的最大次数 */
        public int limits;
        /** 终端验证，需要进行未认证终端验证时为true，否则为false */
        public boolean needTerminalValidate;
        /** 邮箱帐号 */
        public String email;
        /** 手机帐号 */
        public String phone;
        /** 用户临时ID，账号数据 */
        public String tempId;
        /** 网关需要新增的部分加密参数，http任务发起时带上 */
        public ExtInfo extInfo;
    }
}
