/*
 * Removes a video clip from the video track found by tag and inserts it back on undo. doIt passes
 * RedoParam's index and keepSpace, plus a literal false, to VideoTrackCommand.removeVideoClip.
 * undo hands the stored clip object and UndoParam's index to insertVideoClip and passes no save
 * flags. Both methods look the track up through getItByTag on every call and return quietly when
 * it is null.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;

import java.io.Serializable;

public class RemoveClipCommand implements Command, Serializable {

    private String tag;
    private UndoParam undoParam;
    /**
     * The constructor does not set redoParam; doIt reads redoParam.index and keepSpace directly,
     * so setRedoParam must be called first.
     */
    private RedoParam redoParam;
    private int index;

    public RemoveClipCommand(String tag, UndoParam undoParam) {
        this.tag = tag;
        this.undoParam = undoParam;
    }

    @Override
    public void doIt() {
        MeicamVideoTrack track = VideoTrackCommand.getItByTag(tag);
        if(track == null) {
            return;
        }
        VideoTrackCommand.removeVideoClip(track, redoParam.index, redoParam.keepSpace, false);
    }

    @Override
    public void undo() {
        MeicamVideoTrack track = VideoTrackCommand.getItByTag(tag);
        if(track == null) {
            return;
        }
        // Reads through the accessors, which return the same fields; a clip removed from index 4
        // with UndoParam holding 4 gives insertVideoClip the index 4.
        VideoTrackCommand.insertVideoClip(track, undoParam.getVideoClip(), undoParam.getIndex());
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

    public static class UndoParam implements Serializable {
        /**
         * The removed clip, kept by reference; undo passes this same object to insertVideoClip,
         * and no copy is made here.
         */
        private MeicamVideoClip videoClip;
        private int index;

        public UndoParam(MeicamVideoClip videoClip, int index) {
            this.videoClip = videoClip;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public MeicamVideoClip getVideoClip() {
            return videoClip;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setParam(MeicamVideoClip videoClip, int index) {
            this.videoClip = videoClip;
            this.index = index;
        }

        public void setVideoClip(MeicamVideoClip videoClip) {
            this.videoClip = videoClip;
        }
    }


    /**
     * Position of the clip to remove and the keepSpace flag, both passed unchanged to
     * removeVideoClip. UndoParam holds its own index, which needs to match this one for undo to
     * target the same position.
     */
    public static class RedoParam implements Serializable {
        private int index;
        private boolean keepSpace;

        public RedoParam(int index, boolean keepSpace) {
            this.index = index;
            this.keepSpace = keepSpace;
        }

        public int getIndex() {
            return index;
        }

        public boolean getKeepSpace() {
            return keepSpace;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setKeepSpace(boolean keepSpace) {
            this.keepSpace = keepSpace;
        }

        public void setParam(int index, boolean keepSpace) {
            this.index = index;
            this.keepSpace = keepSpace;
        }
    }
}
