package com.meicam.sdk;

import android.graphics.PointF;

/**
 * Stand-in for the editing SDK (not served): an animated sticker over a range of a timeline, with
 * its package, place and sound settings; nothing is drawn.
 */
public class NvsTimelineAnimatedSticker extends NvsTimelineFxBase {
    private final String animatedStickerPackageId;
    private final boolean isCustom;
    private float scale = 1;
    private float rotationZ;
    private boolean horizontalFlip;
    private boolean verticalFlip;
    private PointF translation = new PointF();
    private float volumeGain = 1;

    NvsTimelineAnimatedSticker(long inPoint, long duration, String animatedStickerPackageId, boolean isCustom) {
        super(inPoint, duration);
        this.animatedStickerPackageId = animatedStickerPackageId;
        this.isCustom = isCustom;
    }

    public String getAnimatedStickerPackageId() {
        return animatedStickerPackageId;
    }

    public boolean isCustomAnimatedSticker() {
        return isCustom;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotationZ() {
        return rotationZ;
    }

    public void setRotationZ(float rotationZ) {
        this.rotationZ = rotationZ;
    }

    public boolean getHorizontalFlip() {
        return horizontalFlip;
    }

    public void setHorizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
    }

    public boolean getVerticalFlip() {
        return verticalFlip;
    }

    public void setVerticalFlip(boolean verticalFlip) {
        this.verticalFlip = verticalFlip;
    }

    public PointF getTranslation() {
        return translation;
    }

    public void setTranslation(PointF translation) {
        this.translation = translation;
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        volumeGain = leftVolumeGain;
    }

    public float getVolumeGain() {
        return volumeGain;
    }
}
