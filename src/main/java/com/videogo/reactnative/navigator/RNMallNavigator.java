package com.videogo.reactnative.navigator;

import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.RNActivityUtils;

import org.json.JSONObject;

/**
 * Tells the React Native mall pages which tab to show.
 */
public class RNMallNavigator {
    private static final String TAG = "RNMallNavigator";

    /** Sends the mall's tab parameters to the React Native pages as the event's fields, as the other events do. */
    public static void sendRNEventMallChangeTab(JSONObject param) {
        Loger.infoLog(TAG, "kMallChangeTab:" + param);
        EZReactContextManager.sendEvent("kMallChangeTab", RNActivityUtils.toWritableMap(param));
    }
}
