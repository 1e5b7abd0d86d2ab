/*
 * Records one trim-in change on an audio clip so it can be applied again or reverted. The clip is
 * never held directly: doIt and undo each look it up from tag through AudioCommand.getItByTag and
 * return without effect if that yields null. doIt sends redoParam's trimIn to
 * AudioCommand.setTrimIn with false as the save flag. undo sends undoParam's trimIn together with
 * the flags stored beside it.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamAudioClip;

import java.io.Serializable;

public class AudioSetTrimInCommand implements Command, Serializable {
    private int index;
    /**
     * Lookup key for AudioCommand.getItByTag, resolved anew on every doIt and undo call.
     */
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
     * Only tag and undoParam are set here. redoParam stays null until setRedoParam is called, and
     * doIt reads it.
     */
    public AudioSetTrimInCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamAudioClip clip = AudioCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        AudioCommand.setTrimIn(clip, redoParam.getTrimIn(), false);
    }

    @Override
    public void undo() {
        MeicamAudioClip clip = AudioCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        AudioCommand.setTrimIn(clip, undoParam.getTrimIn(), undoParam.getNeedSaveOperate());
    }

    /**
     * Value to restore on undo, plus the save flags forwarded to setTrimIn. The flag array is kept
     * as the same reference the caller passed. A call with no flags yields an empty array rather
     * than null.
     */
    public static class UndoParam implements Serializable {
        private long trimIn;
        private boolean[] needSaveOperate;

        public long getTrimIn() {
            return trimIn;
        }

        public void setTrimIn(long trimIn) {
            this.trimIn = trimIn;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public UndoParam(long trimIn, boolean... needSaveOperate) {

            this.trimIn = trimIn;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long trimIn, boolean... needSaveOperate) {

            this.trimIn = trimIn;
            this.needSaveOperate = needSaveOperate;
        }

    }

    public static class RedoParam implements Serializable {
        private long trimIn;

        public long getTrimIn() {
            return trimIn;
        }

        public void setTrimIn(long trimIn) {
            this.trimIn = trimIn;
        }

        public RedoParam(long trimIn) {

            this.trimIn = trimIn;
        }

        public void setParam(long trimIn) {

            this.trimIn = trimIn;
        }

    }
}
