package com.dalvolin.analytics.android.sdk.core.business.exposure;

/**
 * Stand-in for the analytics SDK (not served): when a view counts as shown.
 * areaRate is the visible share of the view (0..1), stayDuration the seconds it must stay,
 * repeated whether each new showing is reported again.
 */
public class SAExposureConfig {
    private final float areaRate;
    private final double stayDuration;
    private final boolean repeated;

    public SAExposureConfig(float areaRate, double stayDuration, boolean repeated) {
        this.areaRate = areaRate;
        this.stayDuration = stayDuration;
        this.repeated = repeated;
    }

    public float getAreaRate() {
        return areaRate;
    }

    public double getStayDuration() {
        return stayDuration;
    }

    public boolean isRepeated() {
        return repeated;
    }
}
