/*
 * Drives pairing of a health watch over Bluetooth LE as a ConnectDeviceActivity. It looks up the
 * watch device by the current device address, connects to it, sends a bond request, then asks for
 * the watch's Bluetooth address and stores it on mNowDevInfo. Each step's callback either starts
 * the next step or reports a numeric error code through showErrorUI, which leads to the failure
 * screen with a retry button. A 30-second timeout task is posted when the bond request is sent and
 * is removed by the success path and by the two-argument error path.
 */
package com.oblanor.add.device.connect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.oblanor.add.R;
import com.oblanor.add.base.ConnectDeviceActivity;
import com.oblanor.add.databinding.ActivityHealthWatchConnectBinding;
import com.pelrorex.btbusiness.BluetoothHelper;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btbusiness.device.HealthWatchDevice;
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback;
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.btprotocol.util.BytesFormatUtil;
import com.videogo.data.user.UserRepository;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.SpannableStringUtils;
import com.videogo.widget.TitleBar;

public class HealthWatchConnectActivity extends ConnectDeviceActivity {
    public static final String TAG = HealthWatchConnectActivity.class.getSimpleName();

    /**
     * 30 * 1000 = 30000 ms, so the bond and device-info steps together get 30 seconds.
     */
    private static final int BOND_REQUEST_TIMEOUT_MS = 30 * 1000;

    public ActivityHealthWatchConnectBinding binding;
    public HealthWatchDevice watchDevice;

    /**
     * This is held in a field so the same instance is both posted with postDelayed and cancelled
     * with removeCallbacks. A new method reference created at each call would not match the one
     * that was posted.
     */
    public final Runnable timeoutTask = this::handleTimeout;

    @Override
    public boolean isAllowQuitAtOnce() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inflate UI
        binding = ActivityHealthWatchConnectBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        initView();

        // The cast assumes getWA1WatchDevice returns a HealthWatchDevice. watchDevice is assigned
        // before tryToCheckDevice runs, and the connect, bond and info methods here all
        // dereference it.
        watchDevice = (HealthWatchDevice) EZBluetoothDeviceManager.INSTANCE()
                .getWA1WatchDevice(mNowDevInfo.getAddress());

        tryToCheckDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the progress animation. realToConnectDevice resumes it, and the failure path only
        // pauses and hides it.
        binding.animBinding.cancelAnimation();
    }

    /**
     * Builds the first pairing text from the device name and serial in mNowDevInfo, followed by a
     * bold, darker line with the watch prompt, both scaled by 1.15. Back goes through
     * onBackPressed and retry goes through onRetryClicked.
     */
    public final void initView() {
        String deviceInfo = getString(R.string.content_pairing_with_device_info,
                mNowDevInfo.getName(), mNowDevInfo.getDeviceSerial());
        binding.tvPairContent.setText(SpannableStringUtils.getBuilder(deviceInfo).setProportion(1.15f)
                .append("\n")
                .append(getString(R.string.content_pairing_watch))
                .setForegroundColor(getColor(R.color.more_dark_text))
                .setProportion(1.15f).setBold().create());

        binding.titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.btnRetry.setOnClickListener((l) -> onRetryClicked());
    }

    @Override
    public TitleBar getTitleBar() {
        return binding.titleBar;
    }

    @Override
    public IEZBluetoothDevice getBtDeviceHandler() {
        return watchDevice;
    }

    @Override
    public void tryToConnectDevice() {
        BluetoothHelper bluetoothHelper = BluetoothHelper.INSTANCE;
        // If Bluetooth is off, this asks to enable it with request code 4010 instead of
        // connecting; otherwise it connects at once.
        if (!bluetoothHelper.isEnabled()) {
            bluetoothHelper.enableBluetooth(this, 4010);
        } else {
            realToConnectDevice();
        }
    }

    @Override
    public void realToConnectDevice() {
        // Resets the screen from any earlier failure state: status colour and text, animation
        // resumed and shown, watch preview, account hint shown and retry hidden.
        binding.tvPairStatus.setTextColor(getColor(R.color.more_dark_text));
        binding.tvPairStatus.setText(R.string.title_pairing);

        binding.animBinding.resumeAnimation();
        binding.animBinding.setVisibility(View.VISIBLE);

        binding.ivWatchPreview.setImageResource(R.drawable.bg_watch_binding_preview);
        binding.tvHintAccountUser.setVisibility(View.VISIBLE);

        // Rebuilds the same text as initView, because showPairFailedUI replaces it with the error
        // message.
        String deviceInfo = getString(R.string.content_pairing_with_device_info,
                mNowDevInfo.getName(), mNowDevInfo.getDeviceSerial());
        binding.tvPairContent.setText(SpannableStringUtils.getBuilder(deviceInfo).setProportion(1.15f)
                .append("\n")
                .append(getString(R.string.content_pairing_watch))
                .setForegroundColor(getColor(R.color.more_dark_text))
                .setProportion(1.15f).setBold().create());
        binding.btnRetry.setVisibility(View.GONE);

        LogUtil.d(TAG, "try to connect device: " + watchDevice.getBleAddress());
        // A successful connect starts the bond request, and a failed one shows error code 6. No
        // timeout is running at this stage; it is only posted in requestBond.
        watchDevice.connectBle(new EZBluetoothConnectionCallback() {
            @Override
            public void connectSuccess() {
                LogUtil.d(TAG, "BLE connect success");
                notifyBleConnected(HealthWatchConnectActivity.this);
            }

            @Override
            public void connectFailed(int code, @Nullable String errorMsg) {
                LogUtil.d(TAG, "BLE connect failed: " + code);
                showBleConnectError(HealthWatchConnectActivity.this, 6);
            }
                }, false);
    }


    /**
     * Static forwarders called from the anonymous callbacks; each one only calls the matching
     * instance method on the given activity.
     */
    public static void notifyBleConnected(HealthWatchConnectActivity activity) {
        activity.requestBond();
    }

    public static void showBleConnectError(HealthWatchConnectActivity activity, int errorCode) {
        activity.showErrorUI(errorCode);
    }

    // ==================== UI 状态 ====================

    private void handleTimeout() {
        // Runs from timeoutTask when neither a success nor a two-argument error removed it within
        // 30 seconds, and shows code 5.
        showErrorUI(5);
    }

    @Override
    public void showPairingUI() {
        // The view change is posted through getUIHandler rather than applied inline.
        getUIHandler().post(this::showPairingPromptUI);
    }

    private void showPairingPromptUI() {
        binding.tvHintAccountUser.setVisibility(View.GONE);
        // Switches the preview to the phone image and shows the phone-side Bluetooth pairing hint
        // in place of the account hint.
        binding.ivWatchPreview.setImageResource(R.drawable.bg_phone_binding_preview);
        binding.tvHintPhoneBtBinding.setVisibility(View.VISIBLE);

        // The text has three parts: a heading, a bold darker description, and, after a blank line,
        // a tip in the strengthen-tips colour about finding the system pairing dialog.
        binding.tvPairContent.setText(SpannableStringUtils.getBuilder(getString(R.string.content_pairing_phone_for_ble))
                .setProportion(1.15f)
                .append("\n")
                .append(getString(R.string.describe_pairing_phone_for_ble))
                .setProportion(1.15f)
                .setForegroundColor(getColor(R.color.more_dark_text))
                .setBold()
                .append("\n\n")
                .append(getString(R.string.message_how_to_find_pairing_dialog))
                .setForegroundColor(getColor(R.color.strengthen_tips_text_color))
                .create());
    }

    @Override
    public void showSuccessUI() {
        // Removes the pending timeout first, so it cannot later replace the success screen with
        // error 5.
        getUIHandler().removeCallbacks(timeoutTask);
        getUIHandler().post(this::applySuccessUI);
    }

    private void applySuccessUI() {
        // Calls the superclass showSuccessUI directly; calling this class's override here would
        // post applySuccessUI again.
        super.showSuccessUI();
        binding.tvPairStatus.setTextColor(getColor(R.color.more_dark_text));
        binding.tvPairStatus.setText(R.string.title_pair_success);

        binding.animBinding.cancelAnimation();
        binding.animBinding.setVisibility(View.GONE);

        binding.ivWatchPreview.setImageResource(R.drawable.bg_watch_bind_success);
        binding.tvPairContent.setVisibility(View.GONE);
        binding.tvHintAccountUser.setVisibility(View.GONE);
        binding.tvHintPhoneBtBinding.setVisibility(View.GONE);
        binding.btnRetry.setVisibility(View.GONE);
        // Dismisses a confirm dialog that is still open so it does not remain over the success
        // screen.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
    }

    @Override
    public void showErrorUI(int errorCode, String error) {
        // Cancels the timeout, lets the superclass handle the error, then posts the failure view
        // update.
        getUIHandler().removeCallbacks(timeoutTask);
        super.showErrorUI(errorCode, error);
        getUIHandler().post(() -> showPairFailedUI(errorCode, error));
    }

    private void showPairFailedUI(int errorCode, String errorMessage) {
        binding.tvPairStatus.setTextColor(getColor(R.color.warning_text));
        binding.animBinding.pauseAnimation();
        binding.animBinding.setVisibility(View.GONE);

        String statusText;
        String logMarker;
        // Code 5000 is shown as a device-confirmation state with a go-to-check button; every other
        // code shows pair-failed with retry.
        if (errorCode == 5000) {
            binding.tvPairStatus.setText(R.string.title_device_confirm);
            binding.btnRetry.setText(R.string.content_go_to_check);
        } else {
            binding.tvPairStatus.setText(R.string.title_pair_failed);
            binding.btnRetry.setText(R.string.retry);
        }
        // A supplied message is used as is; otherwise getErrorMessage(errorCode) provides the
        // text. The same text is shown and is also sent as a monitor event with the device serial,
        // prefixed with "watch pair fail: ".
        if (errorMessage != null) {
            statusText = errorMessage;
            logMarker = errorMessage;
        } else {
            statusText = getErrorMessage(errorCode);
            logMarker = statusText;
        }
        binding.tvPairContent.setText(statusText);
        logMarker = "watch pair fail: "+logMarker;

        binding.ivWatchPreview.setImageResource(R.drawable.bg_watch_bind_failed);
        binding.tvHintAccountUser.setVisibility(View.GONE);
        binding.tvHintPhoneBtBinding.setVisibility(View.GONE);
        binding.btnRetry.setVisibility(View.VISIBLE);
        HikStat.onMonitorEvent(1, logMarker, mNowDevInfo.getDeviceSerial());
    }

    // ==================== 业务逻辑 ====================

    public void onRetryClicked() {
        // Retry is delegated to the superclass bottom-button handler.
        onBottomButtonClick();
    }

    // ==================== Bond 请求 ====================

    /**
     * 向手表发送 pairing request（0x0001）。
     * <p>
     * 字段说明：
     * <ul>
     *   <li>command_id: 2B (0x0001)</li>
     *   <li>info_tag: 1B (0x00)</li>
     *   <li>phone: TLV (type=1)</li>
     *   <li>user_id: TLV (type=2)</li>
     *   <li>phone_model: TLV (type=3)</li>
     * </ul>
     */
    public final void requestBond() {
        UserInfo userInfo = UserRepository.getUserInfo().local();

        // The size is summed before anything is copied so a single array can be filled. It is 2
        // command-id bytes plus 1 info-tag byte, plus the phone and user-id TLVs only when local
        // user info exists, plus the model TLV, which is always added. With no user info, the
        // request is just the 3-byte header and the model TLV.
        int dataLen = 2 + 1;
        byte[] phoneTlv = null;
        byte[] userIdTlv = null;
        if (userInfo != null) {
            phoneTlv = BytesFormatUtil.assembleTLVBytes((byte) 0x01, userInfo.getPhone());
            userIdTlv = BytesFormatUtil.assembleTLVBytes((byte) 0x02, userInfo.getUserId());
            dataLen += phoneTlv.length + userIdTlv.length;
        }

        String phoneBrand = PrivacyMethod.brand();
        String phoneModel = PrivacyMethod.model();
        // Adds the brand only when the model does not already start with it. For example, brand
        // "Brand" with model "M1" gives "Brand M1", while model "Brand M1" stays unchanged.
        if (!phoneModel.startsWith(phoneBrand)) {
            phoneModel = phoneBrand + " " + phoneModel;
        }
        byte[] modelTlv = BytesFormatUtil.assembleTLVBytes((byte) 0x03, phoneModel);
        dataLen += modelTlv.length;

        byte[] data = new byte[dataLen];
        // Parts are copied in the same order their lengths were summed, so the offset ends exactly
        // at dataLen and the last copy needs no offset update.
        int offset = 0;

        // command_id: UInt16
        byte[] cmdBytes = BytesFormatUtil.integerTo2Bytes(0x0001);
        System.arraycopy(cmdBytes, 0, data, offset, cmdBytes.length);
        offset += cmdBytes.length;

        // info_tag: 1B
        data[offset++] = 0;

        if (phoneTlv != null) {
            System.arraycopy(phoneTlv, 0, data, offset, phoneTlv.length);
            offset += phoneTlv.length;
        }
        if (userIdTlv != null) {
            System.arraycopy(userIdTlv, 0, data, offset, userIdTlv.length);
            offset += userIdTlv.length;
        }
        System.arraycopy(modelTlv, 0, data, offset, modelTlv.length);

        LogUtil.d(TAG, "BondRequest phoneModel: " + phoneModel);
        // The timeout is armed just before sending, so it covers both the bond reply and the
        // device-info request that follows.
        getUIHandler().postDelayed(timeoutTask, BOND_REQUEST_TIMEOUT_MS);
        watchDevice.requestResult(data, new BluetoothSendDataCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                LogUtil.d(TAG, "BondRequest onSuccess: " + integer);
                // A reply value of 1 moves on to requestDeviceInfo. Any other value shows 700001,
                // and a transport error shows 700000.
                if (integer == 1) {
                    notifyBondSuccess(HealthWatchConnectActivity.this);
                } else {
                    showBondRejectError(HealthWatchConnectActivity.this, 700001);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.d(TAG, "BondRequest onError: " + errorCode);
                showBondRequestError(HealthWatchConnectActivity.this, 700000);
            }
        });
    }

    public static void notifyBondSuccess(HealthWatchConnectActivity activity) {
        activity.requestDeviceInfo();
    }

    public static void showBondRejectError(HealthWatchConnectActivity activity, int errorCode) {
        activity.showErrorUI(errorCode);
    }

    public static void showBondRequestError(HealthWatchConnectActivity activity, int errorCode) {
        activity.showErrorUI(errorCode);
    }

    public static void showInfoRequestError(HealthWatchConnectActivity activity, int errorCode) {
        activity.showErrorUI(errorCode);
    }

    // ==================== 设备信息请求 ====================

    /**
     * 发送手机系统类型，并获取设备的蓝牙地址
     */
    public final void requestDeviceInfo() {
        // Sends the phone type before asking for the address. On success the address is stored on
        // mNowDevInfo and showSuccessUI runs, which also cancels the timeout. An error reuses code
        // 700000, the same code as a failed bond request.
        watchDevice.sendPhoneType();
        watchDevice.requestMacAddress(new BluetoothSendDataCallback<String>() {
            @Override
            public void onSuccess(String macAddress) {
                LogUtil.d(TAG, "InfoGetRequest onSuccess: " + macAddress);
                mNowDevInfo.setBtAddress(macAddress);
                showSuccessUI();
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.d(TAG, "InfoGetRequest onError: " + errorCode);
                showInfoRequestError(HealthWatchConnectActivity.this, 700000);
            }
        });
    }
}
