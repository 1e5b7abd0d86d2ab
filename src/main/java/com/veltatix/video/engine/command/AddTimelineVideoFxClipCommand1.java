/*
 * A form of the fx clip add command that replays with a ready MeicamTimelineVideoFxClip object
 * rather than separate type, time and name values. doIt looks up the track by tag and hands that
 * clip to addFxClip. undo looks up the track again and removes the clip at the stored undo inPoint
 * with the stored flags. Either call does nothing when the tag resolves to null.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

public class AddTimelineVideoFxClipCommand1 implements Command, Serializable {

    /**
     * Null until setRedoParam; doIt reads videoFxClip from it unchecked.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;
    private String tag;

    public AddTimelineVideoFxClipCommand1(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimelineVideoFxTrack item = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // The clip reference stored in RedoParam is passed each time, so repeated doIt calls hand
        // over the same object.
        TimelineVideoFxTrackCommand.addFxClip(item, redoParam.videoFxClip, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack item = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // The removal time comes only from UndoParam, not from the clip object used by doIt.
        TimelineVideoFxTrackCommand.removeClip(item, undoParam.inPoint, undoParam.needSaveOperate);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    public static class RedoParam implements Serializable {

        /**
         * Kept as the caller's reference with no copy, so changes to that clip object before doIt
         * reach the track.
         */
        private MeicamTimelineVideoFxClip videoFxClip;

        public void setVideoFxClip(MeicamTimelineVideoFxClip videoFxClip) {
            this.videoFxClip = videoFxClip;
        }

        public MeicamTimelineVideoFxClip getVideoFxClip() {
            return videoFxClip;
        }

        public RedoParam(MeicamTimelineVideoFxClip videoFxClip) {
            this.videoFxClip = videoFxClip;
        }

        public void setParam(MeicamTimelineVideoFxClip videoFxClip) {
            this.videoFxClip = videoFxClip;
        }
    }

    public static class UndoParam implements Serializable {
        private long inPoint;
        private boolean[] needSaveOperate;

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public long getInPoint() {
            return inPoint;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        /**
         * Varargs flags: UndoParam(500) gives an empty array, and UndoParam(500, true) gives
         * {true}.
         */
        public UndoParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
