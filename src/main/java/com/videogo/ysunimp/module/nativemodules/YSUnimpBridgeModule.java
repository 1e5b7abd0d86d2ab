/*
 * Exposes native operations to uni-app script pages, and hands most of them to YSUniBaseService as
 * Messenger messages. Each launch, close, URL, log and pay call checks its arguments and packs
 * them into a Message with its own what code and a Bundle. It then passes the message to
 * sendMessage, which binds the service when no usable Messenger is cached and sends directly
 * otherwise. Except for pay, these calls answer the script at once with an errorCode/errorMessage
 * object from buildResult. The pay answer comes later through the static mCallback, which
 * receivePayResult fills from a HermesEventBus PayResultEvent, or which the static callback method
 * fills. Permission requests run on the UI thread through PermissionWrapper, while getPubParams
 * and refreshSession work directly, without the service.
 */
package com.videogo.ysunimp.module.nativemodules;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.joker.api.Permissions4M;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.permission.PermissionsRequest;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.util.LocalInfo;
import com.videogo.ysunimp.core.YSUniBaseService;
import com.videogo.ysunimp.events.PayResultEvent;
import com.videogo.ysunimp.module.nativemodules.base.YSBaseUniModule;
import com.videogo.ysunimp.util.LogUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * ys unimp 原生层提供的bridge，目前提供： 开启UNI前端页面，开启RN前端页面，打开浏览器，申请权限，获取公共参数，走dcloud log，关闭当前页面
 */
public class YSUnimpBridgeModule extends UniModule {

    /**
     * Result codes placed in the errorCode field by buildResult; 1 means the request was handed on
     * or answered, -1001 marks an empty required argument.
     */
    public static final int ERROR_CODE_SUCCESS = 1;
    public static final int ERROR_CODE_FAILURE = -1;
    public static final int ERROR_CODE_INVALID_PARAMETER = -1001;

    /**
     * Used by refreshSession: its broadcast carries Type=3 under the action held in
     * YSMP_IPC_ACTION.
     */
    public static final String TYPE_KEY = "Type";
    public static final int TYPE_REFRESH_SESSION = 3;

    /**
     * Static, so one pending callback is shared by every instance; pay and requestPermission both
     * overwrite it, and receivePayResult and callback(String) clear it after a single use.
     */
    public static UniJSCallback mCallback;

    /**
     * Set only in onServiceConnected; together with hasBindService it decides whether sendMessage
     * can send without binding.
     */
    public Messenger messenger;
    /**
     * Static while messenger belongs to each instance, so a new module instance whose messenger is
     * null binds again even when this flag is already true.
     */
    public static boolean hasBindService;
    public static String YSMP_IPC_ACTION = "com.videogo.ipc.action";


    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts as an immutable empty list, so it has to be replaced through setExtraModules before
     * anything can be added to it.
     */
    public List<YSBaseUniModule> extraModules = Collections.emptyList();
    // 模块容器
    public Map<String, YSBaseUniModule> moduleMap = new HashMap<>();

    public void setExtraModules(List<YSBaseUniModule> modules) {
        extraModules = modules;
    }

    /**
     * Requires a non-empty miniApp and defaults the page to "index". It answers success once the
     * message is handed to sendMessage, not when the page opens. Example: startUni("abc", "",
     * null, cb) sends what 101 with biz=abc, entry=index and an empty params Bundle, then invokes
     * cb with {errorCode:1, errorMessage:"success"}.
     */
    @UniJSMethod(uiThread = false)
    public void startUni(String miniApp, String page, JSONObject params, UniJSCallback callback) {
        if (TextUtils.isEmpty(miniApp)) {
            callback.invoke(buildResult(ERROR_CODE_INVALID_PARAMETER, "required parma missing"));
            return;
        }
        if (TextUtils.isEmpty(page)) {
            page = "index";
        }
        Message message = Message.obtain();
        message.what = 101;
        Bundle data = new Bundle();
        data.putString("biz", miniApp);
        data.putString("entry", page);
        data.putBundle("params", toBundle(params));
        message.setData(data);
        sendMessage(message);
        callback.invoke(buildResult(ERROR_CODE_SUCCESS, "success"));
    }

