/*
 * Writes raw PCM audio to a file, by default as WAV. start() opens the file and writes a 44-byte
 * header with zeroed size fields, save() appends sample bytes, and finish() patches both size
 * fields, closes the file and reports the path to the listener. cancel() instead closes and
 * deletes the partial file. The config and path setters must run before start(); if either is
 * missing no file is opened, save() drops data, and finish() reports a failure.
 */
package com.videogo.audiorecorder;

import android.media.AudioFormat;
import android.text.TextUtils;

import com.videogo.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AudioFileHelper {

    public static final String TAG = "AudioFileHelper";
    public RandomAccessFile randomAccessFile;
    public String savePath;
    public IdealRecorder.RecordConfig recordConfig;
    public AudioFileListener listener;
    /**
     * Defaults to true, so output is WAV unless setWav(false) is called before start().
     */
    public boolean writeWavHeader = true;
    public File wavFile;

    public AudioFileHelper(AudioFileListener listener) {
        this.listener = listener;
    }

    private void open(String savePath) throws IOException {
        if (TextUtils.isEmpty(savePath)) {
            LogUtil.d(TAG, "Path not set , data will not save");
            return;
        }
        if (recordConfig == null) {
            LogUtil.d(TAG, "RecordConfig not set , data will not save");
            return;
        }

        wavFile = new File(savePath);
        // An existing file is deleted so each recording starts empty; otherwise missing parent
        // directories are created first.
        if (wavFile.exists()) {
            wavFile.delete();
        } else {
            File parent = wavFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }

        int pcmAudioEncoding = recordConfig.getAudioFormat();
        int channels = recordConfig.getChannelConfig();

        int longSampleRate = recordConfig.getSampleRate();

        // Any channel config other than mono counts as two channels, and any encoding other than
        // 16-bit PCM counts as 8 bits per sample.
        channels = (channels == AudioFormat.CHANNEL_IN_MONO ? 1 : 2);
        int bitRate = pcmAudioEncoding == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;

        // Create the file, ready to write to
        randomAccessFile = new RandomAccessFile(wavFile, "rw");

        // Set the length of the file to 0 to start
        randomAccessFile.setLength(0);

        // RandomAccessFile writes numbers big-endian while WAV fields are little-endian, hence
        // each reverseBytes call; the four-letter tags are written as single bytes.
        if (writeWavHeader) {
            // Write the WAV header; the size fields are filled in on close
            randomAccessFile.writeBytes("RIFF");
            // Placeholder at offset 4 for the RIFF chunk size, filled in by close().
            randomAccessFile.writeInt(0);
            randomAccessFile.writeBytes("WAVE");
            randomAccessFile.writeBytes("fmt ");
            randomAccessFile.writeInt(Integer.reverseBytes(16));
            randomAccessFile.writeShort(Short.reverseBytes((short) 1));
            randomAccessFile.writeShort(Short.reverseBytes((short) channels));
            randomAccessFile.writeInt(Integer.reverseBytes(longSampleRate));
            // Byte rate and block align: at 16000 Hz, mono, 16-bit this gives 16000*16*1/8 = 32000
            // bytes per second and 1*16/8 = 2 bytes per frame.
            randomAccessFile.writeInt(Integer.reverseBytes(longSampleRate * bitRate * channels / 8));
            randomAccessFile.writeShort(Short.reverseBytes((short) (channels * bitRate / 8)));
            randomAccessFile.writeShort(Short.reverseBytes((short) bitRate));
            randomAccessFile.writeBytes("data");
            // Placeholder at offset 40 for the data size; the header ends at byte 44, where
            // samples begin.
            randomAccessFile.writeInt(0);
        }
        LogUtil.d(TAG, "saved file path: " + savePath);
    }

    private void write(RandomAccessFile randomAccessFile, byte[] buffer, int offset, int length) throws IOException {

        randomAccessFile.write(buffer, offset, length);
    }

    /**
     * A null handle means start() opened nothing, which is reported as a failure. The finally
     * block closes and nulls the handle, so calling finish() a second time reports failure again.
     */
    private void close() throws IOException {
        try {
            if (randomAccessFile == null) {
                if (listener != null) {
                    listener.onFailure("File save error exception occurs");
                }
                return;
            }
            if (writeWavHeader) {
                // Write the size of the RIFF chunk
                randomAccessFile.seek(4);
                // The RIFF size excludes the 8 bytes of the "RIFF" tag and this field: a
                // 32044-byte file gives 32036.
                randomAccessFile.writeInt(Integer.reverseBytes((int) (randomAccessFile.length() - 8)));

                // The data size is everything after the 44-byte header: a 32044-byte file gives
                // 32000.
                randomAccessFile.seek(40);
                // Write the size of the data block
                randomAccessFile.writeInt(Integer.reverseBytes((int) (randomAccessFile.length() - 44)));
            }
            LogUtil.d(TAG, "file size: " + randomAccessFile.length());
            if (listener != null) {
                listener.onSuccess(savePath);
            }
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
                randomAccessFile = null;
            }
        }
    }

    /**
     * Does nothing unless a file is open; close errors are only printed, the partial file is
     * deleted, and the listener is not notified.
     */
    public void cancel() {
        if (randomAccessFile == null) {
            return;
        }
        if (wavFile == null) {
            return;
        }
        try {
            randomAccessFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (wavFile.exists()) {
            wavFile.delete();
        }
        randomAccessFile = null;
        wavFile = null;
    }

    public void finish() {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.toString());
            }
        }
    }

    /**
     * Data is dropped without notice when no file is open; a write error goes to the listener but
     * the file stays open, so later calls keep writing.
     */
    public void save(byte[] data, int offset, int length) {
        if (randomAccessFile == null) {
            return;
        }
        try {
            // Write the binary data to the file
            write(randomAccessFile, data, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.toString());
            }
        }
    }

    public void setRecorderConfig(IdealRecorder.RecordConfig recorderConfig) {
        this.recordConfig = recorderConfig;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * With false, the file holds raw PCM only and close() skips the size patching.
     */
    public void setWav(boolean wav) {
        this.writeWavHeader = wav;
    }

    /**
     * Open errors are passed to the listener as text instead of being thrown.
     */
    public void start() {
        try {
            open(savePath);
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.toString());
            }
        }
    }
}
