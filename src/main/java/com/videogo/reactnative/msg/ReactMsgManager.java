/*
 * Sends device push messages to registered React Native listeners and then to Ysmp. One shared
 * instance holds listeners keyed by tag, which registerMsgListener and unregisterMsgListener
 * change while dispatchMsg reads them. For each relevant listener, sendToReactNative emits a
 * YSRNMessagePush event carrying the listener's serial, the message type and the content.
 */
package com.videogo.reactnative.msg;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ysmp.api.Ysmp;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: React消息的传阅器
 */
public class ReactMsgManager {
    /**
     * Volatile so that the double-checked lock in getInstance never gives another thread a
     * half-built manager.
     */
    public static volatile ReactMsgManager instance;

    /**
     * Keyed by tag, so a second registration under the same tag replaces the first.
     */
    public ConcurrentHashMap<String, Listener> listeners = new ConcurrentHashMap<>();

    public static final String DISPATCH_ACTION = "com.videogo.action.dispatch_rn_push_msg";

    public static ReactMsgManager getInstance() {
        if (instance == null) {
            synchronized (ReactMsgManager.class) {
                if (instance == null) {
                    instance = new ReactMsgManager();
                }
            }
        }
        return instance;
    }

    /**
     * A listener whose serial matches gets the message only if its type is in interestedTypes, and
     * the break stops a type listed twice from emitting twice. Any other listener gets only
     * contactOperationPush, tagged with its own serial: a listener for A receives a push for B as
     * deviceSerial A. Listener serials and msg.type must be non-null.
     */
    public final void dispatchToListeners(Msg msg) {
        Collection<Listener> vaList = listeners.values();
        for (Listener listener : vaList) {
            if (listener.deviceSerial.equals(msg.deviceSerial)) {
                for (int i = 0; i < listener.interestedTypes.length; i++) {
                    if (msg.type.equals(listener.interestedTypes[i])) {
                        sendToReactNative(listener.deviceSerial, msg.type, msg.content);
                        break;
                    }
                }
            } else {
                // 非该监听设备的消息，只派发 contactOperationPush 类型
                if ("contactOperationPush".equals(msg.type)) {
                    sendToReactNative(listener.deviceSerial, msg.type, msg.content);
                }
            }
        }
    }

    /**
     * Emits nothing while React has no current context, and prints and swallows any exception, so
     * callers never see a failure.
     */
    public final void sendToReactNative(String deviceSerial, String msgType, String content) {
        try {
            WritableMap params = new WritableNativeMap();
            params.putString("deviceSerial", deviceSerial);
            params.putString("type", msgType);
            params.putString("content", content);
            ReactContext reactContext = EZReactContextManager.getReactNativeHost()
                    .getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit("YSRNMessagePush", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatchMsg(Msg msg) {
        // Listeners are served before the same message is passed on to Ysmp.
        dispatchToListeners(msg);
        Ysmp.dispatchMsg(msg.type, msg.deviceSerial, msg.content);
    }

    public void registerMsgListener(String tag, String deviceSerial, String[] msgInterested) {
        Listener listener = new Listener(tag, deviceSerial, msgInterested);
        this.listeners.put(tag, listener);
    }


    public void unregisterMsgListener(String tag) {
        listeners.remove(tag);
    }

}
