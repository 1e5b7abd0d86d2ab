/*
 * Removes an audio track from the timeline found by tag, and undoes the removal by appending a
 * track. doIt passes the track index from RedoParam and a literal false to
 * TimelineCommand.removeAudioTrack. undo passes only the stored save flags to appendAudioTrack, so
 * the call that restores a track receives no index and no track content. Each call looks the
 * timeline up again by tag and does nothing when the lookup returns null.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimeline;

import java.io.Serializable;

public class RemoveAudioTrackCommand implements Command, Serializable {

    private String tag;
    private UndoParam undoParam;
    /**
     * Must be supplied through setRedoParam before doIt runs, because doIt reads
     * redoParam.trackIndex without a null check.
     */
    private RedoParam redoParam;
    private int index;

    public RemoveAudioTrackCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimeline timeline = TimelineCommand.getItByTag(tag);
        if(timeline == null) {
            return;
        }
        TimelineCommand.removeAudioTrack(timeline, redoParam.trackIndex, false);
    }

    @Override
    public void undo() {
        MeicamTimeline timeline = TimelineCommand.getItByTag(tag);
        if(timeline == null) {
            return;
        }
        TimelineCommand.appendAudioTrack(timeline, undoParam.needSaveData);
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

    public static class UndoParam implements Serializable {
        /**
         * Flags forwarded to appendAudioTrack on undo; calling the constructor with no arguments
         * stores an empty array.
         */
        private boolean[] needSaveData;

        public UndoParam(boolean... needSaveData) {
            this.needSaveData = needSaveData;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }

        public void setParam(boolean... needSaveData) {
            this.needSaveData = needSaveData;
        }
    }

    public static class RedoParam implements Serializable {
        /**
         * Track index passed unchanged to removeAudioTrack; the undo side has no matching index.
         */
        private int trackIndex;

        public RedoParam(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public int getTrackIndex() {
            return trackIndex;
        }

        public void setParam(int trackIndex) {
            this.trackIndex = trackIndex;
        }

        public void setTrackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
        }
    }
}
