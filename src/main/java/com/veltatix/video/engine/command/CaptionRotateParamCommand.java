/*
 * Undo/redo command for a caption rotation recorded by CaptionCommand.rotateCaption. Both doIt and
 * undo resolve the clip from the tag each time through CaptionCommand.getItByTag and do nothing if
 * it is not found. doIt re-applies the stored angle with false as the flag, while undo applies the
 * stored inverse value with the stored flags. The argument arrays rotateCaption saves under this
 * class name, {angle} and {-angle, {false}}, line up with the RedoParam and UndoParam
 * constructors.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamCaptionClip;

import java.io.Serializable;

/**
 * 字幕 旋转 命令类
 */
public class CaptionRotateParamCommand implements Command, Serializable {
    /**
     * Not set by the constructor; doIt reads it without a check, so setRedoParam must run first.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;
    private String tag;

    public CaptionRotateParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamCaptionClip nvsObject = CaptionCommand.getItByTag(tag);
        if (nvsObject == null) {
            return;
        }
        CaptionCommand.rotateCaption(nvsObject, redoParam.angle, false);
    }

    @Override
    public void undo() {
        MeicamCaptionClip nvsObject = CaptionCommand.getItByTag(tag);
        if (nvsObject == null) {
            return;
        }
        // Forwards the stored flags, which rotateCaption records as {false}, into rotateCaption's
        // needSaveOperate check; a rotation of 30 is undone here with -30.
        CaptionCommand.rotateCaption(nvsObject, undoParam.scaleFactor, undoParam.needSaveOperate);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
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

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public static class RedoParam implements Serializable {
        private float angle;

        public RedoParam(float angle) {
            this.angle = angle;
        }

        public float getAngle() {
            return angle;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void setParam(float angle){
            this.angle = angle;
        }
    }

    public static class UndoParam implements Serializable {
        /**
         * Holds the value rotateCaption stored for undo, the negated angle.
         */
        private float scaleFactor;
        private boolean[] needSaveOperate;

        public UndoParam(float scaleFactor, boolean... needSaveOperate) {
            this.scaleFactor = scaleFactor;
            this.needSaveOperate = needSaveOperate;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public float getScaleFactor() {
            return scaleFactor;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(float scaleFactor, boolean... needSaveOperate) {
            this.scaleFactor = scaleFactor;
            this.needSaveOperate = needSaveOperate;
        }

        public void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }
    }
}
