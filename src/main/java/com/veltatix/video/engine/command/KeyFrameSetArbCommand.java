/*
 * Records one change to a MeicamMaskRegionInfo value stored under a string key on a key frame, so
 * it can be undone and redone. Each doIt or undo call finds the key frame by tag through
 * KeyFrameCommand.getItByTag and returns early when that yields null. undo applies the UndoParam
 * key and value with its own save flags, and doIt applies the RedoParam pair with the flag fixed
 * to false. Only the undo side comes from the constructor, so setRedoParam must be called before
 * doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;

import java.io.Serializable;

/**
 * Because the command is Serializable, both MeicamMaskRegionInfo values it holds are serialized
 * with it and must support that.
 */
public class KeyFrameSetArbCommand implements Command, Serializable {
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
     * Until setRedoParam is called, redoParam is null, and doIt depends on it.
     */
    public KeyFrameSetArbCommand(String tag, UndoParam undoParam) {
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
        // Lookup happens per call, so the tag must still resolve at the moment of redo; if it does
        // not, the redo is skipped without error.
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        //保存此次操作的值
        KeyFrameCommand.setArbDataVal(clipInfo, redoParam.key, redoParam.value, false);
    }

    @Override
    public void undo() {
        MeicamKeyFrame clipInfo = KeyFrameCommand.getItByTag(tag);
        if (clipInfo == null) {
            return;
        }
        // doIt passes false, but undo passes the stored flags, so whoever builds UndoParam decides
        // what the undo step passes on.
        KeyFrameCommand.setArbDataVal(clipInfo, undoParam.key, undoParam.value, undoParam.needSaveOperate);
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
        private String key;
        private MeicamMaskRegionInfo value;

        public RedoParam(String key, MeicamMaskRegionInfo value) {
            this.key = key;
            this.value = value;
        }

        public void setParam(String key, MeicamMaskRegionInfo value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public MeicamMaskRegionInfo getValue() {
            return value;
        }

        public void setValue(MeicamMaskRegionInfo value) {
            this.value = value;
        }
    }

    public static class UndoParam implements Serializable {
        private String key;
        private MeicamMaskRegionInfo value;
        /**
         * Empty when UndoParam was built without flags; the array is stored and returned as is,
         * without copying.
         */
        private boolean[] needSaveOperate;

        public UndoParam(String key, MeicamMaskRegionInfo value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String key, MeicamMaskRegionInfo value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public MeicamMaskRegionInfo getValue() {
            return value;
        }

        public void setValue(MeicamMaskRegionInfo value) {
            this.value = value;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }
}
