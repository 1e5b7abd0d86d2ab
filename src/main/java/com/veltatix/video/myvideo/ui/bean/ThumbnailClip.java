/*
 * Extends the base track clip with thumbnail state: an asset path and thumbnail info that override
 * the base accessors, key-frame-only and static-map flags, and animation and tail details.
 * Animation and tail info are created on first read, so their getters return null only if a setter
 * stored null. Several setters return this so that calls can be chained.
 */
package com.veltatix.video.myvideo.ui.bean;

public class ThumbnailClip extends BaseTrackClip {
    private AnimationInfo animationInfo;
    private String assetPath;
    private boolean onlyDecodeKeyFrame;
    private boolean staticMap;
    private TailInfo tailInfo;
    private ITrackClip.ThumbNailInfo thumbNailInfo;

    private float thumbnailAspectRatio;

    /**
     * Creates an empty AnimationInfo on first access and keeps it, so later reads and edits share
     * the same instance.
     */
    public AnimationInfo getAnimationInfo() {
        if (animationInfo == null) {
            animationInfo = new AnimationInfo();
        }
        return animationInfo;
    }

    @Override
    public String getAssetPath() {
        return assetPath;
    }

    /**
     * Uses the same lazy creation as getAnimationInfo, and a TailInfo made here starts with type
     * -1.
     */
    public TailInfo getTailInfo() {
        if (tailInfo == null) {
            tailInfo = new TailInfo();
        }
        return tailInfo;
    }

    @Override
    public ITrackClip.ThumbNailInfo getThumbNailInfo() {
        return thumbNailInfo;
    }

    public float getThumbnailAspectRatio() {
        return 1;
    }

    public boolean isOnlyDecodeKeyFrame() {
        return onlyDecodeKeyFrame;
    }

    public boolean isStaticMap() {
        return staticMap;
    }

    public void setAnimationInfo(AnimationInfo animationInfo) {
        this.animationInfo = animationInfo;
    }

    @Override
    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public ThumbnailClip setOnlyDecodeKeyFrame(boolean onlyDecodeKeyFrame) {
        this.onlyDecodeKeyFrame = onlyDecodeKeyFrame;
        return this;
    }

    public ThumbnailClip setStaticMap(boolean staticMap) {
        this.staticMap = staticMap;
        return this;
    }

    public ThumbnailClip setTailInfo(TailInfo tailInfo) {
        this.tailInfo = tailInfo;
        return this;
    }

    @Override
    public void setThumbNailInfo(ITrackClip.ThumbNailInfo thumbNailInfo) {
        this.thumbNailInfo = thumbNailInfo;
    }

    public ThumbnailClip setThumbnailAspectRatio(float thumbnailAspectRatio) {
        this.thumbnailAspectRatio = thumbnailAspectRatio;
        return this;
    }

    /**
     * Holds tail details for the clip: cover id, cover path, id and a type that starts at -1, the
     * same value clear restores. Its setters return this for chaining.
     */
    public static class TailInfo {
        private int coverId;
        private String coverPath;
        private String id;
        private int type = -1;

        /**
         * Resets path and id to empty strings rather than the initial nulls, sets cover id to 0
         * and type to -1.
         */
        public void clear() {
            setCoverPath("");
            setCoverId(0);
            setId("");
            setType(-1);
        }

        public int getCoverId() {
            return coverId;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public TailInfo setCoverId(int coverId) {
            this.coverId = coverId;
            return this;
        }

        public TailInfo setCoverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public TailInfo setId(String id) {
            this.id = id;
            return this;
        }

        public TailInfo setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Copies cover path, id and type from the given info. The argument must be non-null, or
         * the first getter call throws.
         */
        public void update(TailInfo tailInfo) {
            setCoverPath(tailInfo.getCoverPath());
            setId(tailInfo.getId());
            setType(tailInfo.getType());
        }
    }
}
