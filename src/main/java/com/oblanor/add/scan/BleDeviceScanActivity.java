/*
 * Runs a Bluetooth LE scan for supported devices, lists what it finds and sends the chosen device
 * to a connection screen. onCreate reads the device-type filter from the intent, then
 * checkBluetoothAndLocation requires Bluetooth and then location service before startScan begins.
 * scanCallback filters results by name. When a target serial has been set through the QR code or
 * serial screens (handled in onActivityResult), it connects straight to the device with that
 * serial; otherwise it appends to scannedDevices, the list the adapter also reads. A three-minute
 * timeout ends the scan with a failure view, and stopScan resets scanState, cancels that timeout
 * and stops the radio scan.
 */
package com.oblanor.add.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.adapter.BleDeviceAdapter;
import com.oblanor.add.base.NeedBluetoothActivity;
import com.oblanor.add.databinding.ActivityBleScanBinding;
import com.oblanor.add.device.connect.HealthWatchConnectActivity;
import com.oblanor.add.device.connect.SportWatchConnectActivity;
import com.oblanor.add.device.guide.CommonDeviceNotFoundActivity;
import com.oblanor.add.device.guide.CommonProblemActivity;
import com.oblanor.add.utils.Constants;
import com.oblanor.add.utils.DeviceAddActivityStack;
import com.pelrorex.btbusiness.BluetoothHelper;
import com.pelrorex.btprotocol.BluetoothBusinessManager;
import com.pelrorex.btprotocol.callback.EZBluetoothScanCallback;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.stat.HikStat;
import com.videogo.util.LocationUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.SpannableStringUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.util.ArrayList;

@Route(path = "/adddevice/BleDeviceScanActivity")
public class BleDeviceScanActivity extends NeedBluetoothActivity {

    private static final String TAG = "BleDeviceScanActivity";

    /**
     * Request codes for the Bluetooth, location-settings and child-screen requests;
     * onActivityResult branches on the ones it handles.
     */
    public static final int REQUEST_REFUSE_DUE_TO_NO_LOCATION_PERMISSION = 4010;
    public static final int REQUEST_REFUSE_DUE_TO_NO_LOCATION = 4011;
    public static final int REQUEST_SCAN_SERIAL = 4012;
    private static final int REQUEST_SCAN_QRCODE = 4013;
    private static final int REQUEST_RECHECK_ENVIRONMENT = 4018;

    /**
     * onScanResult accepts results only while scanState equals STATE_SCANNING.
     */
    private static final int STATE_SCAN_FINISH = 1;
    private static final int STATE_SCANNING = 2;

    /**
     * Failure codes for showScanFailed; scanTimeout picks one by whether any device was listed.
     */
    private static final int ERROR_SCAN_NOT_FOUND_DEVICE = 1;
    private static final int SCAN_FAILED_SCAN_TIMEOUT = 2;

    private ActivityBleScanBinding binding;
    private BleDeviceAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The same list instance is handed to the adapter in initView, so every add or clear here must
     * be followed by an adapter notify call.
     */
    private final ArrayList<BtPeripheralInfo> scannedDevices = new ArrayList<>();
    /**
     * Starts equal to STATE_SCAN_FINISH, so no result is accepted before startScan runs.
     */
    private int scanState = 1; // 扫描结束

    /**
     * Read from the intent extra "intent_sub_data", defaulting to 0. 0 lists every supported
     * device and shows the QR and serial alternatives, while 1, 2 and 3 each keep only names
     * containing one marker and pick a matching subtitle.
     */
    private int searchDeviceType;
    /**
     * Non-empty only after a QR or serial result; while set, the scan connects to the matching
     * serial instead of filling the list.
     */
    private String targetSerial;
    private String entrySource;
    /**
     * Set in connectToWatch so that onDestroy leaves the device stored in WatchBindManager in
     * place.
     */
    private boolean devicePicked;

