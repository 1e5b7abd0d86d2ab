package com.veltatix.video.engine.bean;

import com.meicam.sdk.NvsVideoTransition;

import java.io.Serializable;

/**
 * The transition after the clip at index on a video track: built in ("builtin", by name) or from
 * a package ("package", by package id), with its duration.
 */
public class MeicamTransition extends NvsObject<NvsVideoTransition> implements Serializable {
    public static final long DEFAULT_DURATION = 1000000;
    private int index;
    private String type;
    private String desc;
    private String displayName;
    private String iconPath;
    private long duration = DEFAULT_DURATION;

    public MeicamTransition(NvsVideoTransition object, String type, int index, String desc) {
        super(object);
        this.type = type;
        this.index = index;
        this.desc = desc;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        if (getObject() != null) {
            getObject().setVideoTransitionDuration(duration, 0);
        }
    }

    @Override
    public MeicamTransition clone() {
        MeicamTransition copy = new MeicamTransition(null, type, index, desc);
        copy.displayName = displayName;
        copy.iconPath = iconPath;
        copy.duration = duration;
        copy.setCreateTag(getCreateTag());
        return copy;
    }
}
