/*
 * Records the adding of a keyframe so it can be replayed and reversed. doIt finds the
 * IKeyFrameProcessor by tag via KeyFrameHolderCommand and adds a keyframe from the redo parameter
 * list at atTime with offsetTime. undo finds it again and removes the keyframe named keyName at
 * the undo atTime. Both methods return silently when no processor matches the tag. The redo and
 * undo times are separate fields and nothing in this class ties them together, so undo acts at
 * whatever time UndoParam holds.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamFxParam;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;
import java.util.List;

/**
 * 关键帧的增加命令，操作对象：添加关键帧
 */
public class AddKeyFrameCommand implements Command, Serializable {
    /**
     * Left null by the constructor, so setRedoParam must run before doIt reads params, atTime and
     * offsetTime from it.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;
    /**
     * Lookup key for the keyframe holder; it is resolved on every doIt and undo call rather than
     * cached, so changing it with setTag redirects both.
     */
    private String tag;

    public AddKeyFrameCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        IKeyFrameProcessor item = KeyFrameHolderCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // Passes the stored list reference itself, so changes made to that list after setRedoParam
        // are seen here.
        KeyFrameHolderCommand.addKeyFrame(item, redoParam.params, redoParam.atTime, redoParam.offsetTime, false);
    }

    @Override
    public void undo() {
        IKeyFrameProcessor item = KeyFrameHolderCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        KeyFrameHolderCommand.removeKeyFrame(item, undoParam.atTime, undoParam.keyName, undoParam.needSaveOperate);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    public static class RedoParam implements Serializable {

        private List<MeicamFxParam<?>> params;
        private long atTime;
        private long offsetTime;

        public void setParams(List<MeicamFxParam<?>> params) {
            this.params = params;
        }

        public void setAtTime(long atTime) {
            this.atTime = atTime;
        }

        public void setOffsetTime(long offsetTime) {
            this.offsetTime = offsetTime;
        }

        public List<MeicamFxParam<?>> getParams() {
            return params;
        }

        public long getAtTime() {
            return atTime;
        }

        public long getOffsetTime() {
            return offsetTime;
        }


        public RedoParam(List<MeicamFxParam<?>> params, long atTime, long offsetTime) {
            this.params = params;
            this.atTime = atTime;
            this.offsetTime = offsetTime;
        }

        public void setParam(List<MeicamFxParam<?>> params, long atTime, long offsetTime) {
            this.params = params;
            this.atTime = atTime;
            this.offsetTime = offsetTime;
        }
    }

    public static class UndoParam implements Serializable {
        private long atTime;
        private String keyName;
        private boolean[] needSaveOperate;

        public void setAtTime(long atTime) {
            this.atTime = atTime;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public long getAtTime() {
            return atTime;
        }

        public String getKeyName() {
            return keyName;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        /**
         * needSaveOperate is varargs: UndoParam(1000, "alpha") yields a zero-length array,
         * UndoParam(1000, "alpha", true) yields {true}, and an explicit null array is kept as
         * null.
         */
        public UndoParam(long atTime, String keyName, boolean... needSaveOperate) {
            this.atTime = atTime;
            this.keyName = keyName;
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Overwrites all three fields at once, so a reused UndoParam keeps nothing from its
         * earlier values.
         */
        public void setParam(long atTime, String keyName, boolean... needSaveOperate) {
            this.atTime = atTime;
            this.keyName = keyName;
            this.needSaveOperate = needSaveOperate;
        }
    }

}
