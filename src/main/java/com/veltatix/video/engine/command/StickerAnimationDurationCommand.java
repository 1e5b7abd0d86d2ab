/*
 * Keeps one change to the duration of a sticker clip's animation so it can be replayed or
 * reverted. The clip is found again from the stored tag, and doIt or undo calls
 * StickerCommand.changeAnimationDuration with the redo or undo values.
 * StickerCommand.changeAnimationDuration creates the command with only its undo values and then
 * attaches or updates the redo values, so setRedoParam has to run before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerClip;

import java.io.Serializable;

public class StickerAnimationDurationCommand implements Command, Serializable {
    /**
     * Set through Command.setIndex; nothing here reads it except getIndex.
     */
    private int index;
    /**
     * A position key in the form built by StickerCommand.getTag, such as Sticker2|5 for track 2,
     * clip 5. Replays resolve it again, so the clip is found by position at that moment rather
     * than held as a reference.
     */
    private String tag;

    private UndoParam undoParam;

    private RedoParam redoParam;

    public StickerAnimationDurationCommand(String tag, UndoParam undoParam) {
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

    public static class UndoParam implements Serializable{
        private String type;

        private long duration;

        /**
         * StickerCommand stores a single false here, so undo calls changeAnimationDuration with
         * the same false flag that doIt passes.
         */
        private boolean[] needSaveOperate;

        public UndoParam(String type, long duration, boolean... needSaveOperate) {
            this.type = type;
            this.duration = duration;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String type, long duration, boolean... needSaveOperate) {
            this.type = type;
            this.duration = duration;
            this.needSaveOperate = needSaveOperate;
        }

        public String getType() {
            return type;
        }

        public long getDuration() {
            return duration;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * When the command is reused, only the duration is updated in place. The type never changes
     * because the command's key already contains it.
     */
    public static class RedoParam implements Serializable{
        private String type;

        private long duration;

        public RedoParam(String type, long duration) {
            this.type = type;
            this.duration = duration;
        }

        public void setParam(String type, long duration) {
            this.type = type;
            this.duration = duration;
        }

        public String getType() {
            return type;
        }

        public long getDuration() {
            return duration;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void doIt() {
        // Returns with no effect when the tag no longer resolves to a sticker clip, for example
        // when the track or the clip index is gone.
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip == null)
            return;
        // Needs redoParam to be set already. The literal false matches the flag stored in the undo
        // values.
        StickerCommand.changeAnimationDuration(clip, redoParam.type, redoParam.duration, false);
    }

    @Override
    public void undo() {
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip == null)
            return;
        // Applies the duration that was read before the first recorded change. That duration is 0
        // if the clip had no animation of this type at the time.
        StickerCommand.changeAnimationDuration(clip, undoParam.type, undoParam.duration, undoParam.needSaveOperate);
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
