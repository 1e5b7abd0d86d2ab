/*
 * Re-sorts the caption and sticker clips of a track found by tag, in both doIt and undo. Each
 * direction calls CaptionStickerTrackCommand.reSort on a freshly looked-up track. The two differ
 * only in the save argument: false for doIt, and the UndoParam's needSaveOperate flags for undo.
 * Because neither direction reads RedoParam, doIt works even if setRedoParam is never called.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;

import java.io.Serializable;

/**
 * @Decription 字幕/贴纸重新排序
 */
public class CaptionStickerReSortCommand implements Command, Serializable {

    public static class UndoParam implements Serializable {

        private boolean[] needSaveOperate;

        /**
         * With no flags listed, an empty array is stored and later passed to reSort.
         */
        public UndoParam(boolean... needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(boolean... needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * Holds no data; setParam does nothing, and doIt never reads this class.
     */
    public static class RedoParam implements Serializable {

        public void setParam() {
        }
    }

    /**
     * If getItByTag finds no track for this tag, doIt and undo both return at once.
     */
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    private int index;

    public CaptionStickerReSortCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamStickerCaptionTrack track = CaptionStickerTrackCommand.getItByTag(tag);
        if (null == track) {
            return;
        }
        CaptionStickerTrackCommand.reSort(track, false);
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
     * Runs the same reSort as doIt instead of restoring a saved order; only the forwarded flags
     * differ.
     */
    @Override
    public void undo() {
        MeicamStickerCaptionTrack track = CaptionStickerTrackCommand.getItByTag(tag);
        if (null == track) {
            return;
        }
        CaptionStickerTrackCommand.reSort(track, undoParam.needSaveOperate);
    }
}
