/*
 * Scans a barcode or QR code, from the camera or from a gallery image, and reports the text back
 * to the caller of scan(). scan() tags the launch intent with a unique action and registers a
 * one-shot receiver for it. The activity later broadcasts either a succeed message with the text
 * or, from onDestroy when nothing was sent, a cancel message, and the receiver turns that into a
 * Callback call. Each resume opens the camera through initPreview, either at once or when
 * surfaceCreated fires, and creates the CaptureActivityHandler that feeds decodes into
 * handleDecode; onPause closes both again. Gallery images are decoded by QrUtils and enter the
 * same handleDecode path.
 */
package com.ys7.sdk.devops.scan;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.videogo.newscan.camera.CameraManager;
import com.videogo.newscan.camera.CaptureActivityInterface;
import com.videogo.newscan.camera.ViewfinderView;
import com.videogo.newscan.decoding.CaptureActivityHandler;
import com.videogo.newscan.decoding.InactivityTimer;
import com.videogo.newscan.encoding.QrUtils;
import com.videogo.privacy.PrivacyResolver;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.scan.encoding.ActionUtils;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, CaptureActivityInterface {

    /**
     * Receives the outcome of scan(): onResult for a non-empty decoded text, and onCancel for any
     * other broadcast type. onCancel does nothing unless it is overridden.
     */
    public interface Callback {
        void onResult(String result);
        default void onCancel() {
        }
    }

    public CaptureActivityHandler captureHandler;
    public ViewfinderView viewfinderView;
    public ImageView backButton;
    public boolean hasSurface;
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer mediaPlayer;
    public boolean playBeep;
    public boolean previewStarted;
    public ImageView flashButton;
    public ImageView galleryButton;
    /**
     * Set once a success broadcast goes out, so onDestroy does not also send a cancel for the same
     * action.
     */
    public boolean resultSent = false;
    /**
     * Refers to this same instance and is set in onCreate; handleResult, the back button and the
     * gallery launcher use it.
     */
    public CaptureActivity activity;

    public static CaptureActivity getCaptureActivity(CaptureActivity activity) {
        return activity.activity;
    }

    public static void scan(Context ctx, final Callback callback) {
        Intent i = new Intent(ctx, CaptureActivity.class);
        // The millisecond suffix makes the action unique per call, so each receiver only hears the
        // activity it launched itself.
        String action = "ScanQrCode-" + System.currentTimeMillis();
        i.putExtra("action", action);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent data) {
                // Unregistering on the first broadcast makes the receiver one-shot.
                context.unregisterReceiver(this);
                String type = data.getStringExtra("type");
                if (type.equals("succeed")) {
                    String result = data.getStringExtra("result");
                    callback.onResult(result);
                } else {
                    callback.onCancel();
                }
            }
        };
        // On API 26 and above the receiver is registered as not exported; the activity's own
        // broadcasts are limited to this package through setPackage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, new IntentFilter(action));
        }
        ctx.startActivity(i);
    }

    /**
     * Rewinds after each playback so the next start() plays the beep from the beginning.
     */
    public final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
        }
    };
    public boolean flashOn = false;

    /**
     * Prepares the beep player once; it is skipped when beeps are off or a player already exists.
     * On an IOException the player is released and left null, which turns playBeep() into a no-op.
     */
    public final void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(3);
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.mdp_scan_zxing_beep);

            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();

                mediaPlayer.setVolume(0.1F, 0.1F);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * If opening the camera fails, the method returns without creating the handler, so no decoding
     * starts. The handler is created only while it is null, which onPause and stopScan restore.
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            return;
        }

        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }

    }

    /**
     * Called from onResume and startScan. If a surface already exists the camera opens at once;
     * otherwise this activity registers as the holder callback and surfaceCreated opens the camera
     * later. Beeps stay enabled only while the ringer mode is normal.
     */
    public final void initPreview() {
        SurfaceView surfaceView = ((SurfaceView) findViewById(R.id.preview_view)) ;
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(3);
        }
        this.characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }

        initBeepSound();
        previewStarted = true;
    }

    public final void playBeep() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public Handler getHandler() {
        return this.captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Shared entry point for a camera decode and a gallery decode: it resets the inactivity timer,
     * beeps if enabled, then reports the text. The bitmap is not used here.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeep();
        handleResult(rawResult);
    }

    /**
     * An empty text only shows a toast. A non-empty text is broadcast on the action taken from the
     * launching intent, restricted to this package. In both cases the activity finishes, and in
     * the empty case onDestroy then sends the cancel broadcast.
     */
    public void handleResult(Result rawResult) {
        String result = rawResult.getText();
        if(result.equals("")) {
            Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
        } else {
            resultSent = true;
            Intent data = new Intent(getIntent().getStringExtra("action"));
            data.putExtra("type", "succeed");
            data.putExtra("result", result);
            data.setPackage(getPackageName());
            sendBroadcast(data);
        }
        activity.finish();
    }

    public void initView() {
        setContentView(R.layout.mdp_scan_zxing_activity_capture);
        backButton = (ImageView) findViewById(R.id.back_ibtn);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        flashButton = (ImageView) findViewById(R.id.flash_ibtn);
        galleryButton = (ImageView) findViewById(R.id.gallery_tv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCaptureActivity(CaptureActivity.this).finish();
            }
        });
        // The icon is chosen from the state before toggling, so switching off shows the strobe
        // icon and switching on shows the lamp icon. onPause resets the icon to strobe to match
        // flashOn being false.
        flashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isFlashOn(CaptureActivity.this)) {
                    getFlashButton(CaptureActivity.this).setImageResource(R.drawable.mdp_scan_zxing_strobe_light);
                } else {
                    getFlashButton(CaptureActivity.this).setImageResource(R.drawable.mdp_scan_zxing_flash_lamp);
                }
                toggleFlashLight();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });
    }

    public static boolean isFlashOn(CaptureActivity activity) {
        return activity.flashOn;
    }

    public static ImageView getFlashButton(CaptureActivity activity) {
        return activity.flashButton;
    }

    public boolean isFlashLightOpen() {
        return flashOn;
    }

    /**
     * Handles the gallery pick made with request code 1000. The picked URI is queried for its data
     * column to get a file path, which QrUtils decodes. A found code follows the camera-decode
     * path; otherwise a toast is shown. A result other than OK, or null data, returns early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1000:
                Uri imgPath = data.getData();
                String pathKey = MediaStore.Images.Media.DATA;
                ContentResolver resolver = getContentResolver();
                Cursor cursor = PrivacyResolver.query(resolver, imgPath, new String[]{pathKey}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String imgFile = cursor.getString(cursor.getColumnIndex(pathKey));
                    Result result = QrUtils.decodeImage(imgFile);
                    if (result != null) {
                        handleDecode(result, null);
                    } else {
                        Toast.makeText(this, "相册", Toast.LENGTH_LONG).show();
                    }
                }
                // Closed whether or not a row was read.
                if (cursor != null) {
                    cursor.close();
                }
                break;
            default:
        }
    }


    /**
     * Status-bar settings are applied before super.onCreate. If camera permission is missing it is
     * requested with code 1000, but the views are still set up and onResume still starts the
     * preview.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        activity = this;
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        CameraManager.init(getApplication());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCamera = checkSelfPermission(Manifest.permission.CAMERA);
            if (checkCamera != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                }, 1000);
            }
        }


        // Only CODE_128 and QR_CODE are passed to the decoding handler.
        decodeFormats = new Vector<BarcodeFormat>();
        decodeFormats.add(BarcodeFormat.CODE_128);
        decodeFormats.add(BarcodeFormat.QR_CODE);

        initView();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        // If no result was broadcast, whether the user backed out or the decoded text was empty,
        // the launcher's receiver gets a cancel and Callback.onCancel runs.
        if(!resultSent) {
            Intent data = new Intent(getIntent().getStringExtra("action"));
            data.setPackage(getPackageName());
            data.putExtra("type", "cancel");
            sendBroadcast(data);
        }
    }

    /**
     * Stops decoding and closes the camera each time the activity leaves the foreground; onResume
     * rebuilds both through initPreview.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        if (flashButton != null) {
            flashButton.setImageResource(R.drawable.mdp_scan_zxing_strobe_light);
        }
        flashOn = false;
        CameraManager.get().closeDriver();
    }

    /**
     * Code 1000 only warns when camera permission is denied. Code 1001 opens the gallery once
     * permission is granted, or warns if it is denied. Empty result arrays are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && requestCode == 1000) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"需要开启相机权限",Toast.LENGTH_LONG).show();
            }
        } else if (grantResults.length > 0 && requestCode == 1001) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,"需要开启相册权限",Toast.LENGTH_LONG).show();
            } else {
                ActionUtils.startActivityForGallery(activity, 1000);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initPreview();
    }

    /**
     * API 33 and above check READ_MEDIA_IMAGES; older versions check READ_EXTERNAL_STORAGE. If
     * permission is missing it is requested with code 1001 and onRequestPermissionsResult opens
     * the gallery. Otherwise, or below API 23, the picker opens at once with request code 1000.
     */
    public void openGallery() {
        String checkGallery;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkGallery = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            checkGallery = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(checkGallery) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{
                    checkGallery,
            }, 1001);
        } else {
            ActionUtils.startActivityForGallery(activity, 1000);
        }
    }

    /**
     * Calls handleMessage directly on the current thread instead of posting, and needs
     * captureHandler to be non-null, meaning the camera has been opened.
     */
    public void restartPreview() {
        Message restartMessage = Message.obtain();
        restartMessage.what = R.id.mdp_scan_restart_preview;
        captureHandler.handleMessage(restartMessage);
    }

    /**
     * Does nothing when the requested state already holds; otherwise it flips flashOn and passes
     * the new state to the camera.
     */
    public void setFlashLightOpen(boolean open) {
        if (flashOn == open) {
            return;
        }
        flashOn = !flashOn;
        CameraManager.get().setFlashLight(open);
    }

    public void setViewfinderView(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    public void startScan() {
        initPreview();
    }

    /**
     * The same teardown as onPause, but without resetting the flash; startScan reverses it.
     */
    public void stopScan() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * hasSurface prevents the camera from opening twice if the callback fires again before
     * surfaceDestroyed clears the flag.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public void toggleFlashLight() {
        if (flashOn) {
            setFlashLightOpen(false);
        } else {
            setFlashLightOpen(true);
        }
    }
}
