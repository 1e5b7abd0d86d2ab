/*
 * Base clip model with in/out points, a z value, a type tag, a track position and a map of key
 * frames keyed by long. Clips sort by in point through compareTo, and setCommonData copies the
 * shared fields into an LClipInfo. Several accessors return fixed defaults here (null path, zero
 * speed and trim, null local data), and cloning goes through clone(true).
 */
package com.veltatix.video.engine.bean;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.veltatix.video.engine.local.LClipInfo;

import java.util.HashMap;
import java.util.Map;

public class ClipInfo<T> extends NvsObject<T> implements Comparable<ClipInfo<?>> {
    //在轨道中的索引
    private int index = -1;
    /**
     * Also -1 until setTrackIndex assigns it; both index setters are package-private, so only code
     * in this package can place a clip.
     */
    private int trackIndex = -1;
    public long inPoint;
    public long outPoint;

    public float zValue;
    public String type = "base";
    /**
     * Starts empty on every instance; the lint suppression keeps a HashMap with boxed Long keys.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Long, MeicamKeyFrame> keyFrameMap = new HashMap<>();

    //此构造函数弃用
    @Deprecated
    public ClipInfo(String type) {
        super(null);
        this.type = type;
    }

    public ClipInfo(T t) {
        super(t);
    }

    public ClipInfo(T t, String type) {
        super(t);
        this.type = type;
    }

    public String getFilePath() {
        return null;
    }

    public double getSpeed() {
        return 0;
    }

    public long getTrimIn() {
        return 0;
    }

    /**
     * Takes a boxed Double, so a null argument throws when unboxed; returns true for NaN or either
     * infinity.
     */
    public boolean invalidDouble(Double value) {
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    public boolean invalidFloat(float value) {
        return Float.isNaN(value) || Float.isInfinite(value);
    }

    @Override
    public long getInPoint() {
        return inPoint;
    }

    /**
     * 获取在轨道中的索引,
     *
     * @return 当前索引，其值为 -1 时，说明该片段没有添加到轨道中
     */
    public int getIndex() {

        return index;
    }

    /**
     * 在视频轨道中index索引的位置
     */
    void setIndex(int index) {
        this.index = index;
    }

    @Override
    public long getOutPoint() {
        return outPoint;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    /**
     * 所在轨道的索引
     */
    void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    /**
     * 转换成本地实体
     */
    public LClipInfo parseToLocalData() {
        return null;
    }

    /**
     * 设置公共的数据到本地数据
     *
     * @param localClipInfo 本地数据
     */
    public void setCommonData(LClipInfo localClipInfo) {
        // localClipInfo must be non-null; getCreateTag is inherited, not defined here.
        localClipInfo.setIndex(getIndex());
        localClipInfo.setInPoint(getInPoint());
        localClipInfo.setOutPoint(getOutPoint());
        localClipInfo.setType(getType());
        localClipInfo.setCreateTag(getCreateTag());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public float getZValue() {
        return zValue;
    }

    public void setZValue(float zValue) {
        this.zValue = zValue;
    }

    public Object clone(boolean empty) {
        try {
            // On CloneNotSupportedException the trace is printed and a plain Object is returned
            // instead of a copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new Object();
        }
    }


    @Override
    public int compareTo(ClipInfo clipInfo) {
        // Reads this clip's field but the other clip's getInPoint; for in points 100 and 200 it
        // returns -1, and equal points give 0.
        if (this.inPoint < clipInfo.getInPoint()) {
            return -1;
        } else if (this.inPoint > clipInfo.getInPoint()) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public Object clone() {
        return clone(true);
    }
}
