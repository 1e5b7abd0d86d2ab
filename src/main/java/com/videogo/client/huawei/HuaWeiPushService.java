package com.videogo.client.huawei;

import com.huawei.hms.push.HmsMessageService;
import com.videogo.push.EzPushLoggerInfoKt;
import com.videogo.push.EzPushUtils;
import com.videogo.push.EzThirdPushUtils;
import com.videogo.push.PushChannel;
import com.videogo.util.LogUtil;

/**
 * 华为推送服务类，继承自HmsMessageService：收到新 token 后上报给服务端
 */
public class HuaWeiPushService extends HmsMessageService {

    public static String huaweiToken = "";

    @Override
    public void onNewToken(String token) {
        EzPushLoggerInfoKt.logPush("huawei push, received refresh token: " + token);
        LogUtil.i("EzPushUtils", "received refresh token:" + token);
        EzThirdPushUtils.INSTANCE.submitGetTokenSuccess(PushChannel.HUAWEI.getValue());
        if (huaweiToken != null && !huaweiToken.equals(token)) {
            huaweiToken = token;
            EzPushUtils.refreshToken(huaweiToken);
        }
    }
}
