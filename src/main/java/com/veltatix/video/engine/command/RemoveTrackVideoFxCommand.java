/*
 * Removes an effect from a video track found by tag and appends the saved effect back on undo.
 * VideoTrackCommand.getItByTag resolves the track on each call, and a null result makes that call
 * a no-op. Removal picks the effect by the in point in RedoParam, and restoring uses the
 * MeicamTrackVideoFx object kept in UndoParam. setRedoParam must be called before doIt, since the
 * constructor leaves redoParam unset.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTrackVideoFx;
import com.veltatix.video.engine.bean.MeicamVideoTrack;

import java.io.Serializable;

/**
 * @des: 移除视频轨道滤镜
 */
public class RemoveTrackVideoFxCommand implements Command, Serializable {
    /**
     * Backs the Command index accessors; doIt and undo never read it.
     */
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public RemoveTrackVideoFxCommand(String tag, UndoParam undoParam) {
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
        MeicamVideoTrack videoTrack = VideoTrackCommand.getItByTag(tag);
        if (videoTrack == null) {
            return;
        }
        // Restores through appendTrackVideoFx with no stored index and, unlike the other commands
        // here, no save flags.
        VideoTrackCommand.appendTrackVideoFx(videoTrack, undoParam.oldTrackVideoFx);
    }

    @Override
    public void doIt() {
        MeicamVideoTrack videoTrack = VideoTrackCommand.getItByTag(tag);
        if (videoTrack == null) {
            return;
        }
        // Passes a literal false as the last argument, in the same position the other removal
        // commands here use.
        VideoTrackCommand.removeTrackVideoFx(videoTrack, redoParam.inPoint, false);
    }

    public static class UndoParam implements Serializable {

        /**
         * The effect as it was before removal; it is stored as the reference passed in.
         */
        private MeicamTrackVideoFx oldTrackVideoFx;

        public UndoParam(MeicamTrackVideoFx oldTrackVideoFx) {
            this.oldTrackVideoFx = oldTrackVideoFx;
        }

        public void setParam(MeicamTrackVideoFx oldTrackVideoFx) {
            this.oldTrackVideoFx = oldTrackVideoFx;
        }

        public MeicamTrackVideoFx getOldTrackVideoFx() {
            return oldTrackVideoFx;
        }

        public void setOldTrackVideoFx(MeicamTrackVideoFx oldTrackVideoFx) {
            this.oldTrackVideoFx = oldTrackVideoFx;
        }
    }

    public static class RedoParam implements Serializable {

        /**
         * In point that doIt uses to find the effect to remove.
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
