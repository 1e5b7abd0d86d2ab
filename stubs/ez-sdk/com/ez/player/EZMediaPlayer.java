package com.ez.player;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's native media player (not served; the house rules keep the maker's SDKs
 * out). The decoder and renderer are not rebuilt: a player opens its source (a local file, or an
 * http address that answers, such as a loopback test server), then keeps the play clock (start,
 * pause, resume, seek, the end of the source's length) and reports on the main thread:
 * {@link MediaInfo#MEDIA_INFO_PLAY_DISPLAY} once playing, {@link MediaInfo#MEDIA_INFO_PLAY_COMPLETE}
 * at the end, or an error code when the source can't be opened: the device's own error code when
 * the source refuses (an http answer other than 2xx whose body is that code, as a decimal number),
 * else {@link #ERROR_SOURCE_UNREACHABLE}. Captured pictures are blank.
 */
public class EZMediaPlayer {
    public static final int ERROR_SOURCE_UNREACHABLE = 400901;
    public static final int ERROR_NOT_PLAYING = 400902;

    public enum EZPlayScaleType {
        ScaleType_FILL(0),
        ScaleType_FIT(1);

        public final int value;

        EZPlayScaleType(int value) {
            this.value = value;
        }
    }

    public enum MediaInfo {
        MEDIA_INFO_PLAY_DISPLAY,
        MEDIA_INFO_PLAY_COMPLETE
    }

    /** What a capture wrote: the picture's time stamp and size. */
    public static class EZCaptureOutInfo {
        public long nTimestamp;
        public int nWidth;
        public int nHeight;
    }

    /** Private data carried in the stream beside the picture: its time and the targets marked. */
    public static class CydaLinPrivateInfo {
        public long absTimeStamp;
        public String[] targets = new String[0];
    }

    public interface OnInfoListener {
        void onInfo(EZMediaPlayer player, MediaInfo info, int param);
    }

    public interface OnErrorListener {
        void onError(EZMediaPlayer player, int errorCode);
    }

    private final String source;
    private final long durationMs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private SurfaceTexture surface;
    private int scaleType = EZPlayScaleType.ScaleType_FILL.value;
    private boolean soundOpen;
    private boolean playing;
    private boolean paused;
    private long positionMs;
    private long resumedAt;

    /** A player of the given file path or http address, whose content lasts durationMs. */
    public EZMediaPlayer(String source, long durationMs) {
        this.source = source;
        this.durationMs = durationMs;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public synchronized void setSurface(SurfaceTexture surface) {
        this.surface = surface;
    }

    public synchronized void setPlayScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public synchronized int getPlayScaleType() {
        return scaleType;
    }

    public synchronized void setSoundOpen(boolean open) {
        soundOpen = open;
    }

    public synchronized boolean isSoundOpen() {
        return soundOpen;
    }

    /** Opens the source and starts the clock; 0, or the error code that is also reported. */
    public int start() {
        int error = open(source);
        if (error != 0) {
            main.post(() -> {
                if (errorListener != null) errorListener.onError(this, error);
            });
            return error;
        }
        synchronized (this) {
            playing = true;
            paused = false;
            resumedAt = SystemClock.elapsedRealtime();
            scheduleCompletion();
        }
        main.post(() -> {
            if (infoListener != null) infoListener.onInfo(this, MediaInfo.MEDIA_INFO_PLAY_DISPLAY, 0);
        });
        return 0;
    }

    /** 0 when the source opens; the code its refusal carries, or ERROR_SOURCE_UNREACHABLE. */
    private static int open(String source) {
        if (source == null || source.isEmpty()) return ERROR_SOURCE_UNREACHABLE;
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            return new File(source).isFile() ? 0 : ERROR_SOURCE_UNREACHABLE;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                connection.disconnect();
                return 0;
            }
            String body = "";
            InputStream refusal = connection.getErrorStream();
            if (refusal != null) {
                try (InputStream in = refusal) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
            }
            connection.disconnect();
            return body.matches("-?\\d{1,9}") ? Integer.parseInt(body) : ERROR_SOURCE_UNREACHABLE;
        } catch (IOException e) {
            return ERROR_SOURCE_UNREACHABLE;
        }
    }

    public synchronized long getPlayTime() {
        if (playing && !paused) {
            return Math.min(durationMs, positionMs + SystemClock.elapsedRealtime() - resumedAt);
        }
        return positionMs;
    }

    public synchronized int pause() {
        if (!playing) return ERROR_NOT_PLAYING;
        positionMs = getPlayTime();
        paused = true;
        main.removeCallbacks(completion);
        return 0;
    }

    public synchronized int resume() {
        if (!playing) return ERROR_NOT_PLAYING;
        paused = false;
        resumedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
        return 0;
    }

    public synchronized int seek(long timeMs) {
        if (!playing) return ERROR_NOT_PLAYING;
        positionMs = Math.max(0, Math.min(durationMs, timeMs));
        resumedAt = SystemClock.elapsedRealtime();
        if (!paused) scheduleCompletion();
        return 0;
    }

    public synchronized void stop() {
        playing = false;
        paused = false;
        positionMs = 0;
        main.removeCallbacks(completion);
    }

    public synchronized void release() {
        stop();
        surface = null;
        infoListener = null;
        errorListener = null;
    }

    public synchronized boolean isPlaying() {
        return playing && !paused;
    }

    /** Writes a blank JPEG picture of the play position to filePath; 0, or an error code. */
    public int capture(String filePath, EZCaptureOutInfo outInfo) {
        synchronized (this) {
            if (!playing) return ERROR_NOT_PLAYING;
        }
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return ERROR_SOURCE_UNREACHABLE;
        }
        if (outInfo != null) {
            outInfo.nTimestamp = getPlayTime();
            outInfo.nWidth = bitmap.getWidth();
            outInfo.nHeight = bitmap.getHeight();
        }
        return 0;
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        main.postDelayed(completion, Math.max(0, durationMs - positionMs));
    }

    private void complete() {
        synchronized (this) {
            if (!playing || paused) return;
            positionMs = durationMs;
            paused = true;
        }
        if (infoListener != null) infoListener.onInfo(this, MediaInfo.MEDIA_INFO_PLAY_COMPLETE, 0);
    }
}
