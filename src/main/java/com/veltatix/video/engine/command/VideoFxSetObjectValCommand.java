package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamVideoFx;

import java.io.Serializable;

/**
 * Undoable change of the mask region of the video fx found by tag. Undo hands restoreFx the copy of
 * the fx taken before the change.
 */
public class VideoFxSetObjectValCommand implements Command, Serializable {
    private RedoParam redoParam;
    private UndoParam undoParam;
    private String tag;
    private int index;

    public VideoFxSetObjectValCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    public static class RedoParam implements Serializable {
        private String key;
        private MeicamMaskRegionInfo value;

        public RedoParam(String key, MeicamMaskRegionInfo value) {
            setParam(key, value);
        }

        public void setParam(String key, MeicamMaskRegionInfo value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class UndoParam implements Serializable {
        private MeicamVideoFx videoFx;

        public UndoParam(MeicamVideoFx videoFx) {
            this.videoFx = videoFx;
        }

        public void setParam(MeicamVideoFx videoFx) {
            this.videoFx = videoFx;
        }
    }

    @Override
    public void doIt() {
        MeicamVideoFx meicamVideoFx = VideoFxCommand.getItByTag(tag);
        if (meicamVideoFx == null) {
            return;
        }
        VideoFxCommand.setObjectVal(meicamVideoFx, redoParam.key, redoParam.value, false);
    }

    @Override
    public void undo() {
        MeicamVideoFx meicamVideoFx = VideoFxCommand.getItByTag(tag);
        if (meicamVideoFx == null) {
            return;
        }
        VideoFxCommand.restoreFx(meicamVideoFx, undoParam.videoFx);
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
