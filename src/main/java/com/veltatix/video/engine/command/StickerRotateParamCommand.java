/*
 * Keeps one rotation of a sticker clip so it can be replayed or reverted. It finds the clip from
 * its tag and calls StickerCommand.rotateAnimatedSticker with a stored value. The undo value is
 * the negated redo value. Both sides line up with the arrays StickerCommand passes to
 * CommandUtil.saveOperate: a value plus a single false for undo, the value alone for redo.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerClip;

import java.io.Serializable;

public class StickerRotateParamCommand implements Command, Serializable {
    /**
     * Set through Command.setIndex; nothing here reads it except getIndex.
     */
    private int index;
    /**
     * Tag from StickerCommand.getTag, resolved again on every doIt and undo.
     */
    private String tag;

    private UndoParam undoParam;

    private RedoParam redoParam;

    public StickerRotateParamCommand(String tag, UndoParam undoParam) {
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

    public static class UndoParam implements Serializable {
        /**
         * Holds the negated rotation value despite its name, for example -30 for a rotation of 30.
         */
        private float scaleFactor;

        /**
         * Set to a single false by StickerCommand and passed back into rotateAnimatedSticker on
         * undo.
         */
        private boolean[] needSaveOperate;

        public UndoParam(float scaleFactor, boolean... needSaveOperate) {
            this.scaleFactor = scaleFactor;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(float scaleFactor, boolean... needSaveOperate) {
            this.scaleFactor = scaleFactor;
            this.needSaveOperate = needSaveOperate;
        }

        public float getScaleFactor() {
            return scaleFactor;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }

    public static class RedoParam implements Serializable{
        /**
         * The value passed to rotateAnimatedSticker on redo. Its setters take a parameter named
         * scaleFactor but store it in this field.
         */
        private float angle;

        public RedoParam(float angle) {
            this.angle = angle;
        }

        public void setParam(float scaleFactor) {
            this.angle = scaleFactor;
        }

        public float getAngle() {
            return angle;
        }

        public void setAngle(float scaleFactor) {
            this.angle = scaleFactor;
        }
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void doIt() {
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        // Returns with no effect when the tag no longer resolves to a sticker clip.
        if (clip == null)
            return;
        // Needs redoParam to be set; the false flag matches the one stored for undo.
        StickerCommand.rotateAnimatedSticker(clip, redoParam.angle, false);
    }

    @Override
    public void undo() {
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip == null)
            return;
        // Rotating by the negated value reverses the recorded rotation.
        StickerCommand.rotateAnimatedSticker(clip, undoParam.scaleFactor, undoParam.needSaveOperate);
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
