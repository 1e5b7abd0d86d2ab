/*
 * Sets one beauty effect parameter on a tagged video clip as a key and a float value, and restores
 * the previous key and value on undo. Both directions look the clip up through
 * VideoClipCommand.getItByTag and call VideoClipCommand.applyBeautyVideoFx. They do nothing if the
 * tag no longer resolves. Redo data lives in RedoParam, which is set after construction. Undo data
 * lives in UndoParam, which also carries the needSaveOperate flags passed on undo.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

/**
 * DESC：the command of the beauty effect
 */
public class SetBeautyParamCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public SetBeautyParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * Reads redoParam without a null check, so setRedoParam must be called before doIt. The
     * literal false here and the boolean array in undo both reach applyBeautyVideoFx, so its last
     * parameter must be a boolean varargs.
     */
    @Override
    public void doIt() {
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.applyBeautyVideoFx(it, redoParam.key, redoParam.value, false);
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
     * Forwards needSaveOperate unchanged, so the flags given when the UndoParam was built decide
     * that argument. doIt always passes false there instead.
     */
    @Override
    public void undo() {
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.applyBeautyVideoFx(it, undoParam.key, undoParam.value, undoParam.needSaveOperate);
    }

    public static class RedoParam implements Serializable {
        private String key;
        private float value;

        public RedoParam(String key, float value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public float getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setParam(String key, float value) {
            this.key = key;
            this.value = value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * needSaveOperate comes from varargs. UndoParam("k", 0.5f) stores an empty array, and
     * UndoParam("k", 0.5f, true) stores {true}. setParam replaces it the same way, so calling
     * setParam without flags leaves an empty array, not null.
     */
    public static class UndoParam implements Serializable {
        private String key;
        private float value;
        private boolean[] needSaveOperate;

        public UndoParam(String key, float value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public String getKey() {
            return key;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public float getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String key, float value, boolean... needSaveOperate) {
            this.key = key;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
