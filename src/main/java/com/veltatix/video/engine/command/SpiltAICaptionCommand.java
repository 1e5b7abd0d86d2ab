/*
 * Splits an AI caption on a timeline at a timestamp and undoes this by merging at a timestamp. The
 * timeline is resolved by tag on each call, and a missing one makes the call do nothing. doIt
 * needs redoParam, which only setRedoParam supplies, while undo needs only the UndoParam given to
 * the constructor.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimeline;

import java.io.Serializable;

/**
 * DESC:分割AICaption字幕的命令
 */
public class SpiltAICaptionCommand implements Command, Serializable {

    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Kept for the Command interface's getIndex/setIndex; neither the split nor the merge uses it.
     */
    private int index;


    public SpiltAICaptionCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }


    @Override
    public void doIt() {
        MeicamTimeline meicamTimeline = TimelineCommand.getItByTag(tag);
        if (null == meicamTimeline) return;
        // A fixed false is the last argument on redo; mergeAICaption on undo takes no such flag.
        TimelineCommand.spiltAICaption(meicamTimeline, redoParam.timeStamp, false);
    }

    @Override
    public void undo() {
        MeicamTimeline meicamTimeline = TimelineCommand.getItByTag(tag);
        if (null == meicamTimeline) return;
        // Merging uses undoParam.timeStamp, which is held apart from the split position in
        // redoParam, so the two positions are whatever each param was given.
        TimelineCommand.mergeAICaption(meicamTimeline, undoParam.timeStamp);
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
         * Split position on the timeline, the same long type as the merge position held in
         * UndoParam.
         */
        private long timeStamp;

        public RedoParam(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setParam(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }

    public static class UndoParam implements Serializable {
        private long timeStamp;

        public UndoParam(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setParam(long timeStamp) {
            this.timeStamp = timeStamp;
        }


    }


}
