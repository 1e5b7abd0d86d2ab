/*
 * Removes a caption or sticker clip from a track found by tag, and undoes that by adding it back.
 * doIt sends redoParam's clipInfo and removeNvsObject flag to
 * CaptionStickerTrackCommand.removeClip. undo sends undoParam's clipInfo, addNvsObject and
 * needSaveOperate to CaptionStickerTrackCommand.addClip. The constructor sets only the tag and
 * UndoParam, so setRedoParam must be called before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.ClipInfo;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;

import java.io.Serializable;

/**
 * @Decription 移除字幕/贴纸
 */
public class CaptionStickerRemoveCommand implements Command, Serializable {

    /**
     * Unlike the UndoParam of the other commands, needSaveOperate here is a single boolean rather
     * than a varargs array, and it reaches addClip as given.
     */
    public static class UndoParam implements Serializable {

        private boolean addNvsObject;
        private boolean needSaveOperate;
        private ClipInfo<?> clipInfo;

        /**
         * All three values are required here, since there are no varargs; the clip should be the
         * one removed by doIt so that undo puts back the same clip.
         */
        public UndoParam(ClipInfo<?> clipInfo, boolean addNvsObject, boolean needSaveOperate) {
            this.clipInfo = clipInfo;
            this.addNvsObject = addNvsObject;
            this.needSaveOperate = needSaveOperate;
        }

        public boolean getAddNvsObject() {
            return addNvsObject;
        }

        public ClipInfo<?> getClipInfo() {
            return clipInfo;
        }

        public boolean getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setAddNvsObject(boolean addNvsObject) {
            this.addNvsObject = addNvsObject;
        }

        public void setClipInfo(ClipInfo<?> clipInfo) {
            this.clipInfo = clipInfo;
        }

        public void setNeedSaveOperate(boolean needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(ClipInfo<?> clipInfo, boolean addNvsObject, boolean needSaveOperate) {
            this.clipInfo = clipInfo;
            this.addNvsObject = addNvsObject;
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * removeNvsObject fills the same argument of removeClip that addNvsObject fills of addClip in
     * the add command; doIt always appends false after it.
     */
    public static class RedoParam implements Serializable {
        private ClipInfo<?> clipInfo;
        private boolean removeNvsObject;

        public RedoParam(ClipInfo<?> clipInfo, boolean removeNvsObject) {
            this.clipInfo = clipInfo;
            this.removeNvsObject = removeNvsObject;
        }

        public ClipInfo<?> getClipInfo() {
            return clipInfo;
        }

        public boolean getRemoveNvsObject() {
            return removeNvsObject;
        }

        public void setClipInfo(ClipInfo<?> clipInfo) {
            this.clipInfo = clipInfo;
        }

        public void setParam(ClipInfo<?> clipInfo, boolean removeNvsObject) {
            this.clipInfo = clipInfo;
            this.removeNvsObject = removeNvsObject;
        }

        public void setRemoveNvsObject(boolean removeNvsObject) {
            this.removeNvsObject = removeNvsObject;
        }
    }

    /**
     * Resolved to a track on every call; with no match, doIt and undo leave everything unchanged.
     */
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Stored only for Command's getIndex and setIndex; nothing here reads it.
     */
    private int index;

    public CaptionStickerRemoveCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * Precondition: redoParam must be set, as its clipInfo and flag are read without a null check.
     */
    @Override
    public void doIt() {
        MeicamStickerCaptionTrack track = CaptionStickerTrackCommand.getItByTag(tag);
        if (null == track) {
            return;
        }
        CaptionStickerTrackCommand.removeClip(track, redoParam.clipInfo, redoParam.removeNvsObject, false);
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
     * Adds undoParam's clipInfo back to the looked-up track, passing its addNvsObject flag and
     * single save flag to addClip.
     */
    @Override
    public void undo() {
        MeicamStickerCaptionTrack track = CaptionStickerTrackCommand.getItByTag(tag);
        if (null == track) {
            return;
        }
        CaptionStickerTrackCommand.addClip(track, undoParam.clipInfo, undoParam.addNvsObject, undoParam.needSaveOperate);
    }
}
