/*
 * Wraps each change to a sticker/caption track so that the change is made on the
 * MeicamStickerCaptionTrack and can also be recorded as an undo/redo step through
 * CommandUtil.saveOperate. Each recording method builds a key from the track index. It passes one
 * argument array that lines up with the parameter list in its @Undo annotation and a second array
 * that repeats the arguments of the original call. The undo arguments always carry a false
 * needSaveOperate. getItByTag turns a track key back into a track on the current timeline,
 * creating the track when none exists at that index, so a recorded step can find its target later.
 */
package com.veltatix.video.engine.command;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.ClipInfo;
import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.MeicamTimeline;

/**
 * 字幕或者贴纸的引擎操作命令
 */
public class CaptionStickerTrackCommand {
    /**
     * Prefix of every track key: getTag appends the track index to it, and getItByTag strips it
     * off again.
     */
    private static String TAG = "captionStickerTrack";

    @Undo(className = "CaptionStickerAddCommand", function = "removeClip", param = {"ClipInfo<?>|clipInfo", "boolean|addNvsObject", "boolean...|needSaveOperate" })
    public static ClipInfo<?> addClip(MeicamStickerCaptionTrack stickerTrack, ClipInfo<?> clipInfo, boolean addNvsObject, boolean needSaveOperate) {
        if (needSaveOperate) {
            String tag = getTag(stickerTrack);
            // The second key appends the clip's in point to the track key. For example, track 2
            // with in point 1000000 gives "captionStickerTrack21000000", while the first key stays
            // "captionStickerTrack2".
            CommandUtil.saveOperate("CaptionStickerAddCommand", new Object[]{clipInfo.clone(false), true, new boolean[]{false}}, new Object[]{clipInfo.clone(false), true}, tag, tag + clipInfo.getInPoint());
        }
        return stickerTrack.addCaptionSticker(clipInfo, addNvsObject);
    }

    /**
     * A step is recorded only after a removal actually happened, so a failed removal leaves no
     * entry. The undo arguments re-add the clone with addNvsObject true and the plain boolean
     * needSaveOperate false, matching the three-parameter addClip.
     */
    @Undo(className = "CaptionStickerRemoveCommand", function = "addClip", param = {"ClipInfo<?>|clipInfo", "boolean|addNvsObject", "boolean|needSaveOperate" })
    public static boolean removeClip(MeicamStickerCaptionTrack stickerTrack, ClipInfo<?> clipInfo, boolean addNvsObject, boolean... needSaveOperate) {
        boolean isRemove = stickerTrack.removeStickerCaptionClip(clipInfo, addNvsObject);
        if (isRemove && CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("CaptionStickerRemoveCommand", new Object[]{clipInfo.clone(false), true, false}, new Object[]{clipInfo.clone(false), true}, tag, tag + clipInfo.getInPoint());
        }
        return isRemove;
    }

