/*
 * A scanning screen that reads CODE_128 and QR codes from the live camera or from a gallery image
 * and returns the decoded text as the activity result. onResume calls startCameraScan, which opens
 * the camera driver at once if a surface exists or waits for surfaceCreated. Only after the driver
 * opens is a CaptureActivityHandler built, and it reports decodes back through handleDecode, which
 * resets the inactivity timer, beeps and vibrates, then sets the result and finishes. onPause and
 * stopScan stop the handler and close the driver, and onPause also resets the flash state and
 * icon, so each resume starts from a clean camera. Gallery images go through onActivityResult, are
 * decoded from their file path, and then follow the same handleDecode path.
 */
package com.videogo.ysmp.scan;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.videogo.privacy.PrivacyResolver;
import com.videogo.ysmp.R;
import com.videogo.newscan.camera.CameraManager;
import com.videogo.newscan.camera.CaptureActivityInterface;
import com.videogo.newscan.camera.ViewfinderView;
import com.videogo.newscan.decoding.CaptureActivityHandler;
import com.videogo.newscan.decoding.InactivityTimer;
import com.videogo.ysmp.scan.encoding.ActionUtils;
import com.videogo.ysmp.scan.encoding.QrUtils;

import java.io.IOException;
import java.util.Vector;

/**
 * 描述：扫描界面
 *
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, CaptureActivityInterface {
    /**
     * Set only after the camera driver opens successfully. It is null again after onPause or
     * stopScan, and getHandler hands this same value to the scanning code.
     */
    public CaptureActivityHandler handler;
    public ViewfinderView viewfinder;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether startCameraScan opens
     * the camera immediately or registers for the surface callback.
     */
    public boolean hasSurface;
    /**
     * Filled in onCreate with CODE_128 and QR_CODE and passed to each new handler.
     */
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer beepPlayer;
    public boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    public boolean vibrate;
    public ImageView backButton;
    /**
     * Assigned to this in onCreate. The listeners and gallery calls finish or start activities
     * through it.
     */
    public CaptureActivity selfRef;
    public ImageView flashButton;
    public ImageView galleryButton;

    /**
     * 播放完成监听
     *
     */
    public final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds the prepared player so the next start plays the beep from its beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 返回扫描结果
     *
     * @param scanResult 扫描结果
     */
    public void handleResult(Result scanResult) {
        String result;
        // Empty decoded text shows a failure toast and sets no result, but the activity finishes
        // in both cases.
        if ((result = scanResult.getText()).equals("")) {
            Toast.makeText(CaptureActivity.this, R.string.ysmp_scan_failed, Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }
        selfRef.finish();
    }

    /**
     * 初始化扫描开关、返回点击监听
     */
    public void initView() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.ysmp_scan_zxing_activity_capture);
        backButton = findViewById(R.id.back_ibtn);
        viewfinder = findViewById(R.id.viewfinder_view);
        flashButton = findViewById(R.id.flash_ibtn);
        galleryButton = findViewById(R.id.gallery_tv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfRef.finish();
            }
        });
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the state before the toggle. For example, a light that
                // is on gets the strobe_light image and is then switched off, which matches the
                // reset in onPause.
                if (CaptureActivity.isFlashLightOn(selfRef)) {
                    flashButton.setImageResource(R.drawable.ysmp_scan_zxing_strobe_light);
                } else {
                    flashButton.setImageResource(R.drawable.ysmp_scan_zxing_flash_lamp);
                }
                toggleFlashLight();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
    }

    /**
     * 处理扫描结果
     *
     * @param obj       结果
     * @param barcode   条形码
     */
    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        // A decode counts as user activity and restarts the inactivity timer.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        handleResult(obj);
    }

    /**
     * 初始化预览控件
     *
     * @param surfaceHolder 预览Surface持有者
     */
    public final void initCameraPreview(SurfaceHolder surfaceHolder) {
        try {
            // If opening the camera fails, the method returns without creating a handler, so no
            // decoding runs until a later successful open.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is kept, so repeated surface or resume events do not create a second
        // decoder.
        if (this.handler == null) {
            this.handler = new CaptureActivityHandler(this, this.decodeFormats,
                    this.characterSet);
        }
    }

    /**
     * 播放声音及振动
     */
    public final void playBeepAndVibrate() {
        // beepPlayer is null when its preparation failed or sound is off, so the beep is skipped.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200);
        }
    }

    /**
     * 初始化扫描组件
     */
    public final void startCameraScan() {
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCameraPreview(surfaceHolder);
        } else {
            // Without a surface yet, this activity waits for surfaceCreated, which opens the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // In silent or vibrate ringer mode the beep is turned off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Runs after playBeep is decided, so no player is built when sound is off.
        initBeepSound();
        vibrate = true;
    }

    /**
     * 初始化声音播放
     */
    public final void initBeepSound() {
        // The player is created at most once and is kept across resumes until onDestroy releases
        // it.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.ysmp_scan_zxing_beep);
            try {
                beepPlayer.setDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength());
                // The descriptor is closed right after setDataSource; the player keeps its own
                // reference to the data.
                fd.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves the player null, which playBeepAndVibrate checks before
                // starting it.
                beepPlayer = null;
            }
        }
    }

    /**
     * 获取事件处理句柄
     *
     * 返回句柄
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 获取扫描预览、包括画框
     *
     * 扫描预览组件
     */
    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    /**
     * 绘制预览框
     */
    @Override
    public void drawViewfinder() {
        viewfinder.drawViewfinder();
    }

    /**
     * Holder改变的时候调用，如果是SURFACE_TYPE_PUSH_BUFFERS类型的surface，在创建第一次会调用该函数
     *
     * @param holder Surface持有者
     * @param format 格式
     * @param width 宽度
     * @param height 高度
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * Holder被创建的时候调用，SURFACE_TYPE_NORMAL 类型的surface在显示之前设置一些参数
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCameraPreview(holder);
        }
    }

    /**
     * Holder被销毁的时候调用，一般在这里编写停止线程的代码。
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next startCameraScan register for the surface callback
        // again.
        hasSurface = false;
    }

    /**
     * 开关闪光灯
     */
    public void toggleFlashLight() {
        if (flashLightOpen) {
            setFlashLightOpen(false);
        } else {
            setFlashLightOpen(true);
        }
    }

    /**
     * 设置viewfinder
     *
     * @param vfv 扫描预览组件
     */
    public void setViewfinderView(ViewfinderView vfv) {
        viewfinder = vfv;
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        startCameraScan();
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Tears down the camera the same way onPause does, but leaves the flash state and icon
        // untouched.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }
    /**
     * 闪光灯是否打开
     */
    public boolean flashLightOpen = false;

    public boolean isFlashLightOpen() {
        return flashLightOpen;
    }

    public void setFlashLightOpen(boolean flashLightOpened) {
        // Setting the state it already has does nothing, so the camera is not told to change the
        // flash needlessly.
        if (flashLightOpen == flashLightOpened) {
            return;
        }
        // Because the requested value differs from the current one, flipping the flag gives the
        // requested value.
        flashLightOpen = !flashLightOpen;
        CameraManager.get().setFlashLight(flashLightOpened);
    }

    public static boolean isFlashLightOn(CaptureActivity captureActivity) {
        return captureActivity.flashLightOpen;
    }

    public static ImageView getFlashButton(CaptureActivity captureActivity) {
        return captureActivity.flashButton;
    }

    public static CaptureActivity getSelfRef(CaptureActivity captureActivity) {
        return captureActivity.selfRef;
    }

    /**
     * 打开相册，检查读取图片权限
     */
    public void openGallery() {
        // From API 33 on, gallery access needs READ_MEDIA_IMAGES; earlier versions need
        // READ_EXTERNAL_STORAGE.
        String permission = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        // Runtime permissions exist only from API 23. Request code 1001 makes
        // onRequestPermissionsResult open the gallery once access is granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1001);
        } else {
            // Request code 1000 is the one onActivityResult checks for when the picked image comes
            // back.
            ActionUtils.startActivityForGallery(selfRef, 1000);
        }
    }

    public void restartPreview() {
        Message message = Message.obtain();
        message.what = R.id.ysmp_scan_restart_preview;
        // The message is handled synchronously instead of being queued, and handler must be
        // non-null at this point.
        handler.handleMessage(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is also the camera permission request code, but permission results and
        // activity results come back through different callbacks, so the two uses do not clash.
        if (RESULT_OK == resultCode && null != data && requestCode == 1000) {
            ContentResolver resolver = getContentResolver();
            Uri uri = data.getData();// 获取用户选择文件的URI
            String[] proj = {MediaStore.Images.Media.DATA};// 通过ContentProvider查询文件路径
            Cursor cursor = PrivacyResolver.query(resolver, uri, proj, null, null, null);
            // Only the first row's DATA column is read as the image file path.
            if (cursor.moveToFirst()) {
                int columIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // 获取图片路径
                String path = cursor.getString(columIndex);
                Result result = QrUtils.decodeImage(path);
                if (result != null) {
                    // A decoded image follows the live-scan path, so it also beeps, vibrates and
                    // finishes the activity. The bitmap is null because there is no camera frame.
                    handleDecode(result, null);
                } else {
                    Toast.makeText(this, R.string.ysmp_no_qrcode_detected, Toast.LENGTH_LONG).show();
                }
            }
            cursor.close();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // From API 23 the status bar is made transparent and the layout extends under it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(0);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.onCreate(bundle);
        this.selfRef = this;
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // CameraManager must be initialized before any CameraManager.get() call in the scan or
        // pause paths.
        CameraManager.init(getApplication());
        // The permission request does not wait for an answer. If camera access is denied,
        // openDriver fails and the activity stays without a decoder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 1000);
        }
        decodeFormats = new Vector<>();
        decodeFormats.add(BarcodeFormat.CODE_128);
        decodeFormats.add(BarcodeFormat.QR_CODE);
        initView();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The decoder handler is stopped before the driver is closed, so no decode runs against a
        // closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (flashButton != null) {
            flashButton.setImageResource(R.drawable.ysmp_scan_zxing_strobe_light);
        }
        // The flash is marked off and its icon reset because closing the driver ends any torch
        // use.
        flashLightOpen = false;
        CameraManager.get().closeDriver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, since each request asks for a single permission.
        if (grantResults.length > 0 && requestCode == 1000) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.ysmp_access_camera_tips, Toast.LENGTH_LONG).show();
            }
        } else if (grantResults.length > 0 && requestCode == 1001) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.ysmp_file_permission_tips, Toast.LENGTH_LONG).show();
            } else {
                // Once storage access is granted, the gallery is opened, completing the request
                // started in openGallery.
                ActionUtils.startActivityForGallery(selfRef, 1000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts scanning, pairing with the teardown in onPause.
        startCameraScan();
    }
}
