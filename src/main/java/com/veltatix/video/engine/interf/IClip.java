package com.veltatix.video.engine.interf;

/**
 * A clip as the editor's track views show it: its file and name, where it sits on its track,
 * the part of the file it uses and its speed.
 */
public interface IClip {
    String getDisplayName();

    void setDisplayName(String name);

    String getFilePath();

    String getType();

    int getTrackIndex();

    long getDuration();

    void setDuration(long duration);

    long getInPoint();

    void setInPoint(long inPoint);

    void setOutPoint(long outPoint);

    long getTrimIn();

    void setTrimIn(long trimIn);

    long getTrimOut();

    void setTrimOut(long trimOut);

    double getSpeed();

    boolean isHasProp();

    /** Whether the track view lets the clip be dragged along its track. */
    boolean canDrag();

    /** Whether the clip may be stretched past the length of its file. */
    boolean canExceedLength();

    /** The colour the track view fills the clip with. */
    int getBackGroundColor();

    /** The clip's index within its track. */
    int getClipIndexInTrack();

    long getFadeIn();

    long getFadeOut();

    /** The picture shown on the clip in the track view. */
    String getIconFilePath();

    /** The levels of a recorded audio clip, drawn as its wave. */
    float[] getRecordArray();

    int getSubType();

    /**
     * Where a clip's thumbnails lie on the server: a url prefix, one picture each interval, and
     * their file extension.
     */
    class ThumbNailInfo {
        public String urlPrefix;
        public long interval;
        public String extension;
        public boolean isImage;

        public ThumbNailInfo(String urlPrefix, long interval, String extension, boolean isImage) {
            this.urlPrefix = urlPrefix;
            this.interval = interval;
            this.extension = extension;
            this.isImage = isImage;
        }
    }
}
