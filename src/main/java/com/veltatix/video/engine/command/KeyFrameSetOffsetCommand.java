/*
 * Records one change to a key frame's offset time, a single long with no key, so it can be undone
 * and redone. doIt and undo each resolve the key frame by tag via KeyFrameCommand.getItByTag, stop
 * on null, and call KeyFrameCommand.setOffsetTime. undo passes the UndoParam offset with its save
 * flags, while doIt passes the RedoParam offset with the flag fixed to false. setRedoParam must be
 * called before doIt, since the constructor sets only the undo side.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;

import java.io.Serializable;

public class KeyFrameSetOffsetCommand implements Command, Serializable {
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
     * redoParam stays null until it is set, and doIt reads it without checking.
     */
    public KeyFrameSetOffsetCommand(String tag, UndoParam undoParam) {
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
        // A tag that fails to resolve makes this a no-op rather than an error.
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        //保存此次操作的值
        KeyFrameCommand.setOffsetTime(clipInfo, redoParam.offsetTime, false);
    }

    @Override
    public void undo() {
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // For UndoParam(1000L) built without flags, this calls setOffsetTime(keyFrame, 1000L) with
        // a zero-length flag array.
        KeyFrameCommand.setOffsetTime(clipInfo, undoParam.offsetTime, undoParam.needSaveOperate);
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
         * Undo and redo each keep their own offset, and the code never computes one from the
         * other.
         */
        private long offsetTime;

        public RedoParam(long offsetTime) {
            this.offsetTime = offsetTime;
        }

        public void setParam(long offsetTime) {
            this.offsetTime = offsetTime;
        }

        public long getOffsetTime() {
            return offsetTime;
        }

        public void setOffsetTime(long offsetTime) {
            this.offsetTime = offsetTime;
        }
    }

    public static class UndoParam implements Serializable {
        private long offsetTime;
        private boolean[] needSaveOperate;

        public UndoParam(long offsetTime, boolean... needSaveOperate) {
            this.offsetTime = offsetTime;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long offsetTime, boolean... needSaveOperate) {
            this.offsetTime = offsetTime;
            this.needSaveOperate = needSaveOperate;
        }

        public long getOffsetTime() {
            return offsetTime;
        }

        public void setOffsetTime(long offsetTime) {
            this.offsetTime = offsetTime;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }
}
