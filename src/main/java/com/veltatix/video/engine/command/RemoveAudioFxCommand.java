/*
 * Removes an audio effect from the video clip found by tag and can add it back. doIt removes by
 * position: it passes the index in RedoParam and a literal false to
 * VideoClipCommand.removeAudioFx. undo calls appendAudioFx with the effect id and save flags from
 * UndoParam, not with the index. Both methods look the clip up through getItByTag on each call and
 * return without effect when it is null.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

public class RemoveAudioFxCommand implements Command, Serializable {

    private String tag;
    private UndoParam undoParam;
    /**
     * Set only through setRedoParam; doIt reads redoParam.index directly, so this must be set
     * first or doIt throws NullPointerException.
     */
    private RedoParam redoParam;
    private int index;

    public RemoveAudioFxCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if(clip == null) {
            return;
        }
        VideoClipCommand.removeAudioFx(clip, redoParam.index, false);
    }

    @Override
    public void undo() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if(clip == null) {
            return;
        }
        VideoClipCommand.appendAudioFx(clip, undoParam.fxId, undoParam.needSaveOperate);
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

    public static class UndoParam implements Serializable {

        /**
         * Id used to recreate the effect on undo. It must name the same effect that sits at
         * redoParam.index, because nothing here checks the two against each other.
         */
        private String fxId;
        private boolean[] needSaveOperate;

        public UndoParam(String fxId, boolean... needSaveOperate) {
            this.fxId = fxId;
            this.needSaveOperate = needSaveOperate;
        }

        public String getFxId() {
            return fxId;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setFxId(String fxId) {
            this.fxId = fxId;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String fxId, boolean... needSaveOperate) {
            this.fxId = fxId;
            this.needSaveOperate = needSaveOperate;
        }
    }

    public static class RedoParam implements Serializable {

        /**
         * Position of the effect at the moment of removal, passed unchanged to removeAudioFx.
         */
        private int index;

        public RedoParam(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setParam(int index) {
            this.index = index;
        }
    }
}
