package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a piece of a media file on a track. The trim is the
 * part of the file that is used; in and out points are where it lies on the timeline, at its
 * speed.
 */
public class NvsClip extends NvsFx {
    public static final int CLIP_TYPE_VIDEO = 0;
    public static final int CLIP_TYPE_AUDIO = 1;

    private String filePath;
    private final int type;
    private long trimIn;
    private long trimOut;
    private long inPoint;
    private double speed = 1;
    /** How much longer than at its even speed the clip lasts under a speed curve (1 without). */
    double curveStretch = 1;
    private boolean keepAudioPitch = true;
    private float leftVolume = 1;
    private float rightVolume = 1;
    private long fadeInDuration;
    private long fadeOutDuration;
    private int index;
    NvsTrack track;

    NvsClip(int type, String filePath, long trimIn, long trimOut) {
        this.type = type;
        this.filePath = filePath;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean changeFilePath(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        this.filePath = filePath;
        return true;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getInPoint() {
        return inPoint;
    }

    void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return inPoint + getDuration();
    }

    /**
     * The time the clip takes on the timeline.
     */
    long getDuration() {
        return (long) ((trimOut - trimIn) * curveStretch / speed);
    }

    /**
     * Moves the start of the used part; the clips after it on the track move with it when asked.
     */
    public long changeTrimInPoint(long newTrimInPoint, boolean affectSibling) {
        trimIn = Math.max(0, Math.min(newTrimInPoint, trimOut - 1));
        if (track != null) {
            track.layout(affectSibling);
        }
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOutPoint, boolean affectSibling) {
        trimOut = Math.max(newTrimOutPoint, trimIn + 1);
        if (track != null) {
            track.layout(affectSibling);
        }
        return trimOut;
    }

    public void changeSpeed(double newSpeed) {
        changeSpeed(newSpeed, keepAudioPitch);
    }

    public void changeSpeed(double newSpeed, boolean keepAudioPitch) {
        if (newSpeed <= 0) {
            return;
        }
        speed = newSpeed;
        this.keepAudioPitch = keepAudioPitch;
        if (track != null) {
            track.layout(true);
        }
    }

    public double getSpeed() {
        return speed;
    }

    public boolean isKeepAudioPitch() {
        return keepAudioPitch;
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftVolume = leftVolumeGain;
        rightVolume = rightVolumeGain;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftVolume, rightVolume);
    }

    public void setFadeInDuration(long duration) {
        fadeInDuration = duration;
    }

    public long getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeOutDuration(long duration) {
        fadeOutDuration = duration;
    }

    public long getFadeOutDuration() {
        return fadeOutDuration;
    }

    private final java.util.List<NvsAudioFx> audioFxList = new java.util.ArrayList<>();
    private final java.util.Map<String, String> templateAttachment = new java.util.HashMap<>();

    public NvsAudioFx appendAudioFx(String fxName) {
        NvsAudioFx fx = new NvsAudioFx(fxName);
        audioFxList.add(fx);
        return fx;
    }

    public int getAudioFxCount() {
        return audioFxList.size();
    }

    public NvsAudioFx getAudioFxByIndex(int index) {
        return index >= 0 && index < audioFxList.size() ? audioFxList.get(index) : null;
    }

    public boolean removeAudioFx(int index) {
        if (index < 0 || index >= audioFxList.size()) {
            return false;
        }
        audioFxList.remove(index);
        return true;
    }

    /** The value comes first, as the project's callers pass it, then its key. */
    public void setTemplateAttachment(String value, String key) {
        templateAttachment.put(key, value);
    }

    public String getTemplateAttachment(String key) {
        return templateAttachment.get(key);
    }
}
