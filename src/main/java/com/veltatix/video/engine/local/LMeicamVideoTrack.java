package com.veltatix.video.engine.local;

import java.util.ArrayList;
import java.util.List;

/**
 * A video track as a draft keeps it: the track's common data and its clips.
 */
public class LMeicamVideoTrack extends LTrackInfo {
    private List<LMeicamVideoClip> videoClipList = new ArrayList<>();

    public LMeicamVideoTrack() {
    }

    public LMeicamVideoTrack(String type, int index) {
        super(type, index);
    }

    public List<LMeicamVideoClip> getVideoClipList() {
        return videoClipList;
    }

    public void setVideoClipList(List<LMeicamVideoClip> videoClipList) {
        this.videoClipList = videoClipList;
    }
}
