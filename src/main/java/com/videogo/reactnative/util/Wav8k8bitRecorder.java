package com.videogo.reactnative.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.videogo.reactnative.Loger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone as a WAV file of 8 kHz, 8-bit unsigned mono samples (the voice format the
 * devices play), and plays the last recording back.
 */
public class Wav8k8bitRecorder {
    private static final String TAG = "Wav8k8bitRecorder";
    private static final int SAMPLE_RATE = 8000;

    public interface Callback {
        void onComplete(File file);

        void onError(String e);
    }

    private static final Wav8k8bitRecorder INSTANCE = new Wav8k8bitRecorder();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean recording;
    private ByteArrayOutputStream samples;
    private Callback startCallback;
    private File outputDir;
    private File lastFile;
    private MediaPlayer player;

    public static Wav8k8bitRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Starts recording; callback hears of the file once the recording is stopped, or of the error
     * that kept it from starting.
     */
    public synchronized void startRecord(Activity activity, Callback callback) {
        if (activity == null) {
            callback.onError("no activity");
            return;
        }
        if (recording) {
            callback.onError("already recording");
            return;
        }
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            callback.onError("no record permission");
            return;
        }
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minSize, SAMPLE_RATE * 2 / 5);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                callback.onError("recorder not initialized");
                return;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            callback.onError(String.valueOf(e.getMessage()));
            return;
        }
        audioRecord = record;
        outputDir = activity.getCacheDir();
        startCallback = callback;
        samples = new ByteArrayOutputStream();
        recording = true;
        final ByteArrayOutputStream out = samples;
        recordThread = new Thread(() -> {
            short[] buffer = new short[bufferSize / 2];
            while (recording) {
                int n = record.read(buffer, 0, buffer.length);
                for (int i = 0; i < n; i++) {
                    // 16-bit signed to 8-bit unsigned
                    out.write((buffer[i] >> 8) + 128);
                }
            }
        }, TAG);
        recordThread.start();
    }

    /** Stops the recording and writes it out; both callbacks get the file. */
    public void stopRecord(Callback callback) {
        Callback started;
        ByteArrayOutputStream out;
        synchronized (this) {
            if (!recording) {
                callback.onError("not recording");
                return;
            }
            recording = false;
            try {
                recordThread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            recordThread = null;
            started = startCallback;
            startCallback = null;
            out = samples;
            samples = null;
        }
        try {
            File file = new File(outputDir, "voice_" + System.currentTimeMillis() + ".wav");
            writeWav(file, out.toByteArray());
            lastFile = file;
            callback.onComplete(file);
            if (started != null) {
                started.onComplete(file);
            }
        } catch (IOException e) {
            Loger.e(TAG, "write wav failed: " + e.getMessage());
            callback.onError(String.valueOf(e.getMessage()));
            if (started != null) {
                started.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    /** Plays the last recording; nothing when there is none. */
    public void playLast() {
        mainHandler.post(() -> {
            if (lastFile == null || !lastFile.exists()) {
                return;
            }
            stopPlayer();
            try {
                player = new MediaPlayer();
                player.setDataSource(lastFile.getAbsolutePath());
                player.setOnCompletionListener(mp -> stopPlayer());
                player.prepare();
                player.start();
            } catch (IOException | RuntimeException e) {
                Loger.e(TAG, "play failed: " + e.getMessage());
                stopPlayer();
            }
        });
    }

    public void stopPlay() {
        mainHandler.post(this::stopPlayer);
    }

    private void stopPlayer() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
            player = null;
        }
    }

    static void writeWav(File file, byte[] pcm) throws IOException {
        try (OutputStream os = new FileOutputStream(file)) {
            os.write("RIFF".getBytes("US-ASCII"));
            writeInt(os, 36 + pcm.length);
            os.write("WAVEfmt ".getBytes("US-ASCII"));
            writeInt(os, 16);
            writeShort(os, 1); // PCM
            writeShort(os, 1); // mono
            writeInt(os, SAMPLE_RATE);
            writeInt(os, SAMPLE_RATE); // byte rate: 1 byte a sample
            writeShort(os, 1); // block align
            writeShort(os, 8); // bits a sample
            os.write("data".getBytes("US-ASCII"));
            writeInt(os, pcm.length);
            os.write(pcm);
        }
    }

    private static void writeInt(OutputStream os, int v) throws IOException {
        os.write(v);
        os.write(v >> 8);
        os.write(v >> 16);
        os.write(v >> 24);
    }

    private static void writeShort(OutputStream os, int v) throws IOException {
        os.write(v);
        os.write(v >> 8);
    }
}
