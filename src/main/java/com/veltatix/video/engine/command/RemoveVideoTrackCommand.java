/*
 * Removes a video track from a timeline found by tag and inserts a track on undo at the index
 * saved in UndoParam. TimelineCommand.getItByTag is called on each doIt and undo, and the call
 * returns without changes when it yields null. Only track indexes and save flags are kept, not a
 * track object, so undo hands insertVideoTrack just an index and flags. The constructor leaves
 * redoParam unset, so setRedoParam must come before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimeline;

import java.io.Serializable;

/**
 * @des: 删除视频轨道
 */
public class RemoveVideoTrackCommand implements Command, Serializable {

    /**
     * Backs the Command index accessors; doIt and undo never read it.
     */
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public RemoveVideoTrackCommand(String tag, UndoParam undoParam) {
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
        MeicamTimeline timeline = TimelineCommand.getItByTag(tag);
        if (timeline == null) {
            return;
        }
        // Passes only the index and flags; UndoParam holds no clips or other content of the
        // removed track.
        TimelineCommand.insertVideoTrack(timeline, undoParam.trackIndex, undoParam.needSaveData);
    }

    @Override
    public void doIt() {
        MeicamTimeline timeline = TimelineCommand.getItByTag(tag);
        if (timeline == null) {
            return;
        }
        // Passes a literal false where undo forwards the stored flags.
        TimelineCommand.removeVideoTrack(timeline, redoParam.trackIndex, false);
    }

    public static class UndoParam implements Serializable {

        /**
         * Track position used by undo. doIt uses RedoParam's separate copy, so both should hold
         * the same value for the two directions to match.
         */
        private int trackIndex;
        /**
         * Filled from varargs, so it is an empty array when no flags are given.
         */
        private boolean[] needSaveData;

        public UndoParam(int trackIndex, boolean... needSaveData) {
            this.trackIndex = trackIndex;
            this.needSaveData = needSaveData;
        }

        public void setParam(int trackIndex, boolean... needSaveData) {
            this.trackIndex = trackIndex;
            this.needSaveData = needSaveData;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }
    }

    /**
     * Holds only the track position that doIt removes.
     */
    public static class RedoParam implements Serializable {

        private int trackIndex;

        public RedoParam(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public void setParam(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }

    }
}
