package com.videogo.reactnative.eventemitter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.reactnative.Loger;

/**
 * Sends the user's login state to the React Native pages.
 */
public class RNUserEventEmitter {
    private static final String TAG = "RNUserEventEmitter";

    /** callBackType 0 is a logout, which the pages answer by showing the login page. */
    public static void sendRNLoginEvent(int callBackType, String userName, String sessionId) {
        Loger.infoLog(TAG, "EventUserLogin:" + callBackType);
        WritableMap data = Arguments.createMap();
        data.putInt("callBackType", callBackType);
        data.putString("userName", userName);
        data.putString("sessionId", sessionId);
        EZReactContextManager.sendEvent("EventUserLogin", data);
    }
}
