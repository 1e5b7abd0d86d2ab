/*
 * Scans a barcode or QR code with the camera, checks that its text names a supported device
 * series, cuts a nine-character serial out of it and asks the presenter to check that serial,
 * returning it to the caller on success. The camera starts from onResume through initScanConfig.
 * It opens at once when the preview surface already exists, or later from surfaceCreated. Decoded
 * results arrive in handleDecode and pass through handleResult to the presenter, which answers in
 * onDeviceCheckResult. captureHandler and hasSurface are the shared state; stopScan runs from
 * onPause and before each outcome of a device check, drops the handler and closes the camera, so
 * the next resume builds a fresh one.
 */
package com.oblanor.add.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.oblanor.add.R;
import com.oblanor.add.databinding.ActivityCameraCaptureBinding;
import com.oblanor.add.presenter.DeviceSearchContract;
import com.oblanor.add.presenter.DeviceSearchPresenter;
import com.oblanor.add.utils.Constants;
import com.videogo.newscan.camera.CameraManager;
import com.videogo.newscan.camera.CaptureActivityInterface;
import com.videogo.newscan.camera.ViewfinderView;
import com.videogo.newscan.decoding.CaptureActivityHandler;
import com.videogo.newscan.decoding.InactivityTimer;
import com.videogo.ui.BaseActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.StatusBarNewUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraCaptureActivity extends BaseActivity<DeviceSearchContract.Presenter> implements SurfaceHolder.Callback,
        CaptureActivityInterface, DeviceSearchContract.View {
    public static final String TAG = CameraCaptureActivity.class.getSimpleName();
    /**
     * Drives decoding while the camera is open; stopScan sets it back to null, and initCamera
     * creates it only when it is null.
     */
    public CaptureActivityHandler captureHandler;
    public InactivityTimer inactivityTimer;
    /**
     * True between surfaceCreated and surfaceDestroyed; tells initScanConfig whether it can open
     * the camera right away or must wait for the callback.
     */
    public boolean hasSurface;
    public Vector<BarcodeFormat> decodeFormats;
    public ActivityCameraCaptureBinding binding;
    /**
     * Nine-character serial cut from the last accepted scan; returned to the caller once the
     * presenter accepts it.
     */
    public String deviceSerial;

    /**
     * Initializes the camera and starts the handler to begin painting the
     * preview.
     *
     * @param surfaceHolder The surface object which the camera will draw the
     *                      preview image
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        // Without camera permission nothing is opened and no handler is created, so no decoding
        // starts.
        if (!hasCameraPermission()) {
            LogUtil.w(TAG, "initCamera exit !!! not allowed");
            return;
        }
        try {
            // The driver is opened on each call; a failed open returns before a handler is made,
            // leaving scanning off.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (null != captureHandler) {
            return;
        }
        // Built with the Code 128 and QR formats chosen in onCreate.
        captureHandler = new CaptureActivityHandler(this, decodeFormats, null);
    }

    @Override
    public void drawViewfinder() {
        binding.viewfinderView.drawViewfinder();
    }

    @Override
    public Handler getHandler() {
        // Returns null after stopScan until the next initCamera builds a handler.
        return captureHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return binding.viewfinderView;
    }

    @Override
    public void handleDecode(Result resultString, Bitmap bitmap) {
        // The inactivity timer is reset and the phone vibrates before the text is validated, so
        // the user feels the scan even if the text is then rejected.
        inactivityTimer.onActivity();
        vibrate();
        handleResult(resultString);
    }

    public void handleResult(Result rawResult) {
        // Missing or empty text is treated like a wrong device: scanning stops and the error
        // dialog closes the activity when confirmed.
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())) {
            stopScan();
            showErrorDialog(getString(R.string.error_camera_scan_fail));
            return;
        }
        LogUtil.d(TAG, "capture text: " + rawResult.getText());
        String[] tempStr = rawResult.getText().split("-");
        // 判断是否是我们的设备 - 至少两段, 判断第2段是否为支持的设备系列
        if (tempStr.length < 2 || !Constants.isSupportDeviceSeries(tempStr[1])) {
            stopScan();
            showErrorDialog(getString(R.string.error_camera_scan_fail));
            return;
        }
        // 替换非法字符
        String paramResult = rawResult.getText();
        // The first branch matches any run of whitespace, including empty runs, so replaceAll
        // removes every space, tab and line break; the series check above ran on the unstripped
        // text.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(paramResult);
        paramResult = m.replaceAll("");
        // substring(3, 12) below needs at least 12 characters and would throw on shorter text, so
        // such text is rejected here.
        if (paramResult.length() < 12) {
            stopScan();
            showErrorDialog(getString(R.string.error_camera_scan_fail));
            return;
        }
        // Example: "AB-CDE 12345678" splits into two segments; if its series passes, stripping
        // gives "AB-CDE12345678" (14 characters) and indices 3 to 11 give "CDE123456".
        deviceSerial = paramResult.substring(3, 12);
        // The presenter reports back through onDeviceCheckResult.
        getPresenter().checkDevice(deviceSerial);
    }


    public final void initView() {
        binding.titleBar.addLeftButton(R.drawable.common_title_back_dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.ivFlashLight.setOnClickListener(v -> {
            toggleFlashLight();
        });
    }

    public final void initScanConfig() {
        LogUtil.d(TAG, "initScanConfig RUN");
        SurfaceHolder surfaceHolder = binding.previewView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // This setting only affects platform releases below API 11, where it is required for a
            // camera preview surface.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public final boolean hasCameraPermission() {
        int nCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        return nCameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    public void toggleFlashLight() {
        // The icon's selected state is the record of the flash state, so a tap asks for the
        // opposite of what the icon shows.
        this.setFlashLightOpen(!binding.ivFlashLight.isSelected());
    }

    /**
     * Give the user a friendly feedback regarding
     * the success of the code recognition
     */
    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and up take a VibrationEffect, and older releases use the plain millisecond call;
        // both give one 200 ms pulse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraCaptureBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        StatusBarNewUtil.setStatusBarAndNavigationBar(this);
        setPresenter(new DeviceSearchPresenter(this));
        inactivityTimer = new InactivityTimer(this);
        // Must run before initCamera and stopScan call CameraManager.get() from the resume and
        // pause paths.
        CameraManager.init(getApplication());

        // Only Code 128 barcodes and QR codes are decoded.
        decodeFormats = new Vector<BarcodeFormat>();
        decodeFormats.add(BarcodeFormat.CODE_128);
        decodeFormats.add(BarcodeFormat.QR_CODE);
        initView();
    }

    @Override
    public void onDestroy() {
        // Stops the timer that handleDecode resets on each result.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onDeviceCheckResult(int resultCode, String result) {
        LogUtil.d(TAG, "onDeviceCheckResult, curr Activity is Finishing: " + isFinishing());
        // A result that arrives after finishing has begun is dropped, so no dialog or setResult is
        // attempted on a closing activity.
        if (isFinishing()) {
            return;
        }
        LogUtil.d(TAG, "onDeviceCheckResult: " + resultCode + ", " + result);
        // The camera is stopped before any outcome, so a dialog never sits over a live scan.
        stopScan();
        // Each listed code maps to its own error text; for code 5001 the presenter's message is
        // used when one is given.
        if (resultCode == 5000) {
            showErrorDialog(getString(R.string.error_device_is_bonded_by_myself));
        } else if (resultCode == 5001) {
            showErrorDialog(result == null ? getString(R.string.error_device_is_bonded) : result);
        } else if (resultCode == 2000) {
            showErrorDialog(getString(R.string.error_not_brand_device));
        } else if (resultCode == -1) {
            showErrorDialog(getString(R.string.error_network));
        } else {
            // Any code other than the four above counts as success: the serial goes back under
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
        // Clears the flash icon so that the first tap after resume asks to turn the flash on.
        binding.ivFlashLight.setSelected(false);
        stopScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        initScanConfig();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    public final void showErrorDialog(String msg) {
        // The dialog cannot be cancelled, so its button, which finishes the activity, is the only
        // way out.
        new EZDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.common_btn_know, (dialog, which) -> {
                    finish();
                })
                .setCancelable(false)
                .create()
                .show();
    }


    /**
     * Enables or disables the flash light.
     *
     * @param enabled On = true; Off = false
     */
    public void setFlashLightOpen(boolean enabled) {
        // Returning early when the icon already matches avoids calling the camera again for the
        // same state.
        if (binding.ivFlashLight.isSelected() == enabled) {
            return;
        }

        binding.ivFlashLight.setSelected(enabled);
        CameraManager.get().setFlashLight(enabled);
    }

    /**
     * Stop scan capturing callback
     */
    public void stopScan() {
        // closeDriver runs even when no handler exists, for example after a failed open or a
        // second stop.
        if (null != captureHandler) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtil.d(TAG, "surfaceCreated " + (surfaceHolder != null));
        // Guards against a repeated callback opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The next initScanConfig then waits for surfaceCreated instead of opening the camera at
        // once.
        hasSurface = false;
    }
}
