/*
 * Removes an audio clip from the audio track found by tag and can add it back. doIt removes by
 * position: it passes the index and keepSpace flag from RedoParam, plus a literal false, to
 * AudioTrackCommand.removeAudioClip. undo re-adds by time: it hands the stored clip, inPoint,
 * trimIn, trimOut and save flags to addAudioClip. The two params therefore describe the same clip
 * in different terms and must agree. For example, for a clip at index 2 that starts at 5000 and is
 * trimmed from 0 to 3000, RedoParam holds 2 and UndoParam holds 5000, 0 and 3000. Both methods
 * look the track up again on each call and do nothing when it is gone.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamAudioClip;
import com.veltatix.video.engine.bean.MeicamAudioTrack;

import java.io.Serializable;

public class RemoveAudioClipCommand implements Command, Serializable {

    private String tag;
    private UndoParam undoParam;
    /**
     * The constructor does not set redoParam; setRedoParam has to be called before doIt, which
     * reads redoParam.index and keepSpace directly.
     */
    private RedoParam redoParam;
    private int index;

    public RemoveAudioClipCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamAudioTrack track = AudioTrackCommand.getItByTag(tag);
        if(track == null) {
            return;
        }
        AudioTrackCommand.removeAudioClip(track, redoParam.index, redoParam.keepSpace, false);
    }

    @Override
    public void undo() {
        MeicamAudioTrack track = AudioTrackCommand.getItByTag(tag);
        if(track == null) {
            return;
        }
        // The removal index is not passed here; the call gets only the stored clip, its three time
        // values and the flags.
        AudioTrackCommand.addAudioClip(track, undoParam.audioClip, undoParam.inPoint, undoParam.trimIn, undoParam.trimOut, undoParam.needSaveOperate);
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
     * State needed to recreate the removed clip. The clip object is kept by reference, so any
     * change made to it after removal is part of what undo passes back.
     */
    public static class UndoParam implements Serializable {

        private MeicamAudioClip audioClip;
        private long inPoint;
        private long trimIn;
        private long trimOut;
        private boolean[] needSaveOperate;

        public UndoParam(MeicamAudioClip audioClip, long inPoint, long trimIn, long trimOut, boolean... needSaveOperate) {
            this.audioClip = audioClip;
            this.inPoint = inPoint;
            this.trimIn = trimIn;
            this.trimOut = trimOut;
            this.needSaveOperate = needSaveOperate;
        }

        public MeicamAudioClip getAudioClip() {
            return audioClip;
        }

        public long getInPoint() {
            return inPoint;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public long getTrimIn() {
            return trimIn;
        }

        public long getTrimOut() {
            return trimOut;
        }

        public void setAudioClip(MeicamAudioClip audioClip) {
            this.audioClip = audioClip;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Replaces all five values in one call, just like building a new instance; when the flags
         * are passed as an array, that array reference is what gets stored.
         */
        public void setParam(MeicamAudioClip audioClip, long inPoint, long trimIn, long trimOut, boolean... needSaveOperate) {
            this.audioClip = audioClip;
            this.inPoint = inPoint;
            this.trimIn = trimIn;
            this.trimOut = trimOut;
            this.needSaveOperate = needSaveOperate;
        }

        public void setTrimIn(long trimIn) {
            this.trimIn = trimIn;
        }

        public void setTrimOut(long trimOut) {
            this.trimOut = trimOut;
        }
    }


    /**
     * The clip's position in the track and the keepSpace flag, both forwarded to removeAudioClip
     * unchanged.
     */
    public static class RedoParam implements Serializable {
        private int index;
        private boolean keepSpace;

        public RedoParam(int index, boolean keepSpace) {
            this.index = index;
            this.keepSpace = keepSpace;
        }

        public int getIndex() {
            return index;
        }

        public boolean getKeepSpace() {
            return keepSpace;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setKeepSpace(boolean keepSpace) {
            this.keepSpace = keepSpace;
        }

        public void setParam(int index, boolean keepSpace) {
            this.index = index;
            this.keepSpace = keepSpace;
        }
    }
}
