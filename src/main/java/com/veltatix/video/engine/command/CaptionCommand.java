/*
 * Static helpers that change a caption clip's rotation, scale or translation, or one of thirty
 * style and animation parameters. Each can also record an undo/redo entry through
 * CommandUtil.saveOperate, either before or after applying the change. A clip is identified across
 * undo and redo by a text tag that getTag builds from its track index, in point and create tag;
 * getItByTag parses that tag and looks the clip up on the current timeline. Every recorded undo
 * argument list ends with new boolean[]{false}, which CaptionRotateParamCommand hands back as
 * needSaveOperate when it replays an undo.
 */
package com.veltatix.video.engine.command;

import android.graphics.PointF;

import com.veltatix.video.annotation.Undo;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.ClipInfo;
import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.video.engine.bean.NvsObject;

import java.util.UUID;

/**
 * 字幕 命令类
 */
public class CaptionCommand {
    /**
     * Prefix used by getTag; getItByTag strips this same literal with replaceAll, so the two must
     * stay in step.
     */
    private static final String TAG = "Caption";

    //字间距
    public static final int PARAM_LETTER_SPACING = 1;
    //文本内容
    public static final int PARAM_TEXT = 2;
    //样式id
    public static final int PARAM_CAPTION_STYLE = 3;
    //字幕图层大小的缩放比例
    public static final int PARAM_SCALE_X = 4;
    //字幕图层大小的缩放比例
    public static final int PARAM_SCALE_Y = 5;
    //字幕图层的旋转角度
    public static final int PARAM_ROTATION = 6;
    //字幕位置，水平方向偏移
    public static final int PARAM_TRANS_X = 7;
    //字幕位置，竖直方向偏移
    public static final int PARAM_TRANS_Y = 8;
    //字体
    public static final int PARAM_FONT = 9;
    //字体路径
    public static final int PARAM_FONT_PATH = 10;
    //字体颜色
    public static final int PARAM_TEXT_COLOR = 11;
    //字体加粗
    public static final int PARAM_IS_BOLD = 12;
    //字体倾斜
    public static final int PARAM_IS_ITALIC = 13;
    //字体阴影
    public static final int PARAM_IS_SHADOW = 14;
    //字体描边
    public static final int PARAM_IS_OUTLINE = 15;
    //描边颜色
    public static final int PARAM_OUTLINE_COLOR = 16;
    //背景颜色
    public static final int PARAM_BACKGROUND_COLOR = 17;
    //描边宽度
    public static final int PARAM_OUTLINE_WIDTH = 18;
    //背景圆角半径
    public static final int PARAM_BACKGROUND_RADIUS = 19;
    //行间距
    public static final int PARAM_LINE_SPACING = 20;
    //文本对齐方式
    public static final int PARAM_TEXT_ALIGNMENT = 21;
    //花字id
    public static final int PARAM_RICH_WORD = 22;
    //气泡id
    public static final int PARAM_BUBBLE = 23;
    //组合动画
    public static final int PARAM_COMP_ANIMATION = 24;
    //组合动画时长
    public static final int PARAM_COMP_ANIMATION_DURATION = 25;
    //入场动画
    public static final int PARAM_IN_ANIMATION = 26;
    //入场动画时长
    public static final int PARAM_IN_ANIMATION_DURATION = 27;
    //出场动画
    public static final int PARAM_OUT_ANIMATION = 28;
    //出场动画时长
    public static final int PARAM_OUT_ANIMATION_DURATION = 29;
    //操作类型
    public static final int PARAM_OPERATION_TYPE = 30;

