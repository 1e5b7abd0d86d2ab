/*
 * Reapplies or reverts a playback-speed change on one video clip for the undo/redo stack. The clip
 * is looked up by tag on every call rather than held, so both doIt and undo do nothing when the
 * tag no longer resolves. doIt applies the speed and pitch flag from RedoParam, and undo restores
 * the ones from UndoParam. The constructor only takes the undo side, so setRedoParam must be
 * called before doIt or reading redoParam.speed throws a NullPointerException.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

/**
 * DESC:针对视频轨道内的VideoClip速度操作的命令
 */
public class SetSpeedCommand implements Command, Serializable {
    /**
     * Lookup key handed to VideoClipCommand.getItByTag on each call; the clip object itself is
     * never stored in this command.
     */
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Value exposed through the Command getIndex/setIndex pair; this class only stores it and
     * never reads it itself.
     */
    private int index;


    public SetSpeedCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }


    @Override
    public void doIt() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if (clip == null) return;
        // The final argument is a fixed false on redo, whereas undo forwards the saved
        // needSaveData flags instead.
        VideoClipCommand.setSpeed(clip, redoParam.speed, redoParam.isKeepAudioPitch, false);
    }

    @Override
    public void undo() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if (clip == null) return;
        VideoClipCommand.setSpeed(clip, undoParam.speed, undoParam.isKeepAudioPitch, undoParam.needSaveData);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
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
     * Target state for doIt: the new speed and the pitch flag, both passed unchanged to setSpeed.
     */
    public static class RedoParam implements Serializable {
        private double speed;
        private boolean isKeepAudioPitch;

        public RedoParam(double speed, boolean isKeepAudioPitch) {
            this.speed = speed;
            this.isKeepAudioPitch = isKeepAudioPitch;
        }

        public double getSpeed() {
            return speed;
        }

        public boolean getIsKeepAudioPitch() {
            return isKeepAudioPitch;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public void setIsKeepAudioPitch(boolean isKeepAudioPitch) {
            this.isKeepAudioPitch = isKeepAudioPitch;
        }

        public void setParam(double speed, boolean isKeepAudioPitch) {
            this.speed = speed;
            this.isKeepAudioPitch = isKeepAudioPitch;
        }
    }

    public static class UndoParam implements Serializable {
        private double speed;
        private boolean isKeepAudioPitch;
        /**
         * Filled from varargs by the constructor or setParam, so a call with no trailing flags
         * stores an empty array rather than null; undo passes the array on as given.
         */
        private boolean[] needSaveData;

        public UndoParam(double speed, boolean isKeepAudioPitch, boolean... needSaveData) {
            this.speed = speed;
            this.isKeepAudioPitch = isKeepAudioPitch;
            this.needSaveData = needSaveData;
        }

        public double getSpeed() {
            return speed;
        }

        public boolean getIsKeepAudioPitch() {
            return isKeepAudioPitch;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public void setIsKeepAudioPitch(boolean isKeepAudioPitch) {
            this.isKeepAudioPitch = isKeepAudioPitch;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }

        public void setParam(double speed, boolean isKeepAudioPitch, boolean... needSaveData) {
            this.speed = speed;
            this.isKeepAudioPitch = isKeepAudioPitch;
            this.needSaveData = needSaveData;
        }
    }


}
