package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the editing SDK (not served): a track of clips that follow one another from the
 * start of the timeline, with its volume.
 */
public abstract class NvsTrack extends NvsObject {
    public static final int TRACK_TYPE_VIDEO = 0;
    public static final int TRACK_TYPE_AUDIO = 1;

    protected final List<NvsClip> clips = new ArrayList<>();
    private final int type;
    private int index;
    private float leftVolume = 1;
    private float rightVolume = 1;
    NvsTimeline timeline;

    NvsTrack(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = index;
    }

    public int getClipCount() {
        return clips.size();
    }

    public long getDuration() {
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).getOutPoint();
    }

    /**
     * Lays the clips out one after another; without affectSibling only the indexes are set.
     */
    void layout(boolean affectSibling) {
        long position = 0;
        for (int i = 0; i < clips.size(); i++) {
            NvsClip clip = clips.get(i);
            clip.setIndex(i);
            if (affectSibling) {
                clip.setInPoint(position);
            }
            position = clip.getOutPoint();
        }
    }

    protected <T extends NvsClip> T add(T clip, int index) {
        clip.track = this;
        clips.add(index < 0 || index > clips.size() ? clips.size() : index, clip);
        layout(true);
        return clip;
    }

    public boolean removeClip(int clipIndex, boolean keepSpace) {
        if (clipIndex < 0 || clipIndex >= clips.size()) {
            return false;
        }
        clips.remove(clipIndex).track = null;
        layout(!keepSpace);
        return true;
    }

    public boolean removeAllClips() {
        for (NvsClip clip : clips) {
            clip.track = null;
        }
        clips.clear();
        return true;
    }

    public boolean moveClip(int clipIndex, int destClipIndex) {
        if (clipIndex < 0 || clipIndex >= clips.size() || destClipIndex < 0 || destClipIndex >= clips.size()) {
            return false;
        }
        clips.add(destClipIndex, clips.remove(clipIndex));
        layout(true);
        return true;
    }

    /**
     * Splits a clip at a time of the timeline into two clips of the same file.
     */
    public boolean splitClip(int clipIndex, long splitPoint) {
        if (clipIndex < 0 || clipIndex >= clips.size()) {
            return false;
        }
        NvsClip clip = clips.get(clipIndex);
        if (splitPoint <= clip.getInPoint() || splitPoint >= clip.getOutPoint()) {
            return false;
        }
        long trimSplit = clip.getTrimIn() + (long) ((splitPoint - clip.getInPoint()) * clip.getSpeed());
        NvsClip second = copyClip(clip, trimSplit, clip.getTrimOut());
        second.changeSpeed(clip.getSpeed());
        clip.changeTrimOutPoint(trimSplit, false);
        add(second, clipIndex + 1);
        return true;
    }

    abstract NvsClip copyClip(NvsClip clip, long trimIn, long trimOut);

    public NvsClip getClipByIndex(int clipIndex) {
        return clipIndex >= 0 && clipIndex < clips.size() ? clips.get(clipIndex) : null;
    }

    public NvsClip getClipByTimelinePosition(long timelinePos) {
        for (NvsClip clip : clips) {
            if (timelinePos >= clip.getInPoint() && timelinePos < clip.getOutPoint()) {
                return clip;
            }
        }
        return null;
    }

    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftVolume = leftVolumeGain;
        rightVolume = rightVolumeGain;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftVolume, rightVolume);
    }
}
