/*
 * Classifies an AlarmLogInfoEx by notify type, subtype, biz type and message text, and turns a
 * tapped notification into navigation. For notify types 1 and 4, handleMessageClick first removes
 * the entry through AlarmLogInfoManager. It then either posts an EventBus event or routes through
 * XRouter to the AI cut screen, testing the predicates in a fixed order. Any other notify type is
 * only logged.
 */
package com.videogo.pushui.androidpn;

import android.app.Activity;
import android.text.TextUtils;

import com.oblatix.xrouter.XRouter;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AlarmLogInfoManager;
import com.videogo.eventbus.msg.GotoGuradListEvent;
import com.videogo.eventbus.msg.GotoMessageListEvent;
import com.videogo.eventbus.msg.GotoRealtimeEvent;
import com.videogo.util.LogUtil;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushUiUtil {

	public static final String TAG = PushUiUtil.class.getName();

	/**
	 * isInSide only suppresses the message-list event for guard messages; the other branches
	 * ignore it. Within type 1, location share is tested before guard message and urgent help, so
	 * an entry matching more than one takes the first branch.
	 */
	public static void handleMessageClick(Activity activity, AlarmLogInfoEx info, boolean isInSide) {
		LogUtil.i(TAG, "handleMessageClick");
		if (activity == null || info == null) return;
		switch (info.getNotifyType()) {
			case 1: // alarm type
				// Removal happens before branching, so a type-1 entry that matches no branch still
				// leaves the notifier.
				AlarmLogInfoManager.getInstance().removeAlarmLogInfoFromNotifier(info);
				if (isLocationShare(info)) {
					GotoRealtimeEvent realtimeEvent = new GotoRealtimeEvent();
					// The realtime event carries the device serial, username, push time and the
					// picture Base64 string as ext.
					realtimeEvent.setSerial(info.getAlarmMessage().getDeviceSerial());
					realtimeEvent.setUserName(info.getUsername());
					realtimeEvent.setBeginTime(info.getPushTime());
					realtimeEvent.setExt(info.getPicBase64());
					LogUtil.d(TAG, "post GotoRealtimeEvent, serial=" + realtimeEvent.getSerial());
					EventBus.getDefault().post(realtimeEvent);
				} else if (isGuardMessage(info)) {
					if (!isInSide) {
						LogUtil.d(TAG, "post GotoMessageListEvent, isInSide=" + isInSide);
						EventBus.getDefault().post(new GotoMessageListEvent());
					} else {
						LogUtil.d(TAG, "skip GotoMessageListEvent because isInSide=" + true);
					}
				} else if (isUrgentHelpMsg(info)) { //紧急求助消息 跳转登记设备 实时预览
					GotoRealtimeEvent realtimeEvent = new GotoRealtimeEvent();
					realtimeEvent.setSerial(info.getAlarmMessage().getDeviceSerial());
					realtimeEvent.setUserName(info.getUsername());
					realtimeEvent.setBeginTime(info.getPushTime());
					realtimeEvent.setExt(info.getPicBase64());
					LogUtil.d(TAG, "isUrgentHelpMsg post GotoRealtimeEvent, serial=" + realtimeEvent.getSerial());
					EventBus.getDefault().post(realtimeEvent);
				} else {
					LogUtil.d(TAG, "ALARMTYPE but not locationShare or guardMessage");
				}
				break;
			case 4: // system type
				AlarmLogInfoManager.getInstance().removeAlarmLogInfoFromNotifier(info);
				// Within type 4, the order is guard, then AI cut, then urgent help; the first
				// match wins.
				if (isGuard(info)) {
					GotoGuradListEvent guradListEvent = new GotoGuradListEvent();
					guradListEvent.setExt(info.getBizData());
					LogUtil.d(TAG, "post GotoGuradListEvent, ext=" + guradListEvent.getExt());
					EventBus.getDefault().post(guradListEvent);
				} else if (isAICut(info)) {
					// A missing taskId falls back to -1 and a missing taskName to "". A
					// non-numeric taskId makes parseLong throw NumberFormatException out of this
					// method.
					Map<String, String> stringStringMap = parseAIQuickCutParamsFromUrl(info.getWebUrl1());
					long taskId = Long.parseLong(stringStringMap.getOrDefault("taskId", "-1"));
					String taskName = stringStringMap.getOrDefault("taskName", "");
					LogUtil.i(TAG, "AI快剪任务 taskId = " + taskId + ", taskName = " + taskName);
					XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(taskId, taskName, "");
				} else if (isUrgentHelpMsg(info)) { //紧急求助消息 跳转登记设备 实时预览
					GotoRealtimeEvent realtimeEvent = new GotoRealtimeEvent();
					realtimeEvent.setSerial(info.getAlarmMessage().getDeviceSerial());
					realtimeEvent.setUserName(info.getUsername());
					realtimeEvent.setBeginTime(info.getPushTime());
					realtimeEvent.setExt(info.getPicBase64());
					LogUtil.d(TAG, "isUrgentHelpMsg post GotoRealtimeEvent, serial=" + realtimeEvent.getSerial());
					EventBus.getDefault().post(realtimeEvent);
				} else {
					LogUtil.d(TAG, "SYSTEMTYPE but not guard or AI cut");
				}
				break;
			default:
				LogUtil.d(TAG, "unknown notifyType=" + info.getNotifyType());
				break;
		}
	}

	public static boolean isAICut(AlarmLogInfoEx info) {
		String bizType = info.getBizType();
		// The emptiness test runs before contains, so a null URL returns false instead of
		// throwing.
		String webUrl1 = info.getWebUrl1();
		// Needs bizType "vaMsgNotify" and a URL containing "talvitro/aicut".
		return "vaMsgNotify".equals(bizType) && !TextUtils.isEmpty(webUrl1) && webUrl1.contains("talvitro/aicut");
	}

	/**
	 * True only for the exact biz type NewDeviceShare; calling equals on the literal makes a null
	 * biz type return false.
	 */
	public static boolean isGuard(AlarmLogInfoEx info) {
			if ("NewDeviceShare".equals(info.getBizType())) return true;
		return false;
	}

	/**
	 * Matches on the subtype value alone.
	 */
	public static boolean isGuardMessage(AlarmLogInfoEx info) {
		if (11443 == info.getSubType()) return true;
		return false;
	}

	public static boolean isLocationShare(AlarmLogInfoEx info) {
		if (11445 == info.getSubType()) return true;
		return false;
	}

    /**
     * Matches a substring of the alarm text, so it needs getAlarmMessage() and its text to be
     * non-null.
     */
    public static  boolean isUrgentHelpMsg(AlarmLogInfoEx info){
        return info.getAlarmMessage().getAlarmMessage().contains("发起了紧急求助") ;
    }
	/**
	 * Takes the text between the first and second "?", splits it on "&", then splits each piece on
	 * "=". Pieces without exactly one "=" (including "k=") are dropped, values are not
	 * URL-decoded, and a repeated key keeps its last value. For example,
	 * "x/y?taskId=7&taskName=a&flag" yields taskId=7 and taskName=a.
	 */
	public static Map<String, String> parseAIQuickCutParamsFromUrl(String url) {
		Map<String, String> params = new HashMap<>();

		if (url == null || url.isEmpty()) {
			return params; // 返回空 Map
		}

		try {
			String[] parts = url.split("\\?");  // 匹配问号
			if (parts.length > 1) {
				String paramPart = parts[1];
				String[] keyValuePairs = paramPart.split("&");  // 匹配键值对
				for (String keyValue : keyValuePairs) {
					String[] pair = keyValue.split("=");
					if (pair.length == 2) {
						params.put(pair[0], pair[1]);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "解析URL参数失败: " + url, e);
		}

		return params;
	}

}
