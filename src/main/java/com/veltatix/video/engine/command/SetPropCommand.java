/*
 * Assigns a prop to a tagged video clip, given as an assets path plus a package id, and puts the
 * previous pair back on undo. Each call resolves the clip through VideoClipCommand.getItByTag and
 * does nothing when that lookup returns null. Otherwise it hands the pair to
 * VideoClipCommand.setProp. doIt takes the pair from RedoParam and adds a trailing false; undo
 * takes it from UndoParam along with its needSaveOperate flags.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;

import java.io.Serializable;

/**
 * DESC：the command of the prop
 */
public class SetPropCommand implements Command, Serializable {
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;

    public SetPropCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    /**
     * Requires setRedoParam to have been called, since the constructor leaves redoParam null and
     * both of its fields are read here. The two strings go to setProp in the order path, then id.
     */
    @Override
    public void doIt() {
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.setProp(it, redoParam.assetsPath, redoParam.packageId, false);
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
     * Sends the stored flag array as setProp's last argument. Because doIt sends a single false
     * there, that parameter must be a boolean varargs.
     */
    @Override
    public void undo() {
        MeicamVideoClip it = VideoClipCommand.getItByTag(tag);
        if (it == null) {
            return;
        }
        VideoClipCommand.setProp(it, undoParam.assetsPath, undoParam.packageId, undoParam.needSaveOperate);
    }

    public static class RedoParam implements Serializable {
        private String assetsPath;
        private String packageId;

        public RedoParam(String assetsPath, String packageId) {
            this.assetsPath = assetsPath;
            this.packageId = packageId;
        }

        public String getAssetsPath() {
            return assetsPath;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setAssetsPath(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setParam(String assetsPath, String packageId) {
            this.assetsPath = assetsPath;
            this.packageId = packageId;
        }
    }

    /**
     * Holds the pair to restore and the flags. An UndoParam built with no flags keeps an empty
     * array rather than null, so undo still passes a valid array. setParam overwrites all three
     * fields at once, and leaving out the flags there also resets them to empty.
     */
    public static class UndoParam implements Serializable {
        private String assetsPath;
        private String packageId;
        private boolean[] needSaveOperate;

        public UndoParam(String assetsPath, String packageId, boolean... needSaveOperate) {
            this.assetsPath = assetsPath;
            this.packageId = packageId;
            this.needSaveOperate = needSaveOperate;
        }

        public String getAssetsPath() {
            return assetsPath;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setAssetsPath(String assetsPath) {
            this.assetsPath = assetsPath;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setParam(String assetsPath, String packageId, boolean... needSaveOperate) {
            this.assetsPath = assetsPath;
            this.packageId = packageId;
            this.needSaveOperate = needSaveOperate;
        }
    }
}
