/*
 * Reapplies or reverts a volume change on one video clip identified by tag. doIt sets
 * RedoParam.volume with the save flag off, while undo restores UndoParam.volume and passes its
 * needSaveOperate flag, so only undo can ask setVolume to save. A tag that no longer resolves
 * makes either call a no-op. redoParam must be supplied through setRedoParam before doIt, since
 * the constructor leaves it null.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

/**
 * DESC:针对被设置了音量调节的VideoClip音量(声音)的调整进行命令的增减操作
 */
public class SetVolumeCommand implements Command, Serializable {
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Stored only for the Command interface's getIndex/setIndex and not used by doIt or undo.
     */
    private int index;


    public SetVolumeCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if (clip == null) return;
        // Redo always passes false as the save flag.
        VideoClipCommand.setVolume(clip, redoParam.volume, false);
    }

    @Override
    public void undo() {
        MeicamVideoClip clip = VideoClipCommand.getItByTag(tag);
        if (clip == null) return;
        // Here the save flag is a single boolean, not a varargs array as in SetSpeedCommand.
        VideoClipCommand.setVolume(clip, undoParam.volume, undoParam.needSaveOperate);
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

    public static class RedoParam implements Serializable {
        /**
         * Float volume passed straight to setVolume; no range check is done in this class.
         */
        private float volume;

        public RedoParam(float volume) {
            this.volume = volume;
        }

        public float getVolume() {
            return volume;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public void setParam(float volume) {
            this.volume = volume;
        }
    }

    public static class UndoParam implements Serializable {
        private float volume;
        /**
         * Forwarded as the last argument of setVolume on undo; doIt never reads it.
         */
        private boolean needSaveOperate;

        public UndoParam(float volume, boolean needSaveOperate) {
            this.volume = volume;
            this.needSaveOperate = needSaveOperate;
        }

        public float getVolume() {
            return volume;
        }

        public boolean getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public void setNeedSaveOperate(boolean needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(float volume, boolean needSaveOperate) {
            this.volume = volume;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
