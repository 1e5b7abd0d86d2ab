/*
 * Connects the application lifecycle callbacks to React Native setup. The process name saved in
 * attachBaseContext decides whether event-bus registration, cache init, cached-config loading and
 * Bluetooth handling run at all. After registration, the event bus delivers login, logout,
 * payment, mall and auth-result events on the main thread, and each handler forwards its payload
 * to a React Native helper. A successful login fetches the module package configuration, installs
 * it in YSRNDeviceAccessConfig, saves it as JSON to an encrypted file and reports the outcome.
 * onPermissionsGranted reads that file back, so the last fetched config is available before a new
 * fetch completes.
 */
package com.videogo.reactnative.applicationlike;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.videogo.ezvizlog.OblatixLog;
import com.google.gson.reflect.TypeToken;
import com.videogo.applicationlike.IApplicationLike;
import com.videogo.data.reactnative.ReactNativeRepository;
import com.videogo.eventbus.hybridevent.AlipayAuthResultEvent;
import com.videogo.eventbus.hybridevent.GoToMallHomePageEvent;
import com.videogo.eventbus.hybridevent.PayResultEvent;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.eventbus.mixedevent.LogoutEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;
import com.videogo.reactnative.OblatixRNManager;
import com.videogo.reactnative.Loger;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.reactnative.log.RnDynamicConfigError;
import com.videogo.reactnative.middleware.EncryptFileUtil;
import com.videogo.reactnative.middleware.YSRNDeviceAccessConfig;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.reactnative.navigator.RNDeviceAddNavigator;
import com.videogo.reactnative.navigator.RNMallNavigator;
import com.videogo.reactnative.util.RNDataCache;
import com.videogo.util.JsonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Hooks React Native setup into the application lifecycle. Most work runs only when the process
 * name is "com.oblatix.talvitro", so other processes of the app skip event registration and config
 * loading.
 */
public class ReactNativeApplication implements IApplicationLike {
    private static final String TAG = ReactNativeApplication.class.getSimpleName();

    /**
     * Created lazily by registerBluetoothReceiver, so repeated registrations reuse one receiver
     * instance instead of building a new one each time.
     */
    private BluetoothStateBroadcastReceive mReceive;

    /**
     * Read by onApplicationInit, onPermissionsGranted and the Bluetooth receiver; if it is still
     * null when they run, TextUtils.equals returns false and all three skip their work.
     */
    private String processName;

    @Override
    public void attachBaseContext(Context activity) {
        // Captured here because this is the earliest lifecycle callback, and every later
        // process-name check depends on this value.
        processName = LocalInfo.getInstance().getRunningProcessName();
    }

    @Override
    public void onCreate() {
    }


