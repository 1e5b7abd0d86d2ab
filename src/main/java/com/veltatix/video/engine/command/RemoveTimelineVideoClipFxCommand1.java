/*
 * Removes a video effect clip from a timeline effect track found by tag and re-adds it on undo,
 * naming the clip to remove by object rather than by time. Both doIt and undo resolve the track
 * through TimelineVideoFxTrackCommand.getItByTag and return quietly when it is null. UndoParam
 * keeps the clip and save flags for addFxClip, while RedoParam keeps the clip handed to
 * removeClip. redoParam is left unset by the constructor, so setRedoParam has to run before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * @des: 删除时间线上的视频特效片段
 */
public class RemoveTimelineVideoClipFxCommand1 implements Command, Serializable {

    /**
     * Backs the Command index accessors; doIt and undo never read it.
     */
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public RemoveTimelineVideoClipFxCommand1(String tag, UndoParam undoParam) {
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
        // Re-adds the saved clip with the flags that were given when UndoParam was built.
        TimelineVideoFxTrackCommand.addFxClip(fxTrack, undoParam.videoFxClip, undoParam.needSaveOperate);
    }

    @Override
    public void doIt() {
        MeicamTimelineVideoFxTrack fxTrack = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (fxTrack == null) {
            return;
        }
        // Calls the removeClip overload that takes a clip object, with a fresh one-element array
        // holding false as its flags.
        TimelineVideoFxTrackCommand.removeClip(fxTrack, redoParam.fxClip, new boolean[]{false});
    }

    /**
     * Snapshot used by undo to put the clip back; its fields are read directly by the outer class.
     */
    public static class UndoParam implements Serializable {

        private MeicamTimelineVideoFxClip videoFxClip;
        /**
         * Filled from varargs, so it is an empty array when the caller passes no flags.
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
     * Holds the clip itself, so removal does not depend on its in point; a caller may pass the
     * same object here and to UndoParam.
     */
    public static class RedoParam implements Serializable {

        private MeicamTimelineVideoFxClip fxClip;

        public RedoParam(MeicamTimelineVideoFxClip fxClip) {
            this.fxClip = fxClip;
        }

        public void setParam(MeicamTimelineVideoFxClip fxClip) {
            this.fxClip = fxClip;
        }

        public MeicamTimelineVideoFxClip getFxClip() {
            return fxClip;
        }

        public void setFxClip(MeicamTimelineVideoFxClip fxClip) {
            this.fxClip = fxClip;
        }
    }

}
