/*
 * Runs the pairing flow for a dual-mode sport watch, from the first check through a BLE bond
 * request, a classic Bluetooth bond and an SPP connection. Each pass is an attempt numbered by
 * attemptCount, and every asynchronous callback captures that number and drops its result once a
 * newer attempt has started or the current one has finished. The path is: connect BLE, send the
 * bond request, handle the response, read the watch's MAC, clear any stale bond, create a fresh
 * bond, wait for it to settle, then open SPP. Success, failure, timeout and the factory-reset
 * branch all go through markAttemptFinished, so only the first of them takes effect. Failures hand
 * their detail to recordFailureStat through the pending code and reason fields, which then reports
 * them to WatchAddAttemptTracker.
 */
package com.oblanor.add.device.connect;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblanor.add.R;
import com.oblanor.add.base.ConnectDeviceActivity;
import com.oblanor.add.databinding.ActivitySportWatchConnectBinding;
import com.oblanor.add.device.guide.WatchFactoryResetGuideActivity;
import com.oblanor.add.stat.WatchAddAttemptTracker;
import com.pelrorex.btbusiness.BluetoothHelper;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btbusiness.device.DualModeBtSportWatchDevice;
import com.pelrorex.btbusiness.event.BluetoothBondEvent;
import com.pelrorex.btprotocol.BluetoothBusinessManager;
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback;
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback;
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.btprotocol.model.EZDataPacket;
import com.pelrorex.btprotocol.util.BytesFormatUtil;
import com.videogo.data.user.UserRepository;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.SpannableStringUtils;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手环/智能设备连接页
 *
 */
public class SportWatchConnectActivity extends ConnectDeviceActivity {
    /**
     * View binding created in onCreate; every UI method writes through it, so none of them may run
     * before onCreate has inflated it.
     */
    public ActivitySportWatchConnectBinding binding;
    /**
     * Looked up once in onCreate from mNowDevInfo's address; all BLE, payload and SPP calls in
     * this class go through it.
     */
    public DualModeBtSportWatchDevice btDevice;

    /**
     * Entry source read from the launch intent; passed to the tracker when an attempt begins and
     * on to the factory-reset guide.
     */
    @Nullable
    private String mAddEntry;


    /**
     * mNowDevInfo comes from the base class and must already be set here, because initView and the
     * device lookup below both read it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mAddEntry = getIntent().getStringExtra("com.oblanor.add.extra.WATCH_ADD_ENTRY");
        binding = ActivitySportWatchConnectBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
        // The cast assumes the manager returns a DualModeBtSportWatchDevice for this address;
        // connectSpp and the MAC request need that subtype.
        btDevice = (DualModeBtSportWatchDevice) EZBluetoothDeviceManager.INSTANCE().getWA3WatchDevice(mNowDevInfo.getAddress());
        tryToCheckDevice();
    }

    /**
     * Sets the idle text (name and serial, then the pairing hint) and wires the back and retry
     * buttons; realToConnectDevice writes the same text again at the start of each connect.
     */
    public final void initView() {
        String content = getString(R.string.content_pairing_with_device_info, mNowDevInfo.getName(), mNowDevInfo.getDeviceSerial());
        binding.tvPairContent.setText(SpannableStringUtils.getBuilder(content)
                .append("\n").append(getString(R.string.content_pairing_watch))
                .create());
        binding.titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.btnRetry.setOnClickListener(v -> onRetryClicked());
    }

    @Override
    public IEZBluetoothDevice getBtDeviceHandler() {
        return btDevice;
    }

    @Override
    public TitleBar getTitleBar() {
        return binding.titleBar;
    }

    /**
     * Classic Bluetooth address whose bond events belong to the current attempt; null until
     * requestFreshBond sets it, so bond broadcasts are ignored before then.
     */
    @Nullable
    private String mFreshBondAddress;
    /**
     * Attempt number that owns the fresh bond; -1 after each reset, and it must match the current
     * attempt before bond events or polls act.
     */
    public int bondAttemptId = -1;
    /**
     * Result of the last createBond call; while false, the bond poll calls createBond again, and a
     * BOND_NONE event counts as a failure only while it is true.
     */
    public boolean freshBondRequested;
    /**
     * Set once SPP is started for the attempt, so the broadcast and the poll cannot both open SPP.
     */
    public boolean sppStarted;
    /**
     * Set by onRequestBtOpenSuccess and consumed by the next tryToCheckDevice, which then keeps
     * the tracked attempt instead of starting a new one.
     */
    public boolean bluetoothOpenedByUser;
    /**
     * Pending delayed runnable that waits 1000 ms before SPP; non-null means one is already
     * queued, so no second one is scheduled.
     */
    @Nullable
    private Runnable mStableBondStartTask;
    /**
     * Failure code left by a callback just before it calls showErrorUI; recordFailureStat reads it
     * and clears it.
     */
    @Nullable
    private volatile String mPendingErrCode;
    /**
     * Failure reason left by handleBondResponse for error 700001; recordFailureStat reads it and
     * clears it.
     */
    @Nullable
    private volatile String mPendingDenyReason;
    /**
     * Counts attempts and doubles as the current attempt id; callbacks compare their captured copy
     * against it.
     */
    public int attemptCount;
    /**
     * Starts true, so a success or error that arrives before the first startNewAttempt is ignored
     * by markAttemptFinished.
     */
    public boolean attemptFinished = true;

