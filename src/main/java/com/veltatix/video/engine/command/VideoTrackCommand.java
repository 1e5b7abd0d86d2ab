package com.veltatix.video.engine.command;

import android.text.TextUtils;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamTrackVideoFx;
import com.veltatix.video.engine.bean.MeicamTransition;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;

/**
 * Static entry points that change a video track (its clips, transitions and track effects) and,
 * unless told not to, record an undo entry under the track's tag ("videoTrack" + index).
 */
public class VideoTrackCommand {
    private static final String TAG = "videoTrack";

    public static String getTag(MeicamVideoTrack track) {
        return TAG + track.getIndex();
    }

    public static MeicamVideoTrack getItByTag(String tag) {
        try {
            MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
            return timeline == null ? null : timeline.getVideoTrack(Integer.parseInt(tag.replaceAll(TAG, "")));
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
        }
        return null;
    }

    /**
     * Takes off the clip at index; the undo entry puts a copy of it back there.
     */
    @Undo(className = "RemoveClipCommand", function = "insertVideoClip", param = {"MeicamVideoClip|videoClip", "int|index"})
    public static MeicamVideoClip removeVideoClip(MeicamVideoTrack track, int index, boolean keepSpace, boolean... needSaveOperate) {
        MeicamVideoClip clip = track.getVideoClip(index);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(track);
            CommandUtil.saveOperate("RemoveClipCommand", new Object[]{clip.clone(), index},
                    new Object[]{index, keepSpace}, tag, tag + "remove" + index);
        }
        return track.removeVideoClip(index, keepSpace);
    }

    public static MeicamVideoClip insertVideoClip(MeicamVideoTrack track, MeicamVideoClip videoClip, int index) {
        return track.insertVideoClip(videoClip, index);
    }

    /**
     * Takes off the clip at index, leaving its place empty; the undo entry puts a copy back at
     * its time.
     */
    @Undo(className = "RemoveClipWidthSpaceCommand", function = "addVideoClip",
            param = {"MeicamVideoClip|videoClip", "long|inPoint", "long|trimIn", "long|trimOut", "boolean...|needSaveData"})
    public static MeicamVideoClip removeVideoClipWidthSpace(MeicamVideoTrack track, int index, boolean... needSaveOperate) {
        MeicamVideoClip clip = track.getVideoClip(index);
        if (clip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(track);
            CommandUtil.saveOperate("RemoveClipWidthSpaceCommand",
                    new Object[]{clip.clone(), clip.getInPoint(), clip.getTrimIn(), clip.getTrimOut(), new boolean[]{false}},
                    new Object[]{index}, tag, tag + "removeSpace" + index);
        }
        return track.removeVideoClip(index, true);
    }

    public static MeicamVideoClip addVideoClip(MeicamVideoTrack track, MeicamVideoClip videoClip, long inPoint, long trimIn,
                                               long trimOut, boolean... needSaveOperate) {
        return track.addVideoClip(videoClip, inPoint, trimIn, trimOut);
    }

    @Undo(className = "MoveVideoClip", function = "moveClip", param = {"int|from", "int|to", "boolean...|needSaveData"})
    public static boolean moveClip(MeicamVideoTrack track, int from, int to, boolean... needSaveOperate) {
        boolean moved = track.moveClip(from, to);
        if (moved && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(track);
            CommandUtil.saveOperate("MoveVideoClip", new Object[]{to, from, new boolean[]{false}},
                    new Object[]{from, to}, tag, tag + "move" + from + "|" + to);
        }
        return moved;
    }

    /**
     * Splits the clip at index at a time of the timeline; the undo entry joins the two again.
     */
    @Undo(className = "SplitCommand", function = "merge", param = {"MeicamVideoClip|oldClipData", "int|index"})
    public static boolean split(MeicamVideoTrack track, int index, long timeStamp, boolean... needSaveOperate) {
        MeicamVideoClip clip = track.getVideoClip(index);
        if (clip == null) {
            return false;
        }
        MeicamVideoClip old = clip.clone();
        boolean split = track.splitClip(index, timeStamp);
        if (split && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(track);
            CommandUtil.saveOperate("SplitCommand", new Object[]{old, index},
                    new Object[]{index, timeStamp}, tag, tag + "split" + index + "|" + timeStamp);
        }
        return split;
    }

    public static boolean merge(MeicamVideoTrack track, MeicamVideoClip oldClipData, int index) {
        return track.mergeClip(oldClipData, index);
    }

    /**
     * Sets the transition after the clip at index; the undo entry puts back the one that was
     * there (or none).
     */
    @Undo(className = "BuildTransitionCommand", function = "checkBuildTransition",
            param = {"int|index", "String|type", "String|transitionId", "boolean...|operate"})
    public static MeicamTransition buildTransition(MeicamVideoTrack track, int index, String type, String transitionId,
                                                   boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            MeicamTransition old = track.getTransition(index);
            String tag = getTag(track);
            CommandUtil.saveOperate("BuildTransitionCommand",
                    new Object[]{index, old == null ? null : old.getType(), old == null ? null : old.getDesc(), new boolean[]{false}},
                    new Object[]{index, type, transitionId}, tag, tag + "transition" + index);
        }
        return track.buildTransition(index, type, transitionId);
    }

    /**
     * Sets the transition when there is one to set, else takes the transition at index off.
     */
    public static MeicamTransition checkBuildTransition(MeicamVideoTrack track, int index, String type, String transitionId,
                                                        boolean... needSaveOperate) {
        if (TextUtils.isEmpty(transitionId)) {
            removeTransition(track, index, needSaveOperate);
            return null;
        }
        return buildTransition(track, index, type, transitionId, needSaveOperate);
    }

    public static MeicamTransition buildTransition(MeicamVideoTrack track, int index, MeicamTransition transition,
                                                   boolean... needSaveOperate) {
        return track.buildTransition(index, transition);
    }

    /**
     * Takes off the transition after the clip at index; the undo entry sets a copy of it again.
     */
    @Undo(className = "RemoveTransitionCommand", function = "buildTransition",
            param = {"int|index", "MeicamTransition|transition", "boolean...|needSaveData"})
    public static MeicamTransition removeTransition(MeicamVideoTrack track, int index, boolean... needSaveOperate) {
        MeicamTransition transition = track.getTransition(index);
        if (transition == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(track);
            CommandUtil.saveOperate("RemoveTransitionCommand", new Object[]{index, transition.clone(), new boolean[]{false}},
                    new Object[]{index}, tag, tag + "transition" + index);
        }
        return track.removeTransition(index);
    }

    public static MeicamTrackVideoFx appendTrackVideoFx(MeicamVideoTrack track, String type, String desc, long inPoint,
                                                        long duration, int flag, String tag) {
        return track.appendTrackVideoFx(type, desc, inPoint, duration, flag, tag);
    }

    public static MeicamTrackVideoFx appendTrackVideoFx(MeicamVideoTrack track, MeicamTrackVideoFx trackVideoFx) {
        return track.appendTrackVideoFx(trackVideoFx);
    }

    /**
     * Takes off the track effect that starts at inPoint; the undo entry appends a copy back.
     */
    @Undo(className = "RemoveTrackVideoFxCommand", function = "appendTrackVideoFx", param = {"MeicamTrackVideoFx|oldTrackVideoFx"})
    public static MeicamTrackVideoFx removeTrackVideoFx(MeicamVideoTrack track, long inPoint, boolean... needSaveOperate) {
        MeicamTrackVideoFx fx = track.getTrackVideoFx(inPoint);
        if (fx == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(track);
            CommandUtil.saveOperate("RemoveTrackVideoFxCommand", new Object[]{fx.clone()},
                    new Object[]{inPoint}, tag, tag + "trackFx" + inPoint);
        }
        return track.removeTrackVideoFx(inPoint);
    }
}
