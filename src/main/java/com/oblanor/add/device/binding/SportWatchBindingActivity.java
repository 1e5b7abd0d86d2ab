/*
 * Runs the binding step of adding a sport watch. On creation it authenticates the cached watch
 * over Bluetooth, with a 30-second timeout. It then registers the device with the remote
 * health-device repository and reloads the user's device list to pick up the server record. After
 * that it saves the record locally, posts a DeviceAddEvent and notifies the watch. uiState (1
 * binding, 2 success, 3 error) controls back navigation and drops a late auth success. On the
 * success screen the user's data-permission checkbox is sent through the presenter, and a 200
 * result stores the choice and opens the user-info setting screen.
 */
package com.oblanor.add.device.binding;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.google.gson.Gson;
import com.oblanor.add.R;
import com.oblanor.add.base.AddDeviceActivity;
import com.oblanor.add.databinding.ActivitySportWatchBindingBinding;
import com.oblanor.add.device.setting.WatchUserInfoSettingActivity;
import com.oblanor.add.model.BindDeviceExtData;
import com.oblanor.add.presenter.DeviceSettingsContract;
import com.oblanor.add.presenter.DeviceSettingsPresenter;
import com.oblanor.add.stat.WatchAddAttemptTracker;
import com.pelrorex.btbusiness.BluetoothHelper;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btbusiness.auth.BleAuthRequest;
import com.pelrorex.btbusiness.auth.DorreLixBleAuthCallback;
import com.pelrorex.btbusiness.auth.DorreLixBleAuthResp;
import com.pelrorex.btbusiness.device.BaseEZWatchDevice;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.eventbus.health.DeviceAddEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.http.bean.v3.BaseRespV3;
import com.videogo.manager.DeviceAuthManager;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.stat.HikStat;
import com.videogo.util.DeviceUtil;
import com.videogo.util.HealthVariable;
import com.videogo.util.LogUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view: the presenter reports the permission call back through
 * onDeviceAuthenticateResult.
 */
