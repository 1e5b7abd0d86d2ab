package com.dranetro.cutsame.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One replaceable clip of a cut-same template: where it sits in the template's timeline (track,
 * clip index, the nested index lists), its times, and the file that replaces its footage.
 * Clips order by their in-point on the timeline.
 */
public class TemplateClip implements Parcelable, Comparable<TemplateClip> {

    public String filePath;
    public String reversePath;
    public long duration;
    public long trimDuration;
    public long trimIn;
    public long trimOut;
    public long inPoint;
    public long outPoint;
    public int type;
    public int[] tag;
    public String footageId;
    public int groupIndex = -1;
    public boolean hasGroup;
    public int trackIndex;
    public int clipIndex;
    public boolean needReverse;
    public int mediaType;
    public int replaceMode;
    public String templateType;
    public List<Integer> clipIndexInTimelineList = new ArrayList<>();
    public List<Integer> clipTrackIndexInTimelineList = new ArrayList<>();

    public TemplateClip() {
    }

    public String getFilePath() {
        return filePath;
    }

    public TemplateClip setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getReversePath() {
        return reversePath;
    }

    public TemplateClip setReversePath(String reversePath) {
        this.reversePath = reversePath;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public TemplateClip setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getTrimDuration() {
        return trimDuration;
    }

    public TemplateClip setTrimDuration(long trimDuration) {
        this.trimDuration = trimDuration;
        return this;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public TemplateClip setTrimIn(long trimIn) {
        this.trimIn = trimIn;
        return this;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public TemplateClip setTrimOut(long trimOut) {
        this.trimOut = trimOut;
        return this;
    }

    public long getInPoint() {
        return inPoint;
    }

    public TemplateClip setInPoint(long inPoint) {
        this.inPoint = inPoint;
        return this;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public TemplateClip setOutPoint(long outPoint) {
        this.outPoint = outPoint;
        return this;
    }

    public int getType() {
        return type;
    }

    public TemplateClip setType(int type) {
        this.type = type;
        return this;
    }

    public int[] getTag() {
        return tag;
    }

    public TemplateClip setTag(int[] tag) {
        this.tag = tag;
        return this;
    }

    public String getFootageId() {
        return footageId;
    }

    public TemplateClip setFootageId(String footageId) {
        this.footageId = footageId;
        return this;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public TemplateClip setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
        return this;
    }

    public boolean isHasGroup() {
        return hasGroup;
    }

    public TemplateClip setHasGroup(boolean hasGroup) {
        this.hasGroup = hasGroup;
        return this;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public TemplateClip setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
        return this;
    }

    public int getClipIndex() {
        return clipIndex;
    }

    public TemplateClip setClipIndex(int clipIndex) {
        this.clipIndex = clipIndex;
        return this;
    }

    public boolean getNeedReverse() {
        return needReverse;
    }

    public TemplateClip setNeedReverse(boolean needReverse) {
        this.needReverse = needReverse;
        return this;
    }

    public int getMediaType() {
        return mediaType;
    }

    public TemplateClip setMediaType(int mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public int getReplaceMode() {
        return replaceMode;
    }

    public TemplateClip setReplaceMode(int replaceMode) {
        this.replaceMode = replaceMode;
        return this;
    }

    public String getTemplateType() {
        return templateType;
    }

    public TemplateClip setTemplateType(String templateType) {
        this.templateType = templateType;
        return this;
    }

    public List<Integer> getClipIndexInTimelineList() {
        return clipIndexInTimelineList;
    }

    public TemplateClip setClipIndexInTimelineList(List<Integer> clipIndexInTimelineList) {
        this.clipIndexInTimelineList = clipIndexInTimelineList;
        return this;
    }

    public List<Integer> getClipTrackIndexInTimelineList() {
        return clipTrackIndexInTimelineList;
    }

    public TemplateClip setClipTrackIndexInTimelineList(List<Integer> clipTrackIndexInTimelineList) {
        this.clipTrackIndexInTimelineList = clipTrackIndexInTimelineList;
        return this;
    }

    /**
     * Takes the edited values of another description of the same clip.
     */
    public void update(TemplateClip other) {
        filePath = other.filePath;
        reversePath = other.reversePath;
        duration = other.duration;
        trimDuration = other.trimDuration;
        trimIn = other.trimIn;
        trimOut = other.trimOut;
        outPoint = other.outPoint;
        needReverse = other.needReverse;
        mediaType = other.mediaType;
        replaceMode = other.replaceMode;
        tag = other.tag;
    }

    @Override
    public int compareTo(TemplateClip other) {
        return Long.compare(inPoint, other.inPoint);
    }

    protected TemplateClip(Parcel in) {
        filePath = in.readString();
        reversePath = in.readString();
        duration = in.readLong();
        trimDuration = in.readLong();
        trimIn = in.readLong();
        trimOut = in.readLong();
        inPoint = in.readLong();
        outPoint = in.readLong();
        type = in.readInt();
        tag = in.createIntArray();
        footageId = in.readString();
        groupIndex = in.readInt();
        hasGroup = in.readByte() != 0;
        trackIndex = in.readInt();
        clipIndex = in.readInt();
        needReverse = in.readByte() != 0;
        mediaType = in.readInt();
        replaceMode = in.readInt();
        templateType = in.readString();
        in.readList(clipIndexInTimelineList, Integer.class.getClassLoader());
        in.readList(clipTrackIndexInTimelineList, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(reversePath);
        dest.writeLong(duration);
        dest.writeLong(trimDuration);
        dest.writeLong(trimIn);
        dest.writeLong(trimOut);
        dest.writeLong(inPoint);
        dest.writeLong(outPoint);
        dest.writeInt(type);
        dest.writeIntArray(tag);
        dest.writeString(footageId);
        dest.writeInt(groupIndex);
        dest.writeByte((byte) (hasGroup ? 1 : 0));
        dest.writeInt(trackIndex);
        dest.writeInt(clipIndex);
        dest.writeByte((byte) (needReverse ? 1 : 0));
        dest.writeInt(mediaType);
        dest.writeInt(replaceMode);
        dest.writeString(templateType);
        dest.writeList(clipIndexInTimelineList);
        dest.writeList(clipTrackIndexInTimelineList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateClip> CREATOR = new Creator<TemplateClip>() {
        @Override
        public TemplateClip createFromParcel(Parcel in) {
            return new TemplateClip(in);
        }

        @Override
        public TemplateClip[] newArray(int size) {
            return new TemplateClip[size];
        }
    };
}
