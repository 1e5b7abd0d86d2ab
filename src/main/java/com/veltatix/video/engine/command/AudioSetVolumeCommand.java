/*
 * Makes a volume change on an audio clip undoable and redoable. The clip is located by tag through
 * AudioCommand.getItByTag on every call, and a null result turns doIt or undo into a no-op. doIt
 * applies redoParam's volume via AudioCommand.setVolume with false as the save flag. undo restores
 * undoParam's volume with the flags saved alongside it. Volume is carried as a float in both
 * directions.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamAudioClip;

import java.io.Serializable;

public class AudioSetVolumeCommand implements Command, Serializable {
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

    /**
     * Leaves redoParam null, so a caller has to supply it through setRedoParam before doIt runs.
     */
    public AudioSetVolumeCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamAudioClip clip = AudioCommand.getItByTag(tag);
        // A tag that no longer matches a clip makes the command silently skip its work.
        if (clip == null) {
            return;
        }
        AudioCommand.setVolume(clip, redoParam.getVolume(), false);
    }

    @Override
    public void undo() {
        MeicamAudioClip clip = AudioCommand.getItByTag(tag);
        if (clip == null) {
            return;
        }
        AudioCommand.setVolume(clip, undoParam.getVolume(), undoParam.getNeedSaveOperate());
    }

    /**
     * Pairs the volume to restore with the flags passed on to setVolume. setParam overwrites both
     * in place, so one instance can be reused.
     */
    public static class UndoParam implements Serializable {
        private float volume;
        private boolean[] needSaveOperate;

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public UndoParam(float volume, boolean... needSaveOperate) {

            this.volume = volume;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(float volume, boolean... needSaveOperate) {

            this.volume = volume;
            this.needSaveOperate = needSaveOperate;
        }

    }

    /**
     * The volume doIt applies, stored exactly as given with no range check here.
     */
    public static class RedoParam implements Serializable {
        private float volume;

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public RedoParam(float volume) {

            this.volume = volume;
        }

        public void setParam(float volume) {

            this.volume = volume;
        }

    }
}
