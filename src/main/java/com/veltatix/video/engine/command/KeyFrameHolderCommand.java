/*
 * Static helpers that change the key frames of an IKeyFrameProcessor holder (a video effect, a
 * timeline effect clip, a caption, a sticker or a compound caption) and can record each change as
 * an undoable operation. Most public operations build a string tag for the holder with getTag and
 * clone the processor's current key frame map when the undo needs the old state. They then
 * register the operation through CommandUtil.saveOperate or CommandManager and delegate the change
 * to the holder's KeyFrameProcessor. getItByTag parses a tag from getTag back into a holder on the
 * current timeline, so a stored command can find its target again. Each @Undo annotation names the
 * method and parameters that reverse the operation, and the undo arguments usually pass new
 * boolean[]{false} as the replayed call's save flag.
 */
package com.veltatix.video.engine.command;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.bean.FloatPoint;
import com.veltatix.video.base.utils.GsonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.KeyFrameProcessor;
import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.video.engine.bean.MeicamFxParam;
import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamPosition2D;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxTrack;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.engine.constant.NvsConstants;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeyFrameHolderCommand {
    /**
     * Every occurrence of this text is stripped from a tag before getItByTag parses it.
     */
    private static final String TAG = "KeyFrameHolder";
    /**
     * Type markers that getTag writes as the first '|' field and getItByTag matches to choose how
     * to look the holder up.
     */
    private static final String TYPE_CAPTION_STICKER = "captionSticker";
    private static final String TYPE_TIME_LINE_FX = "timelineFx";
    private static final String TYPE_VIDEO_FX = "videoFx";

    @Undo(className = "AddKeyFrameCommand",
            function = "removeKeyFrame",
            param = {"long|atTime",
                    "String|keyName",
                    "boolean...|needSaveOperate"})
    public static MeicamKeyFrame addKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, List<MeicamFxParam<?>> paramList, long atTime, long inPoint, boolean... needSaveOperate) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        // Computed before anything changes; for a MeicamVideoFx with an empty extra tag, getTag
        // throws InvalidParameterException and no key frame is added.
        String tag = getTag(keyFrameHolder);
        String keyName = "";
        // The first param keyed "Opacity" or "Mask Region Info" names the undo's removal; with
        // neither, keyName matches none of the names removeKeyFrame checks, so the undo removes by
        // time alone.
        if (paramList != null) {
            for (MeicamFxParam<?> param : paramList) {
                if (TextUtils.equals(param.getKey(), "Opacity") || TextUtils.equals(param.getKey(), "Mask Region Info")) {
                    keyName = param.getKey();
                    break;
                }
            }
        }
        // Recorded before the frame is added, so the undo entry exists even if
        // processor.addKeyFrame returns null. The undo arguments match removeKeyFrame(atTime,
        // keyName, flags), and the redo arguments replay this call. Example: tag "timelineFx|0|2"
        // at atTime 1000000 gives the key "timelineFx|0|21000000".
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String key = tag + atTime;
            CommandUtil.saveOperate("AddKeyFrameCommand",
                    new Object[]{atTime, keyName, new boolean[]{false}},
                    new Object[]{paramList, atTime, inPoint},
                    tag, key);
        }
        // A null result skips all parameter setting, and null is returned to the caller.
        MeicamKeyFrame keyFrame = processor.addKeyFrame(atTime);
        if (keyFrame != null) {
            // 字幕和贴纸需要设置关键帧的当前时间
            if (keyFrameHolder instanceof MeicamCaptionClip || keyFrameHolder instanceof MeicamStickerClip) {
                keyFrame.setCurrentKeyFrameTime(atTime);
            }
            // A null paramList is treated as empty, so the new frame is still tagged and updated
            // with no values set.
            for (MeicamFxParam<?> param : paramList != null ? paramList : Collections.<MeicamFxParam<?>>emptyList()) {
                String type = param.getType();
                String key = param.getKey();
                Object val = param.getValue();
                if ("boolean".equals(type)) {
                    keyFrame.setBooleanVal(key, (Boolean) val);
                } else if ("float".equals(type)) {
                    // Accepts a Double or a Float; any other value type throws ClassCastException.
                    float value = val instanceof Double ? ((Double) val).floatValue() : ((Float) val).floatValue();
                    keyFrame.setFloatVal(key, value);
                } else if ("Object".equals(type)) {
                    // Mask data is passed through JSON so that a value of any shape Gson can
                    // serialize becomes a MeicamMaskRegionInfo instance before it is stored.
                    if (key.equals("Mask Region Info")) {
                        String json = GsonUtils.toJson(val);
                        MeicamMaskRegionInfo regionInfo = GsonUtils.fromJson(json, MeicamMaskRegionInfo.class);
                        keyFrame.setArbDataVal(key, regionInfo);
                    } else {
                        // Other "Object" keys are stored only when the value already is a
                        // MeicamMaskRegionInfo; anything else is skipped.
                        if (val instanceof MeicamMaskRegionInfo) {
                            keyFrame.setArbDataVal(key, (MeicamMaskRegionInfo) val);
                        }
                    }
                } else if ("int".equals(type)) {
                    keyFrame.setIntVal(key, (Integer) val);
                } else if ("color".equals(type)) {
                    keyFrame.setColor(key, (String) val);
                } else if ("Position2D".equals(type)) {
                    // Types matching none of these branches are ignored without error.
                    keyFrame.setPosition2DVal(key, (MeicamPosition2D) val);
                }
            }
            // Stamps the frame with the holder tag, the same tag used for its undo record.
            keyFrame.setExtraTag(tag);
            keyFrame.update(false);
        }
        return keyFrame;
    }

    @Undo(className = "AddKeyFrameCurveCommand",
            function = "restoreKeyFrame",
            param = {"java.util.Map<Long, MeicamKeyFrame>|oldData"})
    public static boolean addKeyFrameCurve(IKeyFrameProcessor<?> keyFrameHolder, String key, long atTime, FloatPoint pointIn, FloatPoint pointOut, int curveType, boolean... needSaveOperate) {
        if (keyFrameHolder == null) {
            return false;
        }
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        // Finds the pair of frames around atTime for key; with no pair, nothing is recorded and
        // false is returned.
        Pair<MeicamKeyFrame, MeicamKeyFrame> pair = EditorEngine.getInstance().getFramePair(keyFrameHolder, key, atTime);
        if (pair == null) {
            return false;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            // This command key is key plus time without the holder tag, e.g. "Opacity" at 2000
            // gives "Opacity2000".
            String commandKey = key + atTime;
            // The whole key frame map is cloned before the curve changes, so the undo can restore
            // every frame through restoreKeyFrame.
            Map<Long, MeicamKeyFrame> targetKeyFrameMap = findAndCloneKeyFrame(processor);
            CommandUtil.saveOperate("AddKeyFrameCurveCommand",
                    new Object[]{targetKeyFrameMap},
                    new Object[]{key, atTime, pointIn, pointOut, curveType},
                    tag, commandKey);
        }
        return processor.addKeyFrameCurve(pair, pointIn, pointOut, curveType);
    }

    /**
     * Records the speed change as a restore pair: the old frames are cloned before zoomKeyFrame
     * rescales them, then restoreKeyFrameCommandOnly clones the rescaled frames as redo data.
     * Taking the snapshot after the zoom would leave the undo with nothing to restore.
     */
    public static void changeKeyFrameWhenSpeedChanged(IKeyFrameProcessor<?> keyFrameHolder, double speed, boolean... needSaveOperate) {
        Map<Long, MeicamKeyFrame> map = null;
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            map = findAndCloneKeyFrame(keyFrameHolder.keyFrameProcessor());
        }
        keyFrameHolder.keyFrameProcessor().zoomKeyFrame(speed);
        if (map != null) {
            restoreKeyFrameCommandOnly(keyFrameHolder, map, needSaveOperate);
        }
    }

    @Undo(className = "CutKeyFrameCurveCommand",
            function = "mergeKeyFrameCurve",
            param = {"long|atTime",
                    "String|key"})
    public static boolean cutKeyFrameCurve(IKeyFrameProcessor<?> keyFrameHolder, long timestamp, String key, boolean... needSaveOperate) {
        if (keyFrameHolder == null) {
            return false;
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            String commandKey = tag + key + timestamp;
            // An existing command under the same key is reused, so its undo parameters from the
            // first cut stay and only the redo parameters are replaced by the latest call.
            CutKeyFrameCurveCommand command = CommandManager.getInstance().getCommand(commandKey, CutKeyFrameCurveCommand.class);
            if (command == null) {
                CutKeyFrameCurveCommand.UndoParam undoParam = new CutKeyFrameCurveCommand.UndoParam(timestamp, key);
                command = new CutKeyFrameCurveCommand(tag, undoParam);
                CommandManager.getInstance().putCommand(commandKey, command);
            }
            CutKeyFrameCurveCommand.RedoParam redoParam = new CutKeyFrameCurveCommand.RedoParam(timestamp, key);
            command.setRedoParam(redoParam);
        }
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        return processor.cutKeyFrameCurve(timestamp, key);
    }

    @NonNull
    private static Map<Long, MeicamKeyFrame> findAndCloneKeyFrame(KeyFrameProcessor<?> processor) {
        Map<Long, MeicamKeyFrame> targetKeyFrameMap = new HashMap<>();
        Map<Long, MeicamKeyFrame> originKeyFrameMap = processor.getKeyFrameMap(null);
        Set<Map.Entry<Long, MeicamKeyFrame>> entrySet = originKeyFrameMap.entrySet();
        if (!entrySet.isEmpty()) {
            for (Map.Entry<Long, MeicamKeyFrame> entry : entrySet) {
                MeicamKeyFrame keyFrame = entry.getValue();
                if (keyFrame != null) {
                    keyFrame = keyFrame.clone();
                    targetKeyFrameMap.put(entry.getKey(), keyFrame);
                }
            }
        }
        return targetKeyFrameMap;
    }

    public static IKeyFrameProcessor<?> getItByTag(String tag) {
        try {
            // Only the text after the last '[' is split on '|'. A timeline effect tag has no '[',
            // so lastIndexOf gives -1 and the whole tag is split, e.g. "timelineFx|1|3" gives
            // track 1, clip 3.
            tag = tag.replaceAll(TAG, "");
            int index = tag.lastIndexOf("[");
            String value = tag.substring(index + 1);
            String[] values = value.split("\\|");
            IKeyFrameProcessor<?> keyFrameHolder = null;
            if (TYPE_TIME_LINE_FX.equals(values[0])) {
                int trackIndex = Integer.parseInt(values[1]);
                int clipIndex = Integer.parseInt(values[2]);
                MeicamTimelineVideoFxTrack track = EditorEngine.getInstance().getCurrentTimeline().getTimelineFxTrack(trackIndex);
                if (track != null) {
                    keyFrameHolder = track.getClip(clipIndex);
                }
            } else if (TYPE_CAPTION_STICKER.equals(values[0])) {
                int trackIndex = Integer.parseInt(values[1]);
                int clipIndex = Integer.parseInt(values[2]);
                MeicamStickerCaptionTrack track = EditorEngine.getInstance().getCurrentTimeline().findStickCaptionTrack(trackIndex);
                if (track != null) {
                    // Caption, sticker and compound caption tags all resolve through this one
                    // lookup, because getTag gives them the same type marker.
                    keyFrameHolder = (IKeyFrameProcessor<?>) track.getCaptionStickerClip(clipIndex);
                }
            } else if (TYPE_VIDEO_FX.equals(values[0])) {
                // A video effect tag has the form clipTag[videoFx|type|subType|desc, where the
                // part before '[' identifies the owning video clip.
                String type = values[1];
                String subType = values[2];
                String desc = values[3];
                String clipTag = "";
                // With '[' at position 0 or absent, the clip tag stays empty.
                if (index > 0) {
                    clipTag = tag.substring(0, index);
                }
                MeicamVideoClip clip = VideoClipCommand.getItByTag(clipTag);
                if (clip != null) {
                    MeicamVideoFx fx = clip.getVideoFxByType(type, subType);
                    // If the lookup by type and sub type finds nothing, the effect is looked up by
                    // its desc value instead.
                    if (fx == null) {
                        fx = clip.getVideoFxById(desc);
                    }
                    keyFrameHolder = fx;
                }
            }
            return keyFrameHolder;
        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(tag);
            return null;
        }
    }

    /**
     * Builds the tag that getItByTag parses; a holder of any other type gets an empty tag.
     * Example: a timeline effect clip on track 1 at index 3 gives "timelineFx|1|3".
     */
    public static String getTag(IKeyFrameProcessor<?> frameProcessor) {
        StringBuilder tagBuilder = new StringBuilder();
        if (frameProcessor instanceof MeicamVideoFx) {
            MeicamVideoFx fx = (MeicamVideoFx) frameProcessor;
            String extraTag = fx.getExtraTag();
            // A video effect's tag must start with its clip's tag, so an effect without an extra
            // tag cannot be found again and is rejected here.
            if (TextUtils.isEmpty(extraTag)) {
                throw new InvalidParameterException("The extra tag is null! You need set the extraTag of MeicamVideoFx.");
            }
            tagBuilder.append(extraTag);
            tagBuilder.append("[");
            tagBuilder.append(TYPE_VIDEO_FX);
            tagBuilder.append("|");
            tagBuilder.append(fx.getType());
            tagBuilder.append("|");
            tagBuilder.append(fx.getSubType());
            tagBuilder.append("|");
            tagBuilder.append(fx.getDesc());
        } else if (frameProcessor instanceof MeicamTimelineVideoFxClip) {
            MeicamTimelineVideoFxClip clip = (MeicamTimelineVideoFxClip) frameProcessor;
            tagBuilder.append(TYPE_TIME_LINE_FX);
            tagBuilder.append("|");
            tagBuilder.append(clip.getTrackIndex());
            tagBuilder.append("|");
            tagBuilder.append(clip.getIndex());
        } else if (frameProcessor instanceof MeicamCaptionClip) {
            MeicamCaptionClip clip = (MeicamCaptionClip) frameProcessor;
            tagBuilder.append(TYPE_CAPTION_STICKER);
            tagBuilder.append("|");
            tagBuilder.append(clip.getTrackIndex());
            tagBuilder.append("|");
            tagBuilder.append(clip.getIndex());
        } else if (frameProcessor instanceof MeicamStickerClip) {
            MeicamStickerClip clip = (MeicamStickerClip) frameProcessor;
            tagBuilder.append(TYPE_CAPTION_STICKER);
            tagBuilder.append("|");
            tagBuilder.append(clip.getTrackIndex());
            tagBuilder.append("|");
            tagBuilder.append(clip.getIndex());
        } else if (frameProcessor instanceof MeicamCompoundCaptionClip) {
            MeicamCompoundCaptionClip clip = (MeicamCompoundCaptionClip) frameProcessor;
            tagBuilder.append(TYPE_CAPTION_STICKER);
            tagBuilder.append("|");
            tagBuilder.append(clip.getTrackIndex());
            tagBuilder.append("|");
            tagBuilder.append(clip.getIndex());
        }
        return tagBuilder.toString();
    }

    /**
     * Applied directly with nothing recorded; this is the undo target named by cutKeyFrameCurve.
     */
    public static boolean mergeKeyFrameCurve(IKeyFrameProcessor<?> keyFrameHolder, long timestamp, String key) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        return processor.mergeKeyFrame(timestamp, key);
    }

    @Undo(className = "MoveAllKeyFrameCommand",
            function = "moveAllKeyFrame",
            param = {"long|offset",
                    "boolean...|needSaveOperate"})
    public static void moveAllKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, long atTime, boolean... needSaveOperate) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        // The undo moves every frame back by the negated offset, e.g. a shift of 500 is undone by
        // moving by -500.
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            CommandUtil.saveOperate("MoveAllKeyFrameCommand",
                    new Object[]{-atTime, new boolean[]{false}},
                    new Object[]{atTime},
                    tag, tag);
        }
        processor.moveAllKeyFrame(atTime);
    }

    @Undo(className = "PostChangeKeyFrame",
            function = "preChangeKeyFrame",
            param = {"boolean...|needSaveOperate"})
    public static void postChangeKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, Map<Long, MeicamKeyFrame> keyFrameMap, boolean... needSaveOperate) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            // The current time keeps each recorded change under its own key rather than merging
            // with an earlier one for the same holder.
            String key = tag + System.currentTimeMillis();
            Map<Long, MeicamKeyFrame> targetKeyFrameMap = findAndCloneKeyFrame(processor);
            CommandUtil.saveOperate("PostChangeKeyFrame",
                    new Object[]{new boolean[]{false}},
                    new Object[]{targetKeyFrameMap},
                    tag, key);
        } else {
            processor.restoreKeyFrame(keyFrameMap);
        }
    }

    @Undo(className = "PreChangeKeyFrame",
            function = "postChangeKeyFrame",
            param = {"java.util.Map<Long, MeicamKeyFrame>|oldData",
                    "boolean...|needSaveOperate"})
    public static void preChangeKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, boolean... needSaveOperate) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            String key = tag + System.currentTimeMillis();
            Map<Long, MeicamKeyFrame> targetKeyFrameMap = findAndCloneKeyFrame(processor);
            CommandUtil.saveOperate("PreChangeKeyFrame",
                    new Object[]{targetKeyFrameMap, new boolean[]{false}},
                    new Object[]{new boolean[]{false}},
                    tag, key);
        } else {
            processor.removeAllKeyFrame();
        }
    }

    @Undo(className = "RemoveKeyFrameCommand",
            function = "addKeyFrame",
            param = {"java.util.List<MeicamFxParam<?>>|param",
                    "long|atTime",
                    "long|offset",
                    "boolean...|needSaveOperate"})
    public static boolean removeKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, long atTime, String keyName, boolean... needSaveOperate) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        // The frame is fetched and cloned before removal, because the undo re-adds it from the
        // clone's params and offset time.
        MeicamKeyFrame clone = processor.getKeyFrame(keyName, atTime);
        if (clone == null) {
            return false;
        }
        clone = clone.clone();

        boolean result;
        String[] keys = null;
        // Any of the transform names removes the whole transform key group at atTime, not just the
        // one property; names outside these groups remove by time alone.
        if (TextUtils.equals(keyName, "Trans X") ||
                TextUtils.equals(keyName, "Trans Y") ||
                TextUtils.equals(keyName, "Scale X") ||
                TextUtils.equals(keyName, "Scale Y") ||
                TextUtils.equals(keyName, "Rotation")) {
            keys = NvsConstants.EY_PROPERTY_CLIP_KEYS;
        } else if (TextUtils.equals(keyName, "Mask Region Info")) {
            keys = NvsConstants.EY_PROPERTY_MASK_KEYS;
        } else if (TextUtils.equals(keyName, "Opacity")) {
            keys = NvsConstants.EY_PROPERTY_OPACITY_KEYS;
        }

        if (keys != null) {
            result = processor.removeKeyFrame(keys, atTime);
        } else {
            result = processor.removeKeyFrame(atTime);
        }
        // Recorded after removal and regardless of result. The undo replays addKeyFrame with the
        // clone's offset time in its inPoint position.
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            String key = tag + atTime;
            CommandUtil.saveOperate("RemoveKeyFrameCommand",
                    new Object[]{clone.getParams(), atTime, clone.getOffsetTime(), new boolean[]{false}},
                    new Object[]{atTime, keyName},
                    tag, key);
        }
        return result;
    }

    @Undo(className = "ResetKeyFrameCommand",
            function = "restoreKeyFrame",
            param = {"java.util.Map<Long, MeicamKeyFrame>|oldData"})
    public static void resetKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, boolean reset, boolean... needSaveOperate) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            // The command is keyed by tag alone, so repeated resets share one command. The frames
            // are cloned only when it is first created, so the undo returns to the state before
            // the first reset while each call replaces the redo parameter.
            ResetKeyFrameCommand command = CommandManager.getInstance().getCommand(tag, ResetKeyFrameCommand.class);
            if (command == null) {
                Map<Long, MeicamKeyFrame> targetKeyFrameMap = findAndCloneKeyFrame(processor);
                ResetKeyFrameCommand.UndoParam undoParam = new ResetKeyFrameCommand.UndoParam(targetKeyFrameMap);
                command = new ResetKeyFrameCommand(tag, undoParam);
                CommandManager.getInstance().putCommand(tag, command);
            }
            ResetKeyFrameCommand.RedoParam redoParam = new ResetKeyFrameCommand.RedoParam(reset);
            command.setRedoParam(redoParam);
        }
        processor.resetKeyFrame(reset);
    }

    /**
     * Applies oldData with nothing recorded.
     */
    public static void restoreKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, Map<Long, MeicamKeyFrame> oldData) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        processor.restoreKeyFrame(oldData);
    }

    @Undo(className = "RestoreKeyFrameCommand",
            function = "restoreKeyFrame",
            param = {"java.util.Map<Long, MeicamKeyFrame>|oldData"})
    public static void restoreKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, Map<Long, MeicamKeyFrame> oldData, boolean... needSaveOperate) {
        // The record is saved while the frames still hold their current values, before oldData is
        // applied.
        restoreKeyFrameCommandOnly(keyFrameHolder, oldData, needSaveOperate);
        restoreKeyFrame(keyFrameHolder, oldData);
    }

    /**
     * Records a RestoreKeyFrameCommand with oldData as undo data and a clone of the current frames
     * as redo data, without changing any frame; changeKeyFrameWhenSpeedChanged calls it after
     * rescaling so the redo data holds the new frames.
     */
    public static void restoreKeyFrameCommandOnly(IKeyFrameProcessor<?> keyFrameHolder, Map<Long, MeicamKeyFrame> oldData, boolean... needSaveOperate) {
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            Map<Long, MeicamKeyFrame> map = findAndCloneKeyFrame(keyFrameHolder.keyFrameProcessor());
            CommandUtil.saveOperate("RestoreKeyFrameCommand",
                    new Object[]{oldData},
                    new Object[]{map},
                    tag, tag);
        }
    }

    @Undo(className = "ReverseKeyFrameCommand",
            function = "restoreKeyFrame",
            param = {"java.util.Map<Long, MeicamKeyFrame>|oldData"})
    public static void reverseKeyFrame(IKeyFrameProcessor<?> keyFrameHolder, boolean... needSaveOperate) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            // Cloned before reversing, so the undo restores the original order through
            // restoreKeyFrame.
            Map<Long, MeicamKeyFrame> map = findAndCloneKeyFrame(processor);
            CommandUtil.saveOperate("ReverseKeyFrameCommand",
                    new Object[]{map},
                    new Object[]{},
                    tag, tag);
        }
        processor.reverseKeyFrame();
    }

    @Undo(className = "UpdateKeyFrameControlPointsCommand",
            function = "updateKeyFrameControlPoints",
            param = {"boolean...|needSaveOperate"})
    public static void updateKeyFrameControlPoints(IKeyFrameProcessor<?> keyFrameHolder, boolean... needSaveOperate) {
        KeyFrameProcessor<?> processor = keyFrameHolder.keyFrameProcessor();
        processor.updateKeyFrameControlPoints();
        // Recorded after the update; undo and redo both call updateKeyFrameControlPoints, the undo
        // with the save flag false.
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(keyFrameHolder);
            CommandUtil.saveOperate("UpdateKeyFrameControlPointsCommand",
                    new Object[]{new boolean[]{false}},
                    new Object[]{},
                    tag, tag);
        }
    }
}
