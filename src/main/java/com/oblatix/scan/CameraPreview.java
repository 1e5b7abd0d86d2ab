package com.oblatix.scan;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.videogo.newscan.camera.CameraManager;
import com.videogo.util.LogUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * A camera preview that scans codes: started, it decodes preview frames until it reads a code,
 * tells its callback, and (when the option says so) scans again after the wait.
 */
public class CameraPreview extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";
    private static final int FRAME = 1;
    private static final int DARK_LUMA = 40;

    private final SurfaceView surfaceView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private OblatixScanOption option = new OblatixScanOption.Builder().create();
    private ScanCallback scanCallback;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean surfaceReady;
    private boolean previewStart;
    private boolean tooDark;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        CameraManager.init(context);
    }

    public void init(OblatixScanOption option) {
        this.option = option;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (option.scanType == 1) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public boolean isPreviewStart() {
        return previewStart;
    }

    public void start() {
        previewStart = true;
        if (decodeThread != null) {
            requestFrame();
        } else if (surfaceReady) {
            openAndScan();
        }
    }

    public void stop() {
        previewStart = false;
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    public void setFlash(boolean on) {
        CameraManager.get().setFlashLight(on);
    }

    private void openAndScan() {
        try {
            CameraManager.get().openDriver(surfaceView.getHolder());
        } catch (IOException | RuntimeException e) {
            LogUtil.w(TAG, "camera could not be opened", e);
            previewStart = false;
            return;
        }
        decodeThread = new HandlerThread("scan");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        };
        CameraManager.get().startPreview();
        requestFrame();
    }

    private void requestFrame() {
        if (previewStart && decodeHandler != null) {
            CameraManager.get().requestPreviewFrame(decodeHandler, FRAME);
        }
    }

    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        reportBrightness(source);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ignored) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            mainHandler.post(this::requestFrame);
            return;
        }
        final ScanResult scanResult = new ScanResult(result.getText(), ScanResult.ENGINE_ZXING);
        mainHandler.post(() -> {
            if (scanCallback != null) {
                scanCallback.onCodeDetected();
                scanCallback.onScanResult(scanResult);
            }
            if (option.looperScan) {
                mainHandler.postDelayed(this::requestFrame, option.looperWaitTime);
            }
        });
    }

    private void reportBrightness(PlanarYUVLuminanceSource source) {
        byte[] matrix = source.getMatrix();
        long sum = 0;
        for (int i = 0; i < matrix.length; i += 16) {
            sum += matrix[i] & 0xff;
        }
        final boolean dark = sum / Math.max(1, matrix.length / 16) < DARK_LUMA;
        if (dark != tooDark) {
            tooDark = dark;
            mainHandler.post(() -> {
                if (scanCallback != null) {
                    scanCallback.onBrightnessChanged(dark);
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewStart) {
            openAndScan();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stop();
    }
}
