/*
 * Sets the opacity of a tagged video clip to a float and restores the earlier float on undo. Both
 * directions go through VideoClipCommand.setOpacity after looking the clip up by tag, and a
 * missing clip makes either call a no-op. doIt uses RedoParam, which must be set after
 * construction, and passes false. undo uses UndoParam and passes its needSaveOperate array.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

/**
 * DESC：the command of the opacity
 */
public class SetOpacityCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public SetOpacityCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * setRedoParam must come first: the constructor sets only undoParam, and this method reads
     * redoParam's opacity without a null check.
     */
    @Override
    public void doIt() {
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.setOpacity(it, redoParam.opacity, false);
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
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.setOpacity(it, undoParam.opacity, undoParam.needSaveOperate);
    }

    /**
     * Holds only the opacity that doIt applies. setParam and setOpacity assign the same field.
     */
    public static class RedoParam implements Serializable {
        private float opacity;

        public RedoParam(float opacity) {
            this.opacity = opacity;
        }

        public float getOpacity() {
            return opacity;
        }

        public void setOpacity(float opacity) {
            this.opacity = opacity;
        }

        public void setParam(float opacity) {
            this.opacity = opacity;
        }
    }

    /**
     * Pairs the opacity to restore with the flags that undo forwards. Since the flags arrive as
     * varargs, UndoParam(0.8f) holds an empty array and UndoParam(0.8f, true) holds {true}.
     * setParam resets both fields together.
     */
    public static class UndoParam implements Serializable {
        private float opacity;
        private boolean[] needSaveOperate;

        public UndoParam(float opacity, boolean... needSaveOperate) {
            this.opacity = opacity;
            this.needSaveOperate = needSaveOperate;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public float getOpacity() {
            return opacity;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setOpacity(float opacity) {
            this.opacity = opacity;
        }

        public void setParam(float opacity, boolean... needSaveOperate) {
            this.opacity = opacity;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
