/*
 * Applies edits to sticker clips on the current timeline and, when asked, records each edit as an
 * undoable command. Each edit method reads the old value and works out undo and redo values. It
 * passes them either to CommandUtil.saveOperate or to a command kept in CommandManager under a
 * string key, then calls the matching method on the clip. The command classes call back into these
 * same methods with a false flag after finding the clip again through getItByTag, so recording and
 * replay share one path. Clips are identified by track and clip index encoded in a tag.
 */
package com.veltatix.video.engine.command;

import android.graphics.PointF;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.ClipInfo;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.StickerAnimation;

import java.util.List;
import java.util.UUID;

public class StickerCommand {
    /**
     * Prefix of every tag that getTag builds. getItByTag removes it with replaceAll, which treats
     * it as a regular expression; this does no harm because it holds only letters.
     */
    private static final String TAG = "Sticker";
    /**
     * Selectors for setParam. The number is also appended to the tag to form the key of a
     * StickerSetParamCommand.
     */
    public static final int PARAM_SCALE = 1;
    public static final int PARAM_ROTATION = 2;
    public static final int PARAM_TRANS_X = 3;
    public static final int PARAM_TRANS_Y = 4;
    public static final int PARAM_HORIZONTAL_FLIP = 5;
    public static final int PARAM_VERTICAL_FLIP = 6;
    public static final int PARAM_VOLUME = 7;
    public static final int PARAM_HAS_AUDIO = 8;
    public static final int PARAM_IS_CUSTOM_STICKER = 9;
    public static final int PARAM_COVER_IMAGE_PATH = 10;

    /**
     * Parses a tag such as Sticker2|5: removing the prefix leaves 2|5, and splitting on a literal
     * bar gives track 2 and clip 5. A tag not in that form throws, from parseInt or from the array
     * access. A missing track, or a clip that is not a MeicamStickerClip, gives null.
     */
    public static MeicamStickerClip getItByTag(String tag) {
        String[] sArray = tag.replaceAll(TAG, "").split("\\|");
        int trackIndex = Integer.parseInt(sArray[0]);
        int clipIndex = Integer.parseInt(sArray[1]);
        MeicamStickerCaptionTrack baseTrack = EditorEngine.getInstance().getCurrentTimeline().findStickCaptionTrack(trackIndex);
        if (baseTrack != null) {
            ClipInfo clipInfo = baseTrack.getCaptionStickerClip(clipIndex);

            if (clipInfo instanceof MeicamStickerClip) {
                return (MeicamStickerClip) clipInfo;
            }
        }
        return null;
    }

    /**
     * Inverse of getItByTag, built from the clip's current indices, so the tag names a position
     * rather than the clip object.
     */
    public static String getTag(MeicamStickerClip clip) {
        return TAG + clip.getTrackIndex() + "|" + clip.getIndex();
    }

    /**
     * The annotation names the command class this method records into and the parameters that
     * class replays.
     */
    @Undo(className = "StickerScaleParamCommand", function = "scaleAnimatedSticker", param = {"float|scaleFactor", "float|anchorX", "float|anchorY", "boolean...|needSaveOperate"})
    public static void scaleAnimatedSticker(MeicamStickerClip clip, float scaleFactor, float anchorX, float anchorY, boolean... needSaveOperate) {
        float trueAnchorX = anchorX;
        float trueAnchorY = anchorY;
        // When recording, undo uses the inverse factor (2 becomes 0.5) about the clip's own scale
        // anchor if it has one, while redo keeps the caller's anchor. For example, with (100, 50)
        // passed and getAnchorForScale returning (80, 40), undo is 0.5 about (80, 40) and redo is
        // 2 about (100, 50).
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            // A fresh UUID gives every call its own id, unlike the fixed ids built by setParam and
            // the animation methods.
            String id = tag + UUID.randomUUID();
            PointF point = clip.getAnchorForScale();
            if (point != null) {
                trueAnchorX = point.x;
                trueAnchorY = point.y;
            }
            // The two arrays line up with the constructors of StickerScaleParamCommand.UndoParam
            // and RedoParam. The inner array gives undo the false flag that doIt also passes.
            CommandUtil.saveOperate("StickerScaleParamCommand",
                    new Object[]{1 / scaleFactor, trueAnchorX, trueAnchorY, new boolean[]{false}},
                    new Object[]{scaleFactor, anchorX, anchorY},
                    tag, id);
        }

