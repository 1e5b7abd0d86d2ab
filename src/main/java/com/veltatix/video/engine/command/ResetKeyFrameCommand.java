/*
 * Resets the key frames of a holder found by tag and restores the earlier set on undo.
 * KeyFrameHolderCommand.getItByTag resolves the holder on each call, and the call returns quietly
 * when it gets null. UndoParam keeps the frames from before the reset as a Long-keyed map, which
 * restoreKeyFrame receives whole. RedoParam keeps the fromNvsFx flag forwarded to resetKeyFrame.
 * setRedoParam must be called before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;
import java.util.Map;

/**
 * @des: 重置关键帧
 */
public class ResetKeyFrameCommand implements Command, Serializable {

    /**
     * Backs the Command index accessors; doIt and undo never read it.
     */
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public ResetKeyFrameCommand(String tag, UndoParam undoParam) {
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
        IKeyFrameProcessor processor = KeyFrameHolderCommand.getItByTag(tag);
        if (processor == null) {
            return;
        }

        // Hands the whole saved map back in one call rather than re-adding the frames one by one.
        KeyFrameHolderCommand.restoreKeyFrame(processor, undoParam.oldData);
    }

    @Override
    public void doIt() {
        IKeyFrameProcessor processor = KeyFrameHolderCommand.getItByTag(tag);
        if (processor == null) {
            return;
        }

        // Forwards the stored flag, with a literal false in the last position.
        KeyFrameHolderCommand.resetKeyFrame(processor, redoParam.fromNvsFx, false);
    }

    public static class UndoParam implements Serializable {
        /**
         * Frames saved before the reset, keyed by Long; the map is kept as the reference passed
         * in, with no copy made here.
         */
        private Map<Long, MeicamKeyFrame> oldData;

        public UndoParam(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public void setParam(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public Map<Long, MeicamKeyFrame> getOldData() {
            return oldData;
        }

        public void setOldData(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

    }

    public static class RedoParam implements Serializable {

        /**
         * The only value doIt needs besides the tag.
         */
        private boolean fromNvsFx;

        public RedoParam(boolean fromNvsFx) {
            this.fromNvsFx = fromNvsFx;
        }

        public void setParam(boolean fromNvsFx) {
            this.fromNvsFx = fromNvsFx;
        }

        public boolean getFromNvsFx() {
            return fromNvsFx;
        }

        public void setFromNvsFx(boolean fromNvsFx) {
            this.fromNvsFx = fromNvsFx;
        }
    }
}
