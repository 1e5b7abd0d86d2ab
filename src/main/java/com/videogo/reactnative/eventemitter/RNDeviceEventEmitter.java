/*
 * Static helpers that package native-side changes into React Native bridge maps and emit them to
 * JavaScript under fixed event names. Most build a WritableMap and hand it to
 * EZReactContextManager.sendEvent. Some put the fields at the top level, and others nest them
 * under a "data" key, so JavaScript listeners must read the matching shape. The Wi-Fi list helper
 * instead emits directly on the current React context. The location-status helper keeps the last
 * sent value in shared static state to drop repeats.
 */
package com.videogo.reactnative.eventemitter;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.reactnative.Loger;

import java.util.List;

public class RNDeviceEventEmitter {

    public static String logTag = "com.videogo.reactnative.eventemitter.RNDeviceEventEmitter";

    /**
     * Takes a raw List so any element type Arguments.makeNativeArray accepts can be passed.
     */
    public static void sendRNEventUpdateRouterWifiList(List wifiList) {

        WritableNativeArray array = Arguments.makeNativeArray(wifiList);

        // Looks up the current React context on each call, so an event raised before React has
        // started finds a null context.
        ReactContext reactContext = EZReactContextManager.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();

        // With no live React context the event is silently dropped rather than queued.
        if (reactContext != null) {
            reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit("EventUpdateRouterWifiList", array);
        }
    }

