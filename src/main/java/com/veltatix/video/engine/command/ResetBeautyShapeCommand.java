/*
 * Resets an effect on a video clip found by tag and restores the saved effect on undo. Each call
 * resolves the clip through VideoClipCommand.getItByTag and stops if it gets null. The isShape
 * flag in RedoParam is passed to resetBeautyOrShapeFx, and UndoParam holds the MeicamVideoFx
 * handed to restoreBeautyShape. setRedoParam must be called before doIt, because the constructor
 * leaves redoParam unset.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;

import java.io.Serializable;

/**
 * @des: 还原美颜和美型的默认值滤镜
 */
public class ResetBeautyShapeCommand implements Command, Serializable {

    /**
     * Backs the Command index accessors; doIt and undo never read it.
     */
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public ResetBeautyShapeCommand(String tag, UndoParam undoParam) {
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
        MeicamVideoClip videoClip = VideoClipCommand.getItByTag(tag);
        if (videoClip == null) {
            return;
        }
        // Undo does not read isShape; the saved effect alone is passed to restoreBeautyShape.
        VideoClipCommand.restoreBeautyShape(videoClip, undoParam.videoFx);
    }

    @Override
    public void doIt() {
        MeicamVideoClip videoClip = VideoClipCommand.getItByTag(tag);
        if (videoClip == null) {
            return;
        }
        // A literal false goes in the last position, after the isShape flag.
        VideoClipCommand.resetBeautyOrShapeFx(videoClip, redoParam.isShape, false);
    }

    public static class UndoParam implements Serializable {

        /**
         * Effect captured before the reset; it is stored as the reference passed in.
         */
        private MeicamVideoFx videoFx;

        public UndoParam(MeicamVideoFx videoFx) {
            this.videoFx = videoFx;
        }

        public void setParam(MeicamVideoFx videoFx) {
            this.videoFx = videoFx;
        }

        public MeicamVideoFx getVideoFx() {
            return videoFx;
        }

        public void setVideoFx(MeicamVideoFx videoFx) {
            this.videoFx = videoFx;
        }

    }

    public static class RedoParam implements Serializable {

        /**
         * The only value doIt needs besides the tag; its getter is named getIsShape.
         */
        private boolean isShape;

        public RedoParam(boolean isShape) {
            this.isShape = isShape;
        }

        public void setParam(boolean isShape) {
            this.isShape = isShape;
        }

        public boolean getIsShape() {
            return isShape;
        }

        public void setIsShape(boolean isShape) {
            this.isShape = isShape;
        }

    }
}
