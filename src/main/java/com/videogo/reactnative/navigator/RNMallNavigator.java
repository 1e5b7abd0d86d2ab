package com.videogo.reactnative.navigator;

import com.facebook.react.bridge.WritableMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.RNActivityUtils;

import org.json.JSONObject;

/**
 * Tells the React Native mall pages which tab to show.
 */
public class RNMallNavigator {
    private static final String TAG = "RNMallNavigator";

    /** Sends the mall's tab parameters to the React Native pages as the "data" of the event. */
    public static void sendRNEventMallChangeTab(JSONObject param) {
        Loger.infoLog(TAG, "kMallChangeTab:" + param);
        WritableMap info = com.facebook.react.bridge.Arguments.createMap();
        info.putMap("data", RNActivityUtils.toWritableMap(param));
        EZReactContextManager.sendEvent("kMallChangeTab", info);
    }
}
