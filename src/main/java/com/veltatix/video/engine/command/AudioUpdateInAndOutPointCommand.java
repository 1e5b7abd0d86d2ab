/*
 * Re-runs AudioCommand.updateInAndOutPoint on an audio clip looked up by tag through
 * AudioCommand.getItByTag. doIt and undo make the same call and differ only in the flags: doIt
 * passes false, while undo forwards the flags stored in undoParam. Both return early when the tag
 * yields no clip.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamAudioClip;

import java.io.Serializable;

public class AudioUpdateInAndOutPointCommand implements Command, Serializable {
    private int index;
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public AudioUpdateInAndOutPointCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamAudioClip clip = AudioCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        // Takes no value from redoParam, so doIt works even though the constructor never sets it.
        AudioCommand.updateInAndOutPoint(clip, false);
    }

    @Override
    public void undo() {
        MeicamAudioClip clip = AudioCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        AudioCommand.updateInAndOutPoint(clip, undoParam.getNeedSaveOperate());
    }

    /**
     * Holds only the save flags for undo, stored as the array reference passed in. An empty
     * varargs call gives an empty array.
     */
    public static class UndoParam implements Serializable {

        private boolean[] needSaveOperate;

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public UndoParam(boolean... needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(boolean... needSaveOperate) {

            this.needSaveOperate = needSaveOperate;
        }

    }

    /**
     * Has no fields, matching updateInAndOutPoint taking only the clip and flags.
     */
    public static class RedoParam implements Serializable {

        public RedoParam() {

        }

        public void setParam() {

        }

    }
}
