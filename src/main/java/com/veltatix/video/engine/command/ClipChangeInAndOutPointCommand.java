/*
 * Keeps a change of a clip's in and out points as a replayable command. ClipCommand.getItByTag
 * finds the clip from the tag on every call. doIt applies the RedoParam points through
 * ClipCommand.changeInAndOutPoint with recording off, and undo applies the UndoParam points with
 * the flags it saved. The parameter classes are Serializable along with the command, so the whole
 * step can be serialized.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.ClipInfo;

import java.io.Serializable;

/**
 *   素材时间信息改变的引擎操作命令
 */
public class ClipChangeInAndOutPointCommand implements Command, Serializable {
    /**
     * Key used to look the clip up again at each doIt and undo; an unknown key turns either call
     * into a no-op.
     */
    private String tag;
    /**
     * Slot required by the Command interface; this class only stores it.
     */
    private int index;
    private UndoParam undoParam;
    /**
     * The constructor leaves this unset, so setRedoParam has to run before doIt.
     */
    private RedoParam redoParam;

    public ClipChangeInAndOutPointCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        ClipInfo clipInfo = ClipCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // Passing false as the last argument means a redo is not recorded again.
        ClipCommand.changeInAndOutPoint(clipInfo, redoParam.inPoint, redoParam.outPoint, false);
    }

    @Override
    public void undo() {
        ClipInfo clipInfo = ClipCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // Forwards the saved flags, so the undo is recorded only if changeInAndOutPoint treats
        // those flags as a request to save.
        ClipCommand.changeInAndOutPoint(clipInfo, undoParam.inPoint, undoParam.outPoint, undoParam.needSaveOperate);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public static class UndoParam implements Serializable{
        /**
         * The in and out points that undo restores.
         */
        private long inPoint,outPoint;
        /**
         * The varargs flags as captured, forwarded to changeInAndOutPoint unchanged.
         */
        private boolean[] needSaveOperate;

        public UndoParam(long inPoint, long outPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.outPoint = outPoint;
            this.needSaveOperate = needSaveOperate;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        /**
         * Replaces both points and the flags in one call, the same as the constructor.
         */
        public void setParam(long inPoint, long outPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.outPoint = outPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }

    /**
     * Holds only the target points, because doIt always passes false for saving.
     */
    public static class RedoParam implements Serializable{
        private long inPoint,outPoint;

        public RedoParam(long inPoint, long outPoint) {
            this.inPoint = inPoint;
            this.outPoint = outPoint;
        }

        public long getInPoint() {
            return inPoint;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public long getOutPoint() {
            return outPoint;
        }

        public void setOutPoint(long outPoint) {
            this.outPoint = outPoint;
        }
        public void setParam(long inPoint, long outPoint) {
            this.inPoint = inPoint;
            this.outPoint = outPoint;
        }
    }

}
