package com.videogo.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Lets a screen follow the phone's rotation while enabled, and keeps it upright otherwise. The
 * optional buttons switch to full screen and back; the one that applies is shown.
 */
public class ScreenOrientationHelper {
    private final Activity activity;
    private final View fullScreenButton;
    private final View exitFullScreenButton;
    private final int sensorOrientation;

    /** sensorOrientation: the requested orientation while the sensor is followed (ActivityInfo). */
    public ScreenOrientationHelper(Activity activity, View fullScreenButton, View exitFullScreenButton,
                                   int sensorOrientation) {
        this.activity = activity;
        this.fullScreenButton = fullScreenButton;
        this.exitFullScreenButton = exitFullScreenButton;
        this.sensorOrientation = sensorOrientation;
    }

    public void enableSensorOrientation() {
        activity.setRequestedOrientation(sensorOrientation);
        showButtons(false);
    }

    public void disableSensorOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        showButtons(true);
    }

    private void showButtons(boolean portrait) {
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(portrait ? View.VISIBLE : View.GONE);
        }
        if (exitFullScreenButton != null) {
            exitFullScreenButton.setVisibility(portrait ? View.GONE : View.VISIBLE);
        }
    }
}
