/*
 * Makes a keyframe curve edit undoable. doIt looks up the IKeyFrameProcessor by tag and calls
 * addKeyFrameCurve with the key, time, two control points and id from RedoParam. undo looks it up
 * again and hands the whole oldData map to restoreKeyFrame. Undo therefore puts back stored
 * keyframe objects instead of calling an inverse of the curve call, so its result depends on what
 * the map holds. A missing processor makes either call a no-op.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.base.bean.FloatPoint;
import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.io.Serializable;
import java.util.Map;

/**
 * 关键帧的添加操作命令，操作对象：关键帧曲线设置
 */
public class AddKeyFrameCurveCommand implements Command, Serializable {
    /**
     * Null until setRedoParam is called; doIt reads five fields from it without checking.
     */
    private RedoParam redoParam;
    private UndoParam undoParam;
    private int index;
    /**
     * Resolved through KeyFrameHolderCommand on each call, so the command itself holds no
     * reference to the processor.
     */
    private String tag;

    public AddKeyFrameCurveCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        IKeyFrameProcessor item = KeyFrameHolderCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // The control point objects are passed by reference, so edits made to them after they were
        // stored reach this call.
        KeyFrameHolderCommand.addKeyFrameCurve(item, redoParam.key, redoParam.atTime, redoParam.startControlPoint,
                redoParam.endControlPoint, redoParam.id, false);
    }

    @Override
    public void undo() {
        IKeyFrameProcessor item = KeyFrameHolderCommand.getItByTag(tag);
        if (item == null) {
            return;
        }
        // The same map object kept in UndoParam is passed each time, so any change made to it
        // after construction, including by restoreKeyFrame if it alters the map, stays in the
        // command for a later undo.
        KeyFrameHolderCommand.restoreKeyFrame(item, undoParam.oldData);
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
     * Carries everything doIt needs; setParam replaces all five fields together, and id is an int
     * forwarded untouched.
     */
    public static class RedoParam implements Serializable {
        private String key;
        private long atTime;
        private FloatPoint startControlPoint;
        private FloatPoint endControlPoint;
        private int id;

        public void setKey(String key) {
            this.key = key;
        }

        public void setAtTime(long atTime) {
            this.atTime = atTime;
        }

        public void setStartControlPoint(FloatPoint startControlPoint) {
            this.startControlPoint = startControlPoint;
        }

        public void setEndControlPoint(FloatPoint endControlPoint) {
            this.endControlPoint = endControlPoint;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public long getAtTime() {
            return atTime;
        }

        public FloatPoint getStartControlPoint() {
            return startControlPoint;
        }

        public FloatPoint getEndControlPoint() {
            return endControlPoint;
        }

        public int getId() {
            return id;
        }

        public RedoParam(String key, long atTime, FloatPoint startControlPoint, FloatPoint endControlPoint, int id) {
            this.key = key;
            this.atTime = atTime;
            this.startControlPoint = startControlPoint;
            this.endControlPoint = endControlPoint;
            this.id = id;
        }

        public void setParam(String key, long atTime, FloatPoint startControlPoint, FloatPoint endControlPoint, int id) {
            this.key = key;
            this.atTime = atTime;
            this.startControlPoint = startControlPoint;
            this.endControlPoint = endControlPoint;
            this.id = id;
        }
    }

    public static class UndoParam implements Serializable {
        /**
         * Keyframes keyed by Long; the holder stores the caller's map object rather than a copy.
         */
        private Map<Long,MeicamKeyFrame> oldData;

        public void setOldData(Map<Long,MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public Map<Long,MeicamKeyFrame> getOldData() {
            return oldData;
        }

        public UndoParam(Map<Long,MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }

        public void setParam(Map<Long,MeicamKeyFrame> oldData) {
            this.oldData = oldData;
        }
    }


}
