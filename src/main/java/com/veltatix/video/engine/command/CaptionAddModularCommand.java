/*
 * Makes adding a modular caption to a caption and sticker track reversible. The tag resolves to a
 * MeicamStickerCaptionTrack via CaptionStickerTrackCommand.getItByTag, and a null result makes
 * doIt or undo do nothing. doIt adds a caption with redoParam's text, in point and out point
 * through addModularCaption with a false flag. undo calls removeClip with only undoParam's in
 * point and its stored flags. So undo locates the caption solely by the in point it passes.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;

import java.io.Serializable;

public class CaptionAddModularCommand implements Command, Serializable {
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    /**
     * redoParam is left null here and must be set before doIt.
     */
    public CaptionAddModularCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamStickerCaptionTrack track = CaptionStickerTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        CaptionStickerTrackCommand.addModularCaption(track, redoParam.getText(), redoParam.getInPoint(), redoParam.getOutPoint(), false);
    }

    @Override
    public void undo() {
        MeicamStickerCaptionTrack track = CaptionStickerTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // For example, a caption added from 1000000 to 3000000 is undone by removeClip at 1000000.
        // The out point plays no part.
        CaptionStickerTrackCommand.removeClip(track, undoParam.getInPoint(), undoParam.getNeedSavaOperate());
    }

    /**
     * The flag field keeps the spelling needSavaOperate, as do its accessors. The array is stored
     * by reference.
     */
    public static class UndoParam implements Serializable {
        private long inPoint;
        private boolean[] needSavaOperate;

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public boolean[] getNeedSavaOperate() {
            return needSavaOperate;
        }

        public void setNeedSavaOperate(boolean[] needSavaOperate) {
            this.needSavaOperate = needSavaOperate;
        }

        public UndoParam(long inPoint, boolean... needSavaOperate) {

            this.inPoint = inPoint;
            this.needSavaOperate = needSavaOperate;
        }

        public void setParam(long inPoint, boolean... needSavaOperate) {

            this.inPoint = inPoint;
            this.needSavaOperate = needSavaOperate;
        }

    }

    /**
     * The text and the caption's time span for doIt, stored exactly as given.
     */
    public static class RedoParam implements Serializable {
        private String text;
        private long inPoint;
        private long outPoint;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }

        public RedoParam(String text, long inPoint, long outPoint) {

            this.text = text;
            this.inPoint = inPoint;
            this.outPoint = outPoint;
        }

        public void setParam(String text, long inPoint, long outPoint) {

            this.text = text;
            this.inPoint = inPoint;
            this.outPoint = outPoint;
        }

    }
}
