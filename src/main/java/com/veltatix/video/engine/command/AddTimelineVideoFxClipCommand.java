/*
 * Turns the adding of a video fx clip to a timeline fx track into an undoable step. doIt resolves
 * the MeicamTimelineVideoFxTrack by tag through TimelineVideoFxTrackCommand and adds a clip built
 * from type, inPoint, duration and videoFxName. undo resolves it again and removes the clip at the
 * undo inPoint. Both steps end early if no track matches the tag. The clip to undo is located by a
 * time value and flags, not by an object kept from doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

/**
 * 时间线滤镜的小车道添加特效片段的操作命令，调用addFxClip
 */
public class AddTimelineVideoFxClipCommand implements Command, Serializable {
    /**
     * Must be set with setRedoParam before doIt, since the constructor leaves it null and doIt
     * reads four fields from it.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;
    /**
     * Caller-assigned position, stored and returned but not used by doIt or undo.
     */
    private int index;
    private String tag;

    public AddTimelineVideoFxClipCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimelineVideoFxTrack item = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        TimelineVideoFxTrackCommand.addFxClip(item, redoParam.type, redoParam.inPoint, redoParam.duration,
                redoParam.videoFxName, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack item = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // undo passes undoParam.inPoint, not redoParam.inPoint; with redo set to 3000 and undo to
        // 2000, removeClip is asked about 2000.
        TimelineVideoFxTrackCommand.removeClip(item, undoParam.inPoint, undoParam.needSaveOperate);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public void setRedoParam(RedoParam redoParam) {
        this.redoParam = redoParam;
    }

    public RedoParam getRedoParam() {
        return redoParam;
    }

    public void setUndoParam(UndoParam undoParam) {
        this.undoParam = undoParam;
    }

    public UndoParam getUndoParam() {
        return undoParam;
    }

    /**
     * Inputs for addFxClip; duration is passed as given, with no check here for zero or negative
     * values.
     */
    public static class RedoParam implements Serializable {

        private String type;
        private long inPoint;
        private long duration;
        private String videoFxName;

        public void setType(String type) {
            this.type = type;
        }

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setVideoFxName(String videoFxName) {
            this.videoFxName = videoFxName;
        }

        public String getType() {
            return type;
        }

        public long getInPoint() {
            return inPoint;
        }

        public long getDuration() {
            return duration;
        }

        public String getVideoFxName() {
            return videoFxName;
        }


        public RedoParam(String type, long inPoint, long duration, String videoFxName) {
            this.type = type;
            this.inPoint = inPoint;
            this.duration = duration;
            this.videoFxName = videoFxName;
        }

        public void setParam(String type, long inPoint, long duration, String videoFxName) {
            this.type = type;
            this.inPoint = inPoint;
            this.duration = duration;
            this.videoFxName = videoFxName;
        }
    }

    public static class UndoParam implements Serializable {
        private long inPoint;
        private boolean[] needSaveOperate;

        public void setInPoint(long inPoint) {
            this.inPoint = inPoint;
        }

        public void setNeedSaveOperate(boolean[] needSaveOperate) {
            this.needSaveOperate = needSaveOperate;
        }

        public long getInPoint() {
            return inPoint;
        }

        public boolean[] getNeedSaveOperate() {
            return needSaveOperate;
        }

        /**
         * With no flags, needSaveOperate is a zero-length array; UndoParam(3000, true, false)
         * stores {true, false}, and undo forwards it unchanged.
         */
        public UndoParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }

        public void setParam(long inPoint, boolean... needSaveOperate) {
            this.inPoint = inPoint;
            this.needSaveOperate = needSaveOperate;
        }
    }

}
