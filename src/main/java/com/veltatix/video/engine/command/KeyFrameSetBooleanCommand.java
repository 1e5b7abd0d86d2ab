/*
 * Records one change to a boolean value stored under a string key on a key frame, for undo and
 * redo. doIt and undo each resolve the key frame by tag via KeyFrameCommand.getItByTag, stop when
 * it yields null, and then call KeyFrameCommand.setBooleanVal. undo uses the UndoParam key, value
 * and save flags, while doIt uses the RedoParam key and value with the flag fixed to false. The
 * constructor takes only the undo side, so setRedoParam is required before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;

import java.io.Serializable;

public class KeyFrameSetBooleanCommand implements Command, Serializable {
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
     * redoParam starts null, and doIt reads its fields, so setRedoParam has to be called first.
     */
    public KeyFrameSetBooleanCommand(String tag, UndoParam undoParam) {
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
        // Resolving by tag on each call means doIt and undo act on whatever key frame the tag maps
        // to at that moment.
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        //保存此次操作的值
        KeyFrameCommand.setBooleanVal(clipInfo, redoParam.key, redoParam.value, false);
    }

    @Override
    public void undo() {
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // For UndoParam("k", true) built without flags, this calls setBooleanVal(keyFrame, "k",
        // true) with a zero-length flag array.
        KeyFrameCommand.setBooleanVal(clipInfo, undoParam.key, undoParam.value, undoParam.needSaveOperate);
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
        /**
         * The value is primitive, so a RedoParam never carries a null value; only the key can be
         * null.
         */
        private boolean value;

        public RedoParam(String key, boolean value) {
            this.key = key;
            this.value = value;
        }

        public void setParam(String key, boolean value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean getValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }

    public static class UndoParam implements Serializable {
        private String key;
        private boolean value;
        /**
         * undo forwards this unchanged, and getNeedSaveOperate returns this same array rather than
         * a copy.
         */
        private boolean[] needSaveOperate;

        public UndoParam(String key, boolean value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String key, boolean value, boolean... needSaveOperate) {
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

        public boolean getValue() {
            return value;
        }

        public void setValue(boolean value) {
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
