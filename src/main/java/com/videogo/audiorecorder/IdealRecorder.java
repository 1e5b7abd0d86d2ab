package com.videogo.audiorecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Records the microphone to a WAV file: PCM read on a thread of its own, the volume reported at
 * an interval, and the recording stopped at the longest time allowed. {@code stop} saves the
 * file, {@code stopRec} drops it.
 */
public class IdealRecorder {

    public static final int ERROR_START = 1;
    public static final int ERROR_READ = 2;

    private static IdealRecorder instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordConfig recordConfig = new RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private String recordFilePath;
    private long maxRecordTime = 60000L;
    private long volumeInterval = 200L;
    private StatusListener statusListener;
    private volatile boolean recording;
    private volatile boolean keepFile;
    private volatile Thread recordThread;
    private long startTime;

    private IdealRecorder() {
    }

    public static synchronized IdealRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new IdealRecorder();
        }
        return instance;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.recordConfig = config;
        return this;
    }

    public IdealRecorder setRecordFilePath(String path) {
        this.recordFilePath = path;
        return this;
    }

    public IdealRecorder setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    public IdealRecorder setVolumeInterval(long volumeInterval) {
        this.volumeInterval = volumeInterval;
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener listener) {
        this.statusListener = listener;
        return this;
    }

    /** Starts recording; false when it is recording already or the microphone could not start. */
    public synchronized boolean start() {
        if (recording) {
            return false;
        }
        recording = true;
        keepFile = true;
        recordThread = new Thread(this::record, "IdealRecorder");
        recordThread.start();
        return true;
    }

    /** Stops and saves the file. */
    public void stop() {
        keepFile = true;
        recording = false;
    }

    /** Stops and drops the file. */
    public void stopRec() {
        keepFile = false;
        recording = false;
    }

    private void post(Runnable runnable) {
        mainHandler.post(() -> {
            if (statusListener != null) {
                runnable.run();
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void record() {
        int minBuffer = AudioRecord.getMinBufferSize(recordConfig.getSampleRate(), recordConfig.getChannelConfig(),
                recordConfig.getAudioFormat());
        int bufferSize = Math.max(minBuffer, 2048);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(recordConfig.getAudioSource(), recordConfig.getSampleRate(),
                    recordConfig.getChannelConfig(), recordConfig.getAudioFormat(), bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            recording = false;
            post(() -> statusListener.onRecordError(ERROR_START, String.valueOf(e.getMessage())));
            return;
        }
        final String path = recordFilePath;
        AudioFileHelper fileHelper = new AudioFileHelper(new AudioFileListener() {
            @Override
            public void onSuccess(String savePath) {
                long duration = SystemClock.elapsedRealtime() - startTime;
                post(() -> statusListener.onFileSaveSuccess(savePath, duration));
            }

            @Override
            public void onFailure(String reason) {
                post(() -> statusListener.onFileSaveFailed(reason));
            }
        });
        fileHelper.setRecorderConfig(recordConfig);
        fileHelper.setSavePath(path);
        fileHelper.start();
        startTime = SystemClock.elapsedRealtime();
        post(() -> statusListener.onStartRecording());
        short[] samples = new short[bufferSize / 2];
        byte[] bytes = new byte[samples.length * 2];
        long lastVolume = 0;
        while (recording && recordThread == Thread.currentThread()) {
            int read = audioRecord.read(samples, 0, samples.length);
            if (read < 0) {
                final int code = read;
                post(() -> statusListener.onRecordError(ERROR_READ, "read " + code));
                recording = false;
                break;
            }
            long sum = 0;
            for (int i = 0; i < read; i++) {
                bytes[2 * i] = (byte) samples[i];
                bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                sum += (long) samples[i] * samples[i];
            }
            fileHelper.save(bytes, 0, read * 2);
            final short[] data = samples.clone();
            final int length = read;
            post(() -> statusListener.onRecordData(data, length));
            long now = SystemClock.elapsedRealtime();
            if (now - lastVolume >= volumeInterval && read > 0) {
                lastVolume = now;
                double rms = Math.sqrt(sum / (double) read);
                final int volume = (int) Math.min(100, 100 * rms / Short.MAX_VALUE * 4);
                post(() -> statusListener.onVoiceVolume(volume));
            }
            if (now - startTime >= maxRecordTime) {
                recording = false;
            }
        }
        audioRecord.stop();
        audioRecord.release();
        if (keepFile) {
            fileHelper.finish();
        } else {
            fileHelper.cancel();
        }
        post(() -> statusListener.onStopRecording());
    }

    /** The microphone's settings: source, sample rate, channels and sample format. */
    public static class RecordConfig {
        private final int audioSource;
        private final int sampleRate;
        private final int channelConfig;
        private final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }

        public int getAudioSource() {
            return audioSource;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public int getChannelConfig() {
            return channelConfig;
        }

        public int getAudioFormat() {
            return audioFormat;
        }
    }
}
