/*
 * Records one change to a key frame's two-dimensional position so the change can be undone and
 * redone. The command keeps only a tag, and each doIt or undo call resolves it through
 * KeyFrameCommand.getItByTag, returning early when that yields null. undo writes the key and
 * MeicamPosition2D held in UndoParam and forwards its save flags, while doIt writes the RedoParam
 * pair with the flag fixed to false. The constructor fills only the undo side, so setRedoParam
 * must run before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.bean.MeicamPosition2D;

import java.io.Serializable;

/**
 * Serializing a command writes both parameter objects with it, so each held MeicamPosition2D must
 * itself be serializable or writing fails.
 */
public class KeyFramePosition2DCommand implements Command, Serializable {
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
     * redoParam is left null here, and doIt reads it directly, so it must be supplied through
     * setRedoParam first.
     */
    public KeyFramePosition2DCommand(String tag, UndoParam undoParam) {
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
        // The key frame is looked up on every call rather than stored, so the command holds no
        // reference to it between calls.
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        //保存此次操作的值
        KeyFrameCommand.setPosition2DVal(clipInfo, redoParam.key, redoParam.value, false);
    }

    @Override
    public void undo() {
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // The flag array goes through as the callee's varargs, so an UndoParam built with no flags
        // passes a zero-length array, not null.
        KeyFrameCommand.setPosition2DVal(clipInfo, undoParam.key, undoParam.value, undoParam.needSaveOperate);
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
        private String key;
        private MeicamPosition2D value;

        public RedoParam(String key, MeicamPosition2D value) {
            this.key = key;
            this.value = value;
        }

        public void setParam(String key, MeicamPosition2D value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public MeicamPosition2D getValue() {
            return value;
        }

        public void setValue(MeicamPosition2D value) {
            this.value = value;
        }
    }

    public static class UndoParam implements Serializable {
        private String key;
        private MeicamPosition2D value;
        /**
         * getNeedSaveOperate hands out this same array, so edits to it change what the next undo
         * forwards.
         */
        private boolean[] needSaveOperate;

        public UndoParam(String key, MeicamPosition2D value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String key, MeicamPosition2D value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public MeicamPosition2D getValue() {
            return value;
        }

        public void setValue(MeicamPosition2D value) {
            this.value = value;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }
}