    public static void sendRNEventUpdateSpaceId(int spaceId) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("spaceId", spaceId);
        EZReactContextManager.sendEvent("EventUpdateSpaceId", writableMap);
    }

    public static void sendRNEventUpdateGroupId(int groupId) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("groupId", groupId);
        EZReactContextManager.sendEvent("EventUpdateGroupId", writableMap);
    }

    /**
     * Builds the map with new WritableNativeMap instead of Arguments.createMap, but the payload
     * shape is the same single int field.
     */
    public static void sendRNEventUpdateDeviceEncryptStatus(int isEncrypt) {
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putInt("isEncrypt", isEncrypt);
        EZReactContextManager.sendEvent("EventUpdateDeviceEncryptStatus", writableMap);
    }

    /**
     * Sends the online state as an int under the key "status", not under "isOnLine".
     */
    public static void sendRNEventUpdateDeviceOnLineStatus(String deviceSerial, int isOnLine) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("status", isOnLine);
        writableMap.putString("deviceSerial", deviceSerial);
        EZReactContextManager.sendEvent("EventUpdateDeviceOnLineStatus", writableMap);
    }

    /**
     * The emitted event name is "EventUpdateAudioVoice", which differs from the method name, so
     * JavaScript must listen for that exact string.
     */
    public static void sendRNEventUpdateCustomAudioVoice(String deviceSerial, int voiceId, String voiceName) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("voiceId", voiceId);
        writableMap.putString("deviceSerial", deviceSerial);
        writableMap.putString("voiceName", voiceName);
        EZReactContextManager.sendEvent("EventUpdateAudioVoice", writableMap);
    }

    public static void sendRNEventFaceDynamicClearNotification(String deviceSerial) {
        Loger.infoLog(logTag, "kFaceDynamicClearNotification:deviceSerial:" + deviceSerial);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("deviceSerial", deviceSerial);
        EZReactContextManager.sendEvent("kFaceDynamicClearNotification", writableMap);
    }

    /**
     * isAssociate is unboxed for putBoolean, so passing null throws NullPointerException before
     * anything is sent.
     */
    public static void deviceAssociatePrivateCloud(Boolean isAssociate, String deviceSerial, String pRelSerial, String pRelChannelNo, String pRelStatus) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("isAssociate", isAssociate);
        writableMap.putString("deviceSerial", deviceSerial);
        writableMap.putString("pRelSerial", pRelSerial);
        writableMap.putString("pRelChannelNo", pRelChannelNo);
        writableMap.putString("pRelStatus", pRelStatus);
        EZReactContextManager.sendEvent("deviceAssociatePrivateCloud", writableMap);
    }

    /**
     * Wraps deviceSerial and subDeviceSN in an inner map under "data". The other overload adds
     * verifyCode and emits the same event name, so listeners must treat verifyCode as optional.
     */
    public static void sendRNEventDeviceAddSuccess(String deviceSerial, String subDeviceSN) {
        Loger.infoLog(logTag, "sendRNEventDeviceAddSuccess:EventDeviceAddSuccess:deviceSerial:" + deviceSerial);
        WritableMap writableMap = Arguments.createMap();
        WritableMap writableMap2 = Arguments.createMap();
        writableMap2.putString("deviceSerial", deviceSerial);
        writableMap2.putString("subDeviceSN", subDeviceSN);
        writableMap.putMap("data", writableMap2);
        EZReactContextManager.sendEvent("EventDeviceAddSuccess", writableMap);
    }

    public static void sendRNEventDeviceAddSuccess(String deviceSerial, String subDeviceSN, String verifyCode) {
        Loger.infoLog(logTag, "sendRNEventDeviceAddSuccess:EventDeviceAddSuccess:deviceSerial:" + deviceSerial);
        WritableMap writableMap = Arguments.createMap();
        WritableMap writableMap2 = Arguments.createMap();
        writableMap2.putString("deviceSerial", deviceSerial);
        writableMap2.putString("subDeviceSN", subDeviceSN);
        writableMap2.putString("verifyCode", verifyCode);
        writableMap.putMap("data", writableMap2);
        EZReactContextManager.sendEvent("EventDeviceAddSuccess", writableMap);
    }

    /**
     * The event name is supplied by the caller, so one helper serves several rename-style actions.
     * The payload is {data: {deviceSerial, name}}.
     */
    public static void sendRNEventDeviceNameUpdated(String action, String deviceSerial, String deviceName) {
        Loger.infoLog(logTag, action + ":deviceSerial:" + deviceSerial);
        WritableMap writableMap = Arguments.createMap();
        WritableMap writableMap2 = Arguments.createMap();
        writableMap2.putString("deviceSerial", deviceSerial);
        writableMap2.putString("name", deviceName);
        writableMap.putMap("data", writableMap2);
        EZReactContextManager.sendEvent(action, writableMap);
    }

    /**
     * The variable names are swapped relative to the other helpers. Here writableMap holds the
     * fields and writableMap2 is the outer wrapper, so the emitted payload is {data:
     * {deviceSerial, channelNo, appId, path, payload}}.
     */
    public static void sendRNEventDeviceAppConfigUpdated(String action, String deviceSerial, int channelNo, String appId, String path, String payload) {
        Loger.infoLog(logTag, action + ":deviceSerial:" + deviceSerial);
        WritableMap writableMap = Arguments.createMap();
        WritableMap writableMap2 = Arguments.createMap();
        writableMap.putString("deviceSerial", deviceSerial);
        writableMap.putInt("channelNo", channelNo);
        writableMap.putString("appId", appId);
        writableMap.putString("path", path);
        writableMap.putString("payload", payload);
        writableMap2.putMap("data", writableMap);
        EZReactContextManager.sendEvent(action, writableMap2);
    }

    /**
     * Last location status sent, shared by every caller. It starts at -1, so the first status is
     * sent unless it is -1 itself.
     */
    public static int lastGpsStatus = -1;

    /**
     * Despite the name, this overload emits "LocationStatusChanged". For example, calls with 1, 1,
     * 0 send 1, skip the second 1, then send 0.
     */
    public static void sendRNEventDeviceNameUpdated(int status) {

        if (lastGpsStatus == status) {
            return;
        }

        // The status is recorded before sending, so a repeat is suppressed even if the send itself
        // has no live listener.
        lastGpsStatus = status;
        Loger.infoLog(logTag, "LocationStatusChanged:status:" + status);

        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("status", status);
        WritableMap writableMap2 = Arguments.createMap();
        writableMap2.putMap("data", writableMap);
        EZReactContextManager.sendEvent("LocationStatusChanged", writableMap2);
    }
}
