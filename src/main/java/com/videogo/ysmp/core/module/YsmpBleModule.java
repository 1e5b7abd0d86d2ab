/*
 * Bridges React Native calls to Bluetooth LE devices managed by DorreLixBleManager: connecting,
 * setting device time and disconnecting by device serial. connect asks for runtime permissions,
 * then checks BLE support, location services and the Bluetooth switch in that order, reporting
 * numbered errors through the JS callback. If the manager already has the device, a connection
 * init runs; if not, a scan starts with one shared scan callback, which calls connect again once
 * the serial is seen. Connection changes reach JS as "YSMPNativeBleMessage" events. A receiver
 * registered in the constructor and removed in invalidate tells a running scan when the adapter
 * turns off.
 */
package com.videogo.ysmp.core.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.dorrelix.ble.DorreLixBleManager;
import com.dorrelix.ble.callback.DorreLixBleInitCallback;
import com.dorrelix.ble.callback.DorreLixBleScanCallback;
import com.dorrelix.ble.device.IEZIoTBleDevice;
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback;
import com.dorrelix.ble.model.DorreLixBleTimeZone;
import com.dorrelix.ble.model.DorreLixPeripheral;
import com.dorrelix.ble.operate.bleinit.BleInitType;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.ysmp.R;
import com.videogo.ysmp.api.Ysmp;
import com.videogo.ysmp.api.YsmpConfig;
import com.videogo.ysmp.util.CallHelper;
import com.videogo.ysmp.util.CompatUtil;
import com.videogo.ysmp.util.DebugToast;
import com.videogo.ysmp.util.LogUtil;
import com.videogo.ysmp.util.ParamUtil;
import com.videogo.ysmp.util.PermissionUtil;
import com.videogo.ysmp.util.ToastUtil;
import com.videogo.ysmp.widget.EzDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Error codes passed to CallHelper.internalError by this class: 1 permission denied, 2 Bluetooth
 * off, 3 scan failed, 4 location service off, 5 phone lacks BLE support.
 */
public class YsmpBleModule extends BaseJavaModule {

    /**
     * Log tag, also used by the inner scan callback and the anonymous init callback.
     */
    final String TAG = YsmpBleModule.class.getSimpleName();

    /**
     * Used for resources, receiver registration, the current activity for dialogs, and as the
     * context passed to DorreLixBleManager.
     */
    final ReactApplicationContext reactContext;

    /**
     * Kept in a field so invalidate unregisters the same instance the constructor registered.
     */
    private final BroadcastReceiver bluetoothStateReceiver;

    /**
     * Permission names written as strings; connect requests them together with fine location only
     * when the SDK is Android 12 (S) or newer.
     */
    public static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    public static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    /**
     * Rationale text passed to PermissionUtil on every connect; loaded once from resources in the
     * constructor.
     */
    public String permissionRequestTips;

