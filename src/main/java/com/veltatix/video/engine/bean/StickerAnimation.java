package com.veltatix.video.engine.bean;

import java.io.Serializable;

/**
 * An animation of a sticker: its package, its kind (in, out or combined) and its duration.
 */
public class StickerAnimation implements Serializable, Cloneable {
    private String packageId;
    private String type;
    private long duration;

    public StickerAnimation(String packageId, String type, long duration) {
        this.packageId = packageId;
        this.type = type;
        this.duration = duration;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public StickerAnimation clone() {
        return new StickerAnimation(packageId, type, duration);
    }
}
