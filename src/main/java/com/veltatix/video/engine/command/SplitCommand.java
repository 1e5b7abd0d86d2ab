/*
 * Splits a video clip inside a track and reverts the split by merging. The track, not the clip, is
 * resolved by tag, so the track must still exist for either call to act; otherwise both return
 * silently. doIt passes the clip index and timestamp from RedoParam. undo hands merge the
 * pre-split clip saved in UndoParam together with its index. redoParam must be set before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;

import java.io.Serializable;

/**
 * DESC:针对视频轨道内部的VideoClip进行分割的命令
 */
public class SplitCommand implements Command, Serializable {
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Command-level index for getIndex/setIndex; it is separate from the clip indexes held in
     * RedoParam and UndoParam.
     */
    private int index;


    public SplitCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }


    @Override
    public void doIt() {
        MeicamVideoTrack track = VideoTrackCommand.getItByTag(tag);
        if (track == null) return;
        // The trailing false is a fixed flag on redo; merge on undo takes no such flag.
        VideoTrackCommand.split(track, redoParam.index, redoParam.timeStamp, false);
    }

    @Override
    public void undo() {
        MeicamVideoTrack track = VideoTrackCommand.getItByTag(tag);
        if (track == null) return;
        VideoTrackCommand.merge(track, undoParam.oldClipData, undoParam.index);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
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

    public static class RedoParam implements Serializable {
        /**
         * Index within the track, passed to split together with the timestamp.
         */
        private int index;
        private long timeStamp;

        public RedoParam(int index, long timeStamp) {
            this.index = index;
            this.timeStamp = timeStamp;
        }

        public int getIndex() {
            return index;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setParam(int index, long timeStamp) {
            this.index = index;
            this.timeStamp = timeStamp;
        }

    }

    public static class UndoParam implements Serializable {
        /**
         * Stored by reference: merge receives the very MeicamVideoClip instance the caller
         * supplied, so later changes to that object show up on undo.
         */
        private MeicamVideoClip oldClipData;
        private int index;

        public UndoParam(MeicamVideoClip oldClipData, int index) {
            this.oldClipData = oldClipData;
            this.index = index;
        }

        public MeicamVideoClip getOldClipData() {
            return oldClipData;
        }

        public int getIndex() {
            return index;
        }

        public void setOldClipData(MeicamVideoClip oldClipData) {
            this.oldClipData = oldClipData;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setParam(MeicamVideoClip oldClipData, int index) {
            this.oldClipData = oldClipData;
            this.index = index;
        }
    }
}
