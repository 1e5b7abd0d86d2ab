/*
 * Keeps one property change of a sticker clip, chosen by one of StickerCommand's PARAM constants,
 * so it can be replayed or reverted through StickerCommand.setParam. StickerCommand.setParam
 * reuses an existing command for the same clip and property: it keeps the undo value from the
 * first change and overwrites the redo value, so a run of edits becomes one step. The clip is
 * found again from the tag on each doIt and undo.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerClip;

import java.io.Serializable;

public class StickerSetParamCommand implements Command, Serializable {
    /**
     * Set through Command.setIndex; nothing here reads it except getIndex.
     */
    private int index;
    private String tag;

    private UndoParam undoParam;

    private RedoParam redoParam;

    public StickerSetParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public static class UndoParam implements Serializable{
        /**
         * One of StickerCommand's PARAM constants; it selects which getter and setter setParam
         * uses.
         */
        private int paramType;

        /**
         * The old property value as an Object: a boxed Float or Boolean, or a String, depending on
         * paramType, or null for an unknown type. It has to match the cast setParam applies for
         * that type.
         */
        private Object param;

        /**
         * A single false from StickerCommand, passed back into setParam on undo.
         */
        private boolean[] needSaveOperate;

        public UndoParam(int paramType, Object param, boolean... needSaveOperate) {
            this.paramType = paramType;
            this.param = param;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(int paramType, Object param, boolean... needSaveOperate) {
            this.paramType = paramType;
            this.param = param;
            this.needSaveOperate = needSaveOperate;
        }

        public int getParamType() {
            return paramType;
        }

        public Object getParam() {
            return param;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setParamType(int paramType) {
            this.paramType = paramType;
        }

        public void setParam(Object param) {
            this.param = param;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }

    public static class RedoParam implements Serializable{
        private int paramType;

        /**
         * The latest value for the property. On reuse it is replaced along with paramType,
         * although the command's key already fixes the type.
         */
        private Object param;

        public RedoParam(int paramType, Object param) {
            this.paramType = paramType;
            this.param = param;
        }

        public void setParam(int paramType, Object param) {
            this.paramType = paramType;
            this.param = param;
        }

        public int getParamType() {
            return paramType;
        }

        public Object getParam() {
            return param;
        }

        public void setParamType(int paramType) {
            this.paramType = paramType;
        }

        public void setParam(Object param) {
            this.param = param;
        }
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void doIt() {
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip == null)
            return;
        // Needs redoParam, which StickerCommand.setParam sets whenever it creates or reuses this
        // command.
        StickerCommand.setParam(clip, redoParam.paramType, redoParam.param, false);
    }

    @Override
    public void undo() {
        MeicamStickerClip clip = StickerCommand.getItByTag(tag);
        if (clip == null)
            return;
        // Restores the value read before the first recorded change for this property.
        StickerCommand.setParam(clip, undoParam.paramType, undoParam.param, undoParam.needSaveOperate);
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
}
