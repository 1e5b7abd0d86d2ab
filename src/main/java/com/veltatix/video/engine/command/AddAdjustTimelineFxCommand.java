/*
 * Records the adding of an adjustment effect to a timeline filter-adjust clip as a reversible
 * command, holding the clip's tag instead of the clip itself. Both doIt and undo resolve the clip
 * through FilterAndAdjustClipCommand.getItByTag on every call. doIt then re-adds the effect from
 * RedoParam's type, fxType and videoFxName, while undo removes it using only UndoParam's key. The
 * constructor takes just the tag and the undo data, so setRedoParam must be called before doIt
 * runs.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimelineFilterAdjustClip;

import java.io.Serializable;

public class AddAdjustTimelineFxCommand implements Command, Serializable {

    /**
     * Lookup key for the target clip; because it is resolved afresh on each call, a tag that
     * matches nothing makes doIt or undo return without any change.
     */
    private String tag;
    /**
     * Kept only for the Command getIndex and setIndex pair; neither doIt nor undo reads it.
     */
    private int index;
    private RedoParam redoParam;
    private UndoParam undoParam;

    public AddAdjustTimelineFxCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimelineFilterAdjustClip item = FilterAndAdjustClipCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // redoParam is read with no null check, so running doIt before setRedoParam throws a
        // NullPointerException here rather than being skipped like an unknown tag.
        FilterAndAdjustClipCommand.addAdjustTimelineFx(item, redoParam.type, redoParam.fxType, redoParam.videoFxName, false);
    }

    @Override
    public void undo() {
        MeicamTimelineFilterAdjustClip item = FilterAndAdjustClipCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // Removal needs only the key; none of the three redo fields takes part in undoing.
        FilterAndAdjustClipCommand.removeAdjustTimelineFx(item, undoParam.key);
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

    /**
     * Arguments doIt forwards to addAdjustTimelineFx; setParam replaces all three at once, while
     * the single-field setters change one at a time.
     */
    public static class RedoParam implements Serializable {
        private String type;
        private String fxType;
        private String videoFxName;

        public RedoParam(String type, String fxType, String videoFxName) {
            this.type = type;
            this.fxType = fxType;
            this.videoFxName = videoFxName;
        }

        public void setParam(String type, String fxType, String videoFxName) {
            this.type = type;
            this.fxType = fxType;
            this.videoFxName = videoFxName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFxType() {
            return fxType;
        }

        public void setFxType(String fxType) {
            this.fxType = fxType;
        }

        public String getVideoFxName() {
            return videoFxName;
        }

        public void setVideoFxName(String videoFxName) {
            this.videoFxName = videoFxName;
        }
    }

    /**
     * Holds the key undo passes to removeAdjustTimelineFx; setParam and setKey both just replace
     * it.
     */
    public static class UndoParam implements Serializable {
        private String key;

        public UndoParam(String key) {
            this.key = key;
        }

        public void setParam(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
