/*
 * Stores a caption move as a replayable command. The tag finds the caption through
 * CaptionCommand.getItByTag, UndoParam holds the offsets to restore, and RedoParam holds the
 * offsets to apply again. doIt and undo both go through CaptionCommand.translateCaption: doIt
 * passes false for the save flag, while undo forwards the flags it saved. The nested parameter
 * classes are Serializable as well, so the command can be serialized together with its values.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamCaptionClip;

import java.io.Serializable;

/**
 * 字幕移动的引擎操作命令
 */
public class CaptionTranslateCommand implements Command, Serializable {
    /**
     * Key handed to CaptionCommand.getItByTag. It is resolved on every doIt and undo instead of
     * holding on to the clip.
     */
    private String tag;
    /**
     * Slot required by the Command interface; nothing in this class reads it.
     */
    private int index;
    private UndoParam undoParam;
    /**
     * The constructor does not set this, so setRedoParam must be called before doIt, which reads
     * its fields directly.
     */
    private RedoParam redoParam;

    public CaptionTranslateCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        // A tag that matches no caption makes the call return without doing anything.
        MeicamCaptionClip clip = CaptionCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        // Passing false for the save flag means replaying the move records no new entry.
        CaptionCommand.translateCaption(clip, redoParam.transX, redoParam.transY, false);
    }

    @Override
    public void undo() {
        MeicamCaptionClip clip = CaptionCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        // The saved flags are forwarded, so whether the undo itself is recorded depends on what
        // was captured at construction.
        CaptionCommand.translateCaption(clip, undoParam.transX, undoParam.transY, undoParam.needSaveOperate);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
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

    public static class UndoParam implements Serializable{
        private float transX;
        private float transY;
        /**
         * The varargs array exactly as given to the constructor or to setParam; it may be empty.
         */
        private boolean[] needSaveOperate;

        public UndoParam(float transX, float transY, boolean... needSaveOperate) {
            this.transX = transX;
            this.transY = transY;
            this.needSaveOperate = needSaveOperate;
        }

        public float getTransX() {
            return transX;
        }

        public void setTransX(float transX) {
            this.transX = transX;
        }

        public float getTransY() {
            return transY;
        }

        public void setTransY(float transY) {
            this.transY = transY;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(float transX, float transY, boolean... needSaveOperate) {
            this.transX = transX;
            this.transY = transY;
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * Holds only offsets, with no flags, because doIt always passes false.
     */
    public static class RedoParam implements Serializable {
        private float transX;
        private float transY;

        public RedoParam(float transX, float transY) {
            this.transX = transX;
            this.transY = transY;
        }

        public float getTransX() {
            return transX;
        }

        public void setTransX(float transX) {
            this.transX = transX;
        }

        public float getTransY() {
            return transY;
        }

        public void setTransY(float transY) {
            this.transY = transY;
        }

        public void setParam(float transX, float transY) {
            this.transX = transX;
            this.transY = transY;
        }
    }

}
