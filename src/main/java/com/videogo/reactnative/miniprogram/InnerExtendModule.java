/*
 * Exposes native helpers to React Native JavaScript as the module "InnerExtend". Methods marked
 * @ReactMethod read their arguments through ParamUtil.getParam and report back through a single
 * React Native Callback, either directly or via CallHelper.callSucceed. Permission methods map an
 * integer request code from JavaScript to a PermissionsRequest entry. The status check runs on the
 * main looper, while the request path hands the user prompt to PermissionHelper or PermissionUtil.
 * Other bridge methods open text through DevOps, open an instruction page, or acknowledge success
 * at once.
 */
package com.videogo.reactnative.miniprogram;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionsRequest;
import com.videogo.reactnative.util.RnDeviceInstructionsUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.ParamUtil;
import com.videogo.ysmp.util.PermissionUtil;
import com.ys7.sdk.devops.DevOps;

public class InnerExtendModule extends ReactContextBaseJavaModule {

    /**
     * Handler tied to the main looper, created once in the constructor and held for the life of
     * the module.
     */
    private Handler mainHandler;
    /**
     * Reset to false at the start of each startIntercom call.
     */
    private boolean consumeCallBack = false;
    private int connectState = 0;

    public InnerExtendModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        initAsmGeneratedNativeModule(reactContext);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private void initAsmGeneratedNativeModule(ReactApplicationContext reactContext) {}

    /**
     * React Native registers the module under this string, so JavaScript reaches it as
     * NativeModules.InnerExtend. Renaming it breaks every script-side caller.
     */
    @NonNull
    @Override
    public String getName() {
        return "InnerExtend";
    }

    private String filterLocalPath(String sPath) {
        if (!TextUtils.isEmpty(sPath)) {
            int nStart = sPath.indexOf("file://");
            if (nStart != -1) {
                return sPath.substring((nStart + 7));
            }
        }
        return sPath;
    }

    @ReactMethod
    public void getWholeHouseState(ReadableMap valuesMap, Callback successCallback) {
    }

    @ReactMethod
    public void setWholeHouseState(ReadableMap params, Callback successCallback) {
    }

    /**
     * Reads "text" from the unwrapped params and passes it to DevOps.openText. The success
     * callback is never invoked on this path.
     */
    @ReactMethod
    public void openText(ReadableMap params, Callback successCallback) {
        String text = ParamUtil.getParam(params).getString("text");
        DevOps.openText(text);
    }

    @ReactMethod
    public void getCameraResourcesByGroupId(ReadableMap params, Callback successCallback) {
    }

    @ReactMethod
    public void loadDeviceInfosByCatogry(ReadableMap valuesMap, Callback successCallback) {
    }


    /**
     * Any exception raised while reading the params is caught and logged, so a malformed map from
     * JavaScript never reaches the bridge as an error. The callback is not invoked on either path.
     */
    @ReactMethod
    public void startIntercom(ReadableMap valuesMap, Callback successCallback) {
        try {
            consumeCallBack = false;
            LogUtil.debugLog("InnerExtendModule", "startIntercom  ");
            ReadableMap params = ParamUtil.getParam(valuesMap);
            String deviceSerial = params.getString("deviceSerial");
            String channelNo = params.getString("channelNo");
            LogUtil.debugLog("InnerExtendModule",
                    "startIntercom  deviceSerial = " + deviceSerial + " channelNo =" + channelNo);
            TextUtils.isEmpty(channelNo);
        } catch (Exception e) {
            LogUtil.debugLog("InnerExtendModule", "startTalk e = " + e);
        }
    }

    /**
     * Reports success immediately through CallHelper without doing any other work.
     */
    @ReactMethod
    public void stopIntercom(ReadableMap valuesMap, Callback successCallback) {
        CallHelper.callSucceed(successCallback);
    }


