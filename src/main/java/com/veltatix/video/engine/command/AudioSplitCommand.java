/*
 * Replays or reverts the split of one audio clip on a track. The tag names a track, resolved
 * through AudioTrackCommand.getItByTag, which parses the track index from the tag and appends a
 * track when that index has none. doIt splits the clip at redoParam's index and position via
 * AudioTrackCommand.splitClip with a false flag. undo merges at undoParam's index via
 * AudioTrackCommand.mergeClip. AudioTrackCommand.splitClip records both params from the same
 * clipIndex, so the split index and the merge index match.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamAudioTrack;

import java.io.Serializable;

public class AudioSplitCommand implements Command, Serializable {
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

    public AudioSplitCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamAudioTrack track = AudioTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        AudioTrackCommand.splitClip(track, redoParam.getIndex(), redoParam.getCurrentPosition(), false);
    }

    @Override
    public void undo() {
        MeicamAudioTrack track = AudioTrackCommand.getItByTag(tag);
        if (track == null) {
            return;
        }
        // mergeClip takes no save flags, which is why UndoParam holds only an index.
        AudioTrackCommand.mergeClip(track, undoParam.getIndex());
    }

    public static class UndoParam implements Serializable {
        private int index;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public UndoParam(int index) {

            this.index = index;
        }

        public void setParam(int index) {

            this.index = index;
        }

    }

    /**
     * For example, splitting clip 2 at position 5000000 is recorded as index 2 and currentPosition
     * 5000000. undo then merges at index 2.
     */
    public static class RedoParam implements Serializable {
        private int index;
        private long currentPosition;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public long getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(long currentPosition) {
            this.currentPosition = currentPosition;
        }

        public RedoParam(int index, long currentPosition) {

            this.index = index;
            this.currentPosition = currentPosition;
        }

        public void setParam(int index, long currentPosition) {

            this.index = index;
            this.currentPosition = currentPosition;
        }

    }
}
