/*
 * Adds a caption or sticker clip to a track found by tag, and undoes that by removing it. doIt
 * passes redoParam's clip and addNvsObject flag to CaptionStickerTrackCommand.addClip. undo passes
 * undoParam's clipInfo and flag to CaptionStickerTrackCommand.removeClip, so both params should
 * name the same clip for undo to reverse doIt. The constructor sets only the tag and UndoParam, so
 * setRedoParam must be called before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.ClipInfo;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;

import java.io.Serializable;

/**
 * @Decription 添加字幕/贴纸
 */
public class CaptionStickerAddCommand implements Command, Serializable {

    /**
     * undo hands addNvsObject to removeClip in the same position that doIt fills for addClip, and
     * needSaveOperate goes to removeClip as its last argument.
     */
    public static class UndoParam implements Serializable {

        private boolean addNvsObject;
        private boolean[] needSaveOperate;
        private ClipInfo<?> clipInfo;

        /**
         * A call that lists no flags stores an empty array, not null.
         */
        public UndoParam(ClipInfo<?> clipInfo, boolean addNvsObject, boolean... needSaveOperate) {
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

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setAddNvsObject(boolean addNvsObject) {
            this.addNvsObject = addNvsObject;
        }

        public void setClipInfo(ClipInfo<?> clipInfo) {
            this.clipInfo = clipInfo;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(ClipInfo<?> clipInfo, boolean addNvsObject, boolean... needSaveOperate) {
            this.clipInfo = clipInfo;
            this.addNvsObject = addNvsObject;
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * Clip and flag for doIt; the last argument doIt gives addClip is always false, so no save
     * flags are kept here.
     */
    public static class RedoParam implements Serializable {
        private ClipInfo<?> clip;
        private boolean addNvsObject;

        public RedoParam(ClipInfo<?> clip, boolean addNvsObject) {
            this.clip = clip;
            this.addNvsObject = addNvsObject;
        }

        public boolean getAddNvsObject() {
            return addNvsObject;
        }

        public ClipInfo<?> getClip() {
            return clip;
        }

        public void setAddNvsObject(boolean addNvsObject) {
            this.addNvsObject = addNvsObject;
        }

        public void setClip(ClipInfo<?> clip) {
            this.clip = clip;
        }

        public void setParam(ClipInfo<?> clip, boolean addNvsObject) {
            this.clip = clip;
            this.addNvsObject = addNvsObject;
        }
    }

    /**
     * Identifies the track, not the clip; each call resolves it through
     * CaptionStickerTrackCommand.getItByTag and does nothing if no track matches.
     */
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Stored only to satisfy Command's getIndex and setIndex.
     */
    private int index;

    public CaptionStickerAddCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * Precondition: redoParam must be set first, since its fields are read without a null check.
     */
    @Override
    public void doIt() {
        MeicamStickerCaptionTrack track = CaptionStickerTrackCommand.getItByTag(tag);
        if (null == track) {
            return;
        }
        CaptionStickerTrackCommand.addClip(track, redoParam.clip, redoParam.addNvsObject, false);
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
     * Reverses the add by removing undoParam's clipInfo from the looked-up track and forwarding
     * the saved flags.
     */
    @Override
    public void undo() {
        MeicamStickerCaptionTrack track = CaptionStickerTrackCommand.getItByTag(tag);
        if (null == track) {
            return;
        }
        CaptionStickerTrackCommand.removeClip(track, undoParam.clipInfo, undoParam.addNvsObject, undoParam.needSaveOperate);
    }
}