    @Override
    public void onApplicationInit() {
        //初始化
        if (TextUtils.equals(processName, "com.oblatix.talvitro")) {
            Loger.d(TAG, "onApplicationInit");

            // Only after this call do the @Subscribe methods below receive events, so in other
            // processes none of them ever run.
            EventBus.getDefault().register(this);

            //初始化rn缓存
            RNDataCache.init(LocalInfo.getInstance().getContext());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
        Loger.d(TAG, "onLowMemory");
    }

    @Override
    public void onTerminate() {

    }


    @Override
    public int getLevel() {
        return 2;
    }

    /**
     * Only event code 0 counts as a successful login; it pushes the new session ID to React Native
     * and then refreshes the package config, while any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event.code == 0) {
            Loger.debugLog(TAG, "EventBus LoginEvent......");
            RNActivityUtils.sendRNSessionEvent(LocalInfo.getInstance().getSessionID());
            getRnPakageConfigration();
        }
    }

    /**
     * The config is requested for the current user name. On the first error, one retry starts with
     * the same success handling, and a failure record is logged at once. So a failure followed by
     * a successful retry logs a failure record and then a success record, and a failed retry adds
     * a second failure record.
     */
    private void getRnPakageConfigration() {
        ReactNativeRepository.getRnPakageConfigration(LocalInfo.getInstance().getUserName())
                .asyncRemote(new AsyncListener<List<YSRNModulePakageInfo>, VideoGoNetSDKException>() {
                    @Override
                    public void onResult(List<YSRNModulePakageInfo> data, From from) {
                        YSRNDeviceAccessConfig.setPakages(data);
                        reportDclogEvent(1, 0);
                        // This saved JSON is what onPermissionsGranted parses back on a later
                        // start.
                        EncryptFileUtil.saveToFile(JsonUtils.toJson(data));
                    }

                    @Override
                    public void onError(VideoGoNetSDKException exception) {
                        // 失败后重试一次
                        ReactNativeRepository.getRnPakageConfigration(LocalInfo.getInstance().getUserName())
                                .asyncRemote(new AsyncListener<List<YSRNModulePakageInfo>, VideoGoNetSDKException>() {
                                    @Override
                                    public void onResult(List<YSRNModulePakageInfo> data, From from) {
                                        YSRNDeviceAccessConfig.setPakages(data);
                                        reportDclogEvent(1, 0);
                                        EncryptFileUtil.saveToFile(JsonUtils.toJson(data));
                                    }

                                    @Override
                                    public void onError(VideoGoNetSDKException exception) {
                                        super.onError(exception);
                                        // 记录日志
                                        reportDclogEvent(0, exception.getErrorCode());
                                    }
                                });
                        // 记录日志
                        reportDclogEvent(0, exception.getErrorCode());
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        // Logout clears the session on the React Native side by sending an empty session ID rather
        // than a null one.
        Loger.debugLog(TAG, "EventBus LogoutEvent......");
        RNActivityUtils.sendRNSessionEvent("");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayResultEvent event) {
        Loger.debugLog(TAG, "EventBus PayResultEvent......");
        // The payment result JSON is passed through unparsed; OblatixRNManager decides how to
        // interpret it.
        OblatixRNManager.callback(event.json);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoToMallHomePageEvent event) {
        Loger.debugLog(TAG, "EventBus GoToMallHomePageEvent......");
        JSONObject param = event.param;
        // A null param is dropped silently, so React Native gets no tab-change event in that case.
        if (param != null) {
            RNMallNavigator.sendRNEventMallChangeTab(param);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlipayAuthResultEvent event) {
        Loger.debugLog(TAG, "EventBus AlipayAuthResultEvent......");
        String authResultJsonStr = event.authResultJsonStr;
        // Same rule as the mall event: a null auth result string never reaches EZRNCommonMoudle.
        if (authResultJsonStr != null) {
            EZRNCommonMoudle.aliPayAuthCallback(authResultJsonStr);
        }
    }

    @Override
    public void onPermissionsGranted() {
        Loger.d(TAG, "onPermissionsGranted");

        if (TextUtils.equals(processName, "com.oblatix.talvitro")) {
            // The file written after the last successful config fetch; an empty or missing result
            // leaves YSRNDeviceAccessConfig unchanged.
            String dsDarta = EncryptFileUtil.readFile();

            if (!TextUtils.isEmpty(dsDarta)) {
                // The anonymous TypeToken carries the generic List<YSRNModulePakageInfo> type to
                // Gson, so the elements become YSRNModulePakageInfo objects rather than generic
                // maps.
                YSRNDeviceAccessConfig.setPakages((List<YSRNModulePakageInfo>) JsonUtils.fromJson(dsDarta, new TypeToken<List<YSRNModulePakageInfo>>() {
                }.getType()));
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // getTrimLevelName turns the numeric trim level into a readable name for the log line.
        Loger.d(TAG, "onTrimMemory " + LogUtil.getTrimLevelName(level));
    }

    /**
     * @desc 注册蓝牙状态广播接收器
     */
    private void registerBluetoothReceiver() {
        if (mReceive == null)
            mReceive = new BluetoothStateBroadcastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // onReceive only has cases for ACTION_STATE_CHANGED and the two ACL actions, so a
        // broadcast matching either of these string actions reaches no case there.
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        LocalInfo.getInstance().getContext().registerReceiver(mReceive, filter);
    }


    /**
     * @desc 蓝牙状态广播接收器
     */
    public class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        /**
         * The private constructor means only the enclosing class creates it; as an inner class it
         * reads processName from that outer instance.
         */
        private BluetoothStateBroadcastReceive() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(processName, "com.oblatix.talvitro"))
                return;
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives 0, which matches neither STATE_OFF nor STATE_ON, and
                    // the turning-on and turning-off states also match no case, so nothing is sent
                    // for them.
                    final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    Loger.debugLog(TAG, "blueState:" + blueState);
                    switch (blueState) {
                        case BluetoothAdapter.STATE_OFF:
                            Loger.debugLog(TAG, "蓝牙已关闭");
                            // STATE_OFF maps to 4 and STATE_ON maps to 5; the same number is sent
                            // to React Native and stored in LocalInfo so both see the last state.
                            RNDeviceAddNavigator.sendRNEventBluteethStateChangge(4);
                            LocalInfo.getInstance().setBlueState(4);
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Loger.debugLog(TAG, "蓝牙已开启");
                            RNDeviceAddNavigator.sendRNEventBluteethStateChangge(5);
                            LocalInfo.getInstance().setBlueState(5);
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // Connect and disconnect events are only logged with the device address;
                    // nothing is forwarded to React Native for them.
                    Loger.debugLog(TAG, "蓝牙设备:" + device.getAddress() + "已链接");
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    Loger.debugLog(TAG, "蓝牙设备:" + device.getAddress() + "已断开");
                    break;
            }
        }
    }

    /**
     * res is 1 on success and 0 on failure; errorCode is 0 on success, or the SDK exception's
     * error code. For example, a failed fetch with code 101 logs "success:0,errorCode:101" and
     * sends a record with those two values to OblatixLog.
     */
    private void reportDclogEvent(long res, long errorCode) {
        Loger.d(TAG, "success:" + res + ",errorCode:" + errorCode);
        RnDynamicConfigError rnDynamicConfigError = new RnDynamicConfigError();
        rnDynamicConfigError.setRes(res);
        rnDynamicConfigError.setErrCode(errorCode);

        OblatixLog.log(rnDynamicConfigError);
    }
}
