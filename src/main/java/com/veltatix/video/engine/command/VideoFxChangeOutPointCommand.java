/*
 * Changes the out point of a video effect, found by its tag, as an undoable command. doIt applies
 * the out point from RedoParam through VideoFxCommand.changeOutPoint. undo passes the value
 * UndoParam keeps in its inPoint field to the same method, together with the stored save flags.
 * setRedoParam must be called before doIt, because the constructor leaves redoParam null.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoFx;

import java.io.Serializable;

public class VideoFxChangeOutPointCommand implements Command, Serializable {
    private int index;
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;

    public VideoFxChangeOutPointCommand(String videoFxTag, UndoParam undoParam) {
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
        // Redo passes a single false flag, while undo forwards the stored needSaveOperate array.
        VideoFxCommand.changeOutPoint(videoFx, redoParam.outPoint, false);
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
        // undoParam.inPoint holds the out point to restore, so it goes to changeOutPoint like the
        // redo value does.
        VideoFxCommand.changeOutPoint(videoFx, undoParam.inPoint, undoParam.needSaveOperate);
    }

    public static class RedoParam implements Serializable {
        /**
         * 出点
         */
        private long outPoint;

        public RedoParam(long outPoint) {
            this.outPoint = outPoint;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }

        /**
         * Same effect as setOutPoint.
         */
        public void setParam(long outPoint) {
            this.outPoint = outPoint;
        }
    }

    /**
     * Its inPoint field, read and written through getInPoint and setInPoint, carries the out point
     * that undo restores.
     */
    public static class UndoParam implements Serializable {
        /**
         * 撤销时恢复的出点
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
