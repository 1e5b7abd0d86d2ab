package com.veltatix.video.engine.bean;

import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsTimelineCompoundCaption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A track of captions, compound captions and stickers. The SDK keeps them on the timeline; the
 * track keeps them in order by in point, and their z value follows the track.
 */
public class MeicamStickerCaptionTrack extends TrackInfo<NvsTimeline> {
    private final List<ClipInfo<?>> clipInfoList = new ArrayList<>();

    public MeicamStickerCaptionTrack(NvsTimeline timeline, int index) {
        super(timeline, "stickerCaptionTrack", index);
    }

    public int getClipCount() {
        return clipInfoList.size();
    }

    public ClipInfo<?> getCaptionStickerClip(int index) {
        return index >= 0 && index < clipInfoList.size() ? clipInfoList.get(index) : null;
    }

    public ClipInfo<?> getClip(int index) {
        return getCaptionStickerClip(index);
    }

    /**
     * The clip that starts at inPoint.
     */
    public ClipInfo<?> getCaptionStickerClip(long inPoint) {
        for (ClipInfo<?> clip : clipInfoList) {
            if (clip.getInPoint() == inPoint) {
                return clip;
            }
        }
        return null;
    }

    public List<ClipInfo<?>> getClipInfoList() {
        return clipInfoList;
    }

    /**
     * Orders the clips by in point and numbers them.
     */
    public void reSort() {
        Collections.sort(clipInfoList);
        for (int i = 0; i < clipInfoList.size(); i++) {
            ClipInfo<?> clip = clipInfoList.get(i);
            clip.setIndex(i);
            clip.setTrackIndex(getIndex());
        }
    }

    private <C extends ClipInfo<?>> C put(C clip) {
        clip.setZValue(getIndex());
        clipInfoList.add(clip);
        reSort();
        return clip;
    }

    public MeicamCaptionClip addNormalCaption(String text, long inPoint, long outPoint) {
        if (getObject() == null || outPoint <= inPoint) {
            return null;
        }
        NvsTimelineCaption caption = getObject().addCaption(text, inPoint, outPoint - inPoint, null);
        return caption == null ? null : put(new MeicamCaptionClip(caption, text, inPoint, outPoint));
    }

    public MeicamCaptionClip addModularCaption(String text, long inPoint, long outPoint) {
        if (getObject() == null || outPoint <= inPoint) {
            return null;
        }
        NvsTimelineCaption caption = getObject().addModularCaption(text, inPoint, outPoint - inPoint);
        if (caption == null) {
            return null;
        }
        MeicamCaptionClip clip = new MeicamCaptionClip(caption, text, inPoint, outPoint);
        clip.setModular(true);
        return put(clip);
    }

    /**
     * Adds a copy of a caption (one taken off before) over its own span.
     */
    public MeicamCaptionClip addModularCaption(MeicamCaptionClip source) {
        if (source == null) {
            return null;
        }
        MeicamCaptionClip clip = source.isModular() ? addModularCaption(source.getText(), source.getInPoint(), source.getOutPoint())
                : addNormalCaption(source.getText(), source.getInPoint(), source.getOutPoint());
        if (clip != null) {
            source.copySettingsTo(clip);
        }
        return clip;
    }

    public MeicamCompoundCaptionClip addCompoundCaption(long inPoint, long outPoint, String packageId) {
        if (getObject() == null || outPoint <= inPoint) {
            return null;
        }
        NvsTimelineCompoundCaption caption = getObject().addCompoundCaption(inPoint, outPoint - inPoint, packageId);
        return caption == null ? null : put(new MeicamCompoundCaptionClip(caption, packageId, inPoint, outPoint));
    }

    public MeicamCompoundCaptionClip addCompoundCaption(MeicamCompoundCaptionClip source) {
        if (source == null) {
            return null;
        }
        MeicamCompoundCaptionClip clip = addCompoundCaption(source.getInPoint(), source.getOutPoint(), source.getDesc());
        if (clip != null) {
            source.copySettingsTo(clip);
        }
        return clip;
    }

