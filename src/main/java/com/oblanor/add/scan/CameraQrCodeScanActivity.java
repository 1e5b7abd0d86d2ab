/*
 * Scans QR codes through a CameraPreview view, validates the text as CameraCaptureActivity does,
 * cuts a nine-character serial from it and asks the presenter to check it, returning the serial on
 * success. Camera permission is read once in onCreate. Only when it was granted does onResume
 * attach scanCallback and start the preview, and only then does onDestroy stop it. Results reach
 * handleScanText through the callback, and the presenter answers in onDeviceCheckResult. Every
 * error stops the preview and shows a dialog that finishes the activity when confirmed.
 */
package com.oblanor.add.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.oblatix.scan.CameraPreview;
import com.oblatix.scan.OblatixScanOption;
import com.oblatix.scan.ScanCallback;
import com.oblatix.scan.ScanResult;
import com.oblanor.add.R;
import com.oblanor.add.databinding.ActivityCameraQrcodeScanBinding;
import com.oblanor.add.presenter.DeviceSearchContract;
import com.oblanor.add.presenter.DeviceSearchPresenter;
import com.oblanor.add.utils.Constants;
import com.videogo.constant.Config;
import com.videogo.permission.PermissionHelper;
import com.videogo.ui.BaseActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.StatusBarNewUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraQrCodeScanActivity extends BaseActivity<DeviceSearchContract.Presenter> implements DeviceSearchContract.View {
    public ActivityCameraQrcodeScanBinding binding;
    /**
     * Set only in onCreate, so a grant given while this activity lives does not start the preview.
     */
    public boolean isCameraGranted;
    public CameraPreview cameraPreview;
    /**
     * Receives events from the preview; onResume registers it again before each start.
     */
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBrightnessChanged(boolean isTooDark) {
            LogUtil.d("CameraQrCodeScanActivity.class", "isTooDark:" + isTooDark);
            // Darkness turns the flash on only while the preview runs; a scan result or a tap on
            // the icon turns it off again.
            if (isTooDark && CameraQrCodeScanActivity.this.cameraPreview.isPreviewStart()) {
                CameraQrCodeScanActivity.this.setFlashLightOpen(true);
            }

        }

        @Override
        public void onCodeDetected() {
            LogUtil.d("CameraQrCodeScanActivity.class", "qrCodeDetected");
        }

        @Override
        public void onScanResult(ScanResult scanResult) {
            LogUtil.d("CameraQrCodeScanActivity.class", "onScanResult engine: " + scanResult.getEngineType());
            // The flash goes off before the text is checked, so it is not left on behind an error
            // dialog or a finished screen.
            CameraQrCodeScanActivity.this.setFlashLightOpen(false);
            CameraQrCodeScanActivity.this.handleScanText(scanResult.getContent());
        }
    };
    public String deviceSerial;

    public final void handleScanText(String scanResultContent) {
        // Empty content stops the preview and shows the failure dialog.
        if (TextUtils.isEmpty(scanResultContent)) {
            stopScan();
            showErrorDialog(getString(R.string.error_camera_scan_fail));
            return;
        }
        LogUtil.d("CameraQrCodeScanActivity.class", "capture text: " + scanResultContent);
        String[] tempStr = scanResultContent.split("-");
        // 判断是否是我们的设备 - 至少两段, 判断第2段是否为支持的设备系列
        if (tempStr.length < 2 || !Constants.isSupportDeviceSeries(tempStr[1])) {
            stopScan();
            showErrorDialog(getString(R.string.error_camera_scan_fail));
            return;
        }
        // 替换非法字符
        String paramResult = scanResultContent;
        // Removes all whitespace; the series check above used the unstripped text.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(paramResult);
        paramResult = m.replaceAll("");
        // At least 12 characters are needed for substring(3, 12).
        if (paramResult.length() < 12) {
            stopScan();
            showErrorDialog(getString(R.string.error_camera_scan_fail));
            return;
        }
        // Example: "AB-CDE 12345678" strips to "AB-CDE12345678" and yields "CDE123456", if its
        // series passes the check.
        deviceSerial = paramResult.substring(3, 12);
        getPresenter().checkDevice(deviceSerial);
    }

    public final void showErrorDialog(String msg) {
        new EZDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.common_btn_know, (dialog, which) -> {
                    finish();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public final void initView() {
        binding.titleBar.addLeftButton(R.drawable.common_title_back_dark, view -> {
            finish();
        });
        binding.ivFlashLight.setOnClickListener(view -> {
            setFlashLightOpen(!binding.ivFlashLight.isSelected());
        });

        // Found by id rather than through binding; initView must run before cameraPreview.init in
        // onCreate.
        cameraPreview = (CameraPreview) findViewById(R.id.cp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraQrcodeScanBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        StatusBarNewUtil.setStatusBarAndNavigationBar(this);
        setPresenter(new DeviceSearchPresenter(this));
        initView();
        isCameraGranted = PermissionHelper.isCameraGranted(this);
        OblatixScanOption option = new OblatixScanOption.Builder()
                .setScanType(1)
                .setAutoZoom(true)
                .setMultiEngine(true)
                .setLooperScan(true)
                .setLooperWaitTime(2000)
                .setDebugMode(Config.LOGGING)
                .setZxingEngine(true)
                .setZbarEngine(true)
                .setAidrEngine(true)
                .create();
        cameraPreview.init(option);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped under the same condition on which onResume started it; the flash is switched off
        // first.
        if (this.cameraPreview != null && isCameraGranted) {
            this.cameraPreview.setFlash(false);
            this.cameraPreview.stop();
        }
    }

    @Override
    public void onDeviceCheckResult(int resultCode, String result) {
        LogUtil.d("CameraQrCodeScanActivity.class", "onDeviceCheckResult, curr Activity is Finishing: " + isFinishing());
        // A result that arrives while the activity is finishing is ignored.
        if (isFinishing()) {
            return;
        }
        LogUtil.d("CameraQrCodeScanActivity.class", "onDeviceCheckResult: " + resultCode + ", " + result);
        // The preview is stopped before any outcome is shown.
        stopScan();
        if (resultCode == 5000) {
            showErrorDialog(getString(R.string.error_device_is_bonded_by_myself));
        } else if (resultCode == 5001) {
            showErrorDialog(result == null ? getString(R.string.error_device_is_bonded) : result);
        } else if (resultCode == 2000) {
            showErrorDialog(getString(R.string.error_not_brand_device));
        } else if (resultCode == -1) {
            showErrorDialog(getString(R.string.error_network));
        } else {
            // Any code other than the four errors is success: the serial returns under
            // "intent_data" with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("intent_data", deviceSerial);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopScan checks isPreviewStart, so pausing before the preview has started does nothing.
        stopScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.cameraPreview != null && isCameraGranted) {
            this.cameraPreview.setScanCallback(scanCallback);
            this.cameraPreview.start();
        }

    }

    public void setFlashLightOpen(boolean enabled) {
        // Requests for the state the icon already shows return early, so the preview's flash is
        // told only about changes.
        if (binding.ivFlashLight.isSelected() == enabled) {
            return;
        }
        binding.ivFlashLight.setSelected(enabled);

        if (cameraPreview != null) {
            this.cameraPreview.setFlash(enabled);
        }
    }

    public final void stopScan() {
        if (this.cameraPreview != null && this.cameraPreview.isPreviewStart()) {
            this.cameraPreview.stop();
        }
    }

}
