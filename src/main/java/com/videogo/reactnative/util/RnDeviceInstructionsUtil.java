package com.videogo.reactnative.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.util.WebUtil;

/**
 * Opens a device's instructions: a web address opens in the common web page, a device serial opens
 * the React Native instructions page of that device.
 */
public class RnDeviceInstructionsUtil {

    /**
     * target is the device serial, or the instructions' web address; the map's entries go to the
     * React Native page as its parameters. Without an activity nothing opens.
     */
    public static void gotoInstructionsPage(Activity activity, String target, ReadableMap map) {
        if (activity == null || TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            WebUtil.openUrlByCommonWebActivity(activity, target);
            return;
        }
        Intent intent = new Intent(activity, EZReactBizActivity.class);
        if (map != null) {
            intent.putExtras(Arguments.toBundle(map));
        }
        intent.putExtra("biz", "DeviceInstructions");
        intent.putExtra("entry", "index");
        intent.putExtra("subSerial", target);
        activity.startActivity(intent);
    }
}
