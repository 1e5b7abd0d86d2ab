/*
 * Keeps a change of the project's width and height as a replayable command. The tag is resolved to
 * a timeline through TimelineCommand.getItByTag on each call. TimelineCommand.changeVideoSize then
 * applies either the RedoParam size with saving off (doIt) or the UndoParam size with its saved
 * needSaveData flags (undo). Both parameter classes are Serializable, so the command can be stored
 * along with its sizes.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimeline;

import java.io.Serializable;

/**
 *  修改工程宽高的引擎操作命令
 */
public class ChangeSizeCommand implements Command, Serializable {
   /**
    * Timeline key, resolved on every doIt and undo. When no timeline is found, either call returns
    * without a change.
    */
   private String tag;
    private int index;
    private UndoParam undoParam;
    /**
     * The constructor leaves this null, so setRedoParam must be called before doIt reads
     * imageWidth and imageHeight.
     */
    private RedoParam redoParam;

    public ChangeSizeCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimeline timeline = TimelineCommand.getItByTag(tag);
        if (timeline == null) {
            return;
        }
        // Passing false for the save flag keeps a redo from recording itself as a new step.
        TimelineCommand.changeVideoSize(timeline, redoParam.imageWidth, redoParam.imageHeight, false);
    }

    @Override
    public void undo() {
        MeicamTimeline timeline = TimelineCommand.getItByTag(tag);
        if (timeline == null) {
            return;
        }
        // The stored needSaveData flags go to changeVideoSize unchanged, so they decide whether
        // the undo is recorded.
        TimelineCommand.changeVideoSize(timeline, undoParam.imageWidth, undoParam.imageHeight, undoParam.needSaveData);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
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

    public static class UndoParam implements Serializable{
        /**
         * The width and height that undo restores.
         */
        private int imageWidth,imageHeight;
        /**
         * The varargs flags captured at construction or by setParam, possibly an empty array.
         */
        private boolean[] needSaveData;

        public UndoParam(int imageWidth, int imageHeight, boolean... needSaveData) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.needSaveData = needSaveData;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public boolean[] getNeedSaveData() {
            return needSaveData;
        }

        public void setNeedSaveData(boolean[] needSaveData) {
            this.needSaveData = needSaveData;
        }

        /**
         * Replaces both dimensions and the flags together, the same as the constructor.
         */
        public void setParam(int imageWidth, int imageHeight, boolean... needSaveData) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.needSaveData = needSaveData;
        }
    }

    /**
     * The size a redo applies. It keeps no flags because doIt always passes false.
     */
    public static class RedoParam implements Serializable {
        private int imageWidth,imageHeight;

        public RedoParam(int imageWidth, int imageHeight) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }
        public void setParam(int imageWidth, int imageHeight) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
        }
    }

}