    /**
     * Kept as a single field because each evaluation of a method reference can yield a new object,
     * and removeCallbacks only removes the exact instance that was posted.
     */
    public final Runnable attemptTimeoutTask = this::onAttemptTimeout;

    /**
     * 开始新一轮配网尝试，所有异步回调需通过 attempt id 校验后再处理
     */
    public final synchronized void startNewAttempt() {
        // Incrementing the counter makes every callback captured with an older id fail
        // isCurrentAttemptActive; the bond fields are then reset so state from the old attempt
        // cannot match.
        attemptCount++;
        attemptFinished = false;
        bondAttemptId = -1;
        mFreshBondAddress = null;
        freshBondRequested = false;
        sppStarted = false;
        // A 1000 ms SPP start queued by the old attempt would otherwise still run;
        // onStableBondCheck would drop it by attempt id, but removing it also clears the pending
        // field so the new attempt can schedule its own.
        cancelPendingSppStart("new attempt");
        // The timeout is armed later by sendBondRequest, so none is left running while the
        // platform check and BLE connect run.
        getUIHandler().removeCallbacks(attemptTimeoutTask);
        LogUtil.i("SportWatchConnectActivity.class", "begin pair attempt #" + attemptCount);
    }

    /**
     * Synchronized, like the other attempt methods, so the counter and finished flag are read and
     * changed together whichever thread a callback runs on.
     */
    public final synchronized int currentAttemptId() {
        return attemptCount;
    }

    /**
     * 标记当前轮次结束，保证 success/fail 互斥，只有先结束的那个生效
     */
    public final synchronized boolean markAttemptFinished() {
        // Only the first caller for an attempt gets true; a later success or error sees true here
        // and returns false, which makes the outcomes mutually exclusive.
        if (attemptFinished) {
            return false;
        }
        attemptFinished = true;
        return true;
    }

    /**
     * True only for the latest attempt while it is unfinished; for example, attempt 2 after
     * attempt 3 has started, or attempt 3 after it has failed, both give false.
     */
    public final synchronized boolean isCurrentAttemptActive(int attemptId) {
        return attemptId == attemptCount && !attemptFinished;
    }

    /**
     * Called by callbacks that lost the attempt check; it only logs and changes no state.
     */
    public final void logIgnoredAttempt(String what, int attemptId) {
        LogUtil.i("SportWatchConnectActivity.class", "ignore " + what + " of attempt #" + attemptId
                + ", current #" + currentAttemptId());
    }

