package com.videogo.audiorecorder;

/**
 * Hears an {@link IdealRecorder}'s recording: its start, data, volume, stop, and the saved file.
 */
public abstract class StatusListener {

    public void onStartRecording() {
    }

    public void onRecordData(short[] data, int length) {
    }

    /** The volume of the last interval, 0 to 100. */
    public void onVoiceVolume(int volume) {
    }

    public void onRecordError(int code, String errorMsg) {
    }

    /** The file is saved; {@code duration} in milliseconds. */
    public void onFileSaveSuccess(String fileUri, long duration) {
    }

    public void onFileSaveFailed(String error) {
    }

    public void onStopRecording() {
    }
}
