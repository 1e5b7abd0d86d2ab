/*
 * A track of type "timelineVideoFxTrack" that holds two lists, LMeicamTimelineVideoFxClip entries
 * under the JSON key "clipInfos" and LMeicamTimelineFilterAdjustClip groups under
 * "filterAndAdjustClips". Both lists start empty, and only the second one has a setter.
 */
package com.veltatix.video.engine.local;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.veltatix.engine.util.DeepCopyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜、调节轨道
 */
public class LMeicamTimelineVideoFxTrack extends LTrackInfo {

    @SerializedName("clipInfos")
    private List<LMeicamTimelineVideoFxClip> mClipInfoList = new ArrayList<>();
    @SerializedName("filterAndAdjustClips")
    public List<LMeicamTimelineFilterAdjustClip> filterAndAdjustClips = new ArrayList<>();

    public LMeicamTimelineVideoFxTrack(int index) {
        super("timelineVideoFxTrack", index);
    }

    public List<LMeicamTimelineVideoFxClip> getClipInfoList() {
        return mClipInfoList;
    }

    public List<LMeicamTimelineFilterAdjustClip> getFilterAndAdjustClips() {
        return filterAndAdjustClips;
    }

    /**
     * Stores the caller's list by reference, so later changes made through either reference show
     * up in both.
     */
    public void setFilterAndAdjustClips(List<LMeicamTimelineFilterAdjustClip> filterAndAdjustClips) {
        this.filterAndAdjustClips = filterAndAdjustClips;
    }

    /**
     * Delegates to DeepCopyUtil.deepClone and casts the result back to this type.
     */
    @NonNull
    @Override
    public LMeicamTimelineVideoFxTrack clone() {
        return (LMeicamTimelineVideoFxTrack) DeepCopyUtil.deepClone(this);
    }
}
