package com.veltatix.video.engine.bean;

import android.graphics.PointF;
import android.text.TextUtils;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsTimelineAnimatedSticker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An animated sticker on a caption-and-sticker track: its package (or custom image), its place,
 * flips, sound and animations.
 */
public class MeicamStickerClip extends ClipInfo<NvsTimelineAnimatedSticker> {
    /**
     * The size of a sticker at scale 1, in timeline coordinates.
     */
    private static final float STICKER_SIZE = 200;
    private String packageId;
    private boolean isCustomSticker;
    private String customImagePath;
    private String coverImagePath;
    private float scale = 1;
    private float rotation;
    private float translationX;
    private float translationY;
    private boolean horizontalFlip;
    private boolean verticalFlip;
    private boolean hasAudio;
    private float leftVolume = 1;
    private final Map<String, StickerAnimation> animations = new LinkedHashMap<>();
    private transient List<PointF> pointList;

    public MeicamStickerClip(NvsTimelineAnimatedSticker object, String packageId, long inPoint, long outPoint) {
        super(object, "sticker");
        this.packageId = packageId;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        if (object != null) {
            isCustomSticker = object.isCustomAnimatedSticker();
        }
    }

    public String getPackageId() {
        return packageId;
    }

    public String getDesc() {
        return packageId;
    }

    @Override
    public void setInPoint(long inPoint) {
        super.setInPoint(inPoint);
        if (getObject() != null) {
            getObject().changeInPoint(inPoint);
        }
    }

    @Override
    public void setOutPoint(long outPoint) {
        super.setOutPoint(outPoint);
        if (getObject() != null) {
            getObject().changeOutPoint(outPoint);
        }
    }

    @Override
    public void setIndex(int index) {
        super.setIndex(index);
    }

    @Override
    public void setTrackIndex(int trackIndex) {
        super.setTrackIndex(trackIndex);
    }

    @Override
    public void setZValue(float zValue) {
        super.setZValue(zValue);
        if (getObject() != null) {
            getObject().setZValue(zValue);
        }
    }

    public boolean getIsCustomSticker() {
        return isCustomSticker;
    }

    public void setIsCustomSticker(boolean isCustomSticker) {
        this.isCustomSticker = isCustomSticker;
    }

    public String getCustomImagePath() {
        return customImagePath;
    }

    public void setCustomImagePath(String customImagePath) {
        this.customImagePath = customImagePath;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public float getScale() {
        return scale;
    }

    public float getScaleX() {
        return scale;
    }

    public void setScale(float scale) {
        if (scale <= 0 || invalidFloat(scale)) {
            return;
        }
        this.scale = scale;
        if (getObject() != null) {
            getObject().setScale(scale);
        }
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        if (getObject() != null) {
            getObject().setRotationZ(rotation);
        }
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
        applyTranslation();
    }

    public float getTranslationY() {
        return translationY;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        applyTranslation();
    }

    private void applyTranslation() {
        if (getObject() != null) {
            getObject().setTranslation(new PointF(translationX, translationY));
        }
    }

    public PointF getAnchorForScale() {
        return new PointF(translationX, translationY);
    }

    public void scaleAnimatedSticker(float scaleFactor, PointF anchor) {
        if (scaleFactor <= 0 || invalidFloat(scaleFactor)) {
            return;
        }
        setScale(scale * scaleFactor);
        if (anchor != null) {
            translationX = anchor.x + (translationX - anchor.x) * scaleFactor;
            translationY = anchor.y + (translationY - anchor.y) * scaleFactor;
            applyTranslation();
        }
    }

    public void rotateAnimatedSticker(float angle) {
        setRotation(rotation + angle);
    }

    public void translateAnimatedSticker(PointF offset) {
        if (offset == null) {
            return;
        }
        translationX += offset.x;
        translationY += offset.y;
        applyTranslation();
    }

    public boolean isHorizontalFlip() {
        return horizontalFlip;
    }

    public void setHorizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
        if (getObject() != null) {
            getObject().setHorizontalFlip(horizontalFlip);
        }
    }

    public boolean isVerticalFlip() {
        return verticalFlip;
    }

    public void setVerticalFlip(boolean verticalFlip) {
        this.verticalFlip = verticalFlip;
        if (getObject() != null) {
            getObject().setVerticalFlip(verticalFlip);
        }
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public void setLeftVolume(float leftVolume) {
        this.leftVolume = leftVolume;
        if (getObject() != null) {
            getObject().setVolumeGain(leftVolume, leftVolume);
        }
    }

    /**
     * Sets the animation of a kind; an empty package id takes that kind off.
     */
    public void setAnimation(String packageId, String type, long duration) {
        if (TextUtils.isEmpty(packageId)) {
            animations.remove(type);
        } else {
            animations.put(type, new StickerAnimation(packageId, type, duration));
        }
    }

    public StickerAnimation getAnimation(String type) {
        return animations.get(type);
    }

    /**
     * Copies of the animations set.
     */
    public List<StickerAnimation> getAllAnimation() {
        List<StickerAnimation> list = new ArrayList<>();
        for (StickerAnimation animation : animations.values()) {
            list.add(animation.clone());
        }
        return list;
    }

    public void changeAnimationDuration(String type, long duration) {
        StickerAnimation animation = animations.get(type);
        if (animation != null) {
            animation.setDuration(duration);
        }
    }

    public void clearAllAnimation() {
        animations.clear();
    }

    public List<PointF> getBoundingRectangleVertices() {
        return MeicamCaptionClip.boxVertices(STICKER_SIZE, STICKER_SIZE, horizontalFlip ? -scale : scale,
                verticalFlip ? -scale : scale, rotation, translationX, translationY);
    }

    public List<PointF> getPointList() {
        return pointList;
    }

    public void updatePointList(NvsLiveWindowExt liveWindow) {
        if (liveWindow == null) {
            return;
        }
        List<PointF> points = new ArrayList<>(4);
        for (PointF point : getBoundingRectangleVertices()) {
            points.add(liveWindow.mapCanonicalToView(point));
        }
        pointList = points;
    }

    void copySettingsTo(MeicamStickerClip clip) {
        clip.setIsCustomSticker(isCustomSticker);
        clip.setCustomImagePath(customImagePath);
        clip.setCoverImagePath(coverImagePath);
        clip.setScale(scale);
        clip.setRotation(rotation);
        clip.setTranslationX(translationX);
        clip.setTranslationY(translationY);
        clip.setHorizontalFlip(horizontalFlip);
        clip.setVerticalFlip(verticalFlip);
        clip.setHasAudio(hasAudio);
        clip.setLeftVolume(leftVolume);
        for (StickerAnimation animation : animations.values()) {
            clip.setAnimation(animation.getPackageId(), animation.getType(), animation.getDuration());
        }
        clip.setZValue(getZValue());
        clip.setCreateTag(getCreateTag());
        clip.setExtraTag(getExtraTag());
        clip.copyKeyFrames(this);
    }

    @Override
    public Object clone(boolean empty) {
        MeicamStickerClip copy = new MeicamStickerClip(null, packageId, inPoint, outPoint);
        copySettingsTo(copy);
        copy.setIndex(getIndex());
        copy.setTrackIndex(getTrackIndex());
        return copy;
    }

    @Override
    public MeicamStickerClip clone() {
        return (MeicamStickerClip) clone(false);
    }
}