        // The recording block runs first, so the anchor it reads comes from the clip before this
        // scale is applied.
        clip.scaleAnimatedSticker(scaleFactor, new PointF(anchorX, anchorY));
    }

    @Undo(className = "StickerRotateParamCommand", function = "rotateAnimatedSticker", param = {"float|scaleFactor", "boolean...|needSaveOperate"})
    public static void rotateAnimatedSticker(MeicamStickerClip clip, float scaleFactor, boolean... needSaveOperate) {
        // Records the negated value as undo, so 30 is undone by -30. The recorded values depend
        // only on the argument, not on the clip.
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            String id = tag + UUID.randomUUID();
            CommandUtil.saveOperate("StickerRotateParamCommand",
                    new Object[]{-scaleFactor, new boolean[]{false}},
                    new Object[]{scaleFactor},
                    tag, id);
        }
        clip.rotateAnimatedSticker(scaleFactor);
    }

    @Undo(className = "StickerTranslateCommand", function = "translateAnimatedSticker", param = {"float|transX", "float|transY", "boolean...|needSaveOperate"})
    public static void translateAnimatedSticker(MeicamStickerClip clip, float transX, float transY, boolean... needSaveOperate) {
        // Here the clip moves before recording, which is harmless because undo and redo come only
        // from the arguments. Undo negates both offsets, so (10, -4) is undone by (-10, 4).
        clip.translateAnimatedSticker(new PointF(transX, transY));
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            String id = tag + UUID.randomUUID();
            CommandUtil.saveOperate("StickerTranslateCommand",
                    new Object[]{-transX, -transY, new boolean[]{false}},
                    new Object[]{transX, transY},
                    tag, id);
        }
    }

    @Undo(className = "StickerSetParamCommand", function = "setParam", param = {"int|paramType", "Object|param", "boolean...|needSaveOperate"})
    public static void setParam(MeicamStickerClip clip, int paramType, Object param, boolean... needSaveOperate) {
        // Stays null for an unknown paramType: the clip is left unchanged, but a command can still
        // be recorded with a null undo value.
        Object undoParam = null;
        try {
            // Each case reads the old value before calling the setter, so that value can serve as
            // undo. The casts expect a Float for scale, rotation, translation and volume, a
            // Boolean for the flip, audio and custom flags, and a String for the cover path. Any
            // other type, or null for a primitive cast, throws after the getter has already run,
            // so undoParam holds the old value while the clip stays unchanged.
            switch (paramType) {
                case PARAM_SCALE:
                    undoParam = clip.getScale();
                    clip.setScale((float) param);
                    break;
                case PARAM_ROTATION:
                    undoParam = clip.getRotation();
                    clip.setRotation((float) param);
                    break;
                case PARAM_TRANS_X:
                    undoParam = clip.getTranslationX();
                    clip.setTranslationX((float) param);
                    break;
                case PARAM_TRANS_Y:
                    undoParam = clip.getTranslationY();
                    clip.setTranslationY((float) param);
                    break;
                case PARAM_HORIZONTAL_FLIP:
                    undoParam = clip.isHorizontalFlip();
                    clip.setHorizontalFlip((boolean) param);
                    break;
                case PARAM_VERTICAL_FLIP:
                    undoParam = clip.isVerticalFlip();
                    clip.setVerticalFlip((boolean) param);
                    break;
                case PARAM_VOLUME:
                    // Volume is read and written through the left channel only.
                    undoParam = clip.getLeftVolume();
                    clip.setLeftVolume((float) param);
                    break;
                case PARAM_HAS_AUDIO:
                    undoParam = clip.isHasAudio();
                    clip.setHasAudio((boolean) param);
                    break;
                case PARAM_IS_CUSTOM_STICKER:
                    undoParam = clip.getIsCustomSticker();
                    clip.setIsCustomSticker((boolean) param);
                    break;
                case PARAM_COVER_IMAGE_PATH:
                    undoParam = clip.getCoverImagePath();
                    clip.setCoverImagePath((String) param);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the recording step below still runs.
            LogUtils.e(e);
        }

        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            // One command per clip and parameter type, so repeated changes merge into it
            String id = tag + String.valueOf(paramType);
            CommandManager instance = CommandManager.getInstance();
            StickerSetParamCommand command = instance.getCommand(id, StickerSetParamCommand.class);
            // The first change for a key sets the undo value; later calls keep it and replace only
            // the redo value. So scale 1, then 1.5, then 2 gives one command with undo 1 and redo
            // 2.
            if (command == null) {
                command = new StickerSetParamCommand(tag, new StickerSetParamCommand.UndoParam(paramType, undoParam, false));
                CommandManager.getInstance().putCommand(id, command);
            }
            StickerSetParamCommand.RedoParam redoParam = command.getRedoParam();
            if (redoParam != null) {
                redoParam.setParamType(paramType);
                redoParam.setParam(param);
            } else {
                command.setRedoParam(new StickerSetParamCommand.RedoParam(paramType, param));
            }
        }
    }

    @Undo(className = "StickerAnimationCommand", function = "setAnimation", param = {"java.util.List<StickerAnimation>|allAnimation"})
    public static void setAnimation(MeicamStickerClip clip, String internalId, String type, long duration, boolean... needSaveOperate) {
        // Read before clip.setAnimation runs, so it reflects the clip as it was before this edit.
        List<StickerAnimation> oldAnimation = clip.getAllAnimation();
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            CommandManager instance = CommandManager.getInstance();
            // Keyed by the tag alone, so all animation choices on one clip share one command. Its
            // undo list comes from the first call, and its redo is replaced with a new RedoParam
            // on every call.
            StickerAnimationCommand command = instance.getCommand(tag, StickerAnimationCommand.class);
            if (command == null) {
                command = new StickerAnimationCommand(tag, new StickerAnimationCommand.UndoParam(oldAnimation));
                CommandManager.getInstance().putCommand(tag, command);
            }
            command.setRedoParam(new StickerAnimationCommand.RedoParam(internalId, type, duration));
        }
        clip.setAnimation(internalId, type, duration);
    }

    @Undo(className = "StickerAnimationDurationCommand", function = "changeAnimationDuration", param = {"String|type", "long|duration", "boolean...|needSaveOperate"})
    public static void changeAnimationDuration(MeicamStickerClip clip, String type, long duration, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(clip);
            // Stays 0 when the clip has no animation of this type, so undoing then sets that
            // type's duration to 0.
            long oldDuration = 0;
            StickerAnimation animation = clip.getAnimation(type);
            if (animation != null) {
                oldDuration = animation.getDuration();
            }
            CommandManager instance = CommandManager.getInstance();
            // Keyed by tag and type, so duration changes to one animation type of a clip share one
            // command whose undo is from the first call.
            String id = tag + type;
            StickerAnimationDurationCommand command = instance.getCommand(id, StickerAnimationDurationCommand.class);
            if (command == null) {
                command = new StickerAnimationDurationCommand(tag, new StickerAnimationDurationCommand.UndoParam(type, oldDuration, false));
                CommandManager.getInstance().putCommand(id, command);
            }
            // On reuse only the duration changes; the type already matches because it is part of
            // the id.
            StickerAnimationDurationCommand.RedoParam redoParam = command.getRedoParam();
            if (redoParam != null) {
                redoParam.setDuration(duration);
            } else {
                command.setRedoParam(new StickerAnimationDurationCommand.RedoParam(type, duration));
            }
        }
        clip.changeAnimationDuration(type, duration);
    }

    public static void setAnimation(MeicamStickerClip clip, List<StickerAnimation> allAnimation) {
        if (CommonUtils.isEmpty(allAnimation)) {
            clip.clearAllAnimation();
        } else {
            for (StickerAnimation animation : allAnimation) {
                clip.setAnimation(animation.getPackageId(), animation.getType(), animation.getDuration());
            }
        }
    }
}
