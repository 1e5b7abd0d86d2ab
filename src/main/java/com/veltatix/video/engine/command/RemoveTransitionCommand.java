/*
 * Removes a transition from a video track found by tag and rebuilds it on undo. The track's
 * transitions are addressed by an integer index: RedoParam holds the index to remove, and
 * UndoParam holds an index, the MeicamTransition object and save flags for buildTransition. Both
 * directions resolve the track again through VideoTrackCommand.getItByTag and do nothing when it
 * returns null. The constructor sets only the tag and undo data, so setRedoParam must run before
 * doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTransition;
import com.veltatix.video.engine.bean.MeicamVideoTrack;

import java.io.Serializable;

/**
 * @des: 移除转场
 */
public class RemoveTransitionCommand implements Command, Serializable {

    /**
     * The command's own Command index, separate from the transition index inside UndoParam and
     * RedoParam.
     */
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public RemoveTransitionCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    @Override
    public void undo() {
        MeicamVideoTrack videoTrack = VideoTrackCommand.getItByTag(tag);
        if (videoTrack == null) {
            return;
        }
        // Rebuilds from the stored index, the saved transition object and the caller's flags.
        VideoTrackCommand.buildTransition(videoTrack, undoParam.index, undoParam.transition, undoParam.needSaveData);
    }

    @Override
    public void doIt() {
        MeicamVideoTrack videoTrack = VideoTrackCommand.getItByTag(tag);
        if (videoTrack == null) {
            return;
        }
        // Passes false where undo forwards UndoParam's flags.
        VideoTrackCommand.removeTransition(videoTrack, redoParam.index, false);
    }

    public static class UndoParam implements Serializable {

        /**
         * Position on the track that undo rebuilds at. It is set separately from RedoParam.index,
         * so both must name the same position for undo to mirror doIt.
         */
        private int index;
        private MeicamTransition transition;
        /**
         * Filled from varargs, so it is an empty array when no flags are given.
         */
        private boolean[] needSaveData;

        public UndoParam(int index, MeicamTransition transition, boolean... needSaveData) {
            this.index = index;
            this.transition = transition;
            this.needSaveData = needSaveData;
        }

        /**
         * Replaces all three values at once, in the same order as the constructor.
         */
        public void setParam(int index, MeicamTransition transition, boolean... needSaveData) {
            this.index = index;
            this.transition = transition;
            this.needSaveData = needSaveData;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public MeicamTransition getTransition() {
            return transition;
        }

        public void setTransition(MeicamTransition transition) {
            this.transition = transition;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }
    }

    /**
     * Holds only the transition position that doIt removes.
     */
    public static class RedoParam implements Serializable {

        private int index;

        public RedoParam(int index) {
            this.index = index;
        }

        public void setParam(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

    }
}
