package com.veltatix.video.engine.local;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved form of a clip: its place, range, type and key frames.
 */
public class LClipInfo extends LNvsObject {
    private int index = -1;
    private long inPoint;
    private long outPoint;
    private float zValue;
    private String type = "base";
    private String createTag;
    private List<LMeicamKeyFrame> keyFrameList = new ArrayList<>();

    public LClipInfo() {
    }

    public LClipInfo(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public float getzValue() {
        return zValue;
    }

    public void setzValue(float zValue) {
        this.zValue = zValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTag() {
        return createTag;
    }

    public void setCreateTag(String createTag) {
        this.createTag = createTag;
    }

    public List<LMeicamKeyFrame> getKeyFrameList() {
        return keyFrameList;
    }

    public void setKeyFrameList(List<LMeicamKeyFrame> keyFrameList) {
        this.keyFrameList = keyFrameList;
    }
}