    @Keep
    public void gotoRevisionSettingPageSafe(ReadableMap params, Callback callback) {
        try {
            ParamUtil.getParam(params).getString("deviceSerial");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation happens only when "deviceSerial" is non-empty. The original, still-wrapped
     * valuesMap is forwarded to RnDeviceInstructionsUtil, not the unwrapped params. The callback
     * is never invoked.
     */
    @ReactMethod
    public void goToInstructionPage(ReadableMap valuesMap, Callback successCallback) {
        String deviceSerial = ParamUtil.getParam(valuesMap).getString("deviceSerial");
        if (!TextUtils.isEmpty(deviceSerial)) {
            RnDeviceInstructionsUtil.gotoInstructionsPage(getCurrentActivity(), deviceSerial, valuesMap);
        }
    }


    @ReactMethod
    @Keep
    public void getTVUploadProgress(ReadableMap valuesMap, Callback successCallback) {
    }

    @Keep
    @ReactMethod
    public void uploadTVCleanCache(ReadableMap valuesMap, Callback successCallback) {
    }

    /**
     * Acknowledges success to JavaScript right away through CallHelper.
     */
    @Keep
    @ReactMethod
    public void startUploadTVTasks(ReadableMap valuesMap, Callback successCallback) {
        CallHelper.callSucceed(successCallback);
    }


    /**
     * 查询权限是否已授予
     */
    @ReactMethod
    public void getPermissionStatus(ReadableMap valuesMap, Callback successCallback) {
        // A fresh main-looper Handler is created here instead of using mainHandler. The params are
        // read and the callback fires inside the posted Runnable, so the answer reaches JavaScript
        // asynchronously.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final ReadableMap params = ParamUtil.getParam(valuesMap);
                final int permission = params.getInt("permission");
                final Context context = LocalInfo.getInstance().getContext();

                // Each branch compares the incoming int against a PermissionsRequest request code
                // and answers with the matching PermissionHelper check for the application context
                // from LocalInfo. For example, the CAMERA request code yields
                // isCameraGranted(context).
                if (permission == PermissionsRequest.WRITE_EXTERNAL_STORAGE.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isExternalStorageGranted(context), successCallback);

                } else if (permission == PermissionsRequest.RECORD_AUDIO.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isRecordAudioGranted(context), successCallback);

                } else if (permission == PermissionsRequest.CAMERA.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isCameraGranted(context), successCallback);

                } else if (permission == PermissionsRequest.READ_CONTACTS.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isReadContactsGranted(context), successCallback);

                } else if (permission == PermissionsRequest.READ_SMS.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isReadSmsGranted(context), successCallback);

                } else if (permission == PermissionsRequest.BLUETOOTH_CONNECT.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isBluetoothGranted(context), successCallback);

                } else if (permission == PermissionsRequest.ACCESS_FINE_LOCATION.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isAccessFineLocationGranted(context), successCallback);

                } else if (permission == PermissionsRequest.PHONE_STATE.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isPhoneStateGranted(context), successCallback);

                } else if (permission == PermissionsRequest.BLUETOOTH_SCAN.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isBluetoothScanGranted(context), successCallback);

                } else if (permission == PermissionsRequest.WRITE_CONTACTS.getRequestCode()) {
                    CallHelper.callSucceed(PermissionHelper.isWriteContactsGranted(context), successCallback);

                } else {
                    // An unmatched code is only logged, and successCallback is never called, so
                    // the JavaScript side gets no reply for it.
                    LogUtil.d("YSMP", "InnerExtend", "requestPermission type error. " + permission);
                }
            }
        });
    }

    /**
     * The JavaScript side gets true on grant and false on denial. A React Native Callback may be
     * invoked only once, which each listener path here respects.
     */
    @ReactMethod
    public void requestPermission(ReadableMap valuesMap, Callback successCallback) {
        final int permission = ParamUtil.getParam(valuesMap).getInt("permission");

        // 特殊处理
        if (14 == permission) {
            // Code 14 bypasses the PermissionsRequest lookup and goes to
            // PermissionHelper.requestExternalStorage with the current activity.
            PermissionHelper.requestExternalStorage(getCurrentActivity(), new PermissionHelper.PermissionListener() {
                @Override
                public void permissionGranted(int requestCode) {
                    successCallback.invoke(true);
                }

                @Override
                public void permissionDenied(int requestCode) {
                    successCallback.invoke(false);
                }

                // The rationale, setting and cancel outcomes leave successCallback uninvoked, so
                // on those paths the JavaScript side never gets an answer.
                @Override
                public void permissionRationale(int requestCode) {

                }

                @Override
                public void permissionSetting(int requestCode) {

                }

                @Override
                public void permissionCancel(int requestCode) {

                }
            });

        } else {
            // The "content" string is passed as the description for the prompt. The integer code
            // is turned into a platform permission through
            // PermissionsRequest.getPermissionsRequest(permission).getPermission() before
            // PermissionUtil asks for it.
            final String desc = ParamUtil.getParam(valuesMap).getString("content");
            PermissionUtil.requestPermission(getCurrentActivity(), false,
                    PermissionsRequest.getPermissionsRequest(permission).getPermission(), desc, new PermissionUtil.OnPermissionCallback() {
                        @Override
                        public void onGranted() {
                            successCallback.invoke(true);
                        }

                        @Override
                        public void onDenied() {
                            successCallback.invoke(false);
                        }
                    });
        }
    }

    @ReactMethod
    public void getIntercomLoudScale(ReadableMap valuesMap, Callback successCallback) {
    }

    @Keep
    public void pushToRNRevisionSetting(ReadableMap params, Callback callback) {
        if (getCurrentActivity() == null) {
            return;
        }
        ReadableMap param = ParamUtil.getParam(params);
        param.getString("deviceSerial");
        param.getString("entry");
        if (param.hasKey("resourceId")) {
            param.getString("resourceId");
        }
        if (param.hasKey("channelNo")) {
            param.getInt("channelNo");
        }
        if (param.hasKey("customString")) {
            param.getString("customString");
        }
    }

    @Keep
    public void pushToDetectorLinkIpcVC(ReadableMap params, Callback callback) {
    }

    @Keep
    public void eibAICardClickAction(ReadableMap params, Callback callback) {
    }

    @ReactMethod
    public void pushNewInstructionsVC(ReadableMap valuesMap, Callback successCallback) {
    }

    @ReactMethod
    @Keep
    public void goToVideoAudioCallPage(ReadableMap valuesMap, Callback successCallback) {
    }

    @ReactMethod
    @Keep
    public void goThirdPlatformLoginH5(ReadableMap valuesMap, Callback successCallback) {
        ParamUtil.getParam(valuesMap).getString("url");
    }

    @ReactMethod
    @Keep
    public void openLivePlayer(ReadableMap valuesMap, Callback successCallback) {
    }

    @ReactMethod
    @Keep
    public void uploadTVGetVideoCoverWithVideoPath(ReadableMap valuesMap, Callback successCallback) {
        ReadableMap params = ParamUtil.getParam(valuesMap);
        params.getString("videoPath");
        params.getInt("sourceType");
    }
}
