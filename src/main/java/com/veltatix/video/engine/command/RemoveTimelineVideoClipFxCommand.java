/*
 * Removes a video effect clip from a timeline effect track found by tag, and adds the saved clip
 * back on undo. Both directions look the track up through TimelineVideoFxTrackCommand.getItByTag,
 * so a missing track turns doIt or undo into a no-op. Removal finds the clip by the in point held
 * in RedoParam, while undo re-adds the whole clip object held in UndoParam. The constructor sets
 * only the tag and undo data, so setRedoParam must be called before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * @des: 删除时间线上的视频特效片段
 */
public class RemoveTimelineVideoClipFxCommand implements Command, Serializable {

    /**
     * Backs the Command index accessors; neither doIt nor undo reads it.
     */
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public RemoveTimelineVideoClipFxCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack fxTrack = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (fxTrack == null) {
            return;
        }
        // Re-adds the clip object captured before removal, together with the flags given to
        // UndoParam.
        TimelineVideoFxTrackCommand.addFxClip(fxTrack, undoParam.videoFxClip, undoParam.needSaveOperate);
    }

    @Override
    public void doIt() {
        MeicamTimelineVideoFxTrack fxTrack = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (fxTrack == null) {
            return;
        }
        // Builds a new one-element array holding false on every call, where undo passes the stored
        // flags instead.
        TimelineVideoFxTrackCommand.removeClip(fxTrack, redoParam.inPoint, new boolean[]{false});
    }

    /**
     * Holds the removed clip itself, so undo can hand the same object back to addFxClip.
     */
    public static class UndoParam implements Serializable {

        private MeicamTimelineVideoFxClip videoFxClip;
        /**
         * Filled from varargs, so it is an empty array when no flags are given.
         */
        private boolean[] needSaveOperate;

        public UndoParam(MeicamTimelineVideoFxClip videoFxClip, boolean... needSaveOperate) {
            this.videoFxClip = videoFxClip;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(MeicamTimelineVideoFxClip videoFxClip, boolean... needSaveOperate) {
            this.videoFxClip = videoFxClip;
            this.needSaveOperate = needSaveOperate;
        }

        public MeicamTimelineVideoFxClip getVideoFxClip() {
            return videoFxClip;
        }

        public void setVideoFxClip(MeicamTimelineVideoFxClip videoFxClip) {
            this.videoFxClip = videoFxClip;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * Locates the clip to remove by time alone.
     */
    public static class RedoParam implements Serializable {

        /**
         * In point of the clip that doIt removes from the track.
         */
        private long inPoint;

        public RedoParam(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setParam(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

    }

}
