/*
 * Removes key frames from a key-frame holder found by a string tag, and adds them back on undo.
 * Each doIt and undo looks the holder up again through KeyFrameHolderCommand.getItByTag, so the
 * command keeps only the tag and plain parameter objects, never the holder itself. UndoParam
 * carries what addKeyFrame needs to rebuild the removed frames, and RedoParam carries the time and
 * key name handed to removeKeyFrame. The constructor sets only the tag and undo data, so
 * setRedoParam has to be called before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamFxParam;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;
import java.util.List;

/**
 * @des: 删除关键帧
 */
public class RemoveKeyFrameCommand implements Command, Serializable {
    /**
     * Backs the Command index accessors; neither undo nor doIt reads it.
     */
    private int index;
    /**
     * Key passed to KeyFrameHolderCommand.getItByTag to find the holder on every call.
     */
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public RemoveKeyFrameCommand(String tag, UndoParam undoParam) {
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
        // When no holder matches the tag, undo returns without changes and raises no error.
        IKeyFrameProcessor processor = KeyFrameHolderCommand.getItByTag(tag);
        if (processor == null) {
            return;
        }

        // Rebuilds from the parameter list, time, offset and flags that were captured before the
        // removal.
        KeyFrameHolderCommand.addKeyFrame(processor, undoParam.param, undoParam.atTime, undoParam.offset, undoParam.needSaveOperate);
    }

    @Override
    public void doIt() {
        IKeyFrameProcessor processor = KeyFrameHolderCommand.getItByTag(tag);
        if (processor == null) {
            return;
        }

        // A literal false goes in the last position, where undo forwards the flags stored in
        // UndoParam.
        KeyFrameHolderCommand.removeKeyFrame(processor, redoParam.atTime, redoParam.keyName, false);
    }

    /**
     * Snapshot needed to re-add the removed key frames; undo reads its fields directly rather than
     * through the getters.
     */
    public static class UndoParam implements Serializable {
        private List<MeicamFxParam<?>> param;
        private long atTime;
        private long offset;
        /**
         * Filled from varargs, so it is an empty array when the caller gives no flags; it is
         * stored as given and forwarded to addKeyFrame.
         */
        private boolean[] needSaveOperate;

        public UndoParam(List<MeicamFxParam<?>> param, long atTime, long offset, boolean... needSaveOperate) {
            this.param = param;
            this.atTime = atTime;
            this.offset = offset;
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Replaces all four values at once, in the same order as the constructor.
         */
        public void setParam(List<MeicamFxParam<?>> param, long atTime, long offset, boolean... needSaveOperate) {
            this.param = param;
            this.atTime = atTime;
            this.offset = offset;
            this.needSaveOperate = needSaveOperate;
        }

        public List<MeicamFxParam<?>> getParam() {
            return param;
        }

        public void setParam(List<MeicamFxParam<?>> param) {
            this.param = param;
        }

        public long getAtTime() {
            return atTime;
        }

        public void setAtTime(long atTime) {
            this.atTime = atTime;
        }

        public long getOffset() {
            return offset;
        }

        public void setOffset(long offset) {
            this.offset = offset;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }


    /**
     * Names the key frame that doIt removes, by its time and key name.
     */
    public static class RedoParam implements Serializable {
        private long atTime;
        private String keyName;

        public RedoParam(long atTime, String keyName) {
            this.atTime = atTime;
            this.keyName = keyName;
        }

        public void setParam(long atTime, String keyName) {
            this.atTime = atTime;
            this.keyName = keyName;
        }

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public long getAtTime() {
            return atTime;
        }

        public void setAtTime(long atTime) {
            this.atTime = atTime;
        }


    }
}
