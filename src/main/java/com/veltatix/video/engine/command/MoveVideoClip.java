/*
 * Records one move of a clip within a video track from one integer position to another, so it can
 * be undone and redone. doIt and undo each resolve a MeicamVideoTrack by tag through
 * VideoTrackCommand.getItByTag, stop when it is null, and call VideoTrackCommand.moveClip. undo
 * passes the UndoParam from and to plus its needSaveData flags, while doIt passes the RedoParam
 * pair with the flag fixed to false. The constructor sets only undoParam, so setRedoParam must be
 * called before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoTrack;

import java.io.Serializable;

public class MoveVideoClip implements Command, Serializable {
    private String tag;
    private int index;
    /**
     * 用于撤销操作
     */
    private UndoParam undoParam;
    /**
     * 用于重做操作
     */
    private RedoParam redoParam;

    /**
     * redoParam is null until setRedoParam runs, and doIt dereferences it.
     */
    public MoveVideoClip(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void doIt() {
        // The track is found again on every call, so the command stores only its tag.
        MeicamVideoTrack videoTrack = VideoTrackCommand.getItByTag(tag);
        if (videoTrack == null) {
            return;
        }
        //保存此次操作的值
        VideoTrackCommand.moveClip(videoTrack, redoParam.from, redoParam.to, false);
    }

    @Override
    public void undo() {
        MeicamVideoTrack videoTrack = VideoTrackCommand.getItByTag(tag);
        if (videoTrack == null) {
            return;
        }
        // With RedoParam(2, 5) and UndoParam(5, 2), doIt calls moveClip(track, 2, 5, false) and
        // undo calls moveClip(track, 5, 2) with an empty flag array; nothing here derives one pair
        // from the other.
        VideoTrackCommand.moveClip(videoTrack, undoParam.from, undoParam.to, undoParam.needSaveData);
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
        private int from;
        private int to;

        public RedoParam(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public void setParam(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
        }
    }

    public static class UndoParam implements Serializable {
        private int from;
        private int to;
        /**
         * Holds the varargs array as given, empty when no flags were passed, and the getter
         * returns it without copying.
         */
        private boolean[] needSaveData;

        public UndoParam(int from, int to, boolean... needSaveData) {
            this.from = from;
            this.to = to;
            this.needSaveData = needSaveData;
        }

        public void setParam(int from, int to, boolean... needSaveData) {
            this.from = from;
            this.to = to;
            this.needSaveData = needSaveData;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getTo() {
            return to;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }
    }
}
