/*
 * Keeps a transition on a video track reversible. The tag resolves to a track through
 * VideoTrackCommand.getItByTag, and both doIt and undo return early when that gives null. doIt
 * calls VideoTrackCommand.buildTransition with redoParam's clip index, type and transition id and
 * a false flag. undo calls VideoTrackCommand.checkBuildTransition with the index, type and id held
 * in undoParam plus its stored flags. Each param object carries its own index, type and id, so the
 * state undo restores can differ from what doIt applies.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoTrack;

import java.io.Serializable;

public class BuildTransitionCommand implements Command, Serializable {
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
     * redoParam starts null. setRedoParam must be called before doIt, which reads three values
     * from it.
     */
    public BuildTransitionCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoTrack track = VideoTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        VideoTrackCommand.buildTransition(track, redoParam.getIndex(), redoParam.getType(), redoParam.getTransitionId(), false);
    }

    @Override
    public void undo() {
        MeicamVideoTrack track = VideoTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // Goes through checkBuildTransition rather than buildTransition, and forwards needSaveData
        // where doIt uses false.
        VideoTrackCommand.checkBuildTransition(track, undoParam.getIndex(), undoParam.getType(), undoParam.getTransitionId(), undoParam.getNeedSaveData());
    }

    /**
     * The flags here are named needSaveData, and the constructor and setParam take them as the
     * varargs parameter operate. The array reference is stored as given.
     */
    public static class UndoParam implements Serializable {
        private int index;
        private String type;
        private String transitionId;

        private boolean[] needSaveData;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTransitionId() {
            return transitionId;
        }

        public void setTransitionId(String transitionId) {
            this.transitionId = transitionId;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }

        public UndoParam(int index, String type, String transitionId, boolean... operate) {

            this.index = index;
            this.type = type;
            this.transitionId = transitionId;
            this.needSaveData = operate;
        }

        /**
         * Replaces all four values at once, so a reused instance never mixes old and new entries.
         */
        public void setParam(int index, String type, String transitionId, boolean... operate) {

            this.index = index;
            this.type = type;
            this.transitionId = transitionId;
            this.needSaveData = operate;
        }

    }

    /**
     * Holds no flags because doIt always passes false. type and transitionId reach buildTransition
     * exactly as stored.
     */
    public static class RedoParam implements Serializable {
        private int index;
        private String type;
        private String transitionId;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTransitionId() {
            return transitionId;
        }

        public void setTransitionId(String transitionId) {
            this.transitionId = transitionId;
        }

        public RedoParam(int index, String type, String transitionId) {

            this.index = index;
            this.type = type;
            this.transitionId = transitionId;
        }

        public void setParam(int index, String type, String transitionId) {

            this.index = index;
            this.type = type;
            this.transitionId = transitionId;
        }

    }
}