    public YsmpBleModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
        permissionRequestTips = reactContext.getString(R.string.ysmp_tips_permission_blue_loc);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered for the module's whole life, but it only acts while a scan is
        // running and the shared scan callback exists, so turning Bluetooth off at other times is
        // ignored here.
        CompatUtil.registerExportedReceiver(reactContext, bluetoothStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // A missing extra yields 0, which matches no case, so nothing happens.
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF:
                            if (innerDorreLixBleScanCallback != null && DorreLixBleManager.INSTANCE.isScaning()) {
                                innerDorreLixBleScanCallback.onBluetoothOff();
                            }
                            break;
                    }
                }
            }
        }, intentFilter);
    }

    /**
     * Name under which React Native registers this module.
     */
    @Override
    public String getName() {
        return "BLE";
    }


    /**
     * Shows a debug toast listing likely reasons a device was not found, including the serial read
     * from param; called from both scan failure paths.
     */
    private void debugCheckPid(ReadableMap param) {
        //排除pid不一致
        String message = "可能原因：\n"
                + "1.设备和手机距离过远，没有扫描到设备。\n"
                + "2.设备序列号与固件中的不一致："+ ParamUtil.getDeviceSerial(param)+"，请查看蓝牙扫描日志比对序列号\n"
                + "3.设备或手机蓝牙状态异常，尝试手机关闭重启蓝牙开关，设备重新上电, APP重新启动";
        DebugToast.show(message);
    }

    @Override
    public void invalidate() {
        // Unregisters from the same context used at registration, before the base class tears
        // down.
        reactContext.unregisterReceiver(bluetoothStateReceiver);
        super.invalidate();
    }

    @SuppressLint("MissingPermission")
    final boolean isBluetoothEnabled(boolean ignoreBluetoothOff) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != bluetoothAdapter) {
            if (!bluetoothAdapter.isEnabled()) {
                if (!ignoreBluetoothOff) {
                    ToastUtil.showToast(reactContext.getString(R.string.ysmp_bluetooth_disabled));
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * True when either the "gps" or "network" provider is on; the lookup goes through
     * PrivacyMethod and the application context from YsmpConfig, not reactContext.
     */
    final boolean isLocationServiceEnabled() {
        LocationManager locationManager = (LocationManager) YsmpConfig.getInstance().getApplication().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = PrivacyMethod.isProviderEnabled(locationManager, "gps");
        boolean networkEnabled = PrivacyMethod.isProviderEnabled(locationManager, "network");
        return gpsEnabled || networkEnabled;
    }

    /**
     * Requires API 23 (M) or newer and the BLE system feature; a null context counts as
     * unsupported.
     */
    final boolean isSupportHighBle(Context context) {
        if (context == null) {
            return false;
        } else {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
    }

    /**
     * Sends a JSON string such as {"deviceSerial":"X","type":"connected"}. If building the JSON
     * throws, the trace is printed and no event is sent.
     */
    final void sendBleStateMsgToRn(String deviceSerial, boolean connected) {
        try {
            JSONObject bean = new JSONObject();
            bean.put("deviceSerial", deviceSerial);
            bean.put("type", connected? "connected" : "disconnected");
            Ysmp.sendEvent("YSMPNativeBleMessage", bean.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown by connect when location services are off; the positive button opens the system
     * location settings from the current activity.
     */
    final void showLocationEnableDialog() {
        String title = reactContext.getString(R.string.ysmp_tips_loc_service);
        String content = reactContext.getString(R.string.ysmp_connect_ble_device_tips);
        new EzDialog.Builder(reactContext.getCurrentActivity())
                .setMessage(content)
                .setTitle(title)
                .setNegativeButton(R.string.ysmp_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.ysmp_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                try {
                                    // 转到手机设置界面，用户设置GPS
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    reactContext.getCurrentActivity().startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                }

                            }
                        }).create().show();
    }

    private void showNotSupportDialog() {
        new EzDialog.Builder(reactContext.getCurrentActivity())
                .setMessage(R.string.ysmp_not_support_ble)
                .setNegativeButton(R.string.ysmp_confirm, (dialog, whichButton) -> {
                })
                .show();
    }

    /**
     * One instance serves every scan. Each startScanBleDevice call overwrites its serial, options
     * and callback, so a newer request replaces an older one.
     */
    private InnerDorreLixBleScanCallback innerDorreLixBleScanCallback;
    /**
     * Creates the callback on first use, with a null check inside a block synchronized on the
     * module, and returns the same object afterwards.
     */
    private InnerDorreLixBleScanCallback getInnerDorreLixBleScanCallback() {
        if (innerDorreLixBleScanCallback == null) {
            synchronized (this) {
                if (innerDorreLixBleScanCallback == null) {
                    innerDorreLixBleScanCallback = new InnerDorreLixBleScanCallback();
                }
            }
        }
        return innerDorreLixBleScanCallback;
    }

    /**
     * Scan listener that waits for one serial. Its public fields are set by startScanBleDevice
     * before scanning, and the same fields are read when results, failure or Bluetooth off arrive.
     */
    public class InnerDorreLixBleScanCallback implements DorreLixBleScanCallback {

        public Callback callback;
        public String deviceSerial;
        public ReadableMap readableMap;
        /**
         * Only hides the toast in onBluetoothOff; the error callback and the disconnected event
         * still happen.
         */
        public boolean ignoreBluetoothOff = false;

        private InnerDorreLixBleScanCallback() {
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public void setReadableMap(ReadableMap readableMap) {
            this.readableMap = readableMap;
        }

        public void setIgnoreBluetoothOff(boolean ignoreBluetoothOff) {
            this.ignoreBluetoothOff = ignoreBluetoothOff;
        }

        @Override
        public void onScanResult(@NotNull DorreLixPeripheral blePeripheralInfo, int rssi, @NotNull ScanResult record) {
            // Results for other serials are ignored, and a null serial never matches. On a match
            // the scan stops first, then connect runs again with the original options and
            // callback, repeating its permission and state checks and looking the device up anew.
            if (deviceSerial != null && deviceSerial.equals(blePeripheralInfo.getDeviceSerial())) {
                LogUtil.i(TAG, "device ble found ds:" + deviceSerial);
                stopScanBleDevice();
                connect(readableMap, callback);
            }
        }

        @Override
        public void onScanFail(int errorCode) {
            // Reports the device as disconnected, returns error 3 with the scan error code in the
            // message, shows the debug hint, then stops scanning.
            sendBleStateMsgToRn(this.deviceSerial, false);
            String log = "not find ble device,scan fail code:" + errorCode + " ds:" + deviceSerial;
            CallHelper.internalError(log, 3, callback);
            LogUtil.e(TAG, log);
            // readableMap holds the full options that connect received, so the inner param is
            // extracted the same way connect does it.
            ReadableMap param = ParamUtil.getParam(readableMap);
            debugCheckPid(param);
            stopScanBleDevice();
        }

        /**
         * Not part of the scan library interface; only the module's Bluetooth state receiver calls
         * it, and only while a scan runs. It reports error 2, the same code connect uses for
         * Bluetooth off.
         */
        public void onBluetoothOff() {
            if(!ignoreBluetoothOff) {
                ToastUtil.showToast(reactContext.getString(R.string.ysmp_bluetooth_disabled));
            }
            sendBleStateMsgToRn(this.deviceSerial, false);
            CallHelper.internalError("bluetooth is off ", 2, callback);
            LogUtil.e(TAG, "bluetooth is off ");
            ReadableMap param = ParamUtil.getParam(readableMap);
            debugCheckPid(param);
            stopScanBleDevice();
        }
    }


    /**
     * The shared callback's fields are updated even when a scan is already running. In that case
     * no new scan starts, and the running scan reports to this caller and this serial.
     */
    final void startScanBleDevice(String deviceSerial, ReadableMap readableMap, Callback callback, boolean ignoreBluetoothOff){
        InnerDorreLixBleScanCallback innerDorreLixBleScanCallback = getInnerDorreLixBleScanCallback();
        innerDorreLixBleScanCallback.setCallback(callback);
        innerDorreLixBleScanCallback.setDeviceSerial(deviceSerial);
        innerDorreLixBleScanCallback.setReadableMap(readableMap);
        innerDorreLixBleScanCallback.setIgnoreBluetoothOff(ignoreBluetoothOff);
        if(DorreLixBleManager.INSTANCE.isScaning()) {
            return;
        }
        DorreLixBleManager.INSTANCE.scanPeripherals(reactContext, innerDorreLixBleScanCallback);
    }

    /**
     * Calls stopScan only while the manager reports scanning, so calls when idle do nothing.
     */
    private void stopScanBleDevice() {
        if(DorreLixBleManager.INSTANCE.isScaning()) {
            DorreLixBleManager.INSTANCE.stopScan();
        }
    }

    //蓝牙连接初始化
    public void connect(ReadableMap options, Callback callback) {
        // Flow: request permissions, read the ignore options, check support, location and
        // Bluetooth, then either start connection init for a known device or scan for an unknown
        // one.
        LogUtil.i(TAG, "请求连接蓝牙设备:" + options.toString());
        ReadableMap param = ParamUtil.getParam(options);
        String ds = ParamUtil.getDeviceSerial(param);
        // localIndex comes from the outer options, not from param, defaults to "0", and is passed
        // to startBleConnectInit.
        String indexStr = ParamUtil.getStringWithDefaultValue(options, "localIndex", "0");
        String[] permissions;
        // Android 12 and newer use the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions;
        // older versions request BLUETOOTH. Fine location is requested in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,BLUETOOTH_SCAN,BLUETOOTH_CONNECT
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH
            };
        }
        PermissionUtil.requestPermissions(reactContext, false, permissions, permissionRequestTips, new PermissionUtil.OnPermissionsCallback() {

            // These flags live in the permission callback and start false. They are filled only
            // when permissions are granted.
            boolean ignoreBluetoothUnauthorized = false;//未授权蓝牙权限
            boolean ignoreBluetoothOff = false;//蓝牙关闭
            boolean ignoreDeviceNotFound = false;//蓝牙未扫描到设备
            boolean ignoreSupportBle = false;//设备不支持高版本蓝牙AndRoid6.0以上

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Uses the serial read before the permission request and returns error 1.
                sendBleStateMsgToRn(ds, false);
                String log = "permission denied";
                CallHelper.internalError(log, 1, callback);
            }

            @Override
            public void onGranted() {

                try {
                    // The flags come from param's nested "options" map. If reading any of them
                    // throws, all four fall back to false.
                    ReadableMap paramOptions = param.getMap("options");
                    ignoreBluetoothUnauthorized = ParamUtil.getBoolean(paramOptions, "ignoreBluetoothUnauthorized");
                    ignoreBluetoothOff = ParamUtil.getBoolean(paramOptions, "ignoreBluetoothOff");
                    ignoreDeviceNotFound = ParamUtil.getBoolean(paramOptions, "ignoreDeviceNotFound");
                    ignoreSupportBle = ParamUtil.getBoolean(paramOptions, "ignoreSupportBle");
                } catch (Exception ex) {
                    ignoreBluetoothUnauthorized = false;
                    ignoreBluetoothOff = false;
                    ignoreDeviceNotFound = false;
                    ignoreSupportBle = false;
                }
                // Read again from options; yields the same serial as the outer ds.
                String ds = ParamUtil.getDeviceSerial(ParamUtil.getParam(options));

                // Only the first failing check reports. A phone without BLE returns 5 even when
                // location and Bluetooth are both off.
                if (!isSupportHighBle(reactContext)) {
                    String log = " Phone not support ble " + ds;
                    CallHelper.internalError(log, 5, callback);
                    Log.e(TAG, log);
                    sendBleStateMsgToRn(ds, false);
                } else if (!isLocationServiceEnabled()) {
                    // The settings dialog is skipped when ignoreBluetoothUnauthorized is true;
                    // error 4 and the disconnected event happen either way.
                    if(!ignoreBluetoothUnauthorized) {
                        showLocationEnableDialog();
                    }
                    String log = "service not enabled " + ds;
                    CallHelper.internalError(log,4,callback);
                    LogUtil.e(TAG, log);
                    sendBleStateMsgToRn(ds, false);
                }  else if (!isBluetoothEnabled(ignoreBluetoothOff)) {
                    String log = "bluetooth not enabled " + ds;
                    CallHelper.internalError(log,2,callback);
                    LogUtil.e(TAG, log);
                    sendBleStateMsgToRn(ds, false);
                }  else {
                    // A device the manager knows starts connection init. A null device triggers a
                    // scan, and the scan calls connect again on a match.
                    IEZIoTBleDevice bleDevice = DorreLixBleManager.INSTANCE.getBleDevice(reactContext, ds);
                    if (bleDevice != null) {
                        bleDevice.startBleConnectInit(indexStr, new DorreLixBleInitCallback() {

                            // Set once control init completes; until then connection state changes
                            // are only logged.
                            private boolean initComplete;

                            @Override
                            public void controlInitComplete() {
                                initComplete = true;
                                sendBleStateMsgToRn(ds, true);
                                LogUtil.i(TAG, "设备controlInitComplete" + ds);
                            }

                            @Override
                            public void controlInitFail(@NotNull BleInitType bleInitType, int code, @Nullable String msg) {
                                // Reports disconnected to JS and logs the type-independent code
                                // and message.
                                sendBleStateMsgToRn(ds, false);
                                LogUtil.e(TAG, "设备连接失败 controlInitFail" + ds + " code:" + code + " msg:" + msg);
                            }

                            @Override
                            public void onComplete() {
                                LogUtil.i(TAG, "设备连接成功 " + ds);
                            }

                            @Override
                            public void onConnectionStateChange(int status) {
                                LogUtil.i(TAG, "ConnectionStateChange:" + status + " ds:" + ds);
                                // After init, STATE_CONNECTING and STATE_DISCONNECTING are
                                // skipped. STATE_DISCONNECTED shows a toast unless
                                // ignoreBluetoothOff, then sends "disconnected". STATE_CONNECTED
                                // sends "connected". Any other status also sends "disconnected".
                                if (initComplete) {
                                    if (status == BluetoothProfile.STATE_CONNECTING || status == BluetoothProfile.STATE_DISCONNECTING) {
                                        //忽略连接中，断开中;
                                    } else {
                                        if (status == BluetoothProfile.STATE_DISCONNECTED) {
                                            if(!ignoreBluetoothOff) {
                                                ToastUtil.showToast(reactContext.getString(R.string.ysmp_bluetooth_disconnected));
                                            }
                                        }
                                        sendBleStateMsgToRn(ds, status == BluetoothProfile.STATE_CONNECTED);
                                    }
                                }
                            }

                            @Override
                            public void onError(@NotNull BleInitType bleInitType, int code, @Nullable String msg) {

                                LogUtil.e(TAG, "设备连接失败 " + ds + " code:" + code + " msg:" + msg);

                            }

                            @Override
                            public void process(@NotNull BleInitType bleInitType) {

                            }
                        });
                    } else {
                        // Passes the whole options rather than param, because the scan callback
                        // later calls connect with it.
                        startScanBleDevice(ds, options, callback, ignoreBluetoothOff);
                    }
                }
            }

        });


    }

    /**
     * Sets the time zone on a known device and calls back success or the device's error message;
     * an unknown serial fails at once without scanning.
     */
    public void setTime(ReadableMap param, Callback callback) {
        param = ParamUtil.getParam(param);
        String deviceSerial = ParamUtil.getDeviceSerial(param);
        IEZIoTBleDevice bleDevice = DorreLixBleManager.INSTANCE.getBleDevice(reactContext, deviceSerial);
        if(bleDevice != null) {
            DorreLixBleTimeZone model = new DorreLixBleTimeZone();
            // The zone is always the fixed string "UTC+08:00", whatever the phone's own zone is.
            model.setTzValue("UTC+08:00");
            bleDevice.schoolHourDevice(model, new IEZIoTResultCallback<Long>() {
                @Override
                public void onSuccess(Long o) {
                    CallHelper.callSucceed(callback);
                }

                @Override
                public void onError(int code, @Nullable String msg) {
                    CallHelper.internalError(msg, callback);
                }
            });
        } else {
            CallHelper.internalError("ble device not found " + deviceSerial, callback);
        }
    }

    /**
     * Disconnects the device if the manager has it, reports success in every case, then stops any
     * running scan so a connect waiting on that scan goes no further.
     */
    public void disconnect(ReadableMap param, Callback callback){
        String log = "disconnect " + param.toString();
        LogUtil.e(TAG, log);
        param = ParamUtil.getParam(param);
        String deviceSerial = ParamUtil.getDeviceSerial(param);
        IEZIoTBleDevice bleDevice = DorreLixBleManager.INSTANCE.getBleDevice(reactContext, deviceSerial);
        if(bleDevice != null) {
            bleDevice.disconnect();
        }
        CallHelper.callSucceed(callback);
        stopScanBleDevice();
    }

}
