/*
 * Records turning on the shape effect of a video clip so the step can be replayed and reverted.
 * The command keeps only a tag. doIt and undo each look the clip up through
 * VideoClipCommand.getItByTag when they run, and do nothing if the tag no longer resolves. doIt
 * opens the shape effect with a literal false, while undo closes it with the flags stored in
 * UndoParam, so only the undo side carries save flags chosen by the caller.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

public class OpenShapeCommand implements Command, Serializable {

    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Position set through setIndex by whatever orders the commands; neither doIt nor undo reads
     * it.
     */
    private int index;

    public OpenShapeCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if(clip == null) {
            return;
        }
        VideoClipCommand.openShapeFx(clip, false);
    }

    @Override
    public void undo() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if(clip == null) {
            return;
        }
        VideoClipCommand.closeShapeFx(clip, undoParam.needSaveOperate);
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
     * Holds the flags forwarded to closeShapeFx on undo; constructing it with no arguments stores
     * an empty array, not null.
     */
    public static class UndoParam implements Serializable {
        private boolean[] needSaveOperate;

        public UndoParam(boolean... needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(boolean... needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }
    }

    public static class RedoParam implements Serializable {

        public void setParam() {
        }
    }
}
