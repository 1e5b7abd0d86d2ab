/*
 * Changes the in point of a video effect, found by its tag, as an undoable command. doIt applies
 * the in point held in RedoParam and undo restores the one held in UndoParam, both through
 * VideoFxCommand.changeInPoint. Only the tag and UndoParam come from the constructor, so
 * setRedoParam must be called before doIt, or doIt throws a NullPointerException.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoFx;

import java.io.Serializable;

public class VideoFxChangeInPointCommand implements Command, Serializable {
    private int index;
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;

    public VideoFxChangeInPointCommand(String videoFxTag, UndoParam undoParam) {
        this.tag = videoFxTag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        // If no effect has this tag, the command returns without any change.
        MeicamVideoFx videoFx = VideoFxCommand.getItByTag(tag);
        if (videoFx == null) {
            return;
        }
        // The last argument is a single false here, while undo forwards the stored needSaveOperate
        // flags.
        VideoFxCommand.changeInPoint(videoFx, redoParam.inPoint, false);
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

    @Override
    public void undo() {
        MeicamVideoFx videoFx = VideoFxCommand.getItByTag(tag);
        if (videoFx == null) {
            return;
        }
        // The stored in point is passed as it is; this class makes no range check on it.
        VideoFxCommand.changeInPoint(videoFx, undoParam.inPoint, undoParam.needSaveOperate);
    }

    public static class RedoParam implements Serializable {
        /**
         * 入点
         */
        private long inPoint;

        public RedoParam(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        /**
         * Same effect as setInPoint.
         */
        public void setParam(long inPoint) {
            this.inPoint = inPoint;
        }
    }

    public static class UndoParam implements Serializable {
        /**
         * 入点
         */
        private long inPoint;
        /**
         * 是否需要保存操作
         */
        private boolean[] needSaveOperate;

        /**
         * With no flags given, needSaveOperate is an empty array, not null. An explicit array is
         * kept by reference, not copied.
         */
        public UndoParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }

        public long getInPoint() {
            return inPoint;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }

    }
}
