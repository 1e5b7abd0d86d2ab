/*
 * Records one change to a float value stored under a string key on a key frame, so it can be
 * undone and redone. Each doIt or undo call resolves the key frame by tag through
 * KeyFrameCommand.getItByTag, returns early on null, and then calls KeyFrameCommand.setFloatVal.
 * undo passes the UndoParam key, value and save flags, while doIt passes the RedoParam key and
 * value with the flag fixed to false. The constructor sets only undoParam, so setRedoParam must
 * run before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;

import java.io.Serializable;

public class KeyFrameSetFloatCommand implements Command, Serializable {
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
     * doIt reads redoParam's fields directly, so leaving it null here makes setRedoParam a
     * required step.
     */
    public KeyFrameSetFloatCommand(String tag, UndoParam undoParam) {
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
        // The lookup runs on every call instead of caching the key frame, so the tag alone is
        // enough to replay the command.
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        //保存此次操作的值
        KeyFrameCommand.setFloatVal(clipInfo, redoParam.key, redoParam.value, false);
    }

    @Override
    public void undo() {
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // For UndoParam("k", 1.0f, true), this calls setFloatVal(keyFrame, "k", 1.0f) with the
        // one-element flag array {true}.
        KeyFrameCommand.setFloatVal(clipInfo, undoParam.key, undoParam.value, undoParam.needSaveOperate);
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
        private float value;

        public RedoParam(String key, float value) {
            this.key = key;
            this.value = value;
        }

        public void setParam(String key, float value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    public static class UndoParam implements Serializable {
        private String key;
        private float value;
        /**
         * Zero-length when the constructor got no flags, and shared, not copied, with callers of
         * the getter and setter.
         */
        private boolean[] needSaveOperate;

        public UndoParam(String key, float value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String key, float value, boolean... needSaveOperate) {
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

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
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
