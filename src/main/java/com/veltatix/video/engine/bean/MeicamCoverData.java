package com.veltatix.video.engine.bean;

import androidx.annotation.NonNull;

import com.veltatix.video.base.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cover of a draft: the frame (coverPoint) or the picture (filePath) it shows, how the picture
 * is placed, and the captions written on the cover, kept by their create tags. It is saved as JSON
 * beside the draft.
 */
public class MeicamCoverData implements Serializable, Cloneable {
    private String filePath;
    private long coverPoint;
    private boolean newTimeline;
    private TransformData transformData;
    private transient Map<String, ClipInfo<?>> captionClipMap = new LinkedHashMap<>();
    private transient CoverHandler coverHandler;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getCoverPoint() {
        return coverPoint;
    }

    public void setCoverPoint(long coverPoint) {
        this.coverPoint = coverPoint;
    }

    public boolean isNewTimeline() {
        return newTimeline;
    }

    public void setNewTimeline(boolean newTimeline) {
        this.newTimeline = newTimeline;
    }

    public TransformData getTransformData() {
        return transformData;
    }

    public void setTransformData(TransformData transformData) {
        this.transformData = transformData;
    }

    public Map<String, ClipInfo<?>> getCaptionClipMap() {
        return captionClipMap;
    }

    public void setCaptionClipMap(Map<String, ClipInfo<?>> captionClipMap) {
        this.captionClipMap = captionClipMap == null ? new LinkedHashMap<>() : captionClipMap;
    }

    public CoverHandler getCoverHandler() {
        if (coverHandler == null) {
            coverHandler = new CoverHandler();
        }
        return coverHandler;
    }

    public String toJson() {
        return GsonUtils.toJson(this);
    }

    public static MeicamCoverData fromJson(String json) {
        MeicamCoverData data = GsonUtils.fromJson(json, MeicamCoverData.class);
        if (data != null && data.captionClipMap == null) {
            data.captionClipMap = new LinkedHashMap<>();
        }
        return data;
    }

    /**
     * A copy whose captions are copies too.
     */
    @NonNull
    @Override
    public MeicamCoverData clone() {
        MeicamCoverData copy = new MeicamCoverData();
        copy.filePath = filePath;
        copy.coverPoint = coverPoint;
        copy.newTimeline = newTimeline;
        copy.transformData = transformData == null ? null : transformData.clone();
        for (Map.Entry<String, ClipInfo<?>> entry : captionClipMap.entrySet()) {
            copy.captionClipMap.put(entry.getKey(), (ClipInfo<?>) entry.getValue().clone());
        }
        return copy;
    }

    /**
     * How the cover picture lies in its frame: translation, scale, rotation and the frame's size.
     */
    public static class TransformData implements Serializable, Cloneable {
        private float transX;
        private float transY;
        private float scale;
        private float rotation;
        private float[] rectSize;

        public TransformData(float transX, float transY, float scale, float rotation, float[] rectSize) {
            this.transX = transX;
            this.transY = transY;
            this.scale = scale;
            this.rotation = rotation;
            this.rectSize = rectSize;
        }

        public float getTransX() {
            return transX;
        }

        public float getTransY() {
            return transY;
        }

        public float getScale() {
            return scale;
        }

        public float getRotation() {
            return rotation;
        }

        public float[] getRectSize() {
            return rectSize;
        }

        @NonNull
        @Override
        public TransformData clone() {
            return new TransformData(transX, transY, scale, rotation, rectSize == null ? null : rectSize.clone());
        }
    }

    /**
     * Keeps the cover captions of every timeline it was bound to (the draft's and the cover's own)
     * in step with the captions edited; new captions are written over the whole of the timeline
     * bound last.
     */
    public static class CoverHandler {
        private final List<MeicamTimeline> timelines = new ArrayList<>();
        private MeicamTimeline timeline;

        /**
         * Puts the captions of map on the timeline's cover.
         */
        public void bindTimeline(MeicamTimeline timeline, Map<String, ClipInfo<?>> map) {
            this.timeline = timeline;
            if (timeline == null) {
                return;
            }
            if (!timelines.contains(timeline)) {
                timelines.add(timeline);
            }
            timeline.removeCoverCaption(true);
            if (map != null) {
                for (ClipInfo<?> clip : map.values()) {
                    timeline.addCoverCaption(clip);
                }
            }
        }

        /**
         * Writes the caption edited on one timeline to the cover captions of all of them.
         */
        private void update(ClipInfo<?> clipInfo) {
            if (clipInfo == null) {
                return;
            }
            for (MeicamTimeline bound : timelines) {
                if (bound.getCoverCaptionTrack().getClipInfoList().contains(clipInfo)) {
                    bound.getCoverCaption().put(clipInfo.getCreateTag(), (ClipInfo<?>) clipInfo.clone());
                } else {
                    bound.deleteCoverCaption(clipInfo);
                    bound.addCoverCaption(clipInfo);
                }
            }
        }

        /**
         * Writes a new caption over the whole cover: a plain caption, or a modular one when
         * isCaption is false; filePath, when given, is the style it takes.
         */
        public MeicamCaptionClip addCaption(String text, String filePath, boolean isCaption) {
            if (timeline == null) {
                return null;
            }
            MeicamStickerCaptionTrack track = timeline.getCoverCaptionTrack();
            long duration = timeline.getDuration();
            MeicamCaptionClip clip = isCaption ? track.addNormalCaption(text, 0, duration)
                    : track.addModularCaption(text, 0, duration);
            if (clip != null && filePath != null && !filePath.isEmpty()) {
                clip.setStyleId(filePath);
            }
            update(clip);
            return clip;
        }

        /**
         * Writes a new compound caption over the whole cover, text as its first item.
         */
        public MeicamCompoundCaptionClip addCompoundCaption(String text) {
            if (timeline == null) {
                return null;
            }
            MeicamCompoundCaptionClip clip = timeline.getCoverCaptionTrack().addCompoundCaption(0, timeline.getDuration(), "");
            if (clip != null) {
                clip.setText(0, text);
            }
            update(clip);
            return clip;
        }

        public void updateCaption(MeicamCaptionClip clip, String text) {
            if (clip != null) {
                clip.setText(text);
                update(clip);
            }
        }

        public void changeParam(ClipInfo<?> clipInfo) {
            update(clipInfo);
        }

        public void translateCaption(ClipInfo<?> clipInfo) {
            update(clipInfo);
        }

        public void rotationAndScaleCaption(ClipInfo<?> clipInfo) {
            update(clipInfo);
        }

        public void setTextAlignment(ClipInfo<?> clipInfo) {
            update(clipInfo);
        }

        public void deleteCaptionSicker(ClipInfo<?> clipInfo) {
            if (clipInfo == null) {
                return;
            }
            for (MeicamTimeline bound : timelines) {
                bound.deleteCoverCaption(clipInfo);
            }
        }
    }
}
