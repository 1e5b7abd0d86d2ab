/*
 * Sets an animation on a sticker clip and undoes it by restoring a saved list of animations. The
 * clip is resolved by tag each time, and a missing clip makes the call do nothing. doIt applies
 * one animation from RedoParam's package id, type and duration. undo does not reverse that single
 * change but reapplies the whole allAnimation snapshot from UndoParam through a different
 * setAnimation overload. redoParam must be set before doIt.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.StickerAnimation;

import java.io.Serializable;
import java.util.List;

/**
 * DESC:添加贴纸动画
 */
public class StickerAnimationCommand implements Command, Serializable {
    private String tag;
    private UndoParam undoParam;
    private RedoParam redoParam;
    /**
     * Kept only for getIndex/setIndex; it plays no part in applying or restoring animations.
     */
    private int index;


    public StickerAnimationCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }


    @Override
    public void doIt() {
        MeicamStickerClip stickerClip = StickerCommand.getItByTag(tag);
        if (stickerClip == null) return;

        // The final false is passed only on redo; the list overload used by undo takes no such
        // flag.
        StickerCommand.setAnimation(stickerClip, redoParam.packageId, redoParam.type, redoParam.duration, false);

    }

    @Override
    public void undo() {
        MeicamStickerClip stickerClip = StickerCommand.getItByTag(tag);
        if (stickerClip == null) return;

        // Restores every animation in the snapshot at once, so the list has to reflect the clip's
        // state before doIt changed it.
        StickerCommand.setAnimation(stickerClip, undoParam.allAnimation);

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
        private String packageId;
        /**
         * Animation type string passed to setAnimation as is; no values are checked here.
         */
        private String type;
        private long duration;

        public RedoParam(String packageId, String type, long duration) {
            this.packageId = packageId;
            this.type = type;
            this.duration = duration;
        }

        public String getType() {
            return type;
        }

        public long getDuration() {
            return duration;
        }

        public String getPackageId() {
            return packageId;
        }


        public void setType(String type) {
            this.type = type;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setParam(String packageId, String type, long duration) {
            this.packageId = packageId;
            this.type = type;
            this.duration = duration;
        }


    }

    public static class UndoParam implements Serializable {
        /**
         * Stored by reference, so edits the caller makes to this list afterwards are what undo
         * restores.
         */
        private List<StickerAnimation> allAnimation;

        public UndoParam(List<StickerAnimation> allAnimation) {
            this.allAnimation = allAnimation;
        }

        public List<StickerAnimation> getAllAnimation() {
            return allAnimation;
        }

        public void setAllAnimation(List<StickerAnimation> allAnimation) {
            this.allAnimation = allAnimation;
        }

        public void setParam(List<StickerAnimation> allAnimation) {
            this.allAnimation = allAnimation;
        }
    }
}
