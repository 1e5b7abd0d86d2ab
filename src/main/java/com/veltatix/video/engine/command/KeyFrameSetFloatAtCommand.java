/*
 * Records one change to a float value stored under a string key at a given time point of a key
 * frame, for undo and redo. doIt and undo each look the key frame up by tag through
 * KeyFrameCommand.getItByTag, stop when the result is null, and then call
 * KeyFrameCommand.setFloatValAt with the key, value and atTime of one parameter object. UndoParam
 * also carries save flags that undo forwards, while doIt always passes false. Only UndoParam comes
 * from the constructor, so setRedoParam must be called before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;

import java.io.Serializable;

/**
 * Serializing the command writes both parameter objects with it.
 */
public class KeyFrameSetFloatAtCommand implements Command, Serializable {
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
     * redoParam remains null until setRedoParam is called, and doIt reads it without a check.
     */
    public KeyFrameSetFloatAtCommand(String tag, UndoParam undoParam) {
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
        // The key frame is looked up afresh each time, and when the tag no longer resolves, the
        // call does nothing.
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        //保存此次操作的值
        KeyFrameCommand.setFloatValAt(clipInfo, redoParam.key, redoParam.value, redoParam.atTime, false);
    }

    @Override
    public void undo() {
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // For UndoParam("k", 0.5f, 2000L) with no flags, this calls setFloatValAt(keyFrame, "k",
        // 0.5f, 2000L) with an empty flag array.
        KeyFrameCommand.setFloatValAt(clipInfo, undoParam.key, undoParam.value, undoParam.atTime, undoParam.needSaveOperate);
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
        /**
         * Each parameter object carries its own atTime, so undo and redo address whatever times
         * they were built with; nothing here requires them to match.
         */
        private long atTime;

        public RedoParam(String key, float value, long atTime) {
            this.key = key;
            this.value = value;
            this.atTime = atTime;
        }

        public void setParam(String key, float value, long atTime) {
            this.key = key;
            this.value = value;
            this.atTime = atTime;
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

        public long getAtTime() {
            return atTime;
        }

        public void setAtTime(long atTime) {
            this.atTime = atTime;
        }
    }

    public static class UndoParam implements Serializable {
        private String key;
        private float value;
        private long atTime;
        /**
         * Stored as the varargs array received, so it is empty, not null, when no flags were
         * given.
         */
        private boolean[] needSaveOperate;

        public UndoParam(String key, float value, long atTime, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.atTime = atTime;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String key, float value, long atTime, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.atTime = atTime;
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

        public long getAtTime() {
            return atTime;
        }

        public void setAtTime(long atTime) {
            this.atTime = atTime;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }
}
