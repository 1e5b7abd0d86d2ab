package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the editing SDK (not served): converts media files on a worker thread. Without the
 * SDK's encoder it writes the source as it is (a forward conversion keeps the file's format) and
 * refuses a reversed one.
 */
public class NvsMediaFileConvertor {
    public static final int CONVERTOR_ERROR_CODE_NO_ERROR = 0;
    public static final int CONVERTOR_ERROR_CODE_CANCEL = 1;
    public static final int CONVERTOR_ERROR_CODE_FAILED = 2;
    public static final int CONVERTOR_ERROR_CODE_NOT_SUPPORTED = 3;

    private static final AtomicLong NEXT_TASK = new AtomicLong(1);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Hashtable<Long, Boolean> cancelled = new Hashtable<>();
    private MeidaFileConvertorCallback callback;

    public void setMeidaFileConvertorCallback(MeidaFileConvertorCallback callback, Handler handler) {
        this.callback = callback;
    }

    public long convertMeidaFile(String srcFile, String dstFile, boolean isReverseConvert, long fromPosition,
                                 long toPosition, Hashtable<String, Object> configurations) {
        long taskId = NEXT_TASK.getAndIncrement();
        new Thread(() -> {
            int error = isReverseConvert ? CONVERTOR_ERROR_CODE_NOT_SUPPORTED : copy(srcFile, dstFile);
            if (Boolean.TRUE.equals(cancelled.remove(taskId))) {
                error = CONVERTOR_ERROR_CODE_CANCEL;
            }
            int result = error;
            handler.post(() -> {
                if (callback != null) {
                    if (result == CONVERTOR_ERROR_CODE_NO_ERROR) {
                        callback.onProgress(taskId, 1f);
                    }
                    callback.onFinish(taskId, srcFile, dstFile, result);
                }
            });
        }, "NvsMediaFileConvertor").start();
        return taskId;
    }

    private static int copy(String srcFile, String dstFile) {
        if (srcFile == null || dstFile == null) {
            return CONVERTOR_ERROR_CODE_FAILED;
        }
        File parent = new File(dstFile).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return CONVERTOR_ERROR_CODE_NO_ERROR;
        } catch (Exception e) {
            return CONVERTOR_ERROR_CODE_FAILED;
        }
    }

    public void cancelTask(long taskId) {
        cancelled.put(taskId, true);
    }

    public void release() {
        callback = null;
    }

    public interface MeidaFileConvertorCallback {
        void onProgress(long taskId, float progress);

        void onFinish(long taskId, String srcFile, String dstFile, int errorCode);

        void notifyAudioMuteRage(long startTime, long endTime, long taskId);
    }
}
