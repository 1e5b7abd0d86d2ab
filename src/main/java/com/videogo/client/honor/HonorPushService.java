/*
 * Receives Honor push token updates and reports each one as a successful token fetch for the Honor
 * channel. It forwards a token to EzPushUtils.refreshToken only when it differs from the last
 * stored one.
 */
package com.videogo.client.honor;

import com.hihonor.push.sdk.HonorMessageService;
import com.videogo.push.EzPushLoggerInfoKt;
import com.videogo.push.EzPushUtils;
import com.videogo.push.EzThirdPushUtils;
import com.videogo.push.PushChannel;
import com.videogo.util.LogUtil;

/**
 * 荣耀推送服务类，继承自HonorMessageService
 */
public class HonorPushService extends HonorMessageService {

    /**
     * Static, so the last token is shared across service instances; starting empty makes the first
     * non-empty token count as new.
     */
    public static String honorToken = "";

    @Override
    public void onNewToken(String token) {
        EzPushLoggerInfoKt.logPush("honor push, received refresh token: " + token);
        LogUtil.i("EzPushUtils", "received refresh token:" + token);
        EzThirdPushUtils.INSTANCE.submitGetTokenSuccess(PushChannel.HONOR.getValue());
        if (honorToken != null && !honorToken.equals(token)) {
            honorToken = token;
            LogUtil.i("EzPushUtils", "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014> honorToken in HonorPushService:"+honorToken);
            EzPushUtils.refreshToken(honorToken);
        }
    }
}
