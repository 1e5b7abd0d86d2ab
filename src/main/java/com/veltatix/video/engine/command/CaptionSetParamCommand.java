/*
 * Applies and reverts one caption setting on a caption clip found by tag. The setting is named by
 * an int paramType and its value is carried as an untyped Object. Construction supplies the
 * UndoParam with the value to restore, and a RedoParam with the value to apply must be set before
 * doIt, because the constructor leaves it null. Both directions look the clip up again with
 * CaptionCommand.getItByTag and pass type and value to CaptionCommand.setParam.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamCaptionClip;

import java.io.Serializable;

/**
 * @Decription 设置字幕参数命令
 */
public class CaptionSetParamCommand implements Command, Serializable {

    /**
     * paramType and param belong together: setParam(int, Object, boolean...) replaces both at
     * once, while the one-argument setParam(Object) changes only the value and keeps the earlier
     * type.
     */
    public static class UndoParam implements Serializable {

        private Object param;
        private int paramType;

        //是否记录这个撤销命令
        private boolean[] needSaveOperate;

        /**
         * With no flags listed, needSaveOperate becomes an empty array, and undo forwards it as
         * is.
         */
        public UndoParam(int paramType, Object param, boolean... needSaveOperate) {
            this.paramType = paramType;
            this.param = param;
            this.needSaveOperate = needSaveOperate;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public Object getParam() {
            return param;
        }

        public int getParamType() {
            return paramType;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(int paramType, Object param, boolean... needSaveOperate) {
            this.paramType = paramType;
            this.param = param;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParamType(int paramType) {
            this.paramType = paramType;
        }

        public void setParam(Object param) {
            this.param = param;
        }
    }

    /**
     * Value applied by doIt; it has no save flags because doIt always passes false. Its two
     * setParam overloads follow the same pairing rule as UndoParam's.
     */
    public static class RedoParam implements Serializable {
        private Object param;
        private int paramType;

        public RedoParam(int paramType, Object param) {
            this.paramType = paramType;
            this.param = param;
        }

        public Object getParam() {
            return param;
        }

        public int getParamType() {
            return paramType;
        }

        public void setParam(int paramType, Object param) {
            this.paramType = paramType;
            this.param = param;
        }

        public void setParamType(int paramType) {
            this.paramType = paramType;
        }

        public void setParam(Object param) {
            this.param = param;
        }
    }

    /**
     * Looked up afresh on each doIt and undo; a tag with no matching clip makes both calls return
     * silently.
     */
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Kept only for getIndex and setIndex from Command.
     */
    private int index;

    public CaptionSetParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * Precondition: setRedoParam must have run first, as redoParam.paramType is read without a
     * null check.
     */
    @Override
    public void doIt() {
        MeicamCaptionClip clip = CaptionCommand.getItByTag(tag);
        if (null == clip) {
            return;
        }
        CaptionCommand.setParam(clip, redoParam.paramType, redoParam.param, false);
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

    /**
     * Hands the saved type, value and save flags to setParam; setParam receives the same paramType
     * and Object that were stored at construction.
     */
    @Override
    public void undo() {
        MeicamCaptionClip clip = CaptionCommand.getItByTag(tag);
        if (null == clip) {
            return;
        }
        CaptionCommand.setParam(clip, undoParam.paramType, undoParam.param, undoParam.needSaveOperate);
    }
}
