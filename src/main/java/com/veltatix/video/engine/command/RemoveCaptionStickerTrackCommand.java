/*
 * Removes a caption/sticker track from the timeline found by tag, and on undo adds a track back at
 * a stored position. doIt passes RedoParam's trackIndex and a literal false to
 * TimelineCommand.removeStickCaptionTrack. undo passes UndoParam's own trackIndex and save flags
 * to addStickCaptionTrack. Each side keeps its own copy of the index, so both need the same value
 * for undo to target the slot doIt emptied, for example 3 in RedoParam and 3 in UndoParam. A tag
 * that no longer resolves makes both calls no-ops.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimeline;

import java.io.Serializable;

public class RemoveCaptionStickerTrackCommand implements Command, Serializable {

    private String tag;
    private UndoParam undoParam;
    /**
     * The constructor leaves this null; setRedoParam must run before doIt, which reads
     * redoParam.trackIndex directly.
     */
    private RedoParam redoParam;
    private int index;

    public RemoveCaptionStickerTrackCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimeline timeline = TimelineCommand.getItByTag(tag);
        if(timeline == null) {
            return;
        }
        TimelineCommand.removeStickCaptionTrack(timeline, redoParam.trackIndex, false);
    }

    @Override
    public void undo() {
        MeicamTimeline timeline = TimelineCommand.getItByTag(tag);
        if(timeline == null) {
            return;
        }
        TimelineCommand.addStickCaptionTrack(timeline, undoParam.trackIndex, undoParam.needSaveData);
    }

    @Override
    public int getIndex() {
        return index;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public String getTag() {
        return tag;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public static class UndoParam implements Serializable {
        /**
         * Position handed to addStickCaptionTrack on undo; it is kept apart from the RedoParam
         * index.
         */
        private int trackIndex;
        private boolean[] needSaveData;

        public UndoParam(int trackIndex, boolean... needSaveData) {
            this.trackIndex = trackIndex;
            this.needSaveData = needSaveData;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }

        /**
         * Sets the index and flags together, the same as the constructor does; when an array is
         * passed for the flags, that reference is what gets stored.
         */
        public void setParam(int trackIndex, boolean... needSaveData) {
            this.trackIndex = trackIndex;
            this.needSaveData = needSaveData;
        }

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }
    }

    public static class RedoParam implements Serializable {
        private int trackIndex;

        public RedoParam(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        public void setParam(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }
    }
}
