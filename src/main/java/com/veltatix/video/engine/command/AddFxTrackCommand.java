/*
 * Wraps a timeline fx track change as an undoable command. doIt resolves the MeicamTimeline by tag
 * through TimelineCommand and calls addTimelineFxTrack at the redo track index. undo resolves it
 * again and calls removeTimelineFxTrack with the undo track index and flags. The command keeps
 * only the tag, not the timeline, so each call looks the target up afresh and does nothing when
 * the lookup returns null. Redo and undo data live in two separate Serializable holders.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimeline;

import java.io.Serializable;

/**
 * 时间线滤镜的小车道的操作命令，调用addTimelineFxTrack
 */
public class AddFxTrackCommand implements Command, Serializable {
    /**
     * Not set by the constructor, so setRedoParam must be called before doIt, which reads
     * redoParam.trackIndex without a null check.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Position held for the caller through setIndex and getIndex; neither doIt nor undo reads it.
     */
    private int index;
    private String tag;

    public AddFxTrackCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimeline item = TimelineCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        TimelineCommand.addTimelineFxTrack(item, redoParam.trackIndex, false);
    }

    @Override
    public void undo() {
        MeicamTimeline item = TimelineCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        TimelineCommand.removeTimelineFxTrack(item, undoParam.trackIndex, undoParam.needSaveData);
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

        private int trackIndex;

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        public RedoParam(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public void setParam(int trackIndex) {
            this.trackIndex = trackIndex;
        }
    }

    public static class UndoParam implements Serializable {
        private int trackIndex;
        private boolean[] needSaveData;

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        /**
         * With no flags given, needSaveData becomes an empty array, not null: UndoParam(2) stores
         * trackIndex 2 and a zero-length array, which undo passes on as is.
         */
        public UndoParam(int trackIndex, boolean... needSaveData) {
            this.trackIndex = trackIndex;
            this.needSaveData = needSaveData;
        }

        public void setParam(int trackIndex, boolean... needSaveData) {
            this.trackIndex = trackIndex;
            this.needSaveData = needSaveData;
        }
    }
}
