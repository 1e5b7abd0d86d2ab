package com.videogo.reactnative.navigator;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.util.LocalInfo;

import org.json.JSONObject;

/**
 * Opens the React Native message pages and hands message events on to them.
 */
public class RNMessageNavigator {
    private static final String TAG = "RNMessageNavigator";

    /** Opens the detail of the pushed message at msgIndex among the messages of msgType. */
    public static void openPushMsgDetailIndex(Context context, int msgIndex, String msgType) {
        Intent intent = new Intent(context, EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleMessage");
        intent.putExtra("entry", "PushMsgDetail");
        intent.putExtra("msgIndex", msgIndex);
        intent.putExtra("msgType", msgType);
        // The context may be the application's when no activity is in front.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the list of the messages of msgType, scrolled to msgIndex. */
    public static void openPushMsgDetailIndexList(String msgType, int msgIndex) {
        Intent intent = new Intent(LocalInfo.getInstance().getContext(), EZReactBizActivity.class);
        intent.putExtra("biz", "ModuleMessage");
        intent.putExtra("entry", "PushMsgList");
        intent.putExtra("msgIndex", msgIndex);
        intent.putExtra("msgType", msgType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LocalInfo.getInstance().getContext().startActivity(intent);
    }

    /** Hands a smart-alarm service notification on to the React Native pages as event action. */
    public static void sendServiceSmartAlarmEvent(String action, JSONObject data) {
        Loger.infoLog(TAG, "ServiceSmartAlarm:" + action);
        WritableMap info = Arguments.createMap();
        info.putString("action", action);
        if (data != null) {
            info.putMap("data", RNActivityUtils.toWritableMap(data));
        }
        EZReactContextManager.sendEvent("ServiceSmartAlarm", info);
    }
}
