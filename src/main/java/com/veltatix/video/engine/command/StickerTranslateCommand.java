package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerClip;

import java.io.Serializable;

/**
 * Undo/redo entry for one sticker move (StickerCommand.translateAnimatedSticker), in the form of
 * the other sticker commands; the tag is resolved to a clip again on every run.
 */
public class StickerTranslateCommand implements Command, Serializable {
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public StickerTranslateCommand(String tag, UndoParam undoParam) {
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

    /** The negated offsets, and the {false} array that stops undo from recording again. */
    public static class UndoParam implements Serializable {
        private final float transX;
        private final float transY;
        private final boolean[] needSaveOperate;

        public UndoParam(float transX, float transY, boolean... needSaveOperate) {
            this.transX = transX;
            this.transY = transY;
            this.needSaveOperate = needSaveOperate;
        }
    }

    public static class RedoParam implements Serializable {
        private float transX;
        private float transY;

        public RedoParam(float transX, float transY) {
            setParam(transX, transY);
        }

        public void setParam(float transX, float transY) {
            this.transX = transX;
            this.transY = transY;
        }
    }

    @Override
    public void doIt() {
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip != null) {
            StickerCommand.translateAnimatedSticker(clip, redoParam.transX, redoParam.transY, false);
        }
    }

    @Override
    public void undo() {
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip != null) {
            StickerCommand.translateAnimatedSticker(clip, undoParam.transX, undoParam.transY, undoParam.needSaveOperate);
        }
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }
}