    /**
     * Same steps as startUni under what code 102; a null params object becomes an empty Bundle
     * through toBundle.
     */
    @UniJSMethod(uiThread = false)
    public void startReactNative(String biz, String page, JSONObject params, UniJSCallback callback) {

        if (TextUtils.isEmpty(biz)) {
            callback.invoke(buildResult(ERROR_CODE_INVALID_PARAMETER, "required parma missing"));
            return;
        }
        if (TextUtils.isEmpty(page)) {
            page = "index";
        }
        Message message = Message.obtain();
        message.what = 102;
        Bundle data = new Bundle();
        data.putString("biz", biz);
        data.putString("entry", page);
        data.putBundle("params", toBundle(params));
        message.setData(data);
        sendMessage(message);
        callback.invoke(buildResult(ERROR_CODE_SUCCESS, "success"));

    }

    /**
     * 是否支持支付
     */
    @UniJSMethod(uiThread = false)
    public boolean isSupportPayment() {
        // A fixed answer; no check against the service or the device is made.
        return true;
    }

    /**
     * Stores the callback before validation and registers on the event bus even when paramsJson is
     * empty; a null Callback leaves the previously stored one in place. Empty JSON is answered
     * with -1001 at once. Otherwise the raw JSON string goes out as what 106 with no immediate
     * reply, and the script waits for receivePayResult or callback(String).
     */
    @UniJSMethod(uiThread = false)
    public void pay(String paramsJson, UniJSCallback Callback) {
        if (Callback != null) {
            this.mCallback = Callback;
        }
        registerEventBus();
        if (TextUtils.isEmpty(paramsJson)) {
            if (Callback != null) {
                Callback.invoke(buildResult(ERROR_CODE_INVALID_PARAMETER, "required parma missing"));
            }
            return;
        }
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putString("params", paramsJson);
        message.setData(data);
        message.what = 106;
        sendMessage(message);

    }

