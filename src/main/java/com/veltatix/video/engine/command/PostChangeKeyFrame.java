/*
 * Replays the second half of a key-frame change on the processor found by tag, with
 * PreChangeKeyFrame as its mirror image. doIt calls postChangeKeyFrame with the map held in
 * RedoParam and a literal false. undo calls preChangeKeyFrame with the stored save flags. Both
 * methods look the processor up through KeyFrameHolderCommand.getItByTag on every call and return
 * silently when the lookup gives null.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;
import java.util.Map;

public class PostChangeKeyFrame implements Command, Serializable {

    private String tag;
    /**
     * The constructor sets undoParam but not redoParam, so setRedoParam must run before doIt; doIt
     * dereferences redoParam.oldData and throws NullPointerException if it is still null.
     */
    private UndoParam undoParam;
    private RedoParam redoParam;
    private int index;

    public PostChangeKeyFrame(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        IKeyFrameProcessor processor = KeyFrameHolderCommand.getItByTag(tag);
        if(processor == null) {
            return;
        }
        KeyFrameHolderCommand.postChangeKeyFrame(processor, redoParam.oldData, false);

    }

    @Override
    public void undo() {
        IKeyFrameProcessor processor = KeyFrameHolderCommand.getItByTag(tag);
        if(processor == null) {
            return;
        }
        KeyFrameHolderCommand.preChangeKeyFrame(processor, undoParam.needSaveOperate);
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
     * Only flags are kept for undo, because preChangeKeyFrame takes no map; the undo of
     * PreChangeKeyFrame is different and passes its own saved map.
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
        /**
         * Key-frame map keyed by Long and passed unchanged to postChangeKeyFrame; the reference is
         * stored as given, so later edits to the caller's map are what doIt sees.
         */
        private Map<Long, MeicamKeyFrame> oldData;

        public RedoParam(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public Map<Long, MeicamKeyFrame> getOldData() {
            return oldData;
        }

        public void setOldData(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public void setParam(Map<Long, MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }
    }

}
