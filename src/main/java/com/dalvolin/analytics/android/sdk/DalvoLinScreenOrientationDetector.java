/*
 * Listens to the device orientation sensor and keeps the latest reading in orientationDegrees,
 * snapped to 0, 90, 180 or 270. getOrientation maps that value to portrait or landscape, or
 * returns null while disabled.
 */
package com.dalvolin.analytics.android.sdk;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Tracks the screen orientation from the device sensor, snapped to 0/90/180/270 degrees.
 */
public class DalvoLinScreenOrientationDetector extends OrientationEventListener {

    /**
     * Starts at 0, so getOrientation reports portrait before any reading arrives.
     */
    public int orientationDegrees;
    /**
     * Only gates getOrientation; onOrientationChanged still updates the degrees while this is
     * false.
     */
    public boolean enabled = true;

    public DalvoLinScreenOrientationDetector(Context context, int rate) {
        super(context, rate);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }

        // Readings below 45 or above 315 snap to 0, 100 gives 90, and 200 gives 180. A reading of
        // exactly 45, 135, 225 or 315 falls in no band and keeps the previous value.
        if (orientation >= 45 && orientation <= 315) {
            if (orientation > 45 && orientation < 135) {
                orientationDegrees = 90;
            } else if (orientation > 135 && orientation < 225) {
                orientationDegrees = 180;
            } else if (orientation > 225 && orientation < 315) {
                orientationDegrees = 270;
            }
        } else {
            orientationDegrees = 0;
        }
    }

    public String getOrientation() {
        String orientation = null;
        if (!enabled) {
            return orientation;
        }
        switch (orientationDegrees) {
            case 0:
            case 180:
                orientation = "portrait";
                break;
            case 90:
            case 270:
                orientation = "landscape";
                break;
        }
        return orientation;
    }

    public boolean isEnableState() {
        return enabled;
    }

    public void setState(boolean state) {
        enabled = state;
    }
}
