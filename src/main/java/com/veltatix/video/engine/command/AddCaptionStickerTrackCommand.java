/*
 * Wraps adding a caption and sticker track to a timeline as a reversible command keyed by the
 * timeline's tag. doIt and undo each resolve the timeline through TimelineCommand.getItByTag and
 * return early when no timeline matches. doIt adds the track at RedoParam's trackIndex, and undo
 * removes the track at UndoParam's trackIndex with the needSaveData flags. Since the constructor
 * stores only the tag and undo data, setRedoParam must run before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimeline;

import java.io.Serializable;

public class AddCaptionStickerTrackCommand implements Command, Serializable {

    private String tag;
    /**
     * Used only by getIndex and setIndex; it does not choose a track, which comes from the
     * parameter objects.
     */
    private int index;
    private RedoParam redoParam;
    private UndoParam undoParam;

    public AddCaptionStickerTrackCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimeline item = TimelineCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // The redo and undo sides each carry their own trackIndex, so both must name the same
        // position for undo to reverse what doIt added; redoParam is read without a null check.
        TimelineCommand.addStickCaptionTrack(item, redoParam.trackIndex, false);
    }

    @Override
    public void undo() {
        MeicamTimeline item = TimelineCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // Only the undo-side trackIndex and flags are read here; nothing from RedoParam is used.
        TimelineCommand.removeStickCaptionTrack(item, undoParam.trackIndex, undoParam.needSaveData);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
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

    public static class UndoParam implements Serializable {
        private int trackIndex;
        /**
         * The varargs array is kept without copying; a call with only a track index stores an
         * empty array.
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

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }
    }
}