    /**
     * Fires on the main looper 180 s after startScan unless stopScan removes it first. For
     * example, with three devices listed and none tapped it reports SCAN_FAILED_SCAN_TIMEOUT; with
     * an empty list it reports ERROR_SCAN_NOT_FOUND_DEVICE.
     */
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            int code;
            if (scannedDevices.size() > 0) {
                code = SCAN_FAILED_SCAN_TIMEOUT;
            } else {
                code = ERROR_SCAN_NOT_FOUND_DEVICE;
            }
            showScanFailed(code);
        }
    };

    /**
     * Notifies only when something was removed, and uses a full refresh because every row
     * disappears at once.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void clearScannedDevices() {
        if (scannedDevices.size() > 0) {
            scannedDevices.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the scan first so that no late result can reopen the list, then clears the devices and
     * swaps the list group for the failure group. Codes other than the two handled leave the
     * message texts unchanged. The title-bar button added here is removed again by
     * removeAllRightView in startScan, so repeated retries do not stack buttons.
     */
    public final void showScanFailed(int code) {
        LogUtil.i(TAG, "--- onScanFailed： " + code);
        stopScan();
        clearScannedDevices();
        binding.groupDeviceList.setVisibility(View.GONE);
        binding.groupScanFailed.setVisibility(View.VISIBLE);

        switch (code) {
            case SCAN_FAILED_SCAN_TIMEOUT: {
                binding.tvScanFailedMessageMain.setText(R.string.content_click_timeout);
                binding.tvScanFailedMessageSub.setText("");
                break;
            }

            case ERROR_SCAN_NOT_FOUND_DEVICE: {
                binding.tvScanFailedMessageMain.setText(R.string.content_scan_failed_main);
                binding.tvScanFailedMessageSub.setText(R.string.content_scan_failed_sub);
                break;
            }

            default:
                break;
        }

        binding.titleBar.addRightTextButton(getString(R.string.title_common_problem), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BleDeviceScanActivity.this, CommonProblemActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Resets the screen in order: subtitle and alternatives, animations, old results, then the
     * failure and list groups. scanState is set to scanning before startScanBle so that the
     * earliest results are not dropped. With a target serial, the alternatives are hidden and the
     * subtitle is formatted with that serial.
     */
    public final void startScan() {
        LogUtil.i(TAG, "--- startScan ---");
        updateOtherWayVisibility();
        binding.tvSubTitleScan.setText(getScanningTitleRes());
        if (!TextUtils.isEmpty(targetSerial)) {
            binding.tvOtherWay.setVisibility(View.GONE);
            binding.flCaptureAdd.setVisibility(View.GONE);
            binding.flSerialAdd.setVisibility(View.GONE);
            binding.tvSubTitleScan.setText(String.format(getString(R.string.title_scan_specific_dev), targetSerial));
        }
        binding.animScanningBig.resumeAnimation();
        binding.animScanningSmall.resumeAnimation();
        clearScannedDevices();
        binding.titleBar.removeAllRightView();
        binding.groupScanFailed.setVisibility(View.GONE);
        binding.groupDeviceList.setVisibility(View.GONE);
        scanState = STATE_SCANNING;

        BluetoothBusinessManager.INSTANCE.startScanBle(this, scanCallback, true);
        // 180000 ms is three minutes; stopScan removes this callback.
        mainHandler.postDelayed(scanTimeout, 180000L);
    }

    /**
     * Maps searchDeviceType to a subtitle resource; 0 and any unlisted value use the generic
     * scanning title.
     */
    public final int getScanningTitleRes() {
        @StringRes int titleRes;
        switch (searchDeviceType) {
            case 1:
                titleRes = R.string.title_scanning_esim_watch;
                break;
            case 2:
                titleRes = R.string.title_scanning_blood_pressure;
                break;
            case 3:
                titleRes = R.string.title_scanning_ecg;
                break;
            default:
                titleRes = R.string.title_scanning;
        }
        return titleRes;
    }

    /**
     * onScanFailed only posts a toast through mainHandler and does not end the scan; the timeout
     * or a user action ends it.
     */
    private final EZBluetoothScanCallback scanCallback = new EZBluetoothScanCallback() {

        private void showScanFailToast(int errorCode) {
            showToast("scan fail: " + errorCode);
        }

        @Override
        public void onScanFailed(int errorCode) {
            mainHandler.post(() -> showScanFailToast(errorCode));
        }

        @Override
        public void onScanResult(@NonNull BtPeripheralInfo peripheral) {
            // Drops results that arrive after stopScan has run.
            if (scanState != STATE_SCANNING) return;
            // Names outside the supported series are ignored before any other check.
            if (!Constants.isSupportDeviceSeries(peripheral.getName())) return;
            // Targeted mode adds nothing to the list: only an exact serial match connects, and
            // every other result is skipped.
            if (!TextUtils.isEmpty(targetSerial)) {
                if (targetSerial.equals(peripheral.getDeviceSerial())) {
                    connectToWatch(peripheral);
                }
                return;
            }


            // Relies on BtPeripheralInfo equality to skip peripherals that are reported more than
            // once.
            if (scannedDevices.contains(peripheral)) return;
            LogUtil.d(TAG, "onScanResult: " + peripheral + " searchDeviceType:" + searchDeviceType);
            // 处理搜索设备是否包含对应的设备类型
            if (searchDeviceType == 1) {
                if (peripheral.getName().contains("WA1")) {
                    scannedDevices.add(peripheral);
                }else {
                    return;
                }
            }else if (searchDeviceType == 2) {//血压脉搏波手表
                if (peripheral.getName().contains("WBP1")) {
                    scannedDevices.add(peripheral);
                }else {
                    return;
                }
            }else if (searchDeviceType == 3) {//心电贴
                if (peripheral.getName().contains("5100Y")) {
                    scannedDevices.add(peripheral);
                }else {
                    return;
                }
            }else {
                scannedDevices.add(peripheral);
            }

            // The new row's position is the last index, for example 0 for the first device.
            adapter.notifyItemInserted(scannedDevices.size() - 1);
            // The first device reveals the list group with a 450 ms decelerating fade and scale
            // from 0 to 1; the scrollbar stays off until the animation ends.
            if (scannedDevices.size() == 1) {
                binding.groupDeviceList.setVisibility(View.VISIBLE);
                binding.recyclerDevice.setVerticalScrollBarEnabled(false);
                ObjectAnimator titleShowAnim =
                        ObjectAnimator.ofFloat(binding.titleScannedDevice, "alpha", 0f, 1f);
                ObjectAnimator scaleAnimX =
                        ObjectAnimator.ofFloat(binding.recyclerDevice, "scaleX", 0f, 1f);
                ObjectAnimator scaleAnimY =
                        ObjectAnimator.ofFloat(binding.recyclerDevice, "scaleY", 0f, 1f);
                ObjectAnimator alphaAnimRecycler =
                        ObjectAnimator.ofFloat(binding.recyclerDevice, "alpha", 0f, 1f);
                AnimatorSet animSet = new AnimatorSet();
                animSet.setInterpolator(new DecelerateInterpolator());
                animSet.play(titleShowAnim).with(scaleAnimX).with(scaleAnimY).with(alphaAnimRecycler);
                animSet.setDuration(450);
                animSet.start();
                animSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.recyclerDevice.setVerticalScrollBarEnabled(true);
                    }
                });
            }
        }
    };

    /**
     * 连接到手表
     */
    public final void connectToWatch(BtPeripheralInfo device) {
        // devicePicked and stopScan come before the hand-off so that finish() and onDestroy
        // neither clear the stored device nor accept more results.
        devicePicked = true;
        stopScan();
        WatchBindManager.INSTANCE.setNowDevice(device);
        Intent intent;
        String deviceName = device.getName();
        // Names containing "WA3" or "Talvitro Squad" go to the sport watch flow. All other names go
        // to the health watch flow.
        if (deviceName.contains("WA3") || deviceName.contains("Talvitro Squad")) {
            intent = new Intent(this, SportWatchConnectActivity.class);
            // entrySource is forwarded only when a target serial is also set; otherwise the extra
            // is "ble_scan". For example, after serial entry it is "serial_input".
            intent.putExtra("com.oblanor.add.extra.WATCH_ADD_ENTRY",
                    !TextUtils.isEmpty(targetSerial) && !TextUtils.isEmpty(entrySource)
                            ? entrySource : "ble_scan");
        } else {
            intent = new Intent(this, HealthWatchConnectActivity.class);
        }
        // Closes the activities registered in DeviceAddActivityStack, then opens the connect
        // screen and finishes this one.
        DeviceAddActivityStack.getInstance().finishAllActivity();
        startActivity(intent);
        finish();
    }

    /**
     * The gate before each scan. If Bluetooth is off, it requests enabling, and this class answers
     * onRequestBtOpenSuccess by calling back here and onRequestBtOpenFailed by finishing.
     */
    public final void checkBluetoothAndLocation() {
        if (!BluetoothHelper.INSTANCE.isEnabled()) {
            BluetoothHelper.INSTANCE.enableBluetooth(BleDeviceScanActivity.this, REQUEST_REFUSE_DUE_TO_NO_LOCATION_PERMISSION);
        } else {
            if (!LocationUtil.isEnabled(this)) {
                // A non-cancelable dialog: Cancel finishes the screen, and Open launches location
                // settings with REQUEST_REFUSE_DUE_TO_NO_LOCATION. onActivityResult then finishes
                // if location is still off, or checks again.
                new EZDialog.Builder(this).setTitle(R.string.title_open_location_service)
                        .setMessage(R.string.message_open_location_service)
                        .setMessageGravity(Gravity.START)
                        .setNegativeButton(R.string.negative_btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setPositiveButton(R.string.common_btn_open, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LocationUtil.showLocationSettingsUI(BleDeviceScanActivity.this, REQUEST_REFUSE_DUE_TO_NO_LOCATION);
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                startScan();
            }
        }
    }

    /**
     * Only type 0 shows the QR and serial alternatives.
     */
    public final void updateOtherWayVisibility() {
        if (this.searchDeviceType == 0) {
            binding.tvOtherWay.setVisibility(View.VISIBLE);
            binding.flCaptureAdd.setVisibility(View.VISIBLE);
            binding.flSerialAdd.setVisibility(View.VISIBLE);
        } else {
            binding.tvOtherWay.setVisibility(View.GONE);
            binding.flCaptureAdd.setVisibility(View.GONE);
            binding.flSerialAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after the binding is inflated. The adapter is bound to scannedDevices, and with no
     * item animator set, inserted rows appear without RecyclerView's default animation. All three
     * not-found labels share the same link-coloured text.
     */
    public final void initView() {
        binding.titleBar.addBackButtonFinish();
        binding.tvScanBeginClicked.setText(buildNotFoundText());
        binding.tvDeviceFoundClicked.setText(buildNotFoundText());
        binding.tvScanFailedClicked.setText(buildNotFoundText());
        adapter = new BleDeviceAdapter(this, scannedDevices);
        adapter.setOnItemClickListener(new BleDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BtPeripheralInfo peripheral) {
                // Records a click event before connecting to the tapped device.
                HikStat.onClickEvent("40007");
                connectToWatch(peripheral);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerDevice.setLayoutManager(layoutManager);
        binding.recyclerDevice.setAdapter(adapter);
        binding.recyclerDevice.setItemAnimator(null);
        binding.tvScanBeginClicked.setOnClickListener(v -> openDeviceNotFound());
        binding.tvDeviceFoundClicked.setOnClickListener(v -> openDeviceNotFound());
        binding.tvScanFailedClicked.setOnClickListener(this::onNotFoundClicked);
        binding.btnRetry.setOnClickListener(this::onRetryClicked);
        binding.flCaptureAdd.setOnClickListener(this::onQrCodeClicked);
        binding.flSerialAdd.setOnClickListener(this::onSerialClicked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult, request:" + requestCode + ", result:" + resultCode);
        // Only RESULT_OK carries a serial; other results return before data is read.
        boolean hasResultData = resultCode == RESULT_OK;
        switch (requestCode) {
            case REQUEST_SCAN_QRCODE:
            case REQUEST_SCAN_SERIAL: {
                if (!hasResultData) return;
                // Replaces any earlier target, and entrySource records which screen supplied it.
                targetSerial = data.getStringExtra("intent_data");
                entrySource = requestCode == REQUEST_SCAN_QRCODE
                        ? "qrcode" : "serial_input";
                LogUtil.d(TAG, "SERIAL_CALLBACK: " + targetSerial);
                // Stops the current scan before checking again, so the next startScan runs in
                // targeted mode.
                stopScan();
                checkBluetoothAndLocation();
                break;
            }
            case REQUEST_REFUSE_DUE_TO_NO_LOCATION:
                if (!LocationUtil.isEnabled(this)) {
                    finish();
                } else {
                    checkBluetoothAndLocation();
                }
                break;

            case REQUEST_RECHECK_ENVIRONMENT:
                checkBluetoothAndLocation();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and the later view calls use it.
        binding = ActivityBleScanBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        DeviceAddActivityStack.getInstance().addActivity(this);
        initView();
        // Read after initView but before checkBluetoothAndLocation, because startScan uses it for
        // the subtitle and for the visibility of the alternatives.
        this.searchDeviceType = getIntent().getIntExtra("intent_sub_data",0);
        checkBluetoothAndLocation();
    }

    @Override
    public void onDestroy() {
        // Clears the stored device and member only when the screen is really finishing rather than
        // rotating, a device is stored, and none was picked here, so a hand-off made by
        // connectToWatch survives.
        if (isFinishing() && !isChangingConfigurations()
                && !devicePicked && WatchBindManager.INSTANCE.getNowDevice() != null) {
            WatchBindManager.INSTANCE.setNowDevice(null);
            WatchBindManager.INSTANCE.setNowMember(null);
        }
        super.onDestroy();
        DeviceAddActivityStack.getInstance().removeActivity(this);
        // stopScan also removes any pending timeout, so it cannot fire after the views are gone.
        stopScan();
        binding.animScanningBig.cancelAnimation();
        binding.animScanningSmall.cancelAnimation();
    }

    @Override
    public void onRequestBtOpenFailed() {
        finish();
    }

    @Override
    public void onRequestBtOpenSuccess() {
        checkBluetoothAndLocation();
    }

    /**
     * Builds the link-coloured "not found" text used by three labels in initView.
     */
    public final SpannableStringBuilder buildNotFoundText() {
        return SpannableStringUtils.getBuilder(getString(R.string.target_device_not_found))
                .setForegroundColor(getColor(R.color.text_label_link))
                .create();
    }

    public final void openDeviceNotFound() {
        Intent intent = new Intent(this, CommonDeviceNotFoundActivity.class);
        startActivity(intent);
    }

    /**
     * Called from showScanFailed, connectToWatch, onActivityResult and onDestroy. scanState is set
     * first so that onScanResult ignores any result still in flight.
     */
    public final void stopScan() {
        LogUtil.i(TAG, "--- stopScan ---");
        scanState = STATE_SCAN_FINISH;
        mainHandler.removeCallbacks(scanTimeout);
        BluetoothBusinessManager.INSTANCE.stopScanBle(scanCallback);
        binding.animScanningBig.pauseAnimation();
        binding.animScanningSmall.pauseAnimation();
    }

    public void openQrScan() {
        HikStat.onClickEvent("40008");
        // Only the granted path opens the QR scanner with REQUEST_SCAN_QRCODE; rationale,
        // settings, cancel and denial do nothing here.
        PermissionWrapper.INSTANCE.requestCameraPermission(this, getString(R.string.request_camera_permission_for_scan_qrcode),
                new PermissionHelper.PermissionListener() {
                    @Override
                    public void permissionGranted(int requestId) {
                        Intent intent = new Intent(BleDeviceScanActivity.this, CameraQrCodeScanActivity.class);
                        BleDeviceScanActivity.this.startActivityForResult(intent, REQUEST_SCAN_QRCODE);
                    }
                    @Override public void permissionRationale(int i) {}
                    @Override public void permissionSetting(int i) {}
                    @Override public void permissionCancel(int i) {}
                    @Override public void permissionDenied(int i) {}
                }, true, true);
    }

    /**
     * A retry runs the same Bluetooth and location checks as the first start.
     */
    public void retryScan() {
        checkBluetoothAndLocation();
    }

    /**
     * The serial screen's result returns through onActivityResult under REQUEST_SCAN_SERIAL with
     * the serial in "intent_data".
     */
    public void openSerialSearch() {
        HikStat.onClickEvent("40009");
        Intent intent = new Intent(this, SerialSearchActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_SERIAL);
    }

    /**
     * These small wrappers match the View.OnClickListener shape for the method references used in
     * initView.
     */
    private void onNotFoundClicked(View v) {
        openDeviceNotFound();
    }

    private void onRetryClicked(View v) {
        retryScan();
    }

    private void onQrCodeClicked(View v) {
        openQrScan();
    }

    private void onSerialClicked(View v) {
        openSerialSearch();
    }
}