    /**
     * The inverse of a re-sort is another re-sort, so the undo arguments carry only
     * needSaveOperate false and the redo arguments are empty. Both keys are the bare track key
     * because no clip is involved, and recording happens before stickerTrack.reSort() runs.
     */
    @Undo(className = "CaptionStickerReSortCommand", function = "reSort", param = {"boolean...|needSaveOperate" })
    public static void reSort(MeicamStickerCaptionTrack stickerTrack, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("CaptionStickerReSortCommand", new Object[]{new boolean[]{false}}, new Object[]{}, tag, tag);
        }
        stickerTrack.reSort();
    }

    /**
     * Looks up the clip that starts at inPoint and delegates to the ClipInfo overload, which
     * decides whether anything is recorded.
     */
    public static boolean removeClip(MeicamStickerCaptionTrack stickerTrack, boolean addNvsObject, long inPoint, boolean... needSaveOperate) {
        ClipInfo<?> clipInfo = stickerTrack.getCaptionStickerClip(inPoint);
        return removeClip(stickerTrack, clipInfo, addNvsObject, needSaveOperate);
    }

    /**
     * Shorthand for the in-point overload that always passes addNvsObject true.
     */
    public static boolean removeClip(MeicamStickerCaptionTrack stickerTrack, long inPoint, boolean... needSaveOperate) {
        return removeClip(stickerTrack, true, inPoint, needSaveOperate);
    }

    /**
     * Nothing is recorded when the track returns null. The undo removes the caption by in point,
     * taken from the clip the track returned rather than from the argument. The redo arguments
     * hold that returned clip itself, while the second key uses the argument's in point.
     */
    @Undo(className = "CompCaptionAddCommand", function = "removeClip", param = {"long|inPoint", " boolean...|needSavaOperate" })
    public static MeicamCompoundCaptionClip addCompoundCaption(MeicamStickerCaptionTrack stickerTrack, MeicamCompoundCaptionClip clipInfo, boolean... needSaveOperate) {
        MeicamCompoundCaptionClip captionClip = stickerTrack.addCompoundCaption(clipInfo);
        if (captionClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("CompCaptionAddCommand", new Object[]{captionClip.getInPoint(), new boolean[]{false}}, new Object[]{captionClip}, tag, tag + clipInfo.getInPoint());
        }
        return captionClip;
    }

    /**
     * Records a step the same way as the clip overload, except that the redo arguments are the raw
     * inPoint, outPoint and text. A redo therefore rebuilds the caption from these values instead
     * of reusing an object.
     */
    @Undo(className = "CompCaptionAddCommand1", function = "removeClip", param = {"long|inPoint", " boolean...|needSavaOperate" })
    public static MeicamCompoundCaptionClip addCompoundCaption(MeicamStickerCaptionTrack stickerTrack, long inPoint, long outPoint, String text, boolean... needSaveOperate) {
        MeicamCompoundCaptionClip captionClip = stickerTrack.addCompoundCaption(inPoint, outPoint, text);
        if (captionClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("CompCaptionAddCommand1", new Object[]{captionClip.getInPoint(), new boolean[]{false}}, new Object[]{inPoint, outPoint, text}, tag, tag + inPoint);
        }
        return captionClip;
    }

    /**
     * The undo removes by the requested inPoint. The redo arguments keep text, inPoint and
     * outPoint in the order this method takes them.
     */
    @Undo(className = "CaptionAddModularCommand", function = "removeClip", param = {"long|inPoint", " boolean...|needSavaOperate" })
    public static MeicamCaptionClip addModularCaption(MeicamStickerCaptionTrack stickerTrack, String text, long inPoint, long outPoint, boolean... needSaveOperate) {
        MeicamCaptionClip captionClip = stickerTrack.addModularCaption(text, inPoint, outPoint);
        if (captionClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("CaptionAddModularCommand", new Object[]{inPoint, new boolean[]{false}}, new Object[]{text, inPoint, outPoint}, tag, tag + inPoint);
        }
        return captionClip;
    }

    /**
     * Unlike addCompoundCaption, the undo in point comes from the argument clipInfo, not from the
     * caption the track returned. The redo arguments hold the argument object.
     */
    @Undo(className = "CaptionAddModularCommand1", function = "removeClip", param = {"long|inPoint", " boolean...|needSavaOperate" })
    public static MeicamCaptionClip addModularCaption(MeicamStickerCaptionTrack stickerTrack, MeicamCaptionClip clipInfo, boolean... needSaveOperate) {
        MeicamCaptionClip captionClip = stickerTrack.addModularCaption(clipInfo);
        if (captionClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("CaptionAddModularCommand1",  new Object[]{clipInfo.getInPoint(), new boolean[]{false}}, new Object[]{clipInfo}, tag, tag + clipInfo.getInPoint());
        }
        return captionClip;
    }

    /**
     * Follows the same recording scheme as the text-based addModularCaption, under its own command
     * name.
     */
    @Undo(className = "CaptionAddNormalCommand", function = "removeClip", param = {"long|inPoint", " boolean...|needSavaOperate" })
    public static MeicamCaptionClip addNormalCaption(MeicamStickerCaptionTrack stickerTrack, String text, long inPoint, long outPoint, boolean... needSaveOperate) {
        MeicamCaptionClip captionClip = stickerTrack.addNormalCaption(text, inPoint, outPoint);
        if (captionClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("CaptionAddNormalCommand", new Object[]{inPoint, new boolean[]{false}}, new Object[]{text, inPoint, outPoint}, tag, tag + inPoint);
        }
        return captionClip;
    }

    /**
     * The redo arguments keep all five creation values, including filePath, isVideoSticker and
     * alignmentNum. A null result from the track skips recording.
     */
    @Undo(className = "StickerAddCommand", function = "removeClip", param = {"long|inPoint", " boolean...|needSavaOperate" })
    public static MeicamStickerClip addSticker(MeicamStickerCaptionTrack stickerTrack, long inPoint, long outPoint, String filePath, boolean isVideoSticker, String alignmentNum, boolean... needSaveOperate) {
        MeicamStickerClip stickerClip = stickerTrack.addSticker(inPoint, outPoint, filePath, isVideoSticker, alignmentNum);
        if (stickerClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("StickerAddCommand", new Object[]{inPoint, new boolean[]{false}}, new Object[]{inPoint, outPoint, filePath, isVideoSticker, alignmentNum}, tag, tag + inPoint);
        }
        return stickerClip;
    }

    /**
     * The undo in point comes from the returned stickerClip, while the second key is built from
     * the argument's in point.
     */
    @Undo(className = "StickerAddCommand1", function = "removeClip", param = {"long|inPoint", " boolean...|needSavaOperate" })
    public static MeicamStickerClip addSticker(MeicamStickerCaptionTrack stickerTrack, MeicamStickerClip clipInfo, boolean... needSaveOperate) {
        MeicamStickerClip stickerClip = stickerTrack.addSticker(clipInfo);
        if (stickerClip == null) {
            return null;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(stickerTrack);
            CommandUtil.saveOperate("StickerAddCommand1", new Object[]{stickerClip.getInPoint(), new boolean[]{false}}, new Object[]{stickerClip}, tag, tag + clipInfo.getInPoint());
        }
        return stickerClip;
    }

    /**
     * Reverses getTag. Stripping the prefix from "captionStickerTrack3" leaves "3", which parses
     * to index 3. A remainder that is not a plain integer makes Integer.parseInt throw
     * NumberFormatException. Returns null when there is no current timeline. Otherwise it returns
     * the track at that index, adding one there if none exists, so a replayed step still gets a
     * target.
     */
    public static MeicamStickerCaptionTrack getItByTag(String itTag) {
        int index = Integer.parseInt(itTag.replaceAll(TAG, ""));
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        if (timeline == null) {
            return null;
        }
        MeicamStickerCaptionTrack stickerTrack = timeline.findStickCaptionTrack(index);
        if (stickerTrack == null) {
            stickerTrack = timeline.addStickCaptionTrack(index);
        }
        return stickerTrack;
    }

    /**
     * The key is the prefix plus the track index, so index 0 gives "captionStickerTrack0".
     */
    private static String getTag(MeicamStickerCaptionTrack stickerTrack) {
        return TAG + stickerTrack.getIndex();
    }
}