    //根据传入的tag，找到之前创建的字幕实例
    public static MeicamCaptionClip getItByTag(String tag) {
        // Expects a tag built by getTag. For example, "Caption2|1500000|abc", with "Caption"
        // stripped and split on the literal bar, gives track index 2, in point 1500000 and create
        // tag "abc". A null tag, fewer than three parts or non-numeric fields throw instead of
        // returning null.
        String tagWithoutFlag = tag.replaceAll("Caption", "");
        String[] temp = tagWithoutFlag.split("\\|");
        int trackIndex = Integer.parseInt(temp[0]);
        long inPoint = Long.parseLong(temp[1]);
        String createTag = temp[2];
        // Searches only the current timeline; a null track here skips straight to returning null.
        MeicamStickerCaptionTrack captionStickerTrack = EditorEngine.getInstance().getCurrentTimeline().findStickCaptionTrack(trackIndex);
        if (captionStickerTrack != null) {
            // The first lookup uses the in point recorded in the tag, and any match is cast to
            // MeicamCaptionClip.
            ClipInfo clipInfo = captionStickerTrack.getCaptionStickerClip(inPoint);
            if (clipInfo != null) {
                return (MeicamCaptionClip) clipInfo;
            } else {
                LogUtils.d("tag=" + tag + ",not find clip by inPoint=" + inPoint);
            }
            //根据inPoint查询出来的是空，做一次兼容处理
            int clipCount = captionStickerTrack.getClipCount();
            // The fallback walks the clips by position from 0 to getClipCount()-1 and returns the
            // first whose create tag matches, so a clip can still be found when the in-point
            // lookup gave null.
            for (int i = 0; i < clipCount; i++) {
                NvsObject nvsObject = captionStickerTrack.getCaptionStickerClip(i);
                if (nvsObject.sameCreateTag(createTag)) {
                    return (MeicamCaptionClip) nvsObject;
                }
            }
            // Reached when neither lookup matched; the method then falls through to return null.
            LogUtils.e("tag=" + tag + ",not find clip by createTag");
        }

        return null;
    }

    /**
     * Produces "Caption" + track index + "|" + in point + "|" + create tag, the format getItByTag
     * parses; the in point is the one the clip has when the tag is built.
     */
    public static String getTag(MeicamCaptionClip captionClip) {
        return TAG + captionClip.getTrackIndex() + "|" + captionClip.getInPoint() + "|" + captionClip.getCreateTag();
    }

