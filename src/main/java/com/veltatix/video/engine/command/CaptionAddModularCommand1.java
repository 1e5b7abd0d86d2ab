/*
 * Undo/redo command for adding a modular caption. doIt looks up a caption track by tag and hands
 * it the stored clip through CaptionStickerTrackCommand.addModularCaption. undo looks the track up
 * again and calls removeClip with the stored in point. The tag is resolved on every call instead
 * of keeping the track, and both methods return quietly when no track matches. The constructor
 * sets only the tag and the undo data, so setRedoParam has to run before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;

import java.io.Serializable;

/**
 * 字幕 添加模块字幕 命令类
 */
public class CaptionAddModularCommand1 implements Command, Serializable {
    /**
     * Stays null until setRedoParam is called; doIt reads its clip without a check, so doIt on a
     * missing redo param throws NullPointerException.
     */
    private CaptionAddModularCommand1.RedoParam redoParam;
    private CaptionAddModularCommand1.UndoParam undoParam;
    private int index;
    private String tag;

    public CaptionAddModularCommand1(String tag, CaptionAddModularCommand1.UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamStickerCaptionTrack captionStickerTrack = CaptionStickerTrackCommand.getItByTag(tag);
        if (captionStickerTrack == null) {
            return;
        }
        // Passes false as the trailing flag, whereas undo forwards whatever flags were stored in
        // undoParam.
        CaptionStickerTrackCommand.addModularCaption(captionStickerTrack, redoParam.captionClip, false);
    }

    @Override
    public void undo() {
        MeicamStickerCaptionTrack captionStickerTrack = CaptionStickerTrackCommand.getItByTag(tag);
        if (captionStickerTrack == null) {
            return;
        }
        // Only the track and undoParam.inPoint tell removeClip what to remove, so the in point has
        // to be where the caption was added.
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

    public CaptionAddModularCommand1.RedoParam getRedoParam() {
        return redoParam;
    }

    public String getTag() {
        return tag;
    }

    public CaptionAddModularCommand1.UndoParam getUndoParam() {
        return undoParam;
    }

    public void setRedoParam(CaptionAddModularCommand1.RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUndoParam(CaptionAddModularCommand1.UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public static class RedoParam implements Serializable {
        private MeicamCaptionClip captionClip;

        public RedoParam(MeicamCaptionClip captionClip) {
            this.captionClip = captionClip;
        }

        public MeicamCaptionClip getCaptionClip() {
            return captionClip;
        }

        public void setCaptionClip(MeicamCaptionClip captionClip) {
            this.captionClip = captionClip;
        }

        public void setParam(MeicamCaptionClip captionClip) {
            this.captionClip = captionClip;
        }
    }

    public static class UndoParam implements Serializable {
        private long inPoint;
        /**
         * Holds the varargs array as passed; a constructor or setParam call with no flags stores
         * an empty array, not null.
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
