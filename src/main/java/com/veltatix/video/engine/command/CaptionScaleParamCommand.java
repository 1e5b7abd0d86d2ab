/*
 * Applies and reverts a scale, with its anchor point, on a caption clip found by tag. The caller
 * builds the command with an UndoParam holding the values to restore. It must then supply a
 * RedoParam through setRedoParam before doIt runs, because the constructor leaves that field null.
 * Both doIt and undo look the clip up again through CaptionCommand.getItByTag and hand a scale
 * factor and anchor to CaptionCommand.scaleCaption, so the command never keeps a clip reference of
 * its own.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamCaptionClip;

import java.io.Serializable;

/**
 * @Decription 设置字幕缩放参数命令
 */
public class CaptionScaleParamCommand implements Command, Serializable {

    /**
     * Values put back by undo; its needSaveOperate array is passed unchanged as the last argument
     * of scaleCaption.
     */
    public static class UndoParam implements Serializable {

        private float scaleFactor;
        private float anchorX;
        private float anchorY;

        //是否记录这个撤销命令
        private boolean[] needSaveOperate;

        /**
         * Java builds the varargs array, so a call that lists no flags stores an empty array
         * rather than null.
         */
        public UndoParam(float scaleFactor, float anchorX, float anchorY, boolean... needSaveOperate) {
            this.scaleFactor = scaleFactor;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            this.needSaveOperate = needSaveOperate;
        }

        public float getAnchorX() {
            return anchorX;
        }

        public float getAnchorY() {
            return anchorY;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public float getScaleFactor() {
            return scaleFactor;
        }

        public void setAnchorX(float anchorX) {
            this.anchorX = anchorX;
        }

        public void setAnchorY(float anchorY) {
            this.anchorY = anchorY;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Replaces all four fields in one call, so the scale and anchor cannot be left half
         * updated between the two.
         */
        public void setParam(float scaleFactor, float anchorX, float anchorY, boolean... needSaveOperate) {
            this.scaleFactor = scaleFactor;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            this.needSaveOperate = needSaveOperate;
        }

        public void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }
    }

    /**
     * Values applied by doIt; it has no save flags because doIt always passes false in that
     * position.
     */
    public static class RedoParam implements Serializable {
        private float scaleFactor;
        private float anchorX;
        private float anchorY;

        public RedoParam(float scaleFactor, float anchorX, float anchorY) {
            this.scaleFactor = scaleFactor;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        public float getAnchorX() {
            return anchorX;
        }

        public float getAnchorY() {
            return anchorY;
        }

        public float getScaleFactor() {
            return scaleFactor;
        }

        public void setAnchorX(float anchorX) {
            this.anchorX = anchorX;
        }

        public void setAnchorY(float anchorY) {
            this.anchorY = anchorY;
        }

        public void setParam(float scaleFactor, float anchorX, float anchorY) {
            this.scaleFactor = scaleFactor;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        public void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }
    }

    /**
     * Key used by every doIt and undo to find the clip again; if nothing matches, both methods
     * return without changing anything.
     */
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Stored and returned only for the Command interface; nothing in this class reads it.
     */
    private int index;

    public CaptionScaleParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * Precondition: redoParam must have been set, since reading its fields here fails on null; the
     * save argument is fixed to false rather than taken from any param.
     */
    @Override
    public void doIt() {
        MeicamCaptionClip clip = CaptionCommand.getItByTag(tag);
        if (null == clip) {
            return;
        }
        CaptionCommand.scaleCaption(clip, redoParam.scaleFactor, redoParam.anchorX, redoParam.anchorY, false);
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

    /**
     * Restores the scale and anchor saved in undoParam and forwards its needSaveOperate array, so
     * the flags chosen when the command was built reach scaleCaption.
     */
    @Override
    public void undo() {
        MeicamCaptionClip clip = CaptionCommand.getItByTag(tag);
        if (null == clip) {
            return;
        }
        CaptionCommand.scaleCaption(clip, undoParam.scaleFactor, undoParam.anchorX, undoParam.anchorY, undoParam.needSaveOperate);
    }
}
