/*
 * Adds a ready-made sticker clip to a sticker/caption track and removes it on undo. It differs
 * from StickerAddCommand only in doIt, which passes the MeicamStickerClip held in RedoParam
 * instead of separate in and out points and package values. The track is looked up by tag on each
 * call, and a missing track makes both calls no-ops. redoParam must be set before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.video.engine.bean.MeicamStickerClip;

import java.io.Serializable;

/**
 * DESC:在MeicamTimeline的贴纸/字幕轨道上添加贴纸的命令
 */
public class StickerAddCommand1 implements Command, Serializable {
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Only stored and returned through getIndex/setIndex.
     */
    private int index;

    public StickerAddCommand1(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }


    @Override
    public void doIt() {
        MeicamStickerCaptionTrack stickerCaptionTrack = CaptionStickerTrackCommand.getItByTag(tag);
        if (stickerCaptionTrack == null) return;
        // The clip object from RedoParam is handed over as is, with a fixed false save flag.
        CaptionStickerTrackCommand.addSticker(stickerCaptionTrack, redoParam.stickerClip, false);
    }

    @Override
    public void undo() {
        MeicamStickerCaptionTrack stickerCaptionTrack = CaptionStickerTrackCommand.getItByTag(tag);
        if (stickerCaptionTrack == null) return;
        // Undo removes by in-point only, so undoParam.inPoint, not the stickerClip reference,
        // decides which clip is taken off.
        CaptionStickerTrackCommand.removeClip(stickerCaptionTrack, undoParam.inPoint, undoParam.needSavaOperate);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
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


    public static class RedoParam implements Serializable {
        /**
         * Held by reference, so changing this object after the command is built changes what a
         * later doIt adds.
         */
        private MeicamStickerClip stickerClip;

        public RedoParam(MeicamStickerClip stickerClip) {
            this.stickerClip = stickerClip;
        }

        public MeicamStickerClip getStickerClip() {
            return stickerClip;
        }

        public void setStickerClip(MeicamStickerClip stickerClip) {
            this.stickerClip = stickerClip;
        }

        public void setParam(MeicamStickerClip stickerClip) {
            this.stickerClip = stickerClip;
        }
    }

    public static class UndoParam implements Serializable {
        private long inPoint;
        /**
         * Varargs: omitted flags become an empty array, which undo passes on to removeClip
         * unchanged.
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
