/*
 * Replaces the key frames of a tagged key-frame processor with a stored map, on both redo and
 * undo. Each call looks the processor up again through KeyFrameHolderCommand.getItByTag, so the
 * command keeps only the tag and never the processor itself. When the tag no longer resolves, the
 * call does nothing. doIt writes the map in redoParam and undo writes the map in undoParam, both
 * through KeyFrameHolderCommand.restoreKeyFrame.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;
import java.util.Map;

/*
 * the command of the restore key frame
 */

public class RestoreKeyFrameCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public RestoreKeyFrameCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * setRedoParam must be called before doIt runs, because the constructor leaves redoParam null
     * and this method reads its map without a check. doIt passes a trailing false to
     * restoreKeyFrame, while undo passes no flag at all.
     */
    @Override
    public void doIt() {
        IKeyFrameProcessor it = KeyFrameHolderCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        KeyFrameHolderCommand.restoreKeyFrame(it, redoParam.oldData, false);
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

    /**
     * Writes back the map held in undoParam. Like doIt, it returns without effect if the tag finds
     * no processor.
     */
    @Override
    public void undo() {
        IKeyFrameProcessor it = KeyFrameHolderCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        KeyFrameHolderCommand.restoreKeyFrame(it, undoParam.oldData);
    }

    /**
     * Holds the map that doIt hands to restoreKeyFrame. setParam and setOldData both assign that
     * one field, just as the constructor does.
     */
    public static class RedoParam implements Serializable {
        private Map<Long, MeicamKeyFrame> oldData;

        public RedoParam(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public Map<Long, MeicamKeyFrame> getOldData() {
            return oldData;
        }

        public void setOldData(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public void setParam(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }
    }

    public static class UndoParam implements Serializable {
        private Map<Long, MeicamKeyFrame> oldData;

        public UndoParam(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public Map<Long, MeicamKeyFrame> getOldData() {
            return oldData;
        }

        public void setOldData(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public void setParam(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }
    }
}
