package com.videogo.ysmp.core.msg;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.videogo.ysmp.core.ExceptionHandler;
import com.videogo.ysmp.core.YsmpReactNativeHost;

/**
 * Hands the app's push messages on to the running mini-programs: one "YSMPMessagePush" event with
 * the message's type, the biz (or device) it is for and its content; the pages pick their own.
 * Dropped when no mini-program runs.
 */
public class ReactMsgManager {
    public static final String EVENT = "YSMPMessagePush";

    private static final ReactMsgManager instance = new ReactMsgManager();

    public static ReactMsgManager getInstance() {
        return instance;
    }

    public void dispatchMsg(String type, String targetBiz, String content) {
        try {
            ReactContext reactContext = YsmpReactNativeHost.getInstance().getReactInstanceManager().getCurrentReactContext();
            if (reactContext == null) {
                return;
            }
            WritableMap params = new WritableNativeMap();
            params.putString("type", type);
            params.putString("target", targetBiz);
            params.putString("content", content);
            reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(EVENT, params);
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }
}