    /**
     * Does nothing when no SPP start is queued, so the callers can call it freely.
     */
    public final void cancelPendingSppStart(String reason) {
        if (mStableBondStartTask == null) {
            return;
        }
        getUIHandler().removeCallbacks(mStableBondStartTask);
        mStableBondStartTask = null;
        LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] cancel pending SPP start reason=" + reason
                + " flow_id=" + flowId());
    }

    /**
     * Used both for retry and for the "go to check" button shown after error 5000; what happens
     * next is decided by onBottomButtonClick in the base class.
     */
    public void onRetryClicked() {
        onBottomButtonClick();
    }

    /**
     * Runs 30000 ms after sendBondRequest or startFreshPairing arms it; error 5 is what
     * recordFailureStat treats as a timeout.
     */
    private void onAttemptTimeout() {
        showErrorUI(5);
    }

    @Override
    public void showPairingUI() {
        // Posted so the view changes run on the UI handler even when this is called from a
        // Bluetooth callback.
        getUIHandler().post(this::showPairingProgressUI);
    }

    private void showPairingProgressUI() {
        binding.animDevicePairParent.setVisibility(View.VISIBLE);
        binding.animDevicePair.playAnimation();
        binding.tvPairContent.setText(SpannableStringUtils.getBuilder(getString(R.string.content_pairing_phone_for_ble))
                .append("，").append(getString(R.string.describe_pairing_phone_for_ble)).append("\n\n")
                .append(getString(R.string.message_how_to_find_pairing_dialog))
                .setProportion(0.8f).setForegroundColor(getColor(R.color.text_label_third))
                .create());
    }

    @Override
    public void showSuccessUI() {
        // Claims the attempt first; if an error or the timeout finished it already, the success is
        // dropped and the UI is left alone.
        if (!markAttemptFinished()) {
            LogUtil.i("SportWatchConnectActivity.class", "attempt #" + currentAttemptId()
                    + " already finished, ignore success");
            return;
        }
        // The attempt has ended, so the pending timeout must not later report error 5.
        getUIHandler().removeCallbacks(attemptTimeoutTask);
        getUIHandler().post(this::showPairSuccessUI);
    }

    private void showPairSuccessUI() {
        super.showSuccessUI();
        binding.animDevicePairParent.setVisibility(View.INVISIBLE);
        binding.animDevicePair.cancelAnimation();
        binding.tvPairStatus.setTextColor(getColor(R.color.more_dark_text));
        binding.tvPairStatus.setText(R.string.title_pair_success);
        binding.ivWatchPreview.setImageResource(R.drawable.ic_sport_watch_pair_success);
        binding.tvPairContent.setText(R.string.device_add_message_go_to_binding_soon);
        binding.btnRetry.setVisibility(View.GONE);
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    @Override
    public void showErrorUI(int errorCode, String errorMessage) {
        // Claims the attempt; a second failure, or a failure after success, only logs and returns.
        if (!markAttemptFinished()) {
            LogUtil.i("SportWatchConnectActivity.class", "attempt #" + currentAttemptId()
                    + " already finished, ignore error " + errorCode + ", " + errorMessage);
            return;
        }
        // Order matters: the timeout is cancelled first, then recordFailureStat consumes the
        // pending code and reason before anything else can overwrite them, then the base class and
        // the posted UI update run.
        getUIHandler().removeCallbacks(attemptTimeoutTask);
        recordFailureStat(errorCode);
        super.showErrorUI(errorCode, errorMessage);
        getUIHandler().post(() -> showPairFailedUI(errorCode, errorMessage));
    }

    private void showPairFailedUI(int errorCode, String errorMessage) {
        // 5000 is the only code that gets the device-confirm image and a "go to check" label;
        // every other code shows the failed image and "retry".
        if (errorCode == 5000) {
            // 设备已被绑定：按钮改为“前往查看”
            binding.tvPairStatus.setText(R.string.title_device_confirm);
            binding.ivWatchPreview.setImageResource(R.drawable.ic_sport_watch_device_confirm);
            binding.btnRetry.setText(R.string.content_go_to_check);
        } else {
            // 其他失败场景：按钮“重试”
            binding.tvPairStatus.setText(R.string.title_pair_failed);
            binding.ivWatchPreview.setImageResource(R.drawable.ic_common_empty_or_failed);
            binding.btnRetry.setText(R.string.retry);
        }
        String monitor;
        // An explicit message wins; otherwise the text comes from getErrorMessage for the code,
        // and the monitor event carries the same text.
        if (errorMessage != null) {
            binding.tvPairContent.setText(errorMessage);
            monitor = "watch pair fail: " + errorMessage;
        } else {
            String description = getErrorMessage(errorCode);
            binding.tvPairContent.setText(description);
            monitor = "watch pair fail: " + description;
        }
        binding.animDevicePairParent.setVisibility(View.INVISIBLE);
        binding.animDevicePair.cancelAnimation();
        binding.btnRetry.setVisibility(View.VISIBLE);
        HikStat.onMonitorEvent(1, monitor, mNowDevInfo.getDeviceSerial());
    }

    /**
     * 设备响应需要恢复出厂设置时，结束本轮尝试并进入恢复出厂引导页
     */
    public final void onNeedFactoryReset() {
        // Ends the attempt like an error does, but reports need_factory_reset to the tracker
        // itself instead of going through recordFailureStat.
        if (!markAttemptFinished()) {
            LogUtil.i("SportWatchConnectActivity.class", "attempt #" + currentAttemptId()
                    + " already finished, ignore factory reset guide");
            return;
        }
        getUIHandler().removeCallbacks(attemptTimeoutTask);
        // The tracker is ended before the posted navigation, so the attempt is recorded even if
        // the page is closing when the post runs.
        WatchAddAttemptTracker.getInstance().end("fail", "pair", "need_factory_reset",
                null, null, null, "pairing");
        getUIHandler().post(this::navigateToFactoryResetGuide);
    }

    private void navigateToFactoryResetGuide() {
        // Disconnects before the finishing check, so the link is dropped even when the page is
        // already closing.
        getBtDeviceHandler().disconnect(-1, "need factory reset");
        HikStat.onMonitorEvent(1, "watch pair fail: need factory reset",
                mNowDevInfo.getDeviceSerial());
        // Opening the guide from a page that is finishing would start it after the user left, so
        // the navigation stops here.
        if (isFinishing() || isDestroyed()) {
            LogUtil.w("SportWatchConnectActivity.class", "[WatchAdd/Pairing] enter reset guide skipped, page finishing flow_id="
                    + flowId());
            return;
        }
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] enter reset guide flow_id="
                + flowId());
        startActivity(WatchFactoryResetGuideActivity.newIntent(this, mAddEntry));
        finish();
    }

    public final void recordFailureStat(int errorCode) {
        // Both pending values are read and cleared before the switch, so a value left by one
        // failure cannot be attached to the next; for code 5 they are still cleared even though
        // they go unused.
        String pendingCode = mPendingErrCode;
        String pendingReason = mPendingDenyReason;
        mPendingErrCode = null;
        mPendingDenyReason = null;
        WatchAddAttemptTracker tracker = WatchAddAttemptTracker.getInstance();
        String failStage;
        String reason;
        String failCode;
        // Maps the error code to a stage, reason and code for the tracker; for example, 6 with a
        // pending code of "133" ends as ble_connect, ble_connect_fail, "133".
        switch (errorCode) {
            case 10:
                failCode = pendingCode;
                reason = "bluetooth_off";
                failStage = "ble_connect";
                break;
            case 6:
                failCode = pendingCode;
                reason = "ble_connect_fail";
                failStage = "ble_connect";
                break;
            case 5:
                // Timeout ends through its own tracker call, which takes no reason or code, so it
                // returns before the common end call.
                tracker.endTimeout(null, null, "pairing");
                return;
            case 700000:
                failStage = tracker.getCurrentStage();
                failCode = pendingCode;
                // The stage is read from the tracker, so a send failure during the bond request
                // (stage pair) becomes send_fail, while one from the MAC request (stage
                // phone_pair) becomes other.
                reason = "pair".equals(failStage) ? "send_fail" : "other";
                break;
            case 700001:
                failCode = pendingCode;
                failStage = "pair";
                // handleBondResponse sets user_reject or other; with no pending reason the default
                // is user_reject.
                reason = pendingReason != null ? pendingReason : "user_reject";
                break;
            case 700002:
                failCode = pendingCode;
                failStage = "phone_pair";
                reason = "bond_fail";
                break;
            case 5000:
                failCode = String.valueOf(errorCode);
                failStage = "platform_check";
                reason = "bound_by_self";
                break;
            case 5001:
                failCode = String.valueOf(errorCode);
                failStage = "platform_check";
                reason = "bound_by_other";
                break;
            case 2000:
                failCode = String.valueOf(errorCode);
                failStage = "platform_check";
                reason = "device_illegal";
                break;
            case -1:
                failCode = String.valueOf(errorCode);
                failStage = "platform_check";
                reason = "network_error";
                break;
            default:
                failStage = tracker.getCurrentStage();
                // For an unlisted code such as 42 with nothing pending, the code becomes "42" and
                // the stage is whatever the tracker last recorded.
                failCode = pendingCode != null ? pendingCode : String.valueOf(errorCode);
                reason = "other";
                break;
        }
        tracker.end("fail", failStage, reason, failCode, null, null,
                "pairing");
    }

    @Override
    public void tryToCheckDevice() {
        // The flag is read and cleared before startNewAttempt, so it affects only this one check.
        boolean returnedFromBluetoothEnable = bluetoothOpenedByUser;
        bluetoothOpenedByUser = false;
        startNewAttempt();
        WatchAddAttemptTracker tracker = WatchAddAttemptTracker.getInstance();
        // After the user enabled Bluetooth, an unended tracked attempt keeps its record; otherwise
        // a new one begins at platform_check.
        if (returnedFromBluetoothEnable && !tracker.isEnded()) {
            LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] continue attempt after bluetooth enabled flow_id="
                    + flowId());
        } else {
            tracker.begin(mNowDevInfo.getDeviceSerial(), null, mAddEntry,
                    "platform_check", "pairing");
        }
        // The per-attempt state and tracker are set up before the base check, so callbacks from it
        // see the new attempt.
        super.tryToCheckDevice();
    }

    @Override
    public void onQuitAddDeviceConfirmed() {
        WatchAddAttemptTracker.getInstance().endExit("pairing");
    }

    @Override
    public void onRequestBtOpenSuccess() {
        // Set before the base call, so the flag is already in place when tryToCheckDevice runs
        // again.
        bluetoothOpenedByUser = true;
        super.onRequestBtOpenSuccess();
    }

    @Override
    public void tryToConnectDevice() {
        // The stage is recorded before the Bluetooth check, so a failure while Bluetooth is off is
        // tracked under ble_connect.
        WatchAddAttemptTracker.getInstance().markStage(
                "ble_connect", "pairing");
        // When Bluetooth is off, this call only asks to turn it on and does not connect.
        if (!BluetoothHelper.INSTANCE.isEnabled()) {
            /** 若没开启蓝牙
             * 申请打开蓝牙
             */
            BluetoothHelper.INSTANCE.enableBluetooth(this, 4010);
        } else {
            realToConnectDevice();
        }
    }

    @Override
    public void realToConnectDevice() {
        // Captured before connecting, so both callbacks can tell whether this attempt is still the
        // live one.
        final int attemptId = currentAttemptId();
        binding.tvPairStatus.setTextColor(getColor(R.color.more_dark_text));
        binding.tvPairStatus.setText(R.string.title_pairing);
        binding.ivWatchPreview.setImageResource(R.drawable.ic_sport_watch_pair_waiting);
        String content = getString(R.string.content_pairing_with_device_info, mNowDevInfo.getName(), mNowDevInfo.getDeviceSerial());
        binding.tvPairContent.setText(SpannableStringUtils.getBuilder(content)
                .append("\n")
                .append(getString(R.string.content_pairing_watch))
                .create());
        binding.btnRetry.setVisibility(View.GONE);
        // 开始连接
        LogUtil.d("SportWatchConnectActivity.class", "try to connect device: " + btDevice.getBleAddress());

        // If the attempt is still live, BLE success moves on to the bond request; failure stores
        // the code and reports error 6.
        btDevice.connectBle(new EZBluetoothConnectionCallback() {
            @Override
            public void connectSuccess() {
                LogUtil.d("SportWatchConnectActivity.class", "BLE connect success");
                if (!isCurrentAttemptActive(attemptId)) {
                    logIgnoredAttempt("BLE connect success", attemptId);
                    return;
                }
                sendBondRequest(attemptId);
            }

            @Override
            public void connectFailed(int code, @Nullable String errorMsg) {
                LogUtil.d("SportWatchConnectActivity.class", "BLE connect failed: " + code);
                if (!isCurrentAttemptActive(attemptId)) {
                    logIgnoredAttempt("BLE connect failed", attemptId);
                    return;
                }
                // Stored before showErrorUI, because recordFailureStat reads it there.
                mPendingErrCode = String.valueOf(code);
                showErrorUI(6);
            }
        }, false);
    }

    public final void sendBondRequest(int attemptId) {
        // 3 reserves the header: the type bytes copied at index 0 and the single zero byte after
        // them; the TLV sizes are added below.
        int length = 3;
        String phone = null, userId = null, phoneModel;
        byte[] phoneBytes = null, userBytes = null, modelBytes;

        // Without a local user, the phone and user-id TLVs are left out and only the model TLV
        // follows the header.
        UserInfo userInfo = UserRepository.getUserInfo().local();
        if (userInfo != null) {
            phone = userInfo.getPhone();
            phoneBytes =  BytesFormatUtil.assembleTLVBytes((byte) 0x01, phone);
            userId = userInfo.getUserId();
            userBytes =  BytesFormatUtil.assembleTLVBytes((byte) 0x02, userId);
            length += phoneBytes.length + userBytes.length;
        }
        String brand = PrivacyMethod.brand();
        String model = PrivacyMethod.model();
        // Avoids repeating the brand when the model already starts with it; for example, brand
        // "Acme" with model "Acme X1" gives "Acme X1", but with model "X1" it gives "Acme X1".
        if (model.startsWith(brand)) {
            phoneModel = model;
        } else {
            phoneModel = brand + " " + model;
        }
        modelBytes = BytesFormatUtil.assembleTLVBytes((byte) 0x03, phoneModel);
        // The model TLV is always present, so the buffer is the header plus the optional TLVs plus
        // this one.
        byte[] dataBytes = new byte[length + modelBytes.length];
        byte[] type = BytesFormatUtil.integerTo2Bytes(1);
        System.arraycopy(type, 0, dataBytes, 0, type.length);
        // Write position starts right after the type bytes; the zero byte goes there, then the
        // TLVs are appended in tag order 0x01, 0x02, 0x03.
        int currentIndex = 0+type.length;
        dataBytes[currentIndex] = 0;
        currentIndex++;

        if (phoneBytes != null) {
            System.arraycopy(phoneBytes, 0, dataBytes, currentIndex, phoneBytes.length);
            currentIndex+=phoneBytes.length;
        }
        if (userBytes != null) {
            System.arraycopy(userBytes, 0, dataBytes, currentIndex, userBytes.length);
            currentIndex+=userBytes.length;
        }
        System.arraycopy(modelBytes, 0, dataBytes, currentIndex, modelBytes.length);

        LogUtil.d("SportWatchConnectActivity.class", "BondRequest phoneModel: " + phoneModel);
        WatchAddAttemptTracker.getInstance().markStage(
                "pair", "pairing");
        getUIHandler().removeCallbacks(attemptTimeoutTask);
        // Arms the 30000 ms attempt timeout; startFreshPairing re-arms it later, so for example a
        // MAC received at 3 s moves the deadline to 33 s.
        getUIHandler().postDelayed(attemptTimeoutTask, 30000);
        btDevice.sendPayload(dataBytes, new EZProtocolSendDataCallback() {
            @Override
            public void onSuccess(@NonNull EZDataPacket ezDataPacket) {
                byte[] payload = ezDataPacket.getPayloadBytes();
                // The response is parsed and logged before the attempt check, so late responses
                // still appear in the log.
                WatchPairingRsp rsp = WatchPairingRsp.parse(payload);
                LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] 0x0001 rsp flow_id=" + flowId() + " " + rsp);
                // A response for an old or finished attempt must not move the flow on or report an
                // error.
                if (!isCurrentAttemptActive(attemptId)) {
                    logIgnoredAttempt("BondRequest success", attemptId);
                    return;
                }
                handleBondResponse(attemptId, rsp);
            }

            @Override
            public void onError(int code) {
                LogUtil.d("SportWatchConnectActivity.class", "BondRequest onError: " + code);
                if (!isCurrentAttemptActive(attemptId)) {
                    logIgnoredAttempt("BondRequest error", attemptId);
                    return;
                }
                mPendingErrCode = String.valueOf(code);
                showErrorUI(700000);
            }
        });
    }

    private void handleBondResponse(int attemptId, @NonNull WatchPairingRsp rsp) {
        // Branch label used only in the log; the checks below follow the same order: success
        // first, then device confirm, then reject.
        String branch = rsp.isSuccess() ? "continue" : rsp.needsDeviceConfirm() ? "factory_reset_guide" : "reject_tip";
        LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] decision flow_id=" + flowId()
                + " attempt_id=" + WatchAddAttemptTracker.getInstance().getCurrentAttemptId()
                + " decision=" + branch
                + " value=" + rsp.resultCode + " fail_reason=" + rsp.failReason);
        if (rsp.isSuccess()) {
            WatchAddAttemptTracker.getInstance().markStage(
                    "phone_pair", "pairing");
            requestDeviceInfo(attemptId);
            return;
        }
        // This case goes to the factory-reset guide instead of the failure UI.
        if (rsp.needsDeviceConfirm()) {
            onNeedFactoryReset();
            return;
        }
        // 拒绝：用户主动拒绝时不带错误码，其他情况优先用 failReason，缺省时用 resultCode
        if (rsp.isAccepted()) {
            mPendingDenyReason = "user_reject";
            mPendingErrCode = null;
        } else {
            mPendingDenyReason = "other";
            // A null failReason falls back to the result code; for example, resultCode 3 gives
            // "value_3".
            mPendingErrCode = rsp.failReason != null ? String.valueOf(rsp.failReason) : "value_" + rsp.resultCode;
        }
        showErrorUI(700001);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onBtBondChanged(BluetoothBondEvent event) {
        // The base class handles the event first; the filtering below applies only to this class's
        // fresh-bond flow.
        super.onBtBondChanged(event);
        int attemptId = currentAttemptId();
        // Acts only on events for the address and attempt that requestFreshBond registered; since
        // startNewAttempt clears the address, events from earlier bonds are dropped.
        if (!isCurrentAttemptActive(attemptId)
                || bondAttemptId != attemptId
                || !TextUtils.equals(mFreshBondAddress, event.getAddress())) {
            return;
        }
        // Bonded by broadcast takes the same guarded path as bonded by poll;
        // scheduleStableBondCheck lets only one SPP start be queued.
        if (event.getStatus() == BluetoothDevice.BOND_BONDED) {
            scheduleStableBondCheck(attemptId, event.getAddress(), "broadcast");
        } else if (event.getStatus() == BluetoothDevice.BOND_BONDING) {
            // Bonding again means the earlier bonded state did not last, so the queued SPP start
            // is dropped and polling resumes.
            cancelPendingSppStart("bonding restart");
            postFreshBondCheck(attemptId, event.getAddress());
        } else if (event.getStatus() == BluetoothDevice.BOND_NONE && freshBondRequested) {
            // BOND_NONE fails the attempt only after createBond was accepted; before that it is
            // not treated as an end of pairing.
            cancelPendingSppStart("fresh bond ended");
            LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] fresh bond ended before completion reason="
                    + event.getReason() + " flow_id=" + flowId() + " attempt #" + attemptId);
            // The broadcast reason is kept in the code; for example, reason 9 gives
            // "fresh_bond_none_9".
            mPendingErrCode = "fresh_bond_none_" + event.getReason();
            showErrorUI(700002);
        }
    }

    public final void startFreshPairing(int attemptId, String address) {
        // Re-arms the attempt timeout to a full 30000 ms for the classic bonding phase.
        getUIHandler().removeCallbacks(attemptTimeoutTask);
        getUIHandler().postDelayed(attemptTimeoutTask, 30000);
        // An empty MAC from the watch cannot be bonded, so the attempt fails under 700002.
        if (TextUtils.isEmpty(address)) {
            mPendingErrCode = "classic_address_empty";
            showErrorUI(700002);
            return;
        }
        BluetoothBusinessManager bluetoothManager = BluetoothBusinessManager.INSTANCE;
        // An existing bond is removed first and the fresh bond is only requested once polling sees
        // it gone.
        if (bluetoothManager.isBonded(this, address)) {
            LogUtil.w("SportWatchConnectActivity.class", "[WatchAdd/Pairing] stale bond found before fresh pair, remove it first flow_id="
                    + flowId() + " attempt #" + attemptId + " addr=" + address);
            bluetoothManager.removeBond(this, address);
            // The start time is captured once and passed along every poll, so the 3000 ms limit
            // counts from the removal call.
            postStaleBondCheck(attemptId, address, SystemClock.elapsedRealtime());
            return;
        }
        requestFreshBond(attemptId, address);
    }

    public final void requestFreshBond(int attemptId, String address) {
        // Also reached from delayed polls, so it checks again that the attempt is still live.
        if (!isCurrentAttemptActive(attemptId)) {
            logIgnoredAttempt("fresh bond request", attemptId);
            return;
        }
        // A new attempt or address resets the bond flags; repeated calls for the same pair keep
        // them, so createBond is not sent twice once accepted.
        if (bondAttemptId != attemptId || !TextUtils.equals(mFreshBondAddress, address)) {
            bondAttemptId = attemptId;
            mFreshBondAddress = address;
            freshBondRequested = false;
            sppStarted = false;
        }
        // If createBond returned false, the flag stays false and the next poll calls it again,
        // every 200 ms until it is accepted or the attempt ends.
        if (!freshBondRequested) {
            freshBondRequested = BluetoothBusinessManager.INSTANCE.createBond(this, address);
            LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] request fresh bond accepted=" + freshBondRequested
                    + " flow_id=" + flowId() + " attempt #" + attemptId + " addr=" + address);
        }
        // Polling backs up the broadcast in case a bond state change is not delivered.
        postFreshBondCheck(attemptId, address);
    }

    public final void postFreshBondCheck(int attemptId, String address) {
        // Polls every 200 ms; each check posts at most one follow-up, and the chain stops once the
        // bond is seen or the attempt moves on.
        getUIHandler().postDelayed(() -> checkFreshBond(attemptId, address), 200);
    }

    private void checkFreshBond(int attemptId, String address) {
        // Same filter as onBtBondChanged, so polls from an old attempt or address stop themselves.
        if (!isCurrentAttemptActive(attemptId)
                || bondAttemptId != attemptId
                || !TextUtils.equals(mFreshBondAddress, address)) {
            logIgnoredAttempt("fresh bond check", attemptId);
            return;
        }
        // Bonded hands over to the stable wait and ends this poll chain; not bonded keeps polling,
        // retrying createBond if it was not accepted.
        if (BluetoothBusinessManager.INSTANCE.isBonded(this, address)) {
            scheduleStableBondCheck(attemptId, address, "poll");
        } else if (!freshBondRequested) {
            // requestFreshBond posts the next check itself, so no extra post is needed here.
            requestFreshBond(attemptId, address);
        } else {
            // Still bonding; keeps polling until the bond appears or the attempt timeout fails the
            // attempt.
            postFreshBondCheck(attemptId, address);
        }
    }

    public final void postStaleBondCheck(int attemptId, String address, long startElapsedTime) {
        // Polls every 200 ms, about fifteen times before the 3000 ms limit.
        getUIHandler().postDelayed(() -> checkStaleBondCleared(attemptId, address, startElapsedTime), 200);
    }

    private void checkStaleBondCleared(int attemptId, String address, long startElapsedTime) {
        // Only the attempt is checked here, since the fresh-bond address is not registered until
        // requestFreshBond.
        if (!isCurrentAttemptActive(attemptId)) {
            logIgnoredAttempt("stale bond clear check", attemptId);
            return;
        }
        boolean isBonded = BluetoothBusinessManager.INSTANCE.isBonded(this, address);
        long costTime = SystemClock.elapsedRealtime() - startElapsedTime;
        // Still bonded within 3000 ms keeps polling; for example, still bonded at 2900 ms polls
        // again, and still bonded at 3100 ms gives up.
        if (isBonded && costTime < 3000) {
            postStaleBondCheck(attemptId, address, startElapsedTime);
            return;
        }
        // The old bond did not clear in time, so SPP is not started over it and the attempt fails
        // with stale_bond_clear_timeout.
        if (isBonded) {
            LogUtil.w("SportWatchConnectActivity.class", "[WatchAdd/Pairing] stale bond clear timeout cost=" + costTime
                    + "ms, do not start SPP flow_id=" + flowId());
            mPendingErrCode = "stale_bond_clear_timeout";
            showErrorUI(700002);
            return;
        }
        LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] stale bond clear done cost=" + costTime
                + "ms, request fresh bond flow_id=" + flowId());
        // Cleared in time, so the fresh bond is requested for this attempt and address.
        requestFreshBond(attemptId, address);
    }

    public final void scheduleStableBondCheck(int attemptId, String address, String triggerType) {
        // Both the broadcast and the poll can land here for the same bond; the pending task and
        // sppStarted make sure only one SPP start is queued.
        if (!isCurrentAttemptActive(attemptId) || sppStarted || mStableBondStartTask != null) {
            return;
        }
        LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] fresh bond confirmed by " + triggerType
                + ", wait 1000ms before SPP flow_id=" + flowId() + " attempt #" + attemptId
                + " addr=" + address);
        // Kept in a field so cancelPendingSppStart can remove it when a new attempt starts or
        // bonding restarts.
        mStableBondStartTask = () -> onStableBondCheck(attemptId, address);
        getUIHandler().postDelayed(mStableBondStartTask, 1000);
    }

    private void onStableBondCheck(int attemptId, String address) {
        // Cleared first, so a later bonded event can schedule a new wait if this check falls back
        // to polling.
        mStableBondStartTask = null;
        if (!isCurrentAttemptActive(attemptId) || sppStarted) {
            return;
        }
        // The bond may have dropped during the 1000 ms wait; polling resumes instead of opening
        // SPP over a missing bond.
        if (!BluetoothBusinessManager.INSTANCE.isBonded(this, address)) {
            LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] bond changed during stable wait, continue waiting flow_id="
                    + flowId() + " attempt #" + attemptId);
            postFreshBondCheck(attemptId, address);
            return;
        }
        // Set before connecting, so no other stable check can start a second SPP connection for
        // this attempt.
        sppStarted = true;
        LogUtil.i("SportWatchConnectActivity.class", "[WatchAdd/Pairing] fresh bond stable, start SPP flow_id="
                + flowId() + " attempt #" + attemptId + " addr=" + address);
        connectSpp(attemptId, address);
    }

    public final void connectSpp(int attemptId, String address) {
        // SPP success completes the attempt through showSuccessUI; failure stores the code and
        // reports 700002, both only while the attempt is live.
        btDevice.connectSpp(new EZBluetoothConnectionCallback() {
            @Override
            public void connectSuccess() {
                LogUtil.d("SportWatchConnectActivity.class", "SPP connect success");
                if (!isCurrentAttemptActive(attemptId)) {
                    logIgnoredAttempt("SPP connect success", attemptId);
                    return;
                }
                showSuccessUI();
            }

            @Override
            public void connectFailed(int code, @Nullable String errorMsg) {
                LogUtil.d("SportWatchConnectActivity.class", "SPP connect fail " + code + "," + errorMsg);
                if (!isCurrentAttemptActive(attemptId)) {
                    logIgnoredAttempt("SPP connect failed", attemptId);
                    return;
                }
                mPendingErrCode = String.valueOf(code);
                showErrorUI(700002);
            }


        }, address);
    }

    public final void requestDeviceInfo(int attemptId) {
        // Sent without waiting; its result is only logged and does not affect the flow.
        requestOpenBluetooth();

        // 设备类型
        btDevice.sendPhoneType();

        /** 获取手环地址
         * 获取到地址后再进行连接
         */
        btDevice.requestMacAddress(new BluetoothSendDataCallback<String>() {
            @Override
            public void onSuccess(String macAddress) {
                LogUtil.d("SportWatchConnectActivity.class", "InfoGetRequest onSuccess: " + macAddress);
                if (!isCurrentAttemptActive(attemptId)) {
                    logIgnoredAttempt("InfoGetRequest success", attemptId);
                    return;
                }
                // Stored on the device info before pairing, and the same MAC is used as the
                // classic bond address.
                mNowDevInfo.setBtAddress(macAddress);
                showPairingUI();
                // Shows the pairing prompt and starts classic bonding with the MAC just received.
                startFreshPairing(attemptId, macAddress);
            }

            @Override
            public void onError(int code) {
                LogUtil.d("SportWatchConnectActivity.class", "InfoGetRequest onError: " + code);
                if (!isCurrentAttemptActive(attemptId)) {
                    logIgnoredAttempt("InfoGetRequest error", attemptId);
                    return;
                }
                // MAC request failure is reported as 700000, and recordFailureStat takes the stage
                // from the tracker, here phone_pair.
                mPendingErrCode = String.valueOf(code);
                showErrorUI(700000);
            }
        });
    }

    /**
     * 申请打开设备蓝牙
     */
    public final void requestOpenBluetooth() {
        LogUtil.d("SportWatchConnectActivity.class", "[request] device open BT");
        // Fixed three-byte payload built from hex pairs and one literal byte; the reply is only
        // logged.
        byte[] dataBytes = new byte[3];
        dataBytes[0] = BytesFormatUtil.hex2Byte("05");
        dataBytes[1] = BytesFormatUtil.hex2Byte("00");
        dataBytes[2] = 1;
        btDevice.sendPayload(dataBytes, new EZProtocolSendDataCallback() {
            @Override
            public void onSuccess(@NonNull EZDataPacket ezDataPacket) {
                LogUtil.d("SportWatchConnectActivity.class", "[resp] device open BT");
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.d("SportWatchConnectActivity.class", "[err] device open BT");
            }
        });
    }

    public final String flowId() {
        // Derived from the device serial, so every log line for the same watch carries the same
        // flow id.
        return WatchAddAttemptTracker.flowIdForSerial(mNowDevInfo.getDeviceSerial());
    }

    @Override
    public boolean isAllowQuitAtOnce() {
        // Returns false, telling the base class this page may not be left at once.
        return false;
    }
}