public class SportWatchBindingActivity extends AddDeviceActivity<DeviceSettingsContract.Presenter>
        implements DeviceSettingsContract.View {

    private static final String TAG = "SportWatchBindingActivity.class";

    /**
     * Key under which the checkbox choice is stored per device serial, as the string "true" or
     * "false", once the server accepts it.
     */
    public static final String WATCH_AUTH_KEY = "device_authenticate";

    public ActivitySportWatchBindingBinding binding;

    /**
     * 1 while authenticating or binding, 2 after success, 3 on the error screen; it starts at 1
     * because onCreate goes straight into authentication.
     */
    public int uiState = 1;
    /**
     * Set only in the auth onSuccess callback; authModel and authFwVer check it for null, but
     * saveDevice and fillDeviceInfo read it directly and so must run after a successful auth.
     */
    public DorreLixBleAuthResp authResp;
    /**
     * Rebuilt from scratch in saveDevice, then swapped for the server's record in fetchUserDevices
     * when one with the same serial is found.
     */
    public HealthDeviceInfo deviceInfo;
    public BaseEZWatchDevice watchDevice;

    /**
     * Main-looper handler that holds the auth timeout, so onAuthTimeout runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Computed once in onCreate; every tracker call in this class is skipped when it is false.
     */
    public boolean tracking;
    /**
     * Kept as one instance so that the removeCallbacks calls cancel the same runnable that
     * startAuthRequest posted.
     */
    public final Runnable timeoutRunnable = this::onAuthTimeout;

    @Override
    public boolean isAllowQuitAtOnce() {
        return false;
    }

    /**
     * Lets a tap on the description text flip the checkbox, as if the text were part of it.
     */
    private void toggleAgree(View v) {
        boolean checked = !binding.cbAgree.isChecked();
        binding.cbAgree.setChecked(checked);
    }

    /**
     * Runs only if neither auth callback removed it within 30 s. Nothing here cancels the running
     * request, so a later onSuccess is dropped by the uiState check, while a later onError would
     * update the error screen again.
     */
    private void onAuthTimeout() {
        if (tracking) {
            WatchAddAttemptTracker.getInstance().endTimeout(authModel(), authFwVer(),
                    "bind");
        }
        showErrorUI("auth: device resp timeout");
        HikStat.onMonitorEvent(15, "code=1, message=timeout", mNowDevInfo.getDeviceSerial());
    }

    /**
     * The user confirmed going on without granting permission, so false is sent; the result comes
     * back in onDeviceAuthenticateResult.
     */
    private void confirmDenyPermission(DialogInterface dialog, int which) {
        showWaitDialog();
        getPresenter().setDeviceAuthenticate(mNowDevInfo.getDeviceSerial(), false);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Null until authentication succeeds, so tracker calls made earlier report no firmware
     * version.
     */
    @Nullable
    private String authFwVer() {
        return authResp != null ? authResp.getDevVersion() : null;
    }

    @Nullable
    private String authModel() {
        return authResp != null ? authResp.getDevModel() : null;
    }

    /**
     * Folds auth error codes into two tracker reasons: 2, 4 or 7 give "network_error", and any
     * other code, for example 5, gives "auth_fail".
     */
    public static String mapAuthFailReason(int errorCode) {
        if (errorCode == 2 || errorCode == 4 || errorCode == 7) {
            return "network_error";
        }
        return "auth_fail";
    }

    /**
     * Ends the tracked attempt with the model and firmware from the auth response, which are null
     * if auth never succeeded.
     */
    private void endAddAttempt(String status, @Nullable String failStage,
                               @Nullable String reasonCode, @Nullable String code) {
        if (!tracking) {
            return;
        }
        WatchAddAttemptTracker.getInstance().end(status, failStage, reasonCode, code,
                authModel(), authFwVer(), "bind");
    }

    private void onConfirmClicked(View view) {
        confirmAgreeAndAuth();
    }

    /**
     * Records the next stage name ("auth" or "bind") with the tracker when tracking is on.
     */
    public final void markStage2(String next) {
        if (tracking) {
            WatchAddAttemptTracker.getInstance().markStage(next, "bind");
        }
    }

    /**
     * Tells the watch it is bound and syncs its clock once the server side is done.
     */
    public final void notifyDeviceBound() {
        watchDevice.sendBoundNotification();
        watchDevice.syncTime();
    }

    /**
     * Called only from fetchUserDevices, after deviceInfo holds its final value, so the local save
     * and the posted event carry the server record when one was found.
     */
    public final void onBindSuccess() {
        notifyDeviceBound();
        saveDeviceLocally();
        showSuccessUI();
        HikStat.onMonitorEvent(14, "code=0, message=success", mNowDevInfo.getDeviceSerial());
    }

    /**
     * A checked box sends true straight away. An unchecked box first asks for confirmation:
     * confirm sends false, and cancel leaves the screen as it is.
     */
    public final void confirmAgreeAndAuth() {
        if (binding.cbAgree.isChecked()) {
            showWaitDialog();
            getPresenter().setDeviceAuthenticate(mNowDevInfo.getDeviceSerial(), true);
        } else {
            new EZDialog.Builder(this)
                    .setMessage(getString(R.string.device_add_dialog_dev_permission_not_allowed))
                    .setPositiveButton(getString(R.string.positive_btn_confirm), (dialog, which) ->
                            confirmDenyPermission(dialog, which))
                    .setNegativeButton(getString(R.string.negative_btn_cancel), null)
                    .setCancelable(false)
                    .create().show();
        }
    }

    /**
     * Retry path from the error screen. Only the ready callback is overridden, so auth restarts
     * when BluetoothHelper reports the device ready, and the tracker starts a new attempt at stage
     * "auth".
     */
    public final void checkDeviceReady() {
        BluetoothHelper.INSTANCE.checkForDevice(this, mNowDevInfo.getAddress(), new BluetoothHelper.BleCheckListener() {
            @Override
            public void onDeviceReadyAlready(@NonNull IEZBluetoothDevice iEZBluetoothDevice) {
                LogUtil.i(TAG, "[WatchAdd/Bind] retry binding flow_id="
                        + WatchAddAttemptTracker.flowIdForSerial(mNowDevInfo.getDeviceSerial()));
                if (tracking) {
                    WatchAddAttemptTracker.getInstance().begin(mNowDevInfo.getDeviceSerial(),
                            authModel(), null, "auth",
                            "bind");
                }
                startAuthRequest();
            }
        });
    }

    /**
     * Reached after the remote save succeeded or the server reported the device already bound; the
     * attempt is marked a success here, before the device list is fetched.
     */
    public final void fillDeviceInfo() {
        endAddAttempt("success", null, null, null);
        // Prefers the name reported by the watch and falls back to the scanned device name; both
        // paths go through the same report-name mapping.
        String devRealName = authResp.getDevRealName() != null
                ? authResp.getDevRealName() : mNowDevInfo.getName();
        devRealName = DeviceUtil.INSTANCE.mapDeviceNameForReport(devRealName);
        deviceInfo.setName(devRealName);
        deviceInfo.setDeviceSerial(mNowDevInfo.getDeviceSerial());
        deviceInfo.setBleAddress(mNowDevInfo.getAddress());
        deviceInfo.setBtAddress(mNowDevInfo.getBtAddress());
        // Device type is the model when the watch reports one, otherwise the product id.
        if (authResp.getDevModel() != null) {
            deviceInfo.setDeviceType(authResp.getDevModel());
        } else {
            deviceInfo.setDeviceType(authResp.getPid());
        }
        deviceInfo.setCreateTime(System.currentTimeMillis());
        deviceInfo.setLastConnectedTime(System.currentTimeMillis());
        fetchUserDevices();
    }

    /**
     * Shows the binding screen, then arms the 30 s timeout before starting auth, so every exit
     * path (error, success or timeout) leaves the UI in a defined state.
     */
    public final void startAuthRequest() {
        showBindingUI();

        LogUtil.d(TAG, "create Auth Request");
        handler.postDelayed(timeoutRunnable, 30000);
        BleAuthRequest.Companion.createAuthRequest(watchDevice).startAuth(mNowDevInfo.getAddress(), new DorreLixBleAuthCallback() {
            @Override
            public void onError(int errorCode, int code, @Nullable String message) {
                LogUtil.e(TAG, "auth error: " + code + ", " + message);
                // Cancels the timeout first, so the error is reported once rather than again after
                // 30 s.
                handler.removeCallbacks(timeoutRunnable);
                endAddAttempt("fail", "auth",
                        mapAuthFailReason(errorCode), errorCode + "_" + code);
                // Example: errorCode 4, code 12, message "x" gives "auth4: 12,x" on the error
                // screen.
                String errorMsg = "auth" + errorCode + ": " + code + "," + message;
                showErrorUI(errorMsg);
                HikStat.onMonitorEvent(15, "code=1, message=" + message, mNowDevInfo.getDeviceSerial());
            }
            @Override
            public void onSuccess(@NonNull DorreLixBleAuthResp resp) {
                LogUtil.d(TAG, "auth success: " + resp);
                handler.removeCallbacks(timeoutRunnable);
                // The error screen is already up, usually because the timeout fired, so a late
                // success is ignored and binding does not start behind it.
                if (uiState == 3) {
                    return;
                }
                // Authentication is recorded as passed before the server save, so it stays set
                // even if binding then fails.
                DeviceAuthManager.INSTANCE.setAuthState(mNowDevInfo.getDeviceSerial(), true);
                authResp = resp;
                markStage2("bind");
                saveDevice();
            }
        });
    }

    /**
     * Builds a new server record from the auth response, with extra data as JSON holding the role
     * "manager" and the mapped real name, then saves it remotely.
     */
    public final void saveDevice() {
        deviceInfo = new HealthDeviceInfo();
        deviceInfo.setRandom(authResp.getRandom());
        deviceInfo.setPid(authResp.getPid());
        deviceInfo.setName(authResp.getDevName());

        deviceInfo.setDeviceId(authResp.getDeviceId());
        String devRealName = authResp.getDevRealName() != null
                ? authResp.getDevRealName() : mNowDevInfo.getName();
        devRealName = DeviceUtil.INSTANCE.mapDeviceNameForReport(devRealName);
        BindDeviceExtData bindDevice = new BindDeviceExtData("manager", devRealName);
        Gson gson = new Gson();
        String ext = gson.toJson(bindDevice);
        deviceInfo.setExtDate(ext);

        LogUtil.d(TAG, "bindDevice, random:" + deviceInfo.getRandom()
                + ", pid:" + deviceInfo.getPid()
                + ", name:" + deviceInfo.getName()
                + ", deviceId:" + deviceInfo.getDeviceId()
                + ", ExtDate:" + deviceInfo.getExtDate());
        HealthDeviceRepository.saveDevice(deviceInfo).asyncRemote(new AsyncListener<String, Exception>() {
            @Override
            public void onError(Exception e) {
                // Any exception other than VideoGoNetSDKException keeps these defaults: code 0,
                // empty message and isNetWorkException false.
                int code = 0;
                String errorMsg = "";
                boolean isNetWorkException = false;
                if (e instanceof VideoGoNetSDKException) {
                    isNetWorkException = true;
                    VideoGoNetSDKException error = (VideoGoNetSDKException) e;
                    code = error.getCode();
                    BaseRespV3 baseRespV3 = (BaseRespV3) error.getObject();
                    if (baseRespV3 != null && baseRespV3.meta != null) {
                        errorMsg = baseRespV3.meta.getMoreInfoString("msg");
                    }
                }
                LogUtil.d(TAG, "saveDeviceResp error. " + code + "," + errorMsg);
                // The server says this device is already bound, so the flow continues as if the
                // save had succeeded.
                if (code == 2001 && TextUtils.equals(errorMsg, "5000")) {//已绑定了
                    fillDeviceInfo();
                }  else {
                    // True when the exception is not the SDK type, or its code is 99991 or 99995.
                    // Example: an IOException gives code 0 and "network_error", while an SDK
                    // exception with code 2002 gives "bind_fail".
                    final boolean networkError = !isNetWorkException || code == 99991 || code == 99995;
                    endAddAttempt("fail", "bind",
                            networkError ? "network_error" : "bind_fail",
                            String.valueOf(code));
                    String finalErrorMsg = "binding: " + code + "," + errorMsg;
                    showErrorUI(finalErrorMsg);
                    HikStat.onMonitorEvent(15, "code=2, message=" + errorMsg, mNowDevInfo.getDeviceSerial());
                }
            }

            @Override
            public void onResult(String result, From from) {
                LogUtil.d(TAG, "saveDeviceResp result, " + result);
                // The result string is only logged; the record sent is completed in
                // fillDeviceInfo.
                fillDeviceInfo();
            }
        });
    }

    /**
     * Writes the record to local storage and announces it on the default EventBus so other screens
     * can pick up the new device.
     */
    public final void saveDeviceLocally() {
        HealthDeviceRepository.saveDevice(deviceInfo).local();
        LogUtil.d(TAG, "save device to DB: " + deviceInfo.toString());
        DeviceAddEvent event = new DeviceAddEvent(deviceInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Removes the title bar's left views so no back button shows while binding, and restarts the
     * animation.
     */
    public final void showBindingUI() {
        uiState = 1;
        binding.titleBar.removeAllLeftView();
        binding.layoutBindFailed.setVisibility(View.GONE);
        binding.layoutBinding.setVisibility(View.VISIBLE);
        binding.animDeviceBinding.playAnimation();
    }

    public final void showErrorUI(String message) {
        // The back button is added only on entering the error state, so repeated errors do not
        // stack several buttons.
        if (uiState != 3) {//不是错误界面
            binding.titleBar.addBackButton(view -> this.onBackClicked(view));
        }
        uiState = 3;
        binding.layoutBinding.setVisibility(View.GONE);
        binding.animDeviceBinding.cancelAnimation();
        binding.layoutBindFailed.setVisibility(View.VISIBLE);
        // The raw message is put into the shared server-error string resource rather than shown
        // alone.
        binding.tvBindFailedMessage.setText(getString(R.string.common_error_server_with_code, message));
        LogUtil.w(TAG, "showErrorUI: " + message);
    }

    @Override
    public void goNextActivity() {
        startActivity(new Intent(this, WatchUserInfoSettingActivity.class));
        finish();
    }

    public final void initView() {
        // Retry goes through the readiness check instead of calling startAuthRequest directly.
        binding.btnRetry.setOnClickListener(v -> checkDeviceReady());
        binding.btnConfirm.setOnClickListener(this::onConfirmClicked);

        // Permission is granted by default; the user has to untick it to refuse.
        binding.cbAgree.setChecked(true);
        binding.tvAgreeDesc.setOnClickListener(this::toggleAgree);
    }

    /**
     * Back is ignored while binding or on the success screen; it works only from the error screen.
     */
    @Override
    public void onBackPressed() {
        if (uiState == 3) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySportWatchBindingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setPresenter(new DeviceSettingsPresenter(this));

        initView();
        // The watch comes from the manager's cache by address; auth and the bound notification
        // both use this instance.
        watchDevice = (BaseEZWatchDevice) EZBluetoothDeviceManager.INSTANCE().getCacheDevice(mNowDevInfo.getAddress());
        tracking = WatchAddAttemptTracker.getInstance().isRunningFor(mNowDevInfo.getDeviceSerial());
        LogUtil.i(TAG, "[WatchAdd/Bind] enter flow_id="
                + WatchAddAttemptTracker.flowIdForSerial(mNowDevInfo.getDeviceSerial())
                + " track_add_attempt=" + tracking);
        // The stage is marked before auth starts, so the tracker shows where an attempt stopped.
        markStage2("auth");
        startAuthRequest();
    }

    /**
     * Handles the presenter's reply to the permission call from either dialog path. On 200 the
     * checkbox state is stored and the flow moves on; otherwise a toast shows and the success
     * screen stays, so the user can confirm again.
     */
    @Override
    public void onDeviceAuthenticateResult(int code, String message) {
        dismissWaitDialog();
        LogUtil.w(TAG, "onDeviceAuthenticateResult " + code + "," + message);
        if (code == 200) {
            HealthVariable.setUserConfig(mNowDevInfo.getDeviceSerial(), WATCH_AUTH_KEY, String.valueOf(binding.cbAgree.isChecked()));
            goNextActivity();
        } else {
            showToast(getString(R.string.common_error_server_with_code, code + "," + message));
        }
    }

    /**
     * Closes the tracked attempt as an exit when the user confirms quitting.
     */
    @Override
    public void onQuitAddDeviceConfirmed() {
        if (tracking) {
            WatchAddAttemptTracker.getInstance().endExit("bind");
        }
    }

    public final void showSuccessUI() {
        uiState = 2;
        // mConfirmDialog comes from the base activity; it is closed so it does not sit over the
        // success screen.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) mConfirmDialog.dismiss();
        binding.titleBar.removeAllLeftView();
        binding.layoutBinding.setVisibility(View.GONE);
        binding.animDeviceBinding.cancelAnimation();
        binding.layoutBindSucceed.setVisibility(View.VISIBLE);
    }

    /**
     * Both paths end in onBindSuccess, so a failed fetch still finishes binding with the record
     * built locally.
     */
    public final void fetchUserDevices() {
        HealthDeviceRepository.getUserDevices("").asyncRemote(new AsyncListener<List<HealthDeviceInfo>, Exception>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d(TAG, "getUserDevices error: " + e.toString());
                // On failure the locally built record keeps its data, but its name is reset to the
                // mapped real name.
                deviceInfo.setName(DeviceUtil.INSTANCE.mapDeviceNameForReport(authResp.getDevRealName() != null
                        ? authResp.getDevRealName() : mNowDevInfo.getName()));
                onBindSuccess();
            }

            @Override
            public void onResult(List<HealthDeviceInfo> deviceInfos, From from) {
                HealthDeviceInfo targetDeviceInfo = null;
                // Takes the first entry whose serial matches this device; a missing match is sent
                // to onError.
                for (HealthDeviceInfo deviceInfo : deviceInfos) {
                    if (TextUtils.equals(deviceInfo.getDeviceSerial(), mNowDevInfo.getDeviceSerial())) {
                        targetDeviceInfo = deviceInfo;
                        break;
                    }
                }
                if (targetDeviceInfo == null) {
                    onError(new NullPointerException("targetDeviceInfo is null"));
                    return;
                }
                // The server record gets the classic Bluetooth address copied from the scanned
                // device before it replaces deviceInfo.
                targetDeviceInfo.setBtAddress(mNowDevInfo.getBtAddress());
                deviceInfo = targetDeviceInfo;
                onBindSuccess();
            }
        });
    }
}
