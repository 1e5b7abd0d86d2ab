/*
 * Handles vivo push callbacks. Notification clicks are only logged. A registration id is reported
 * as a successful vivo token fetch and forwarded to EzPushUtils.refreshToken when it differs from
 * the last id this receiver saw.
 */
package com.videogo.client.vivo;

import android.content.Context;

import com.videogo.push.EzPushLoggerInfoKt;
import com.videogo.push.EzPushUtils;
import com.videogo.push.EzThirdPushUtils;
import com.videogo.push.PushChannel;
import com.videogo.util.LogUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {

	public static final String TAG = "EzPushUtils";

	/**
	 * Per instance rather than static, so the duplicate check covers only ids seen by this
	 * receiver object.
	 */
	private String registerId = "";

	@Override
	public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
		String customContentString = message.getSkipContent();
		String msg = "通知点击 msgId " + message.getMsgId() + " ;customContent=" + customContentString;
		EzPushLoggerInfoKt.logPush("vivo push, onNotificationMessageClicked, msgId: " + message.getMsgId() + ";customContent: " + customContentString);
		LogUtil.i(TAG, msg);
	}

	@Override
	public void onReceiveRegId(Context context, String regId) {
		// A null id is still logged but is neither reported nor forwarded.
		if (regId != null) {
			EzThirdPushUtils.INSTANCE.submitGetTokenSuccess(PushChannel.VIVO.getValue());
		}
		EzPushLoggerInfoKt.logPush("vivo push, onReceiveRegId, regId: " + regId);
		LogUtil.i(TAG, "onReceiveRegId vivo regId = " + regId);
		if (regId != null && !registerId.equals(regId)) {
			registerId = regId;
			EzPushUtils.refreshToken(regId);
		}
	}
}
