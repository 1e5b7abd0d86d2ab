/*
 * Replays the first half of a key-frame change on the processor found by tag, mirroring
 * PostChangeKeyFrame. doIt calls preChangeKeyFrame with a literal false and needs nothing beyond
 * the tag. undo calls postChangeKeyFrame and hands it the earlier map and the save flags kept in
 * UndoParam. A tag that KeyFrameHolderCommand.getItByTag no longer resolves makes either call a
 * no-op.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;
import java.util.Map;

public class PreChangeKeyFrame implements Command, Serializable {

    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Ordering slot set through setIndex; neither doIt nor undo reads it.
     */
    private int index;

    public PreChangeKeyFrame(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        IKeyFrameProcessor processor = KeyFrameHolderCommand.getItByTag(tag);
        if(processor == null) {
            return;
        }
        KeyFrameHolderCommand.preChangeKeyFrame(processor, false);
    }

    @Override
    public void undo() {
        IKeyFrameProcessor processor = KeyFrameHolderCommand.getItByTag(tag);
        if(processor == null) {
            return;
        }
        // undoParam comes from the constructor and must be non-null here; a null oldData inside it
        // is forwarded as it is.
        KeyFrameHolderCommand.postChangeKeyFrame(processor, undoParam.oldData, undoParam.needSaveOperate);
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
         * Map snapshot kept for undo and stored by reference; the varargs flags become an empty
         * array when none are given.
         */
        private Map<Long, MeicamKeyFrame> oldData;
        private boolean[] needSaveOperate;

        public UndoParam(Map<Long, MeicamKeyFrame> oldData, boolean... needSaveOperate) {
            this.oldData = oldData;
            this.needSaveOperate = needSaveOperate;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public Map<Long, MeicamKeyFrame> getOldData() {
            return oldData;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setOldData(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public void setParam(Map<Long, MeicamKeyFrame> oldData, boolean... needSaveOperate) {
            this.oldData = oldData;
            this.needSaveOperate = needSaveOperate;
        }
    }
    /**
     * Carries no fields because doIt reads only the tag; setParam takes nothing and changes
     * nothing.
     */
    public static class RedoParam implements Serializable {

        public void setParam() {
        }
    }

}
