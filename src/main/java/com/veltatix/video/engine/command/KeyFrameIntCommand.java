/*
 * Serializable undo/redo command that sets one int value on a key frame, which it finds again by
 * tag through KeyFrameCommand.getItByTag. doIt applies redoParam with saving off, while undo
 * applies undoParam with the flags it captured. When the tag no longer resolves to a key frame,
 * both do nothing. The constructor sets only the undo data, so setRedoParam must be called before
 * doIt, or doIt throws NullPointerException.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;

import java.io.Serializable;

public class KeyFrameIntCommand implements Command, Serializable {

    private String tag;
    /**
     * Only stored and returned through the Command interface's setIndex and getIndex.
     */
    private int index;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public KeyFrameIntCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamKeyFrame keyFrame = KeyFrameCommand.getItByTag(tag);
        if (keyFrame == null) return;
        // Passes false as the save flag for the replayed set.
        KeyFrameCommand.setIntVal(keyFrame, redoParam.key, redoParam.value, false);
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

    @Override
    public void undo() {
        MeicamKeyFrame keyFrame = KeyFrameCommand.getItByTag(tag);
        if (keyFrame == null) return;
        // Forwards the save flags captured when the undo data was built.
        KeyFrameCommand.setIntVal(keyFrame, undoParam.key, undoParam.value, undoParam.needSaveOperate);
    }

    public static class RedoParam implements Serializable {
        private String key;
        private int value;

        public RedoParam(String key, int value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public int getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setParam(String key, int value) {
            this.key = key;
            this.value = value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class UndoParam implements Serializable {
        private String key;
        private int value;
        /**
         * Holds the varargs array as passed, which is an empty array when no flags were given.
         */
        private boolean[] needSaveOperate;

        public UndoParam(String key, int value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public String getKey() {
            return key;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public int getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String key, int value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
