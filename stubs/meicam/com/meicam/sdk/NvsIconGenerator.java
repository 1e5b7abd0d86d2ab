package com.meicam.sdk;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the editing SDK (not served): makes small frames of media files on a worker thread
 * and keeps them for the next request of the same file and time.
 */
public class NvsIconGenerator {
    private static final AtomicLong NEXT_TASK = new AtomicLong(1);
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IconCallback callback;

    public void setIconCallback(IconCallback callback) {
        this.callback = callback;
    }

    private static String key(String mediaFilePath, long timestamp) {
        return mediaFilePath + '@' + timestamp;
    }

    public Bitmap getIconFromCache(String mediaFilePath, long timestamp, int flags) {
        return mediaFilePath == null ? null : cache.get(key(mediaFilePath, timestamp));
    }

    public long getIcon(String mediaFilePath, long timestamp, int flags) {
        long taskId = NEXT_TASK.getAndIncrement();
        new Thread(() -> {
            NvsVideoFrameRetriever retriever = new NvsVideoFrameRetriever(mediaFilePath);
            Bitmap icon = retriever.getFrameAtTime(timestamp, NvsVideoFrameRetriever.VIDEO_FRAME_HEIGHT_GRADE_360);
            retriever.release();
            if (icon != null) {
                cache.put(key(mediaFilePath, timestamp), icon);
            }
            handler.post(() -> {
                if (callback != null && icon != null) {
                    callback.onIconReady(icon, timestamp, taskId);
                }
            });
        }, "NvsIconGenerator").start();
        return taskId;
    }

    public void cancelTask(long taskId) {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        callback = null;
        cache.clear();
    }

    public interface IconCallback {
        void onIconReady(Bitmap icon, long timestamp, long taskId);
    }
}