    /**
     * Adds a sticker of a package, or a custom sticker of an image file. alignmentNum is kept with
     * the sticker for its alignment within its box.
     */
    public MeicamStickerClip addSticker(long inPoint, long outPoint, String packageId, boolean isCustom, String customImagePath) {
        if (getObject() == null || outPoint <= inPoint) {
            return null;
        }
        NvsTimelineAnimatedSticker sticker = isCustom
                ? getObject().addCustomAnimatedSticker(inPoint, outPoint - inPoint, packageId, customImagePath)
                : getObject().addAnimatedSticker(inPoint, outPoint - inPoint, packageId);
        if (sticker == null) {
            return null;
        }
        MeicamStickerClip clip = new MeicamStickerClip(sticker, packageId, inPoint, outPoint);
        clip.setIsCustomSticker(isCustom);
        clip.setCustomImagePath(customImagePath);
        return put(clip);
    }

    public MeicamStickerClip addSticker(MeicamStickerClip source) {
        if (source == null) {
            return null;
        }
        MeicamStickerClip clip = addSticker(source.getInPoint(), source.getOutPoint(), source.getPackageId(),
                source.getIsCustomSticker(), source.getCustomImagePath());
        if (clip != null) {
            source.copySettingsTo(clip);
        }
        return clip;
    }

    /**
     * Adds a copy of any caption or sticker. Without addNvsObject the clip itself is taken as it
     * is, its SDK object already on the timeline.
     */
    public ClipInfo<?> addCaptionSticker(ClipInfo<?> clipInfo, boolean addNvsObject) {
        if (clipInfo == null) {
            return null;
        }
        if (!addNvsObject) {
            return put(clipInfo);
        }
        if (clipInfo instanceof MeicamCaptionClip) {
            return addModularCaption((MeicamCaptionClip) clipInfo);
        } else if (clipInfo instanceof MeicamCompoundCaptionClip) {
            return addCompoundCaption((MeicamCompoundCaptionClip) clipInfo);
        } else if (clipInfo instanceof MeicamStickerClip) {
            return addSticker((MeicamStickerClip) clipInfo);
        }
        return null;
    }

    /**
     * Takes a clip off (matched by its create tag and in point); with removeNvsObject its SDK
     * object leaves the timeline too.
     */
    public boolean removeStickerCaptionClip(ClipInfo<?> clipInfo, boolean removeNvsObject) {
        if (clipInfo == null) {
            return false;
        }
        ClipInfo<?> target = null;
        for (ClipInfo<?> clip : clipInfoList) {
            if (clip == clipInfo || clip.sameCreateTag(clipInfo.getCreateTag()) && clip.getInPoint() == clipInfo.getInPoint()) {
                target = clip;
                break;
            }
        }
        if (target == null) {
            return false;
        }
        if (removeNvsObject) {
            removeNvsObject(target);
        }
        clipInfoList.remove(target);
        reSort();
        return true;
    }

    private void removeNvsObject(ClipInfo<?> clip) {
        NvsTimeline timeline = getObject();
        Object object = clip.getObject();
        if (timeline == null || object == null) {
            return;
        }
        if (object instanceof NvsTimelineCaption) {
            timeline.removeCaption((NvsTimelineCaption) object);
        } else if (object instanceof NvsTimelineCompoundCaption) {
            timeline.removeCompoundCaption((NvsTimelineCompoundCaption) object);
        } else if (object instanceof NvsTimelineAnimatedSticker) {
            timeline.removeAnimatedSticker((NvsTimelineAnimatedSticker) object);
        }
    }

    /**
     * Takes every clip and its SDK object off.
     */
    public void clear() {
        for (ClipInfo<?> clip : clipInfoList) {
            removeNvsObject(clip);
        }
        clipInfoList.clear();
    }

    @Override
    void setIndex(int index) {
        super.setIndex(index);
        for (ClipInfo<?> clip : clipInfoList) {
            clip.setTrackIndex(index);
            clip.setZValue(index);
        }
    }
}
