/*
 * Reverses the key frames of a tagged key-frame processor, and undoes that by restoring a stored
 * copy. doIt calls KeyFrameHolderCommand.reverseKeyFrame and needs no data, so RedoParam carries
 * nothing. undo does not reverse a second time; it writes back the map held in undoParam through
 * restoreKeyFrame. Both look the processor up by tag on each call and do nothing if it is not
 * found.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;
import java.util.Map;

/**
 * DESC：the reverse command of the key frame
 */
public class ReverseKeyFrameCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public ReverseKeyFrameCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        IKeyFrameProcessor it = KeyFrameHolderCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        KeyFrameHolderCommand.reverseKeyFrame(it, false);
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
     * Undo is only correct if undoParam holds the key frames from before doIt ran. The map is
     * written back as it is, not recomputed by reversing again.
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
     * An empty holder: setParam takes no arguments and changes nothing, because doIt reads no redo
     * data.
     */
    public static class RedoParam implements Serializable {

        public void setParam() {
            //donothing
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
