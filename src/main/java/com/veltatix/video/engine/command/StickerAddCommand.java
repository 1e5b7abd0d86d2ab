/*
 * Adds a sticker to a sticker/caption track and removes it again on undo. The track is resolved by
 * tag on every call; if it is gone, doIt and undo both return without effect. doIt builds the
 * sticker from plain values in RedoParam (in and out points, package id, custom flag, image path)
 * with saving off. undo removes a clip by the in-point held in UndoParam and forwards its save
 * flags. Only the undo side comes from the constructor, so setRedoParam must run before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;

import java.io.Serializable;

/**
 * DESC:在MeicamTimeline的贴纸/字幕轨道上添加贴纸的命令
 */
public class StickerAddCommand implements Command, Serializable {
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Stored for the Command interface's getIndex/setIndex only; adding and removing do not read
     * it.
     */
    private int index;

    public StickerAddCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }


    @Override
    public void doIt() {
        MeicamStickerCaptionTrack stickerCaptionTrack = CaptionStickerTrackCommand.getItByTag(tag);
        if (stickerCaptionTrack == null) return;
        // The five RedoParam values go in constructor order, followed by a fixed false, so redo
        // never requests the save that undo may request through needSavaOperate.
        CaptionStickerTrackCommand.addSticker(stickerCaptionTrack, redoParam.inPoint, redoParam.outPoint, redoParam.packageId, redoParam.isCustomSticker, redoParam.customAnimatedStickerImagePath, false);
    }

    @Override
    public void undo() {
        MeicamStickerCaptionTrack stickerCaptionTrack = CaptionStickerTrackCommand.getItByTag(tag);
        if (stickerCaptionTrack == null) return;
        // The only locator removeClip receives is undoParam.inPoint, and redoParam is not
        // consulted, so undo targets whatever clip that in-point identifies on the track.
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
         * Start and end of the sticker on the timeline, passed unchanged to addSticker; this class
         * does not check that inPoint comes before outPoint.
         */
        private long inPoint;
        private long outPoint;
        private String packageId;
        /**
         * Flag and path are forwarded together, and this class does not require a path when the
         * flag is true.
         */
        private boolean isCustomSticker;
        private String customAnimatedStickerImagePath;

        public RedoParam(long inPoint, long outPoint, String packageId, boolean isCustomSticker, String customAnimatedStickerImagePath) {
            this.inPoint = inPoint;
            this.outPoint = outPoint;
            this.packageId = packageId;
            this.isCustomSticker = isCustomSticker;
            this.customAnimatedStickerImagePath = customAnimatedStickerImagePath;
        }

        public long getInPoint() {
            return inPoint;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public String getPackageId() {
            return packageId;
        }

        public boolean getIsCustomSticker() {
            return isCustomSticker;
        }

        public String getCustomAnimatedStickerImagePath() {
            return customAnimatedStickerImagePath;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setIsCustomSticker(boolean isCustomSticker) {
            this.isCustomSticker = isCustomSticker;
        }

        public void setCustomAnimatedStickerImagePath(String customAnimatedStickerImagePath) {
            this.customAnimatedStickerImagePath = customAnimatedStickerImagePath;
        }

        public void setParam(long inPoint, long outPoint, String packageId, boolean isCustomSticker, String customAnimatedStickerImagePath) {
            this.inPoint = inPoint;
            this.outPoint = outPoint;
            this.packageId = packageId;
            this.isCustomSticker = isCustomSticker;
            this.customAnimatedStickerImagePath = customAnimatedStickerImagePath;
        }
    }

    public static class UndoParam implements Serializable {
        private long inPoint;
        /**
         * Varargs flags: leaving them out at construction stores an empty array rather than null,
         * and undo forwards the array as given.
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
