/*
 * Keeps one scale step of a sticker clip, with separate anchors for undo and redo, so it can be
 * replayed or reverted through StickerCommand.scaleAnimatedSticker. The clip is found again from
 * the tag on each call. The stored values line up with the arrays StickerCommand passes to
 * CommandUtil.saveOperate. The undo side holds the inverse factor and the clip's own scale anchor;
 * the redo side holds the original factor and the caller's anchor.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerClip;

import java.io.Serializable;

public class StickerScaleParamCommand implements Command, Serializable {
    /**
     * Set through Command.setIndex; nothing here reads it except getIndex.
     */
    private int index;
    /**
     * Tag from StickerCommand.getTag. doIt and undo resolve it again, so the command follows the
     * position, not a clip reference.
     */
    private String tag;

    private UndoParam undoParam;

    private RedoParam redoParam;

    public StickerScaleParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public static class UndoParam implements Serializable{
        /**
         * Inverse of the redo factor, for example 0.5 after a scale of 2.
         */
        private float scaleFactor;

        /**
         * Taken from the clip's getAnchorForScale at record time, or the caller's anchor when that
         * returned null.
         */
        private float anchorX;

        private float anchorY;

        /**
         * A single false from StickerCommand, passed back into scaleAnimatedSticker on undo.
         */
        private boolean[] needSaveOperate;

        public UndoParam(float scaleFactor, float anchorX, float anchorY, boolean... needSaveOperate) {
            this.scaleFactor = scaleFactor;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(float scaleFactor, float anchorX, float anchorY, boolean... needSaveOperate) {
            this.scaleFactor = scaleFactor;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
            this.needSaveOperate = needSaveOperate;
        }

        public float getScaleFactor() {
            return scaleFactor;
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

        public void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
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
    }

    public static class RedoParam implements Serializable{
        /**
         * The factor exactly as the caller gave it for the original scale.
         */
        private float scaleFactor;

        /**
         * The caller's anchor, kept even when the undo side uses the clip's own anchor.
         */
        private float anchorX;

        private float anchorY;

        public RedoParam(float scaleFactor, float anchorX, float anchorY) {
            this.scaleFactor = scaleFactor;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        public void setParam(float scaleFactor, float anchorX, float anchorY) {
            this.scaleFactor = scaleFactor;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        public float getScaleFactor() {
            return scaleFactor;
        }

        public float getAnchorX() {
            return anchorX;
        }

        public float getAnchorY() {
            return anchorY;
        }

        public void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }

        public void setAnchorX(float anchorX) {
            this.anchorX = anchorX;
        }

        public void setAnchorY(float anchorY) {
            this.anchorY = anchorY;
        }
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void doIt() {
        // Returns with no effect when the tag no longer resolves to a sticker clip.
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip == null)
            return;
        // Needs redoParam to be set; the false flag matches the one stored for undo.
        StickerCommand.scaleAnimatedSticker(clip, redoParam.scaleFactor, redoParam.anchorX, redoParam.anchorY, false);
    }

    @Override
    public void undo() {
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip == null)
            return;
        // Applies the inverse factor about the recorded anchor, so redo and undo can scale about
        // different points.
        StickerCommand.scaleAnimatedSticker(clip, undoParam.scaleFactor, undoParam.anchorX, undoParam.anchorY, undoParam.needSaveOperate);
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
}
