/*
 * Records one moveAllKeyFrame shift by a long offset so it can be undone and redone. Unlike the
 * single-key-frame commands, the target is an IKeyFrameProcessor. It is resolved by tag through
 * KeyFrameHolderCommand.getItByTag on each doIt or undo call, and nothing happens when that is
 * null. undo calls KeyFrameHolderCommand.moveAllKeyFrame with the UndoParam offset and save flags,
 * while doIt uses the RedoParam offset with the flag fixed to false.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;

public class MoveAllKeyFrameCommand implements Command, Serializable {
    private String tag;
    private int index;
    /**
     * 用于撤销操作
     */
    private UndoParam undoParam;
    /**
     * 用于重做操作
     */
    private RedoParam redoParam;

    /**
     * Only undoParam is set here, so setRedoParam must supply redoParam before doIt reads it.
     */
    public MoveAllKeyFrameCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void doIt() {
        // Lookup by tag on each call means the command never holds the processor itself, so its
        // serialized form is just the tag, the index and the two parameter objects.
        IKeyFrameProcessor clipInfo = KeyFrameHolderCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        //保存此次操作的值
        KeyFrameHolderCommand.moveAllKeyFrame(clipInfo, redoParam.offset, false);
    }

    @Override
    public void undo() {
        IKeyFrameProcessor clipInfo = KeyFrameHolderCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // For UndoParam(-500L) with no flags, this calls moveAllKeyFrame(processor, -500L) with an
        // empty flag array; the sign comes entirely from the caller.
        KeyFrameHolderCommand.moveAllKeyFrame(clipInfo, undoParam.offset, undoParam.needSaveOperate);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public static class RedoParam implements Serializable {
        private long offset;

        public RedoParam(long offset) {
            this.offset = offset;
        }

        public void setParam(long offset) {
            this.offset = offset;
        }

        public long getOffset() {
            return offset;
        }

        public void setOffset(long offset) {
            this.offset = offset;
        }
    }

    public static class UndoParam implements Serializable {
        private long offset;
        private boolean[] needSaveOperate;

        public UndoParam(long offset, boolean... needSaveOperate) {
            this.offset = offset;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long offset, boolean... needSaveOperate) {
            this.offset = offset;
            this.needSaveOperate = needSaveOperate;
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
}
