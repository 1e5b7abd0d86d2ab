package com.veltatix.video.engine.local;

import com.google.gson.Gson;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * A timeline as a draft keeps it (the draft's jsonData): its size, ratio, names and its video
 * tracks with their clips.
 */
public class LTimelineData {
    private static final Gson GSON = new Gson();

    private String projectName;
    private int width;
    private int height;
    private int makeRatio;
    private long duration;
    private long lastModifiedTime;
    private String coverImagePath;
    private List<LMeicamVideoTrack> meicamVideoTrackList = new ArrayList<>();

    /**
     * The timeline's local form; null for no timeline.
     */
    public static LTimelineData fromTimeline(MeicamTimeline timeline) {
        if (timeline == null) {
            return null;
        }
        LTimelineData data = new LTimelineData();
        data.projectName = timeline.getProjectName();
        if (timeline.getVideoResolution() != null) {
            data.width = timeline.getVideoResolution().imageWidth;
            data.height = timeline.getVideoResolution().imageHeight;
        }
        data.makeRatio = timeline.getMakeRatio();
        data.duration = timeline.getDuration();
        data.lastModifiedTime = timeline.getLastModifiedTime();
        data.coverImagePath = timeline.getCoverImagePath();
        for (int i = 0; i < timeline.videoTrackCount(); i++) {
            MeicamVideoTrack track = timeline.getVideoTrack(i);
            if (track == null) {
                continue;
            }
            LTrackInfo common = track.parseToLocalData();
            LMeicamVideoTrack local = new LMeicamVideoTrack(common.getType(), common.getIndex());
            local.setShow(common.isShow());
            local.setVolume(common.getVolume());
            for (int j = 0; j < track.getClipCount(); j++) {
                MeicamVideoClip clip = track.getVideoClip(j);
                if (clip != null) {
                    local.getVideoClipList().add(clip.parseToLocalData());
                }
            }
            data.meicamVideoTrackList.add(local);
        }
        return data;
    }

    /**
     * Parses a draft's jsonData; null for empty text. Malformed text throws.
     */
    public static LTimelineData fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, LTimelineData.class);
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMakeRatio() {
        return makeRatio;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public List<LMeicamVideoTrack> getMeicamVideoTrackList() {
        return meicamVideoTrackList;
    }
}
