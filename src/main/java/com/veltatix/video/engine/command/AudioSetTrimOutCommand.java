/*
 * Wraps a trim-out change on an audio clip as a reversible command. Each doIt or undo call
 * resolves the clip afresh from tag with AudioCommand.getItByTag and does nothing when no clip
 * comes back. doIt applies redoParam's trimOut through AudioCommand.setTrimOut with false as the
 * save flag. undo applies undoParam's trimOut and forwards the flags captured with it.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamAudioClip;

import java.io.Serializable;

public class AudioSetTrimOutCommand implements Command, Serializable {
    private int index;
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
     * redoParam is not set by this constructor, so setRedoParam must run before doIt can be used.
     */
    public AudioSetTrimOutCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamAudioClip clip = AudioCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        AudioCommand.setTrimOut(clip, redoParam.getTrimOut(), false);
    }

    @Override
    public void undo() {
        MeicamAudioClip clip = AudioCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        // Whatever flags were given to UndoParam reach setTrimOut unchanged, whereas doIt always
        // passes false.
        AudioCommand.setTrimOut(clip, undoParam.getTrimOut(), undoParam.getNeedSaveOperate());
    }

    public static class UndoParam implements Serializable {
        private long trimOut;
        private boolean[] needSaveOperate;

        public long getTrimOut() {
            return trimOut;
        }

        public void setTrimOut(long trimOut) {
            this.trimOut = trimOut;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * The varargs flags are stored by reference. With none given the array is empty, not null.
         */
        public UndoParam(long trimOut, boolean... needSaveOperate) {

            this.trimOut = trimOut;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long trimOut, boolean... needSaveOperate) {

            this.trimOut = trimOut;
            this.needSaveOperate = needSaveOperate;
        }

    }

    /**
     * Holds only the trim-out target. It carries no flags because doIt always passes false.
     */
    public static class RedoParam implements Serializable {
        private long trimOut;

        public long getTrimOut() {
            return trimOut;
        }

        public void setTrimOut(long trimOut) {
            this.trimOut = trimOut;
        }

        public RedoParam(long trimOut) {

            this.trimOut = trimOut;
        }

        public void setParam(long trimOut) {

            this.trimOut = trimOut;
        }

    }
}
