/*
 * Binds a video effect, found by its tag, to a timeline effect tag as an undoable command, and
 * removes that binding again on undo. doIt looks the effect up through VideoFxCommand.getItByTag
 * and binds the tag held in RedoParam. undo looks it up again and removes the tag held in
 * UndoParam, passing on the stored save flags. The constructor sets only the effect tag and
 * UndoParam, so setRedoParam must be called before doIt, or doIt throws a NullPointerException.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoFx;

import java.io.Serializable;

public class VideoFxBindTimelineFxCommand implements Command, Serializable {
    /**
     * Position given through setIndex; the code here only stores and returns it.
     */
    private int index;
    private String tag;
    private RedoParam redoParam;
    private UndoParam undoParam;

    public VideoFxBindTimelineFxCommand(String videoFxTag, UndoParam undoParam) {
        this.tag = videoFxTag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        // The effect is looked up by tag on each call, so if no effect has this tag the command
        // returns without any change.
        MeicamVideoFx videoFx = VideoFxCommand.getItByTag(tag);
        if (videoFx == null) {
            return;
        }
        // Redo passes a single false flag, while undo forwards the stored needSaveOperate array.
        VideoFxCommand.bindTimelineFxTag(videoFx, redoParam.timelineCreateTag, false);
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
        MeicamVideoFx videoFx = VideoFxCommand.getItByTag(tag);
        if (videoFx == null) {
            return;
        }
        // The tag removed comes from UndoParam, which is set apart from RedoParam, and the flags
        // array is passed on as given.
        VideoFxCommand.removeTimelineFxTag(videoFx, undoParam.timelineCreateTag, undoParam.needSaveOperate);
    }

    public static class RedoParam implements Serializable {
        /**
         * videoFx需要绑定的timelineFx的tag
         */
        private String timelineCreateTag;

        public RedoParam(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }

        public String getTimelineCreateTag() {
            return timelineCreateTag;
        }

        /**
         * Same effect as setTimelineCreateTag.
         */
        public void setParam(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }

        public void setTimelineCreateTag(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }

    }

    public static class UndoParam implements Serializable {
        /**
         * 撤销时需要移除的timelineFx的tag
         */
        private String timelineCreateTag;
        /**
         * 是否需要保存操作
         */
        private boolean[] needSaveOperate;

        /**
         * With no flags given, needSaveOperate is an empty array, not null. An explicit array is
         * kept by reference, so later changes by the caller show through.
         */
        public UndoParam(String timelineCreateTag, boolean... needSaveOperate) {
            this.timelineCreateTag = timelineCreateTag;
            this.needSaveOperate = needSaveOperate;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        public String getTimelineCreateTag() {
            return timelineCreateTag;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(String timelineCreateTag, boolean... needSaveOperate) {
            this.timelineCreateTag = timelineCreateTag;
            this.needSaveOperate = needSaveOperate;
        }

        public void setTimelineCreateTag(String timelineCreateTag) {
            this.timelineCreateTag = timelineCreateTag;
        }

    }
}
