/*
 * Applies a curve speed to a tagged video clip and puts the previous one back on undo. The curve
 * speed is a string that is handed, together with a name, to VideoClipCommand.setCurveSpeed. The
 * clip is looked up again by tag on every call through VideoClipCommand.getItByTag, and both doIt
 * and undo return silently when no clip matches. RedoParam carries the value to apply; UndoParam
 * carries the value to restore plus the needSaveOperate flags.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

/**
 * DESC：the command of the curve speed
 */
public class SetCurveSpeedCommand implements Command, Serializable {
    /**
     * The key resolved through VideoClipCommand.getItByTag each time the command runs. The command
     * holds no clip reference, so it acts on whatever clip that lookup returns at run time.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public SetCurveSpeedCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * setRedoParam must have been called first, because the constructor only sets undoParam and
     * redoParam's fields are read here without a check. This passes false as the final argument,
     * where undo passes the stored flag array.
     */
    @Override
    public void doIt() {
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.setCurveSpeed(it, redoParam.curveSpeed, redoParam.name, false);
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
        VideoClipCommand.setCurveSpeed(it, undoParam.curveSpeed, undoParam.name, undoParam.needSaveOperate);
    }

    public static class RedoParam implements Serializable {
        private String curveSpeed;
        private String name;

        public RedoParam(String curveSpeed, String name) {
            this.curveSpeed = curveSpeed;
            this.name = name;
        }

        public String getCurveSpeed() {
            return curveSpeed;
        }

        public String getName() {
            return name;
        }

        public void setCurveSpeed(String curveSpeed) {
            this.curveSpeed = curveSpeed;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParam(String curveSpeed, String name) {
            this.curveSpeed = curveSpeed;
            this.name = name;
        }
    }

    /**
     * Built from varargs, so UndoParam("s", "n") keeps an empty needSaveOperate array and
     * UndoParam("s", "n", true) keeps {true}. undo forwards that array unchanged to setCurveSpeed.
     */
    public static class UndoParam implements Serializable {
        private String curveSpeed;
        private String name;
        private boolean[] needSaveOperate;

        public UndoParam(String curveSpeed, String name, boolean... needSaveOperate) {
            this.curveSpeed = curveSpeed;
            this.name = name;
            this.needSaveOperate = needSaveOperate;
        }

        public String getCurveSpeed() {
            return curveSpeed;
        }

        public String getName() {
            return name;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public void setCurveSpeed(String curveSpeed) {
            this.curveSpeed = curveSpeed;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String curveSpeed, String name, boolean... needSaveOperate) {
            this.curveSpeed = curveSpeed;
            this.name = name;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
