package com.veltatix.video.engine.bean.template;

import com.meicam.sdk.NvsAssetPackageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A clip of a template that a footage fills: its track and index, its span and trim, and the
 * path to it through the template's nested timelines.
 */
public class MeicamNvsTemplateFootageCorrespondingClipInfo implements Serializable {
    public int trackIndex;
    public int clipIndex;
    public long inpoint;
    public long outpoint;
    public long trimIn;
    public long trimOut;
    public boolean needReverse;
    public boolean canReplace = true;
    private String footageID;
    private List<Integer> clipIndexInTimelineList = new ArrayList<>();
    private List<Integer> clipTrackIndexInTimelineList = new ArrayList<>();

    public void setNvsTemplateFootageCorrespondingClipInfo(NvsAssetPackageManager.NvsTemplateFootageCorrespondingClipInfo info) {
        trackIndex = info.trackIndex;
        clipIndex = info.clipIndex;
        inpoint = info.inpoint;
        outpoint = info.outpoint;
        trimIn = info.trimIn;
        trimOut = info.trimOut;
        needReverse = info.needReverse;
    }

    public String getFootageID() {
        return footageID;
    }

    public void setFootageID(String footageID) {
        this.footageID = footageID;
    }

    public List<Integer> getClipIndexInTimelineList() {
        return clipIndexInTimelineList;
    }

    public void setClipIndexInTimelineList(List<Integer> list) {
        this.clipIndexInTimelineList = list;
    }

    public List<Integer> getClipTrackIndexInTimelineList() {
        return clipTrackIndexInTimelineList;
    }

    public void setClipTrackIndexInTimelineList(List<Integer> list) {
        this.clipTrackIndexInTimelineList = list;
    }
}
