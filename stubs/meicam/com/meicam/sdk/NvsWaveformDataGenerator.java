package com.meicam.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the editing SDK (not served): makes the waveform of a sound file. Without the
 * SDK's decoder no samples are read, so every request reports that it failed.
 */
public class NvsWaveformDataGenerator {
    private static final AtomicLong NEXT_TASK = new AtomicLong(1);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WaveformDataCallback callback;

    public void setWaveformDataCallback(WaveformDataCallback callback) {
        this.callback = callback;
    }

    public long getAudioFileDuration(String audioFilePath) {
        NvsAVFileInfo info = NvsAVFileInfo.read(audioFilePath);
        return info == null ? 0 : info.getDuration();
    }

    /**
     * Samples at 44.1 kHz over the file's duration.
     */
    public long getAudioFileSampleCount(String audioFilePath) {
        return getAudioFileDuration(audioFilePath) * 44100 / 1000000;
    }

    public long generateWaveformData(String audioFilePath, long samplesPerGroup, long startTime, long endTime, int flags) {
        long taskId = NEXT_TASK.getAndIncrement();
        handler.post(() -> {
            if (callback != null) {
                callback.onWaveformDataGenerationFailed(taskId, audioFilePath, samplesPerGroup);
            }
        });
        return taskId;
    }

    public void cancelTask(long taskId) {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }

    public interface WaveformDataCallback {
        void onWaveformDataReady(long taskId, String filePath, long fileDuration, long samplesPerGroup,
                                 byte[] leftWaveformData, byte[] rightWaveformData);

        void onWaveformDataGenerationFailed(long taskId, String filePath, long samplesPerGroup);
    }
}
