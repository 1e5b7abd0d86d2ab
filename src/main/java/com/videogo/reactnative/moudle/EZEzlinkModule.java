/*
 * Exposes the EzLinkManager pairing and messaging service to React Native JavaScript. Each React
 * method forwards its arguments to the EzLinkManager singleton. Results go back to JS through a
 * Callback as a map with an integer "code" and, when there is a payload, a "data" string holding a
 * JsonUtils JSON serialization. startEzlink starts the service with a shortened hardware code and
 * the device manufacturer, and stopEzlink stops pairing and then the service. Results of a device
 * query arrive asynchronously, as "onQueryEzlinkDeviceChanged" events sent through
 * EZReactContextManager rather than through the query's callback.
 */
package com.videogo.reactnative.moudle;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezlink.EzLinkManager;
import com.videogo.ezlink.bean.OtapMessageInfo;
import com.videogo.ezlink.bean.PairDeviceInfo;
import com.videogo.reactnative.Loger;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;

import java.util.List;

/**
 * React Native native module that JavaScript reaches under the name returned by getName.
 */
public class EZEzlinkModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    private static EZEzlinkModule INSTANCE = null;

    /**
     * Keeps one process-wide instance, created on the first call with the context passed then;
     * later calls return that same instance whatever context they pass.
     */
    public static EZEzlinkModule getInstance(ReactApplicationContext reactContext) {
        if(INSTANCE == null){
            INSTANCE = new EZEzlinkModule(reactContext);
        }
        return INSTANCE;
    }

    private Handler mHandler;
    public EZEzlinkModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @NonNull
    @Override
    public String getName() {
        return "EZEzlinkModule";
    }

    /**
     * Replies with {code: ret}, passing the value returned by EzLinkManager.startEzlink through
     * unchanged, so its meaning is defined there.
     */
    @ReactMethod
    public void startEzlink(String appKey, Callback callback) {
        Loger.d("EZEzlinkModule", "startEzlink");

        // Only the first ten characters of the hardware code are passed on, so the code must be at
        // least ten characters long; substring(0, 10) throws StringIndexOutOfBoundsException
        // otherwise.
        String hardwareCode = LocalInfo.getInstance().getHardwareCode().substring(0,10);
        Loger.d("EzlinkModule", "LocalInfo.getInstance().getHardwareCode().sub(0, 10): " + hardwareCode);
        int ret = EzLinkManager.getInstance().startEzlink(getReactApplicationContext(),  appKey, hardwareCode, Build.MANUFACTURER);

        Loger.isDebug();
        WritableMap event = Arguments.createMap();
        event.putInt("code", ret);
        // Any exception thrown by invoke is caught and printed, so it does not propagate out of
        // the React method.
        try {
            callback.invoke(event);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops any pairing in progress before stopping the service itself; nothing is reported back
     * to JS.
     */
    @ReactMethod
    public void stopEzlink () {
        EzLinkManager.getInstance().stopEzlinkPair();
        EzLinkManager.getInstance().stopEzlink();
    }

    @ReactMethod
    public void queryDevices(Callback callback) {
        Loger.d("EZEzlinkModule", "queryDevices");
        // The list-change listener is registered before the query starts, so changes produced by
        // this query are delivered as events.
        EzLinkManager.getInstance().registerQueryPairDeviceCallBack(onQueryDeviceCallback);
        int ret = EzLinkManager.getInstance().queryDevices();

        // The callback fires only when queryDevices returns non-zero, carrying that code; on 0 it
        // is never invoked, and device results come only as onQueryEzlinkDeviceChanged events.
        if(ret != 0) {
            WritableMap event = Arguments.createMap();
            event.putInt("code", ret);

            try {
                callback.invoke(event);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void ezlinkInitDevFeature(ReadableMap param, Callback callback) {

    }

    public void ezlinkGoDoorLockDetail(ReadableMap param) {

    }

    /**
     * Emits one onQueryEzlinkDeviceChanged event per device, each with that device as JSON under
     * "data". A list of three devices gives three separate events rather than one array, and an
     * empty list emits nothing.
     */
    public EzLinkManager.PairDeviceListCallBack onQueryDeviceCallback = new EzLinkManager.PairDeviceListCallBack() {
        @Override
        public void onQueryPairDeviceChanged(List<PairDeviceInfo> deviceInfoList) {
            Loger.d("EZEzlinkModule", "onQueryDeviceCallback");
            for (PairDeviceInfo device: deviceInfoList) {
                WritableMap event = Arguments.createMap();
                event.putString("data", JsonUtils.toJson(device));
                EZReactContextManager.sendEvent("onQueryEzlinkDeviceChanged",   event);
            }
        }
    };

    /**
     * Looks the serial up in the locally stored paired devices. Code 0 means found and online, 1
     * means found and offline, and -1 means not found, or the list is null or empty.
     */
    @ReactMethod
    public void isDeviceLinked(String deviceSerial, Callback callback){
        Loger.d("EZEzlinkModule", "isDeviceLinked");
        List<PairDeviceInfo> pairDevices = EzLinkManager.getInstance().getLocalPairedDevices(getReactApplicationContext());
        int ret = -1;

        if (pairDevices != null && pairDevices.size() > 0) {
            // The loop does not stop at a match, so if a serial appears more than once, the last
            // matching entry decides the code.
            for (PairDeviceInfo device: pairDevices) {
                if(device.deviceSerial.equals(deviceSerial)) {
                    ret = device.isDeviceOnline ? 0 :1;
                }
            }
        }
        WritableMap event = Arguments.createMap();
        event.putInt("code", ret);
        try {
            callback.invoke(event);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replies with {isSleep: boolean} rather than a code.
     */
    @ReactMethod
    public void isDeviceSleep(String deviceSerial, Callback callback) {
        boolean ret =  EzLinkManager.getInstance().isDeviceSleep(deviceSerial);
        Loger.d("EZEzlinkModule", "isDeviceSleep: " + ret);
        WritableMap event = Arguments.createMap();
        event.putBoolean("isSleep", ret);
        try {
            callback.invoke(event);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getDeviceFeatures(String deviceSerial, Callback callback){
        // Replies later, from the completion passed to queryDeviceFeatureInfo, with the returned
        // code and the feature info serialized as JSON.
        EzLinkManager.getInstance().queryDeviceFeatureInfo(deviceSerial,  (code, featureConfigInfo) -> {
            WritableMap event = Arguments.createMap();
            event.putInt("code", code);
            event.putString("data", JsonUtils.toJson(featureConfigInfo));
            callback.invoke(event);
        });
    }

    @ReactMethod
    public void doPairDevice(ReadableMap device, String verifyCode, Callback callback) {
        Loger.d("EZEzlinkModule", "doPairDevice");
        // Only deviceSerial, deviceIP and deviceRand are copied from the JS map; any other keys
        // are ignored.
        PairDeviceInfo deviceInfo = new PairDeviceInfo();
        deviceInfo.deviceSerial = device.getString("deviceSerial");
        deviceInfo.deviceIP = device.getString("deviceIP");
        deviceInfo.deviceRand = device.getString("deviceRand");
        Loger.d("EZEzlinkModule", "device: " + deviceInfo.toString());

        // The result callback reports the final pairing code together with the paired device as
        // JSON.
        int ret = EzLinkManager.getInstance().doPairDevice(deviceInfo, verifyCode, new EzLinkManager.PairDeviceResultCallBack() {
            @Override
            public void onPairDeviceResult(int erroCode, PairDeviceInfo pairDevice) {
                Loger.d("EZEzlinkModule", "doPairDevice result: " + erroCode);
                WritableMap event = Arguments.createMap();
                event.putInt("code", erroCode);
                event.putString("data", JsonUtils.toJson(pairDevice));
                callback.invoke(event);
            }
        });

        // A non-zero synchronous return from doPairDevice is reported immediately with only that
        // code and no "data".
        if(ret != 0) {
            WritableMap event = Arguments.createMap();
            event.putInt("code", ret);
            try {
                callback.invoke(event);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ReactMethod
    public void unPairDevice(String serialNumber, Callback callback) {
        Loger.i("ezlink", "EZEzlinkModule", "unPairDevice: " + serialNumber);
        EzLinkManager.getInstance().getLocalPairedDevices(getReactApplicationContext());
        EzLinkManager.getInstance().onUnpairResult(serialNumber);
        EzLinkManager.getInstance().unPairDevice(serialNumber, new EzLinkManager.UnPairDeviceResultCallBack() {
            @Override
            public void onUnPairDeviceResult(boolean result) {
                WritableMap event = Arguments.createMap();
                event.putInt("code", result ? 0 : -1);
                callback.invoke(event);
            }
        });
    }

    @ReactMethod
    public void removePairDevice(String serialNumber) {
        Loger.i("ezlink", "EZEzlinkModule", "removePairDevice: " + serialNumber);
        EzLinkManager.getInstance().getLocalPairedDevices(getReactApplicationContext());

        EzLinkManager.getInstance().onUnpairResult(serialNumber);
        EzLinkManager.getInstance().unPairDevice(serialNumber, new EzLinkManager.UnPairDeviceResultCallBack() {
            @Override
            public void onUnPairDeviceResult(boolean result) {
                Loger.d("ezlink", "EZEzlinkModule", "onUnPairDeviceResult: " + result);
            }
        });
    }

    @ReactMethod
    public void sendCmdBeforePair(ReadableMap map, int msgId, Callback callback) {
        // Copies the message fields from the JS map, including businessId and businessType, which
        // the read, set and action senders below do not copy.
        OtapMessageInfo messageInfo = new OtapMessageInfo();

        messageInfo.deviceSerial = map.getString("deviceSerial");
        messageInfo.subDeviceSerial = map.getString("subDeviceSerial");
        messageInfo.resourceId = map.getString("resourceId");
        messageInfo.resourceType = map.getString("resourceType");
        messageInfo.domain = map.getString("domain");
        messageInfo.identifier = map.getString("identifier");
        messageInfo.businessId = map.getString("businessId");
        messageInfo.businessType = map.getString("businessType");
        messageInfo.body = map.getString("body");

        // verifyCode is read from the same map rather than passed as a separate argument. msgId,
        // the fixed value 0 and the string "operate" are passed as the trailing arguments.
        EzLinkManager.getInstance().sendCmdBeforePair(map.getString("verifyCode"), messageInfo, new EzLinkManager.OnMessageResultCallBack() {
            @Override
            public void onMessageResult(int erroCode, OtapMessageInfo infoinfo) {
                WritableMap event = Arguments.createMap();
                event.putInt("code", erroCode);
                event.putString("data", JsonUtils.toJson(infoinfo));
                try {
                    callback.invoke(event);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, msgId, 0, "operate");
    }

    @ReactMethod
    public void sendCmdReadAttr(ReadableMap map, int msgId, Callback callback) {
        // Copies seven fields (deviceSerial, subDeviceSerial, resourceId, resourceType, domain,
        // identifier, body) and sends them as a read-attribute message tagged with msgId. The
        // asynchronous reply carries the code and the reply message as JSON.
        OtapMessageInfo messageInfo = new OtapMessageInfo();
        messageInfo.deviceSerial = map.getString("deviceSerial");
        messageInfo.subDeviceSerial = map.getString("subDeviceSerial");
        messageInfo.resourceId = map.getString("resourceId");
        messageInfo.resourceType = map.getString("resourceType");
        messageInfo.domain = map.getString("domain");
        messageInfo.identifier = map.getString("identifier");
        messageInfo.body = map.getString("body");
        Loger.d("sendCmdReadAttr", "OtapMessageInfo: " + messageInfo.toString());

        EzLinkManager.getInstance().sendMsgReadAttr( messageInfo, (i,  otapMessageInfo)-> {
            WritableMap event = Arguments.createMap();
            event.putInt("code", i);
            event.putString("data", JsonUtils.toJson(otapMessageInfo));
            callback.invoke(event);
        }, msgId);

    }

    @ReactMethod
    public void sendCmdSetAttr(ReadableMap map, int msgId, Callback callback) {
        // Uses the same seven-field mapping and reply shape as sendCmdReadAttr, but sends through
        // sendMsgSetAttr.
        OtapMessageInfo messageInfo = new OtapMessageInfo();
        messageInfo.deviceSerial = map.getString("deviceSerial");
        messageInfo.subDeviceSerial = map.getString("subDeviceSerial");
        messageInfo.resourceId = map.getString("resourceId");
        messageInfo.resourceType = map.getString("resourceType");
        messageInfo.domain = map.getString("domain");
        messageInfo.identifier = map.getString("identifier");
        messageInfo.body = map.getString("body");
        Loger.d("sendCmdSetAttr", "OtapMessageInfo: " + messageInfo.toString());
        EzLinkManager.getInstance().sendMsgSetAttr( messageInfo, (i,  otapMessageInfo)-> {
            WritableMap event = Arguments.createMap();
            event.putInt("code", i);
            event.putString("data", JsonUtils.toJson(otapMessageInfo));
            callback.invoke(event);
        }, msgId);

    }

    @ReactMethod
    public void sendCmdDoAction(ReadableMap map, int msgId, Callback callback) {
        // Uses the same seven-field mapping and reply shape as sendCmdReadAttr, but sends through
        // sendMsgDoAction.
        OtapMessageInfo messageInfo = new OtapMessageInfo();
        messageInfo.deviceSerial = map.getString("deviceSerial");
        messageInfo.subDeviceSerial = map.getString("subDeviceSerial");
        messageInfo.resourceId = map.getString("resourceId");
        messageInfo.resourceType = map.getString("resourceType");
        messageInfo.domain = map.getString("domain");
        messageInfo.identifier = map.getString("identifier");
        messageInfo.body = map.getString("body");
        Loger.d("sendCmdDoAction", "OtapMessageInfo: " + messageInfo.toString());
        EzLinkManager.getInstance().sendMsgDoAction( messageInfo, (i,  otapMessageInfo)-> {
            WritableMap event = Arguments.createMap();
            event.putInt("code", i);
            event.putString("data", JsonUtils.toJson(otapMessageInfo));
            callback.invoke(event);
        }, msgId);

    }

}