    @Undo(className = "CaptionRotateParamCommand", function = "rotateCaption", param = {"float|scaleFactor", "boolean...|needSaveOperate"})
    public static void rotateCaption(MeicamCaptionClip nvsObject, float scaleFactor, boolean... needSaveOperate) {
        // The operation is recorded before the rotation is applied. The undo entry stores the
        // negated value, so 30 is undone by -30, and the id appends a random UUID, so no two calls
        // share an id.
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(nvsObject);
            String id = tag + UUID.randomUUID();
            // Redo arguments hold the value as given, so redo applies the same rotation again.
            CommandUtil.saveOperate("CaptionRotateParamCommand", new Object[]{-scaleFactor, new boolean[]{false}}, new Object[]{scaleFactor}, tag, id);
        }
        nvsObject.rotateCaption(scaleFactor);
    }


    @Undo(className = "CaptionScaleParamCommand", function = "scaleCaption", param = {"float|scaleFactor", "float|anchorX", "float|anchorY", "boolean...|needSaveOperate"})
    public static void scaleCaption(MeicamCaptionClip nvsObject, float scaleFactor, float anchorX, float anchorY, boolean... needSaveOperate) {
        // The undo entry stores the reciprocal factor, so 2 is undone by 0.5; a factor of 0 gives
        // Infinity under float division.
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(nvsObject);
            String id = tag + UUID.randomUUID();
            // Read before scaleCaption runs, so the undo anchor reflects the caption's state
            // before this scale; when it is null, the undo reuses the anchor passed in.
            PointF inverseAnchor = nvsObject.getAnchorForScale();
            //撤销时使用的锚点
            float undoAnchorX;
            float undoAnchorY;
            if (inverseAnchor != null) {
                undoAnchorX = inverseAnchor.x;
                undoAnchorY = inverseAnchor.y;
            } else {
                undoAnchorX = anchorX;
                undoAnchorY = anchorY;
            }
            // Undo arguments carry the inverse factor and the undo anchor; redo arguments carry
            // the original factor and anchor. The entry id is the tag plus a random UUID.
            CommandUtil.saveOperate("CaptionScaleParamCommand", new Object[]{1 / scaleFactor, undoAnchorX, undoAnchorY, new boolean[]{false}}, new Object[]{scaleFactor, anchorX, anchorY}, tag, id);
        }
        nvsObject.scaleCaption(scaleFactor, new PointF(anchorX, anchorY));
    }

    @Undo(className = "CaptionSetParamCommand", function = "setParam", param = {"int|paramType", "Object|param", "boolean...|needSaveOperate"})
    public static boolean setParam(MeicamCaptionClip nvsObject, int paramType, Object param, boolean... needSaveOperate) {
        // Passing null as oldParam makes setParamWidthOld record, as the undo value, the value
        // read from the clip just before the change.
        return setParamWidthOld(nvsObject, paramType, null, param, needSaveOperate);
    }

    /**
     * 设置参数
     */
    public static boolean setParamWidthOld(MeicamCaptionClip nvsObject, int paramType, Object oldParam, Object param, boolean... needSaveOperate) {
        // Only the rich word, bubble and three animation-uuid cases assign result from their
        // setter; every other case, an unknown paramType or a caught exception leaves it true.
        boolean result = true;
        // Stays null for an unknown paramType, so a saved undo entry would then carry null.
        Object lastParam = null;
        try {
            // Each case reads the current value first, then casts param. A param of the wrong
            // boxed type, such as a Double for a float case, throws ClassCastException after
            // lastParam is already set.
            switch (paramType) {
                case PARAM_LETTER_SPACING:
                    lastParam = nvsObject.getLetterSpacing();
                    nvsObject.setLetterSpacing((float) param);
                    break;
                case PARAM_TEXT:
                    lastParam = nvsObject.getText();
                    nvsObject.setText((String) param);
                    break;
                case PARAM_CAPTION_STYLE:
                    lastParam = nvsObject.getStyleId();
                    nvsObject.setStyleId((String) param);
                    break;
                case PARAM_SCALE_X:
                    lastParam = nvsObject.getScaleX();
                    nvsObject.setScaleX((float) param);
                    break;
                case PARAM_SCALE_Y:
                    lastParam = nvsObject.getScaleY();
                    nvsObject.setScaleY((float) param);
                    break;
                case PARAM_ROTATION:
                    lastParam = nvsObject.getRotation();
                    nvsObject.setRotation((float) param);
                    break;
                case PARAM_TRANS_X:
                    lastParam = nvsObject.getTranslationX();
                    nvsObject.setTranslationX((float) param);
                    break;
                case PARAM_TRANS_Y:
                    lastParam = nvsObject.getTranslationY();
                    nvsObject.setTranslationY((float) param);
                    break;
                case PARAM_FONT:
                    lastParam = nvsObject.getFont();
                    nvsObject.setFont((String) param);
                    break;
                case PARAM_FONT_PATH:
                    lastParam = nvsObject.getFontPath();
                    nvsObject.setFontByFilePath((String) param);
                    break;
                case PARAM_TEXT_COLOR:
                    lastParam = nvsObject.getTextColor();
                    nvsObject.setTextColor((float[]) param);
                    break;
                case PARAM_IS_BOLD:
                    lastParam = nvsObject.isBold();
                    nvsObject.setBold((Boolean) param);
                    break;
                case PARAM_IS_ITALIC:
                    lastParam = nvsObject.isItalic();
                    nvsObject.setItalic((Boolean) param);
                    break;
                case PARAM_IS_SHADOW:
                    lastParam = nvsObject.isShadow();
                    nvsObject.setShadow((Boolean) param);
                    break;
                case PARAM_IS_OUTLINE:
                    lastParam = nvsObject.isOutline();
                    nvsObject.setOutline((Boolean) param);
                    break;
                case PARAM_OUTLINE_COLOR:
                    lastParam = nvsObject.getOutlineColor();
                    nvsObject.setOutlineColor((float[]) param);
                    break;
                case PARAM_BACKGROUND_COLOR:
                    lastParam = nvsObject.getBackgroundColor();
                    nvsObject.setBackgroundColor((float[]) param);
                    break;
                case PARAM_OUTLINE_WIDTH:
                    lastParam = nvsObject.getOutlineWidth();
                    nvsObject.setOutlineWidth((float) param);
                    break;
                case PARAM_BACKGROUND_RADIUS:
                    lastParam = nvsObject.getBackgroundRadius();
                    nvsObject.setBackgroundRadius((float) param);
                    break;
                case PARAM_LINE_SPACING:
                    lastParam = nvsObject.getLineSpacing();
                    nvsObject.setLineSpacing((float) param);
                    break;
                case PARAM_TEXT_ALIGNMENT:
                    lastParam = nvsObject.getTextAlignment();
                    nvsObject.setTextAlignment((Integer) param);
                    break;
                case PARAM_RICH_WORD:
                    lastParam = nvsObject.getRichWordUuid();
                    result = nvsObject.setRichWordUuid((String) param);
                    break;
                case PARAM_BUBBLE:
                    lastParam = nvsObject.getBubbleUuid();
                    result = nvsObject.setBubbleUuid((String) param);
                    break;
                case PARAM_COMP_ANIMATION:
                    lastParam = nvsObject.getCombinationAnimationUuid();
                    result = nvsObject.setCombinationAnimationUuid((String) param);
                    break;
                case PARAM_COMP_ANIMATION_DURATION:
                    lastParam = nvsObject.getCombinationAnimationDuration();
                    nvsObject.setCombinationAnimationDuration((Integer) param);
                    break;
                case PARAM_IN_ANIMATION:
                    lastParam = nvsObject.getMarchInAnimationUuid();
                    result = nvsObject.setMarchInAnimationUuid((String) param);
                    break;
                case PARAM_IN_ANIMATION_DURATION:
                    lastParam = nvsObject.getMarchInAnimationDuration();
                    nvsObject.setMarchInAnimationDuration((Integer) param);
                    break;
                case PARAM_OUT_ANIMATION:
                    lastParam = nvsObject.getMarchOutAnimationUuid();
                    result = nvsObject.setMarchOutAnimationUuid((String) param);
                    break;
                case PARAM_OUT_ANIMATION_DURATION:
                    lastParam = nvsObject.getMarchOutAnimationDuration();
                    nvsObject.setMarchOutAnimationDuration((Integer) param);
                    break;
                case PARAM_OPERATION_TYPE:
                    lastParam = nvsObject.getOperationType();
                    nvsObject.setOperationType((Integer) param);
                    break;
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, and the save step below runs either way.
            LogUtils.e(e);
        }
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(nvsObject);
            // The key is tag plus type, so "Caption2|1500000|abc" + 11 gives
            // "Caption2|1500000|abc11". Repeated edits of one parameter on one clip therefore
            // reuse a single id, unlike the UUID and nanoTime ids used elsewhere.
            String flag = tag + paramType;
            Object[] undoParam;
            // A caller-supplied oldParam wins over lastParam as the value undo restores.
            if (oldParam == null) {
                undoParam = new Object[]{paramType, lastParam, new boolean[]{false}};
            } else {
                undoParam = new Object[]{paramType, oldParam, new boolean[]{false}};
            }
            LogUtils.d("needSaveOperate,oldParam=" + oldParam + ",lastParam=" + lastParam);
            // Undo arguments are the type, the restore value and a false flag array; redo
            // arguments are the type and the new value.
            CommandUtil.saveOperate("CaptionSetParamCommand", undoParam, new Object[]{paramType, param}, tag, flag);
        }

        return result;
    }

    /**
     * 平移字幕
     */
    @Undo(className = "CaptionTranslateCommand", function = "translateCaption", param = {"float|transX", "float|transY", "boolean...|needSaveOperate"})
    public static void translateCaption(MeicamCaptionClip nvsObject, float transX, float transY, boolean... needSaveOperate) {
        // Unlike rotate and scale, the offset is applied before the operation is recorded. Undo
        // stores the negated offsets, so (10, -4) is undone by (-10, 4).
        nvsObject.translateCaption(new PointF(transX,transY));
        if (CommandUtil.needSaveOperate(needSaveOperate)) {
            String tag = getTag(nvsObject);
            String id = tag+System.nanoTime();
            CommandUtil.saveOperate("CaptionTranslateCommand", new Object[]{-transX, -transY, new boolean[]{false}}, new Object[]{transX, transY}, tag, id);
        }
    }
}
