/*
 * Undo/redo command for adding a plain text caption over a time range. doIt resolves the caption
 * track from the tag through CaptionStickerTrackCommand and passes the stored text, in point and
 * out point to addNormalCaption. undo resolves the track again and passes the stored in point and
 * flags to removeClip. Either method does nothing when the tag finds no track. Undo data comes in
 * through the constructor, but redo data must be set separately before doIt runs.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;

import java.io.Serializable;

/**
 * 字幕 添加普通字幕 命令类
 */
public class CaptionAddNormalCommand implements Command, Serializable {
    /**
     * Not set by the constructor; doIt reads its fields directly, so calling doIt before
     * setRedoParam throws NullPointerException.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;
    private String tag;

    public CaptionAddNormalCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamStickerCaptionTrack captionStickerTrack = CaptionStickerTrackCommand.getItByTag(tag);
        if (captionStickerTrack == null) {
            return;
        }
        // Replays the add with false as the final argument; only undo forwards caller-supplied
        // flags.
        CaptionStickerTrackCommand.addNormalCaption(captionStickerTrack, redoParam.text, redoParam.inPoint, redoParam.outPoint, false);
    }

    @Override
    public void undo() {
        MeicamStickerCaptionTrack captionStickerTrack = CaptionStickerTrackCommand.getItByTag(tag);
        if (captionStickerTrack == null) {
            return;
        }
        // removeClip gets nothing but the track and undoParam.inPoint to pick the clip, so that in
        // point has to equal redoParam.inPoint of the same add.
        CaptionStickerTrackCommand.removeClip(captionStickerTrack, undoParam.inPoint, undoParam.needSavaOperate);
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
        private String text;
        private long inPoint;
        private long outPoint;

        public RedoParam(String text, long inPoint, long outPoint) {
            this.text = text;
            this.inPoint = inPoint;
            this.outPoint = outPoint;
        }

        public long getInPoint() {
            return inPoint;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public String getText() {
            return text;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }

        /**
         * Overwrites all three values at once, so one instance can be reused for another add.
         */
        public void setParam(String text, long inPoint, long outPoint) {
            this.text = text;
            this.inPoint = inPoint;
            this.outPoint = outPoint;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class UndoParam implements Serializable {
        private long inPoint;
        /**
         * Varargs array kept as given; a call with no flags leaves an empty array here.
         */
        private boolean[] needSavaOperate;

        public UndoParam(long inPoint, boolean... needSavaOperate) {
            this.inPoint = inPoint;
            this.needSavaOperate = needSavaOperate;
        }

        public long getInPoint() {
            return inPoint;
        }

        public boolean[] getNeedSavaOperate() {
            return needSavaOperate;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setNeedSavaOperate(boolean[] needSavaOperate) {
            this.needSavaOperate = needSavaOperate;
        }

        public void setParam(long inPoint, boolean... needSavaOperate) {
            this.inPoint = inPoint;
            this.needSavaOperate = needSavaOperate;
        }
    }
}
