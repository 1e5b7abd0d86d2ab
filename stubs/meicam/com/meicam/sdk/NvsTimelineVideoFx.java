package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): an effect over a range of a timeline.
 */
public class NvsTimelineVideoFx extends NvsTimelineFxBase {
    public static final int TIMELINE_VIDEOFX_TYPE_BUILTIN = 0;
    public static final int TIMELINE_VIDEOFX_TYPE_PACKAGE = 1;

    private final int timelineVideoFxType;
    private final String builtinTimelineVideoFxName;
    private final String timelineVideoFxPackageId;
    private boolean regional;
    private float[] region;

    NvsTimelineVideoFx(int type, String nameOrPackageId, long inPoint, long duration) {
        super(inPoint, duration);
        timelineVideoFxType = type;
        builtinTimelineVideoFxName = type == TIMELINE_VIDEOFX_TYPE_BUILTIN ? nameOrPackageId : "";
        timelineVideoFxPackageId = type == TIMELINE_VIDEOFX_TYPE_PACKAGE ? nameOrPackageId : "";
    }

    public int getTimelineVideoFxType() {
        return timelineVideoFxType;
    }

    public String getBuiltinTimelineVideoFxName() {
        return builtinTimelineVideoFxName;
    }

    public String getTimelineVideoFxPackageId() {
        return timelineVideoFxPackageId;
    }

    public void setRegional(boolean regional) {
        this.regional = regional;
    }

    public boolean getRegional() {
        return regional;
    }

    public void setRegion(float[] region) {
        this.region = region;
    }

    public float[] getRegion() {
        return region;
    }
}
