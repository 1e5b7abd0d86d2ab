/*
 * A third form of the fx clip add command, carrying both a MeicamTimelineVideoFxClip and explicit
 * inPoint, duration and videoFxName, all forwarded together to the matching addFxClip overload.
 * doIt and undo each resolve the MeicamTimelineVideoFxTrack by tag through
 * TimelineVideoFxTrackCommand and stop when it is null. Undo removes by the undo inPoint and
 * flags, as the other add-clip commands do, so the clip object plays no part in reversing the
 * step.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxTrack;

import java.io.Serializable;

public class AddTimelineVideoFxClipCommand2 implements Command, Serializable {

    /**
     * Required before doIt; the constructor sets only tag and undoParam.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;
    /**
     * Resolved afresh on each call, so setTag after construction redirects both doIt and undo to
     * another track.
     */
    private String tag;

    public AddTimelineVideoFxClipCommand2(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamTimelineVideoFxTrack item = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // The clip object and the three separate values are held independently, and RedoParam does
        // not check one against the other before they reach addFxClip.
        TimelineVideoFxTrackCommand.addFxClip(item, redoParam.fxClip, redoParam.inPoint, redoParam.duration, redoParam.videoFxName, false);
    }

    @Override
    public void undo() {
        MeicamTimelineVideoFxTrack item = TimelineVideoFxTrackCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // With redo inPoint 4000 and undo inPoint 4000, both calls refer to the same time; nothing
        // here keeps them equal if only one is changed through its setter.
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

    public static class RedoParam implements Serializable {

        private MeicamTimelineVideoFxClip fxClip;
        private long inPoint;
        private long duration;
        private String videoFxName;

        public void setFxClip(MeicamTimelineVideoFxClip fxClip) {
            this.fxClip = fxClip;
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


        public MeicamTimelineVideoFxClip getFxClip() {
            return fxClip;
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


        public RedoParam(MeicamTimelineVideoFxClip fxClip, long inPoint, long duration, String videoFxName) {
            this.fxClip = fxClip;
            this.inPoint = inPoint;
            this.duration = duration;
            this.videoFxName = videoFxName;
        }

        /**
         * Replaces all four fields in one call, unlike the single setters, which change one at a
         * time.
         */
        public void setParam(MeicamTimelineVideoFxClip fxClip, long inPoint, long duration, String videoFxName) {
            this.fxClip = fxClip;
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
         * needSaveOperate is null only if an explicit null array is passed; no flags gives a
         * zero-length array.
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
