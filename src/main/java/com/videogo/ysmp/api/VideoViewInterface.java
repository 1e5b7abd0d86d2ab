package com.videogo.ysmp.api;

import com.facebook.react.bridge.WritableArray;

/**
 * A device's live video view inside a mini-program: the app supplies it (its player), the SDK
 * drives it and hears its states. The states are the player's codes.
 */
public interface VideoViewInterface {

    /** One answer to a state query. */
    interface ResultCallback<T> {
        void onResult(T value);
    }

    interface StateChangeListener {
        void onAlarmStateChanged(int state, int errCode, String errInfo);

        void onEncryptionStateChanged(boolean state);

        void onIntercomStateChanged(int state, int errCode, String errInfo);

        void onPlayStateChanged(int state, int errCode, String errInfo);

        void onPrivateSwitchStateChanged(boolean state);

        void onRecordStateChanged(int state, int errCode, String errInfo);

        void onToolBarDisplayChanged(boolean state);
    }

    void setStateChangedListener(StateChangeListener listener);

    void setDeviceInfo(String deviceSerial, String localIndex);

    void startPlay();

    void stopPlay();

    void startRecord();

    void stopRecord();

    void startIntercom();

    void stopIntercom();

    void startAlarm();

    void stopAlarm();

    void setMutedState(boolean muted);

    void setPrivateSwitchState(boolean on);

    void setVideoLevel(int level);

    void release();

    void getAlarmState(ResultCallback<Integer> callback);

    void getIntercomState(ResultCallback<Integer> callback);

    void getMutedState(ResultCallback<Boolean> callback);

    void getPlayState(ResultCallback<Integer> callback);

    void getPrivateSwitchState(ResultCallback<Boolean> callback);

    void getRecordState(ResultCallback<Integer> callback);

    void getToolBarDisplayState(ResultCallback<Boolean> callback);

    void getVideoCurrentLevel(ResultCallback<Integer> callback);

    void getVideoSupportLevelList(ResultCallback<WritableArray> callback);

    /** The path of the picture taken, or null when none could be taken. */
    void getSnapshot(ResultCallback<String> callback);
}
