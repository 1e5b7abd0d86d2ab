package com.videogo.ysmp.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;

/**
 * Makes the widgets that the app supplies to the mini-programs: the device's video view.
 */
public interface CustomWidgetInterface {

    VideoViewInterface createView(Context context);

    /**
     * The video view of an app that supplies no player: a black panel that says so; it plays
     * nothing, and its states stay at rest (0, off).
     */
    class PlaceHolderVideoView extends TextView implements VideoViewInterface {

        public PlaceHolderVideoView(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
            setTextColor(Color.WHITE);
            setGravity(Gravity.CENTER);
            setText("No video player");
        }

        @Override
        public void setStateChangedListener(StateChangeListener listener) {
        }

        @Override
        public void setDeviceInfo(String deviceSerial, String localIndex) {
        }

        @Override
        public void startPlay() {
        }

        @Override
        public void stopPlay() {
        }

        @Override
        public void startRecord() {
        }

        @Override
        public void stopRecord() {
        }

        @Override
        public void startIntercom() {
        }

        @Override
        public void stopIntercom() {
        }

        @Override
        public void startAlarm() {
        }

        @Override
        public void stopAlarm() {
        }

        @Override
        public void setMutedState(boolean muted) {
        }

        @Override
        public void setPrivateSwitchState(boolean on) {
        }

        @Override
        public void setVideoLevel(int level) {
        }

        @Override
        public void release() {
        }

        @Override
        public void getAlarmState(ResultCallback<Integer> callback) {
            callback.onResult(0);
        }

        @Override
        public void getIntercomState(ResultCallback<Integer> callback) {
            callback.onResult(0);
        }

        @Override
        public void getMutedState(ResultCallback<Boolean> callback) {
            callback.onResult(false);
        }

        @Override
        public void getPlayState(ResultCallback<Integer> callback) {
            callback.onResult(0);
        }

        @Override
        public void getPrivateSwitchState(ResultCallback<Boolean> callback) {
            callback.onResult(false);
        }

        @Override
        public void getRecordState(ResultCallback<Integer> callback) {
            callback.onResult(0);
        }

        @Override
        public void getToolBarDisplayState(ResultCallback<Boolean> callback) {
            callback.onResult(false);
        }

        @Override
        public void getVideoCurrentLevel(ResultCallback<Integer> callback) {
            callback.onResult(0);
        }

        @Override
        public void getVideoSupportLevelList(ResultCallback<WritableArray> callback) {
            callback.onResult(Arguments.createArray());
        }

        @Override
        public void getSnapshot(ResultCallback<String> callback) {
            callback.onResult(null);
        }
    }
}