    /**
     * ASYNC mode delivers this on a background thread. The event JSON reaches the stored callback
     * only when it parses to a non-null object; a null event, a parse failure or an absent
     * callback gets no reply. In every case mCallback is cleared at the end, so a second event for
     * the same payment finds no callback.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void receivePayResult(PayResultEvent event) {
        if (event != null) {

            String callPaymentJson = event.json;
            if (mCallback != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(callPaymentJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonObject != null){
                    mCallback.invoke(jsonObject);
                }

            }
        }
        mCallback = null;
    }

    /**
     * The isRegistered check lets repeated pay calls register this instance only once. An
     * initialisation exception is only printed, and register still runs after it.
     */
    public final void registerEventBus(){
        if (!HermesEventBus.getDefault().isRegistered(this)) {
            try {
                HermesEventBus.getDefault().init(LocalInfo.getInstance().getContext(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            HermesEventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before the base class teardown so the bus no longer delivers pay results to this
     * instance once its page is gone.
     */
    @Override
    public void onActivityDestroy() {
        if (HermesEventBus.getDefault().isRegistered(this)) {
            HermesEventBus.getDefault().unregister(this);
        }
        super.onActivityDestroy();
    }

    /**
     * Sends what 105 with no data, and the reply is success whatever the service then does.
     */
    @UniJSMethod(uiThread = false)
    public void closeUni(UniJSCallback callback) {
        Message message = Message.obtain();
        message.what = 105;
        sendMessage(message);
        callback.invoke(buildResult(ERROR_CODE_SUCCESS, "success"));
    }

    /**
     * Requires a non-empty URL and passes it unchanged under key url with what 103.
     */
    @UniJSMethod(uiThread = false)
    public void openURL(String url, UniJSCallback callback) {

        if (TextUtils.isEmpty(url)) {
            callback.invoke(buildResult(ERROR_CODE_INVALID_PARAMETER, "required parma missing"));
            return;
        }
        Message message = Message.obtain();
        message.what = 103;
        Bundle data = new Bundle();
        data.putString("url", url);
        message.setData(data);
        sendMessage(message);
        callback.invoke(buildResult(ERROR_CODE_SUCCESS, "success"));

    }

    /**
     * Built locally without the service. If a put throws, the exception is printed and the
     * callback still receives the fields added before it; appId is fixed to "ys".
     */
    @UniJSMethod(uiThread = false)
    public void getPubParams(UniJSCallback callback) {
        LocalInfo localInfo = LocalInfo.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", localInfo.getSessionID());
            jsonObject.put("host", LocalInfo.getHostAddr());
            jsonObject.put("clientType", RestfulBaseInfo.getInstance().getClientType());
            jsonObject.put("clientVersion", RestfulBaseInfo.getInstance().getClientVersion());
            jsonObject.put("netType", RestfulBaseInfo.getInstance().getNetType());
            jsonObject.put("featureCode", LocalInfo.getInstance().getHardwareCode());
            jsonObject.put("appId", "ys");
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
        callback.invoke(jsonObject);
    }

    /**
     * Forwards the JSON string unparsed under key params with what 104.
     */
    @UniJSMethod(uiThread = false)
    public void dclogJSON(String paramsJson, UniJSCallback callback) {
        if (TextUtils.isEmpty(paramsJson)) {
            callback.invoke(buildResult(ERROR_CODE_INVALID_PARAMETER, "required parma missing"));
            return;
        }
        Message message = Message.obtain();
        message.what = 104;
        Bundle data = new Bundle();
        data.putString("params", paramsJson);
        message.setData(data);
        sendMessage(message);
        callback.invoke(buildResult(ERROR_CODE_SUCCESS, "success"));

    }

    /**
     * Runs on the UI thread. The callback goes into the shared static mCallback, from which
     * requestPermissionOnUiThread takes it. The instance context must be an Activity because it is
     * cast directly, and if it is null no request is made and no reply is sent.
     */
    @UniJSMethod(uiThread = true)
    public void requestPermission(final int requestCode, final String reason, UniJSCallback Callback) {
        if (Callback != null) {
            this.mCallback = Callback;
        }
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity != null) {
            requestPermissionOnUiThread(activity, requestCode, reason);
        }

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {

        // Forwards the result, with the page Activity, to Permissions4M before the base class
        // handles it.
        Permissions4M.onRequestPermissionsResult((Activity) mWXSDKInstance.getContext(), requestCode, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @UniJSMethod(uiThread = false)
    public void refreshSession(UniJSCallback Callback) {

        // A plain broadcast with action com.videogo.ipc.action and extra Type=3; success is
        // answered without waiting for any session refresh.
        Intent intent = new Intent(YSMP_IPC_ACTION);
        intent.putExtra(TYPE_KEY, TYPE_REFRESH_SESSION);
        LocalInfo.getInstance().getContext().sendBroadcast(intent);
        Callback.invoke(buildResult(ERROR_CODE_SUCCESS,"success"));

    }

    public final void requestPermissionOnUiThread(final Activity activity, final int requestCode, final String reason) {
        if (activity == null) {
            return;
        }
        // Copied to a final local so the listener answers the script that asked, even if pay or a
        // later request replaces the static field first. Granted answers [true], denied and cancel
        // answer [false], and the setting and rationale events send nothing.
        final UniJSCallback permissionCallback = mCallback;

        PermissionHelper.PermissionListener listener = new PermissionHelper.PermissionListener() {
            @Override
            public void permissionSetting(int requestCode) {

            }

            @Override
            public void permissionGranted(int result) {
                LogUtil.d("permissionGranted: permission=" + requestCode + ", result:" + result);
                if (permissionCallback != null) {
                    permissionCallback.invoke(new Object[]{true});
                }
            }

            @Override
            public void permissionDenied(int result) {
                LogUtil.d("permissionDenied: permission=" + requestCode + ", result:" + result);
                if (permissionCallback != null) {
                    permissionCallback.invoke(new Object[]{false});
                }
            }

            @Override
            public void permissionRationale(int requestCode) {

            }

            @Override
            public void permissionCancel(int result) {
                LogUtil.d("permissionCancel: permission=" + requestCode + ", result:" + result);
                if (permissionCallback != null) {
                    permissionCallback.invoke(new Object[]{false});
                }
            }
        };

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Compares the script's code against the ten PermissionsRequest codes and starts
                // the matching PermissionWrapper request; a code matching none requests nothing,
                // and the script callback is never invoked.
                if (requestCode == PermissionsRequest.WRITE_EXTERNAL_STORAGE.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestExternalStoragePermission(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.RECORD_AUDIO.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestAudioPermission(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.CAMERA.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestCameraPermission(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.READ_CONTACTS.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestReadContactsPermission(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.READ_SMS.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestReadSmsPermission(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.BLUETOOTH_CONNECT.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestBluetoothPermission(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.ACCESS_FINE_LOCATION.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestAccessFineLocationPermission(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.PHONE_STATE.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestPhoneStatePermission(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.BLUETOOTH_SCAN.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestBluetoothScan(activity, reason, listener);
                } else if (requestCode == PermissionsRequest.WRITE_CONTACTS.getRequestCode()) {
                    PermissionWrapper.INSTANCE.requestWriteContactsPermission(activity, reason, listener);
                }
            }
        });
    }

    /**
     * Example: buildResult(-1001, "required parma missing") yields
     * {"errorCode":-1001,"errorMessage":"required parma missing"}.
     */
    public final JSONObject buildResult(int errorCode, String errorMessage) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", errorCode);
        jsonObject.put("errorMessage", errorMessage);
        return jsonObject;
    }

    public final void sendMessage(Message message) {
        // A null message is ignored. On the bind path the message is sent later from
        // onServiceConnected, so callers must not reuse it after this call.
        if (message == null) {
            return;
        }
        try {
            // A direct send happens only when a messenger exists and hasBindService is true.
            // Every other case binds YSUniBaseService and sends from onServiceConnected, which
            // also sets messenger and hasBindService.
            if ((messenger != null) && hasBindService) {
                this.messenger.send(message);
            } else {
                Intent intent = new Intent(LocalInfo.getInstance().getContext(), YSUniBaseService.class);
                // BIND_AUTO_CREATE starts the service if needed. The message goes out when
                // onServiceConnected runs on the main thread, so the success reply the caller
                // sends usually comes before delivery.
                LocalInfo.getInstance().getContext().bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder binder) {
                        messenger = new Messenger(binder);
                        hasBindService = true;
                        try {
                            messenger.send(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {

                    }
                }, Service.BIND_AUTO_CREATE);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static path for a pay result that arrives as text: the text is parsed, the stored callback
     * is invoked once, and the field is cleared. Unlike receivePayResult, a parse exception is not
     * caught here.
     */
    public static void callback(String obj) {
        if (mCallback != null) {
            JSONObject jsonObject = JSON.parseObject(obj);
            mCallback.invoke(jsonObject);
        }
        mCallback = null;
    }

    /**
     * Copies a fastjson object into a Bundle key by key and recurses into nested objects. Null
     * input gives an empty Bundle. Values of types not listed, null values included, are left out.
     */
    public static Bundle toBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        if (jsonObject == null) {
            return bundle;
        }
        Set<String> keySet = jsonObject.keySet();
        for (String key : keySet) {
            Object o = jsonObject.get(key);
            // Boolean is tested in its own if before the else-if chain; no later branch matches a
            // Boolean, so it is stored once.
            if (o instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) o);
            }

            if (o instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) o);
            } else if (o instanceof String) {
                bundle.putString(key, (String) o);
            } else if (o instanceof String[]) {
                bundle.putStringArray(key, (String[]) o);
            } else if (o instanceof Integer) {
                bundle.putInt(key, (Integer) o);
            } else if (o instanceof int[]) {
                bundle.putIntArray(key, (int[]) o);
            } else if (o instanceof Double) {
                bundle.putDouble(key, (Double) o);
            } else if (o instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) o);
            } else if (o instanceof Long) {
                bundle.putLong(key, (Long) o);
            } else if (o instanceof long[]) {
                bundle.putLongArray(key, (long[]) o);
            } else if (o instanceof Float) {
                bundle.putFloat(key, (Float) (o));
            } else if (o instanceof float[]) {
                bundle.putFloatArray(key, (float[]) (o));
            } else if (o instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) o));
            } else if (o instanceof JSONArray) {
                // Either JSONArray kind becomes a string list with items converted by
                // String.valueOf. For org.json arrays, an index whose get throws is printed and
                // skipped.
                JSONArray jsonArray = (JSONArray) o;
                ArrayList<String> strList = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object obj = null;
                    try {
                        obj = jsonArray.get(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (obj != null) {
                        if (obj instanceof String) {
                            strList.add((String) obj);
                        } else {
                            strList.add(String.valueOf(obj));
                        }
                    }
                }
                bundle.putStringArrayList(key, strList);
            } else if (o instanceof com.alibaba.fastjson.JSONArray) {
                // Null items are dropped; for a fastjson array [1, "a", null] the list is ["1",
                // "a"].
                ArrayList<String> strList = new ArrayList<String>();
                for (Object obj : (com.alibaba.fastjson.JSONArray) o) {
                    if (obj != null) {
                        strList.add(String.valueOf(obj));
                    }
                }
                bundle.putStringArrayList(key, strList);
            }
        }
        return bundle;
    }

    public String getName() {
        return "YSUnimpBridgeModule";
    }
}
