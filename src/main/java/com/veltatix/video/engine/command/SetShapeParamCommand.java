/*
 * Sets one shape effect parameter on a tagged video clip and restores the earlier setting on undo.
 * The setting is four values: a face id, a package id, a degree name and a float. They are passed
 * in that order to VideoClipCommand.applyShapeVideoFx after the clip is looked up by tag through
 * VideoClipCommand.getItByTag, and both doIt and undo do nothing when the tag resolves to no clip.
 * RedoParam feeds doIt, which adds a trailing false; UndoParam feeds undo, which adds its
 * needSaveOperate array.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

/**
 * DESC：the command of the shape param
 */
public class SetShapeParamCommand implements Command, Serializable {
    /**
     * A lookup key only. The clip is fetched again on every doIt and undo, so the command acts on
     * whatever clip the tag maps to when it runs.
     */
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    /**
     * Takes only the undo side; the redo side has to be supplied later through setRedoParam.
     */
    public SetShapeParamCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * Reads all four redoParam fields without a null check, so setRedoParam must already have been
     * called.
     */
    @Override
    public void doIt() {
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.applyShapeVideoFx(it, redoParam.faceID, redoParam.packageID, redoParam.degreeName, redoParam.value, false);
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
     * Mirrors doIt with the UndoParam values, but forwards needSaveOperate as given instead of
     * false. Because the two calls pass different forms, applyShapeVideoFx must end in a boolean
     * varargs.
     */
    @Override
    public void undo() {
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.applyShapeVideoFx(it, undoParam.faceID, undoParam.packageID, undoParam.degreeName, undoParam.value, undoParam.needSaveOperate);
    }

    /**
     * RedoParam and UndoParam share the same four fields, and each class's setParam overwrites all
     * of them in one call.
     */
    public static class RedoParam implements Serializable {
        private String faceID;
        private String packageID;
        private String degreeName;
        private float value;

        public RedoParam(String faceID, String packageID, String degreeName, float value) {
            this.faceID = faceID;
            this.packageID = packageID;
            this.degreeName = degreeName;
            this.value = value;
        }

        public String getDegreeName() {
            return degreeName;
        }

        public String getFaceID() {
            return faceID;
        }

        public String getPackageID() {
            return packageID;
        }

        public float getValue() {
            return value;
        }

        public void setDegreeName(String degreeName) {
            this.degreeName = degreeName;
        }

        public void setFaceID(String faceID) {
            this.faceID = faceID;
        }

        public void setPackageID(String packageID) {
            this.packageID = packageID;
        }

        public void setParam(String faceID, String packageID, String degreeName, float value) {
            this.faceID = faceID;
            this.packageID = packageID;
            this.degreeName = degreeName;
            this.value = value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * needSaveOperate comes from the constructor's varargs. UndoParam(f, p, d, 1.0f) stores an
     * empty array, and UndoParam(f, p, d, 1.0f, false) stores {false}. setParam replaces it the
     * same way.
     */
    public static class UndoParam implements Serializable {
        private String faceID;
        private String packageID;
        private String degreeName;
        private float value;
        private boolean[] needSaveOperate;

        public UndoParam(String faceID, String packageID, String degreeName, float value, boolean... needSaveOperate) {
            this.faceID = faceID;
            this.packageID = packageID;
            this.degreeName = degreeName;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public String getDegreeName() {
            return degreeName;
        }

        public String getFaceID() {
            return faceID;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public String getPackageID() {
            return packageID;
        }

        public float getValue() {
            return value;
        }

        public void setDegreeName(String degreeName) {
            this.degreeName = degreeName;
        }

        public void setFaceID(String faceID) {
            this.faceID = faceID;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setPackageID(String packageID) {
            this.packageID = packageID;
        }

        public void setParam(String faceID, String packageID, String degreeName, float value, boolean... needSaveOperate) {
            this.faceID = faceID;
            this.packageID = packageID;
            this.degreeName = degreeName;
            this.value = value;
            this.needSaveOperate = needSaveOperate;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
