/*
 * Wraps a native media parser: the Java methods forward each request straight to a native
 * counterpart, and nativeInit is given this object along with a device id. The public notify
 * methods relay parser events to the registered AIParserCallback, either posted on a Handler or
 * called directly when no Handler is set. The callback and Handler fields are the only shared
 * state; close clears them before releasing the native side. init must succeed before parsing, and
 * setAIParserCallback should be called before parseMediaFiles so that early events are not
 * dropped.
 */
package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class NvsAIParser
{
    public static final String TAG = "MeicamAIParser";

    public static final int AI_PARSER_ONLY_DETECT_KEY_FRAME_FRAME_SPACE = 1000000;

    /**
     * Per-file input for parseMediaFiles; the list is handed to the native parser as is, so any
     * field left unset keeps its null or zero default.
     */
    public static class NvsDetectData
    {
        public String mediaPath = null;
        public int frameSpace = 0;
        public NvsSize detectSize = new NvsSize(0, 0);
        public int second = 0;
        public int minute = 0;
        public int hour = 0;
        public int day = 0;
        public int month = 0;
        public int year = 0;
    }
    /**
     * Events reach this interface on the Handler chosen at registration, or on the notifying
     * thread when the Handler is null.
     */
    public interface AIParserCallback
    {
        void onParserStarted(String filePath, long taskId);
        void onParserProgress(ByteBuffer buffer, NvsVideoFrameInfo frameinfo, String filePath, float progress);
        void onParserFinished(String srcFile, String scdFile);
        void onParserError(int errorType);
    }

    private native long nativeInit(NvsAIParser obj, int deviceId);
    private native void nativeClose();
    private native boolean nativeParseMediaFiles(ArrayList<NvsDetectData> detectDataArray);
    private native void nativeSuspend();
    private native void nativeResume();
    private native void nativeCancelAllTasks();
    private native void nativeCancelTask(long taskID);
    private native void nativeSetGlobalFrameSpace(int gFrameSpace);
    private native void nativeDisableGlobalFrameSpace();

    private AIParserCallback m_callback;
    private Handler mCallbackHandler;
    /**
     * A value of -1 means there is no native instance; it stays -1 until init gets a different
     * handle back.
     */
    private long parserCInstance = -1;

    public NvsAIParser() {
        // Handler() binds to the Looper of the thread that constructs the parser, so constructing
        // on a thread without a Looper throws.
        mCallbackHandler = new Handler();
    }

    public boolean init() {
        return init(0);
    }

    public boolean init(int deviceId) {
        parserCInstance = nativeInit(this, deviceId);
        // Success is judged only by the returned handle differing from -1.
        return parserCInstance != -1;
    }

    public void close() {
        // Clearing the callback first drops any notification raised during or after the native
        // close; Runnables already posted still run with the callback they captured.
        setAIParserCallback(null, null);
        nativeClose();
    }

    public boolean parseMediaFiles(ArrayList<NvsDetectData> detectDataArray) {
        return nativeParseMediaFiles(detectDataArray);
    }

    public void setGlobalFrameSpace(int globalFrameSpace) {
        nativeSetGlobalFrameSpace(globalFrameSpace);
    }

    public void disableGlobalFrameSpace() {
        nativeDisableGlobalFrameSpace();
    }

    public void suspend() {
        nativeSuspend();
    }

    public void resume() {
        nativeResume();
    }

    public void cancelAllTasks() {
        nativeCancelAllTasks();
    }

    public void cancelTask(long taskID) {
        nativeCancelTask(taskID);
    }

    public void setAIParserCallback(final AIParserCallback callback) {
        m_callback = callback;
        // Unlike the two-argument form, this always targets the main thread, even when the
        // callback is null.
        mCallbackHandler = new Handler(Looper.getMainLooper());
    }

    public void setAIParserCallback(final AIParserCallback callback, Handler handler) {
        m_callback = callback;
        mCallbackHandler = handler;
        // A non-null callback paired with a null Handler falls back to the main thread; a null
        // callback keeps the null Handler, which is what close passes.
        if (callback != null && mCallbackHandler == null) {
            mCallbackHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void notifyParserStarted(final String filePath, final long taskId) {
        // Both fields are read once into locals, so the null check and the call use the same
        // callback even if setAIParserCallback runs meanwhile; the posted Runnable keeps this
        // snapshot.
        final AIParserCallback cb = m_callback;
        Handler handler = mCallbackHandler;
        if (cb != null) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onParserStarted(filePath, taskId);
                    }
                });
            } else {
                cb.onParserStarted(filePath, taskId);
            }
        }
    }

    /**
     * Uses the same snapshot-and-post pattern as notifyParserStarted, passing the buffer, frame
     * info and progress through unchanged.
     */
    public void notifyParserProgress(final ByteBuffer scdData, final NvsVideoFrameInfo frameinfo, final String filePath, final float progress) {
        final AIParserCallback cb = m_callback;
        Handler handler = mCallbackHandler;
        if (cb != null) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onParserProgress(scdData, frameinfo, filePath, progress);
                    }
                });
            } else {
                cb.onParserProgress(scdData, frameinfo, filePath, progress);
            }
        }
    }

    /**
     * Delivers completion with the source path and the result file path, in the same way as the
     * other notify methods.
     */
    public void NotifyParserFinished(final String filePath, final String scdFile) {
        final AIParserCallback cb = m_callback;
        Handler handler = mCallbackHandler;
        if (cb != null) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onParserFinished(filePath, scdFile);
                    }
                });
            } else {
                cb.onParserFinished(filePath, scdFile);
            }
        }
    }

    /**
     * Delivers only the integer error type; no path or task id is attached.
     */
    public void NotifyParserError(final int errorType) {
        final AIParserCallback cb = m_callback;
        Handler handler = mCallbackHandler;
        if (cb != null) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onParserError(errorType);
                    }
                });
            } else {
                cb.onParserError(errorType);
            }
        }
    }
}
