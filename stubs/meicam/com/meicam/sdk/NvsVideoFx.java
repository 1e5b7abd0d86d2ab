package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): an effect on a clip, built in (by name) or from an
 * installed package (by id).
 */
public class NvsVideoFx extends NvsFx {
    public static final int VIDEOFX_TYPE_BUILTIN = 0;
    public static final int VIDEOFX_TYPE_PACKAGE = 1;
    public static final int VIDEOFX_TYPE_CUSTOM = 2;

    private final int type;
    private final String builtinVideoFxName;
    private final String videoFxPackageId;
    private int index;

    public NvsVideoFx(int type, String nameOrPackageId) {
        this.type = type;
        this.builtinVideoFxName = type == VIDEOFX_TYPE_BUILTIN ? nameOrPackageId : "";
        this.videoFxPackageId = type == VIDEOFX_TYPE_PACKAGE ? nameOrPackageId : "";
    }

    public int getType() {
        return type;
    }

    public String getBuiltinVideoFxName() {
        return builtinVideoFxName;
    }

    public String getVideoFxPackageId() {
        return videoFxPackageId;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }
}
