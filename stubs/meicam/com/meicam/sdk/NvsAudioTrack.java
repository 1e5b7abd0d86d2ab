package com.meicam.sdk;

/**
 * Stand-in for the editing SDK (not served): a track of sound clips.
 */
public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack() {
        super(TRACK_TYPE_AUDIO);
    }

    @Override
    NvsClip copyClip(NvsClip clip, long trimIn, long trimOut) {
        return new NvsAudioClip(clip.getFilePath(), trimIn, trimOut);
    }

    public NvsAudioClip appendClip(String filePath, long trimIn, long trimOut) {
        return insertClip(filePath, trimIn, trimOut, clips.size());
    }

    public NvsAudioClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        if (filePath == null || filePath.isEmpty() || trimOut <= trimIn) {
            return null;
        }
        return add(new NvsAudioClip(filePath, trimIn, trimOut), clipIndex);
    }

    /**
     * Adds a clip that starts at a time of the timeline, after the clips before that time.
     */
    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        NvsAudioClip clip = new NvsAudioClip(filePath, trimIn, trimOut);
        int index = 0;
        while (index < clips.size() && clips.get(index).getInPoint() < inPoint) {
            index++;
        }
        clip.track = this;
        clips.add(index, clip);
        clip.setInPoint(inPoint);
        layout(false);
        return clip;
    }

    @Override
    public NvsAudioClip getClipByIndex(int clipIndex) {
        return (NvsAudioClip) super.getClipByIndex(clipIndex);
    }
}
