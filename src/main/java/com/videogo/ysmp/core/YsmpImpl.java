/*
 * Static entry points from the host app into the mini-program runtime. It hands config refreshes
 * to ConfigTaskManager, messages to ReactMsgManager and token requests to TokenManager. It pushes
 * events to JavaScript through RCTNativeAppEventEmitter on the current React context and stores
 * account changes in YsmpConfig. A main-looper Handler defers config resolution.
 */
package com.videogo.ysmp.core;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.core.msg.ReactMsgManager;
import com.videogo.ysmp.data.http.Callback;
import com.videogo.ysmp.data.http.config.ConfigTaskManager;
import com.videogo.ysmp.data.http.model.ConfigRequestParamModel;

import java.util.List;

import org.json.JSONObject;

public class YsmpImpl {

    /**
     * Bound to the main looper, so delayed work posted here runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * MD5s are updated at once, and resolution runs 10000 ms (10 s) later on the main thread. Each
     * call schedules its own resolution, so two calls within ten seconds resolve twice.
     */
    public static void resolveMiniProgramConfigs(List<ConfigRequestParamModel> modelList) {
        ConfigTaskManager.getInstance().updateMd5(modelList);
        mainHandler.postDelayed(() -> resolveConfigs(modelList), 10000);
    }

    public static void resolveConfigs(List<ConfigRequestParamModel> modelList) {
        ConfigTaskManager.getInstance().resolveMiniProgramConfigs(modelList);
    }

    public static void dispatchMsg(String type, String targetBiz, String content) {
        ReactMsgManager.getInstance().dispatchMsg(type, targetBiz, content);
    }

    @Deprecated
    public static void getConfig(String namespace, String path, Callback<String> callback) {
        ConfigTaskManager.getInstance().getConfig(namespace, path, callback);
    }

    /**
     * Wraps the caller's callback and forwards onFail and onSuccess results unchanged.
     */
    public static void getToken(String biz,  final Callback<String> callback) {
        TokenManager.getToken(biz, new Callback<String>() {

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }

            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * Events are dropped when no React context is current. The BLE and custom message types have
     * their JSON params parsed and selected string fields copied into a native map. For example,
     * {"type":"scan","deviceSerial":"A1"} becomes a map holding type and deviceSerial. Other types
     * are emitted as the raw string. Invalid JSON or a missing key throws; the exception goes to
     * ExceptionHandler, and nothing is emitted or logged.
     */
    public static void sendEvent(String eventType, String params) {
        try {
            final ReactContext reactContext = YsmpReactNativeHost.getInstance().getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                if ("YSMPNativeBleMessage".equals(eventType)) {
                    JSONObject jsonObject = new JSONObject(params);
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putString("type", jsonObject.getString("type"));
                    writableMap.putString("deviceSerial", jsonObject.getString("deviceSerial"));
                    reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(eventType,
                            writableMap);
                } else if ("YSMPNativeCustomMessage".equals(eventType)) {
                    JSONObject jsonObject = new JSONObject(params);
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putString("type", jsonObject.getString("type"));
                    writableMap.putString("data", jsonObject.getString("data"));
                    reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(eventType,
                            writableMap);
                } else {
                    reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(eventType,
                            params);
                }
                // The verbose log is written only after the emit call returns normally.
                YsmpConfig.getInstance().getDcLogger().xlog(android.util.Log.VERBOSE, "CODE", "YSMP",
                        "SendEvent:\n" + eventType + ": \n" + params);
            }
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }
    }

    /**
     * Account info is always stored, but tokens are refreshed only when the product line is "iot".
     */
    public static void updateAccountInfo(String userName, String userId, String ysCode, String areaDomain) {
        YsmpConfig.getInstance().setAccountInfo(userName, userId, ysCode, areaDomain);
        if ("iot".equals(YsmpConfig.getInstance().getPubParams().getProductLine())) {
            // update token only
            TokenManager.updateTokens();
        }
    }
}
