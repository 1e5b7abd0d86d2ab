/*
 * Wraps adding an audio clip, given by file path, to an audio track as a reversible command keyed
 * by the track's tag. doIt and undo each look the track up through AudioTrackCommand.getItByTag
 * and return silently when no track matches. doIt adds the clip from RedoParam's path, in point
 * and trim values; undo removes the clip at UndoParam's index, forwarding keepSpace and the
 * needSaveOperate flags. The constructor takes only the tag and undo data, so RedoParam must be
 * supplied with setRedoParam before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamAudioTrack;

import java.io.Serializable;

public class AddAudioClipCommand implements Command, Serializable {

    private String tag;
    /**
     * Command-level index for getIndex and setIndex; unrelated to UndoParam.index, which is what
     * undo hands to removeAudioClip.
     */
    private int index;
    private RedoParam redoParam;
    private UndoParam undoParam;

    public AddAudioClipCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamAudioTrack item = AudioTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // The three long timing values are forwarded unchanged; redoParam has no null check here,
        // so doIt depends on an earlier setRedoParam.
        AudioTrackCommand.addAudioClip(item, redoParam.audioPath, redoParam.inPoint, redoParam.trimIn, redoParam.trimOut, false);
    }

    @Override
    public void undo() {
        MeicamAudioTrack item = AudioTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // Undo passes a position from UndoParam, not a reference to whatever doIt added, so that
        // index has to be kept in step with the clip the redo side creates.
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

    /**
     * Arguments doIt forwards to addAudioClip; setParam overwrites all four in one call, while
     * each setter changes a single field.
     */
    public static class RedoParam implements Serializable {
        private String audioPath;
        private long inPoint;
        private long trimIn;
        private long trimOut;

        public RedoParam(String audioPath, long inPoint, long trimIn, long trimOut) {
            this.audioPath = audioPath;
            this.inPoint = inPoint;
            this.trimIn = trimIn;
            this.trimOut = trimOut;
        }

        public void setParam(String audioPath, long inPoint, long trimIn, long trimOut) {
            this.audioPath = audioPath;
            this.inPoint = inPoint;
            this.trimIn = trimIn;
            this.trimOut = trimOut;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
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
         * Stored exactly as received: a call with no trailing booleans leaves an empty array, and
         * the array is not copied, so later writes to the caller's array are seen by undo.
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
         * Returned as-is to removeAudioClip as its third argument during undo.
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
