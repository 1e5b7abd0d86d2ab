package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a transition between two clips of a track.
 */
public class NvsVideoTransition extends NvsFx {
    public static final int VIDEO_TRANSITION_TYPE_BUILTIN = 0;
    public static final int VIDEO_TRANSITION_TYPE_PACKAGE = 1;

    private final int type;
    private final String nameOrPackageId;
    private long duration = 1000000;

    NvsVideoTransition(int type, String nameOrPackageId) {
        this.type = type;
        this.nameOrPackageId = nameOrPackageId;
    }

    public int getVideoTransitionType() {
        return type;
    }

    public String getBuiltinVideoTransitionName() {
        return type == VIDEO_TRANSITION_TYPE_BUILTIN ? nameOrPackageId : "";
    }

    public String getVideoTransitionPackageId() {
        return type == VIDEO_TRANSITION_TYPE_PACKAGE ? nameOrPackageId : "";
    }

    public void setVideoTransitionDuration(long duration, int durationScaleMode) {
        this.duration = duration;
    }

    public long getVideoTransitionDuration() {
        return duration;
    }
}
