/*
 * Static helpers that change a MeicamAudioTrack and, when CommandUtil.needSaveOperate accepts the
 * trailing flags, record the change through CommandUtil.saveOperate. Each record passes five
 * things: a command class name, the undo call's arguments, the arguments for replaying the change,
 * a command tag and an operate tag. The @Undo annotation on a method names that command class, the
 * function its undo runs and that function's parameters. The undo argument array is built in the
 * same order. Tracks are keyed by TAG plus the track index, which getTag builds and getItByTag
 * parses back.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamAudioClip;
import com.veltatix.video.engine.bean.MeicamAudioTrack;
import com.veltatix.video.engine.bean.MeicamTimeline;

public class AudioTrackCommand {
    /**
     * Tag prefix. getTag on track 1 gives audioTrack1, and getItByTag strips the prefix to parse 1
     * back.
     */
    private static String TAG = "audioTrack";
    /**
     * Removes the clip at index, passing keepSpace through, and returns it or null. The undo
     * record holds the removed clip, its in point, trim in and trim out, plus a nested false flag
     * array. These match the addAudioClip overload that takes a clip. The replay record holds
     * index and keepSpace. The operate tag joins the command tag and the clip's index, so clip 3
     * on track 0 gives audioTrack03.
     */
    @Undo(className = "RemoveAudioClipCommand",
            function = "addAudioClip",
            param = {"MeicamAudioClip|audioClip",
                    "long|inPoint",
                    "long|trimIn",
                    "long|trimOut",
                    "boolean...|needSaveOperate"})
    public static MeicamAudioClip removeAudioClip(MeicamAudioTrack audioTrack, int index, boolean keepSpace, boolean... needSaveOperate) {
        MeicamAudioClip audioClip = audioTrack.removeAudioClip(index, keepSpace);
        if (audioClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String commandTag = getTag(audioTrack);
            String operateTag = commandTag + audioClip.getIndex();
            CommandUtil.saveOperate("RemoveAudioClipCommand", new Object[]{
                            audioClip,
                            audioClip.getInPoint(),
                            audioClip.getTrimIn(),
                            audioClip.getTrimOut(),
                            new boolean[]{false}
                    },
                    new Object[]{index, keepSpace},
                    commandTag, operateTag);
        }
        return audioClip;
    }

    /**
     * Adds a clip from path and records an undo that removes it at its new index with keepSpace
     * true. Here the operate tag is built from inPoint, so a clip placed at 2000 on track 1 gets
     * audioTrack12000.
     */
    @Undo(className = "AddAudioClipCommand",
            function = "removeAudioClip",
            param = {"int|index",
                    "boolean|keepSpace",
                    "boolean...|needSaveOperate"})
    public static MeicamAudioClip addAudioClip(MeicamAudioTrack audioTrack, String path, long inPoint, long trimIn, long trimOut, boolean... needSaveOperate) {
        MeicamAudioClip audioClip = audioTrack.addAudioClip(path, inPoint, trimIn, trimOut);
        if (audioClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String commandTag = getTag(audioTrack);
            String operateTag = commandTag + inPoint;
            CommandUtil.saveOperate("AddAudioClipCommand", new Object[]{
                            audioClip.getIndex(),
                            true,
                            new boolean[]{false}
                    },
                    new Object[]{path, inPoint, trimIn, trimOut},
                    commandTag, operateTag);
        }
        return audioClip;
    }


    /**
     * Works like the path overload but takes an existing clip object. The undo index comes from
     * the returned clip, while the operate tag uses the index of the clip passed in.
     */
    @Undo(className = "AddAudioClipCommand1",
            function = "removeAudioClip",
            param = {"int|index",
                    "boolean|keepSpace",
                    "boolean...|needSaveOperate"})
    public static MeicamAudioClip addAudioClip(MeicamAudioTrack audioTrack, MeicamAudioClip audioClip, long inPoint, long trimIn, long trimOut, boolean... needSaveOperate) {
        MeicamAudioClip addAudioClip = audioTrack.addAudioClip(audioClip, inPoint, trimIn, trimOut);
        if (addAudioClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String commandTag = getTag(audioTrack);
            String operateTag = commandTag + audioClip.getIndex();
            CommandUtil.saveOperate("AddAudioClipCommand1", new Object[]{
                            addAudioClip.getIndex(),
                            true,
                            new boolean[]{false}
                    },
                    new Object[]{audioClip, inPoint, trimIn, trimOut},
                    commandTag, operateTag);
        }
        return addAudioClip;
    }

    @Undo(className = "AudioSplitCommand", function = "mergeClip", param = {"int|index"})
    public static boolean splitClip(MeicamAudioTrack audioTrack, int clipIndex, long splitPos, boolean... needSaveOperate) {
        // A failed split returns false with nothing recorded.
        boolean success = audioTrack.splitClip(clipIndex, splitPos);
        if (success && CommandUtil.needSaveOperate(needSaveOperate)) {
            String commandTag = getTag(audioTrack);
            // This is recorded after the split runs, and only when splitClip succeeds.
            // Undo merges at clipIndex, and clipIndex with splitPos forms the redo.
            CommandUtil.saveOperate("AudioSplitCommand", new Object[]{clipIndex}, new Object[]{clipIndex, splitPos}, commandTag, commandTag);
        }
        return success;
    }

    /**
     * Places a copy of audioClip at inPoint. Undo removes the copy by its index with keepSpace
     * true, and replay copies the same source clip to the same point. Both tags are the command
     * tag.
     */
    @Undo(className = "CopyAudioClipCommand", function = "removeAudioClip", param = {"int|index", "boolean|keepSpace", "boolean...|needSaveOperate"})
    public static MeicamAudioClip copyClip(MeicamAudioTrack audioTrack, MeicamAudioClip audioClip, long inPoint, boolean... needSaveOperate) {
        MeicamAudioClip copyAudioClip = audioTrack.copyClip(inPoint, audioClip);
        if (copyAudioClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String commandTag = getTag(audioTrack);
            CommandUtil.saveOperate("CopyAudioClipCommand", new Object[]{
                            copyAudioClip.getIndex(),
                            true,
                            new boolean[]{false}
                    },
                    new Object[]{audioClip, inPoint},
                    commandTag, commandTag);
        }
        return copyAudioClip;
    }

    public static MeicamAudioTrack getItByTag(String tag) {
        // The text left after removing the prefix must be a decimal integer, or parseInt throws
        // NumberFormatException. For example, audioTrack2 resolves to index 2.
        int index = Integer.parseInt(tag.replaceAll(TAG, ""));
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        MeicamAudioTrack track = timeline.getAudioTrack(index);
        // No track at that index yet: append a new one instead.
        if (track == null) {
            track = timeline.appendAudioTrack();
        }
        return track;
    }

    /**
     * Delegates to the track's mergeVideoClip at index and records nothing, so
     * AudioSplitCommand.undo passes no save flags.
     */
    public static void mergeClip(MeicamAudioTrack track, int index) {
        track.mergeVideoClip(index);
    }

    private static String getTag(MeicamAudioTrack audioTrack) {
        return TAG + audioTrack.getIndex();
    }
}
