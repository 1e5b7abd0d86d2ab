/*
 * Wraps adding an existing MeicamAudioClip object to an audio track as a reversible command keyed
 * by the track's tag. doIt and undo each resolve the track through AudioTrackCommand.getItByTag
 * and do nothing when the tag matches no track. doIt hands RedoParam's clip object together with
 * its in point and trim values to addAudioClip, while undo removes by UndoParam's index with
 * keepSpace and the needSaveOperate flags. Apart from taking a clip object instead of a path, the
 * flow matches the path-based audio command, and RedoParam again has to be set before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamAudioClip;
import com.veltatix.video.engine.bean.MeicamAudioTrack;

import java.io.Serializable;

public class AddAudioClipCommand1 implements Command, Serializable {

    private String tag;
    /**
     * Command-level index for getIndex and setIndex, separate from UndoParam.index, which selects
     * the clip undo removes.
     */
    private int index;
    private RedoParam redoParam;
    private UndoParam undoParam;

    public AddAudioClipCommand1(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamAudioTrack item = AudioTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // The same clip object is handed over on every redo, since RedoParam keeps the reference
        // it was given rather than a copy; changes made to that object between calls show up in
        // the next doIt.
        AudioTrackCommand.addAudioClip(item, redoParam.audioClip, redoParam.inPoint, redoParam.trimIn, redoParam.trimOut, false);
    }

    @Override
    public void undo() {
        MeicamAudioTrack item = AudioTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // Undo uses only the stored index and flags; the clip object in RedoParam plays no part in
        // removal.
        AudioTrackCommand.removeAudioClip(item, undoParam.index, undoParam.keepSpace,undoParam.needSaveOperate);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class RedoParam implements Serializable {
        /**
         * Reference set by the constructor or setParam and passed straight to addAudioClip;
         * nothing here copies or checks it.
         */
        private MeicamAudioClip audioClip;
        private long inPoint;
        private long trimIn;
        private long trimOut;

        public RedoParam(MeicamAudioClip audioClip, long inPoint, long trimIn, long trimOut) {
            this.audioClip = audioClip;
            this.inPoint = inPoint;
            this.trimIn = trimIn;
            this.trimOut = trimOut;
        }

        public void setParam(MeicamAudioClip audioClip, long inPoint, long trimIn, long trimOut) {
            this.audioClip = audioClip;
            this.inPoint = inPoint;
            this.trimIn = trimIn;
            this.trimOut = trimOut;
        }

        public MeicamAudioClip getAudioClip() {
            return audioClip;
        }

        public void setAudioClip(MeicamAudioClip audioClip) {
            this.audioClip = audioClip;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getTrimIn() {
            return trimIn;
        }

        public void setTrimIn(long trimIn) {
            this.trimIn = trimIn;
        }

        public long getTrimOut() {
            return trimOut;
        }

        public void setTrimOut(long trimOut) {
            this.trimOut = trimOut;
        }
    }

    public static class UndoParam implements Serializable {
        private int index;
        private boolean keepSpace;
        /**
         * Holds the varargs array as given, so omitting the trailing booleans stores an empty
         * array, and later writes to the caller's array reach undo.
         */
        private boolean[] needSaveOperate;

        public UndoParam(int index, boolean keepSpace, boolean... needSaveOperate) {
            this.index = index;
            this.keepSpace = keepSpace;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(int index, boolean keepSpace, boolean... needSaveOperate) {
            this.index = index;
            this.keepSpace = keepSpace;
            this.needSaveOperate = needSaveOperate;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Forwarded unchanged to removeAudioClip alongside the index during undo.
         */
        public boolean getKeepSpace() {
            return keepSpace;
        }

        public void setKeepSpace(boolean keepSpace) {
            this.keepSpace = keepSpace;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }
}
