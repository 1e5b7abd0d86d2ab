/*
 * Connects a video-editing fragment view to the editing engine. It holds the timeline, the
 * streaming context, the object being edited and an fx edit mode; the object can be a caption,
 * sticker, compound caption, cover watermark, blur or mosaic region, or a picture-in-picture video
 * clip. openFxEditMode or openFxEditModeWithShow sets the mode and object, then works out the
 * view-space corner points of an operation box and passes them to the view. Drag, scale, rotate,
 * flip, volume, alignment and delete gestures change the object through engine command classes,
 * seek the timeline so the frame redraws, and then recompute the box. tryToAddTempKeyFrame and
 * tryToAddTempMaskKeyFrame record one temporary keyframe at the playhead, and removeTempKeyFrame
 * later either removes it or passes it to cutKeyFrameCurve.
 */
package com.veltatix.video.player.fragment.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.FloatPoint;
import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.GsonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.bean.ClipInfo;
import com.veltatix.video.engine.bean.KeyFrameProcessor;
import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.video.engine.bean.MeicamFxParam;
import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.bean.MeicamMaskRegionInfo;
import com.veltatix.video.engine.bean.MeicamStickerClip;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamTransition;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.bean.MeicamWaterMark;
import com.veltatix.video.engine.bean.NvMaskModel;
import com.veltatix.video.engine.bean.NvsObject;
import com.veltatix.video.engine.bean.Transform;
import com.veltatix.video.engine.command.CaptionCommand;
import com.veltatix.video.engine.command.CompCaptionCommand;
import com.veltatix.video.engine.command.KeyFrameCommand;
import com.veltatix.video.engine.command.KeyFrameHolderCommand;
import com.veltatix.video.engine.command.StickerCommand;
import com.veltatix.video.engine.command.TimelineCommand;
import com.veltatix.video.engine.command.TimelineFxCommand;
import com.veltatix.video.engine.command.VideoClipCommand;
import com.veltatix.video.engine.command.VideoFxCommand;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.engine.interf.IKeyFrameProcessor;
import com.veltatix.video.engine.util.ColorUtil;
import com.veltatix.video.player.common.utils.ImageConverter;
import com.veltatix.video.player.fragment.iview.VideoFragmentView;
import com.veltatix.video.player.view.bean.OperationBoxInfo;
import com.veltatix.video.player.view.bean.PipTransformInfo;
import com.veltatix.video.player.view.mask.NvMaskHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * getView() returns the VideoFragmentView that receives box changes. onOperationBoxUpdate takes
 * either a full OperationBoxInfo or a boolean, and onPipOperationBoxUpdate carries video-clip
 * corners. A change made without one of these calls is not shown as a new box.
 */
public class VideoPresenter extends Presenter<VideoFragmentView> {

    /**
     * Bounds on the Scale X of a video clip's property fx, used only by
     * changeTransformFxScaleAndRotate. The lower bound is tested against the absolute value, so a
     * negative, mirrored scale keeps its sign.
     */
    private static final float PIP_MAX_SCALE = 10.0F;
    private static final float PIP_MIM_SCALE = 0.1F;
    /**
     * Bounds on the scale of captions, stickers and compound captions, used only by
     * dealFxScaleAndRotate, which shrinks the requested factor so the result lands exactly on a
     * bound.
     */
    private static final float FX_MAX_SCALE = 10.0F;
    private static final float FX_MIN_SCALE = 0.3F;

    /**
     * Values for setEditMode. In cover mode both seekTimeline overloads OR 2 into the seek flag
     * before seeking.
     */
    public static final int EDIT_MODE_EDIT_TIMELINE = 1;
    public static final int EDIT_MODE_EDIT_COVER = 2;

    /**
     * Size of the video area inside the live window. It is fetched from the engine on the first
     * checkInLiveWindow call, cached, and cleared only in onDestroy.
     */
    private PointF mRealLiveWindrowSize;

    private NvsStreamingContext mStreamingContext;
    /**
     * Can be swapped through setTimeline. Some methods check it for null before use.
     */
    private MeicamTimeline mTimeline;

    /**
     * Set in openFxEditModeWithShow when the edited object is a video clip. closeFxEditMode does
     * not clear it, so the key-color, mask and PiP methods keep working on the last selected clip.
     */
    private MeicamVideoClip meicamVideoClip;
    /**
     * Property fx of meicamVideoClip. It supplies Scale X/Y, Trans X/Y and Rotation for the PiP
     * box, and changeTransform* methods write to it.
     */
    private MeicamVideoFx mPropertyVideoFx;
    /**
     * Transition at index-1 on the clip's track. When it is non-null, getPipTransformInfo clamps
     * the query time to the clip's out point.
     */
    private MeicamTransition transition;
    //片段的fx（Sticker或者Caption），当切换clips就没有了(MeicamStickerClip和MeicamCaptionClip都实现了IKeyFrameProcessor接口)
    private NvsObject<?> mEditFx;
    //操作盒子的的参数，如图标以及画面
    private OperationBoxInfo mBoxInfo;
    //编辑模式, 编辑时间线或编辑封面
    private int mEditMode;
    //特效编辑模式: 0字幕, 1贴纸, 2封面水印, 3模糊/马赛克, 5组合字幕
    private int mFxEditMode;

    /**
     * In blur or mosaic mode the type reads 1 for mosaic, 2 for Gaussian blur and 3 for removal.
     * checkOperationBoxVisible treats a non-null value as a visible box in that mode.
     */
    private IBaseInfo mBaseInfo;
    //编辑模式为封面的编辑，封面是否更改
    private boolean hasChangeWaterList = false;

    /**
     * Set by tryToAddTempKeyFrame. The drag and scale methods pass its negation to caption and
     * sticker commands.
     */
    private boolean mHaveKeyFrame;
    /**
     * These three fields together identify the single temporary keyframe: the processor that owns
     * it, the key and the clip-relative time. A time of -1 means none is recorded;
     * removeTempKeyFrame resets all three.
     */
    private IKeyFrameProcessor<?> mCheckKeyFrameClip;
    private long mCheckKeyFrameAtTime = -1;
    private String mCheckKeyFrameKey;

    /**
     * Takes the timeline and streaming context as given. The edit mode starts at 0 and so does the
     * fx edit mode, which matches the caption branch until a mode is opened.
     */
    public VideoPresenter(MeicamTimeline timeline, NvsStreamingContext streamingContext) {
        mTimeline = timeline;
        mStreamingContext = streamingContext;
    }

    /**
     * Drops the edited object, its BaseInfo and the box. Unlike closeFxEditMode it leaves
     * mFxEditMode unchanged, so later gestures still take the same mode branch.
     */
    private void clearFxInfo() {
        mEditFx = null;
        mBaseInfo = null;
        mBoxInfo = null;
    }

    /**
     * Makes slot 0 of the timeline's fx clip list a Gaussian Blur covering the whole timeline,
     * with a region taken from the current box. It returns that fx, or null when there is no
     * timeline or the add returned null.
     */
    private MeicamTimelineVideoFxClip applyBlurFx(NvsLiveWindowExt liveWindowExt) {
        if (null == mTimeline) {
            LogUtils.e("timeline is null");
            return null;
        }
        // Only index 0 is consulted, so blur and mosaic share one slot and switching type replaces
        // the previous fx.
        MeicamTimelineVideoFxClip lastBlurOrMosicFx = mTimeline.getTimelineFxFromClipList(0);
        boolean isAdd = false;
        if (lastBlurOrMosicFx != null) {
            // An existing blur is reused, and only its stored point list is refreshed from the
            // live window.
            if ("Gaussian Blur".equals(lastBlurOrMosicFx.getDesc())) {
                lastBlurOrMosicFx.updatePointList(liveWindowExt);
            } else {
                // Any other fx in the slot, such as a mosaic, is removed first. A new blur from
                // time 0 to the timeline duration takes its place, and isAdd marks it as new.
                TimelineCommand.removeTimelineFxFromClipList(mTimeline, lastBlurOrMosicFx);
                lastBlurOrMosicFx = TimelineCommand.addTimelineVideoFxInClipList(mTimeline,
                        "builtin",
                        0, mTimeline.getDuration(),
                        "Gaussian Blur");
                isAdd = true;
            }
        } else {
            lastBlurOrMosicFx = TimelineCommand.addTimelineVideoFxInClipList(mTimeline,
                    "builtin",
                    0, mTimeline.getDuration(),
                    "Gaussian Blur");
            isAdd = true;
        }
        if (null != lastBlurOrMosicFx) {
            // The radius is read with 64 as the fallback and written back through the command. A
            // reused fx keeps its value, and a new one stores 64 explicitly.
            TimelineFxCommand.setIntensity(lastBlurOrMosicFx, 1);
            TimelineFxCommand.setRegionalFeatherWidth(lastBlurOrMosicFx, 0F);
            float defaultVal = lastBlurOrMosicFx.getFloatVal("Radius", 64);
            TimelineFxCommand.setFloatVal(lastBlurOrMosicFx, "Radius", defaultVal);
            // Only a new fx gets the default centered rectangle; a reused fx keeps the points
            // refreshed above.
            if (isAdd) {
                lastBlurOrMosicFx.updatePointList(getWatermarkPointList(liveWindowExt, null));
            }
            // The view-space corners are normalized and written twice, as the "region" object and
            // as region data, and regional mode is switched on so the effect stays inside that
            // quad.
            float[] points = getFxRegion(liveWindowExt, lastBlurOrMosicFx.getPointList());
            TimelineFxCommand.setObjectVal(lastBlurOrMosicFx, "region", points);
            TimelineFxCommand.setRegionData(lastBlurOrMosicFx, points);
            TimelineFxCommand.setRegional(lastBlurOrMosicFx, true);
        }
        return lastBlurOrMosicFx;
    }

    /**
     * Mosaic counterpart of applyBlurFx with the same slot-0 replace-or-reuse rule. It does not
     * set intensity, and its parameter is "Unit Size" with fallback 0.1 instead of "Radius".
     */
    private MeicamTimelineVideoFxClip applyMosaicFx(NvsLiveWindowExt liveWindowExt) {
        if (null == mTimeline) {
            LogUtils.e("timeline is null");
            return null;
        }
        MeicamTimelineVideoFxClip lastBlurOrMosicFx = mTimeline.getTimelineFxFromClipList(0);
        boolean isAdd = false;
        if (lastBlurOrMosicFx != null) {
            if ("Mosaic".equals(lastBlurOrMosicFx.getDesc())) {
                lastBlurOrMosicFx.updatePointList(liveWindowExt);
            } else {
                TimelineCommand.removeTimelineFxFromClipList(mTimeline, lastBlurOrMosicFx);
                lastBlurOrMosicFx = TimelineCommand.addTimelineVideoFxInClipList(mTimeline,
                        "builtin",
                        0, mTimeline.getDuration(),
                        "Mosaic");
                isAdd = true;
            }
        } else {
            lastBlurOrMosicFx = TimelineCommand.addTimelineVideoFxInClipList(mTimeline,
                    "builtin",
                    0, mTimeline.getDuration(),
                    "Mosaic");
            isAdd = true;
        }
        if (null != lastBlurOrMosicFx) {
            TimelineFxCommand.setRegionalFeatherWidth(lastBlurOrMosicFx, 0F);
            float defaultVal = lastBlurOrMosicFx.getFloatVal("Unit Size", 0.1f);
            TimelineFxCommand.setFloatVal(lastBlurOrMosicFx, "Unit Size", defaultVal);
            if (isAdd) {
                lastBlurOrMosicFx.updatePointList(getWatermarkPointList(liveWindowExt, null));
            }
            float[] points = getFxRegion(liveWindowExt, lastBlurOrMosicFx.getPointList());
            TimelineFxCommand.setObjectVal(lastBlurOrMosicFx, "region", points);
            TimelineFxCommand.setRegionData(lastBlurOrMosicFx, points);
            TimelineFxCommand.setRegional(lastBlurOrMosicFx, true);
        }
        return lastBlurOrMosicFx;
    }

    /**
     * Turns four view-space corners into eight floats laid out as x0,y0,x1,y1,x2,y2,x3,y3, mapping
     * each point with mapViewToNormalized. A null list or any size other than four returns eight
     * zeros.
     */
    private float[] getFxRegion(NvsLiveWindowExt liveWindowExt, List<PointF> pointList) {
        float[] points = new float[8];
        if (null != pointList && pointList.size() == 4) {
            points[0] = liveWindowExt.mapViewToNormalized(pointList.get(0)).x;
            points[1] = liveWindowExt.mapViewToNormalized(pointList.get(0)).y;
            points[2] = liveWindowExt.mapViewToNormalized(pointList.get(1)).x;
            points[3] = liveWindowExt.mapViewToNormalized(pointList.get(1)).y;
            points[4] = liveWindowExt.mapViewToNormalized(pointList.get(2)).x;
            points[5] = liveWindowExt.mapViewToNormalized(pointList.get(2)).y;
            points[6] = liveWindowExt.mapViewToNormalized(pointList.get(3)).x;
            points[7] = liveWindowExt.mapViewToNormalized(pointList.get(3)).y;
        }
        return points;
    }

    /**
     * Pushes a moved or resized blur or mosaic quad to the engine. The region data goes on mEditFx
     * when it is a timeline fx clip, and the point list and "region" object go on slot 0. Both
     * must be written, because openEditFx reads the box back from slot 0's point list.
     */
    private void updateWatermarkFxRegion(float[] points, List<PointF> pointList) {
        if (null == mTimeline) {
            LogUtils.e(" timeline is null");
            return;
        }
        if (null == mEditFx) {
            LogUtils.e(" mEditFx == null");
            return;
        }
        if (mEditFx instanceof MeicamTimelineVideoFxClip) {
            TimelineFxCommand.setRegionData((MeicamTimelineVideoFxClip) mEditFx, points);
        }

        MeicamTimelineVideoFxClip fxClip = mTimeline.getTimelineFxFromClipList(0);
        if (null != fxClip) {
            fxClip.updatePointList(pointList);
            TimelineFxCommand.setObjectVal(fxClip, "region", points);
        }
    }

    /**
     * Reads a float from the property fx and returns defaultValue only when the engine returns
     * exactly -10000F. Requires mPropertyVideoFx to be non-null.
     */
    private float getPropertyFxParamValue(String key, float defaultValue) {
        float valueFloat = mPropertyVideoFx.getFloatVal(key);
        if (valueFloat != -10000F) {
            return valueFloat;
        } else {
            return defaultValue;
        }
    }

    /**
     * Adds the touch delta to the stored translation, subtracting the Y delta because video-space
     * Y runs opposite to screen Y. From (100, 50), a move of (20, 30) gives (120, 20).
     */
    private float[] calculateFinalPosition(float defaultTranslationX, float defaultTranslationY, float touchMoveX, float touchMoveY) {
        float[] values = new float[2];
        values[0] = defaultTranslationX + touchMoveX;
        values[1] = defaultTranslationY - touchMoveY;
        return values;
    }

    /**
     * Rotations add directly, so 30 plus a gesture of 15 gives 45.
     */
    private float calculateFinalAngle(float defaultAngle, float touchAngle) {
        return defaultAngle + touchAngle;
    }

    /**
     * Computes the four view-space corners of a picture-in-picture clip at a timeline time, in the
     * order left-top, left-bottom, right-bottom, right-top. It returns null when the clip, its
     * property fx or the window is missing, or when a keyframed query falls outside the clip.
     */
    @Nullable
    private PipTransformInfo getPipTransformInfo(NvsLiveWindowExt liveWindowExt, long time) {
        if (null == meicamVideoClip || null == mPropertyVideoFx || null == liveWindowExt) {
            return null;
        }
        // Ambiguous crop is disabled on the clip and, when enabled, on its property fx, before any
        // values are read.
        meicamVideoClip.disableAmbiguousCrop(true);
        if (meicamVideoClip.isPropertyVideoFxEnabled()) {
            meicamVideoClip.findPropertyVideoFx().setBooleanVal("Disable Ambiguous Crop", true);
        }
        float offsetX = 0, offsetY = 0, scaleX = 1, scaleY = 1, angle = 0;
        // Only with a transition is time clamped to the out point, so a playhead past the clip
        // maps onto its last frame.
        if (null != transition) {
            transition.getDuration();

            if (time > meicamVideoClip.getOutPoint()) {
                time = meicamVideoClip.getOutPoint();
            }
        }
        // offset时间修正
        long offsetTime = time - meicamVideoClip.getInPoint();
        // Whether Trans X has keyframes decides the source of all five values: interpolated
        // keyframe params or static fx values.
        boolean haveMotion = false;
        KeyFrameProcessor<NvsVideoFx> keyFrameProcessor = mPropertyVideoFx.keyFrameProcessor();
        if (haveMotion = keyFrameProcessor.haveKeyFrame("Trans X")) {
            // The clip-relative offset must lie in 0..(out-in). With in 1,000 and out 5,000, a
            // time of 6,000 gives offset 5,000 > 4,000, so the method returns null.
            if (offsetTime < 0 || offsetTime > meicamVideoClip.getOutPoint() - meicamVideoClip.getInPoint()) {
                return null;
            }
            // A single lookup keyed on Trans X returns every parameter at that offset. The loop
            // picks the five it needs and skips null entries and other keys.
            List<MeicamFxParam<?>> fxParams = keyFrameProcessor.getKeyFrameParams("Trans X", offsetTime);

            if (fxParams != null) {
                for (MeicamFxParam<?> entry : fxParams) {
                    String key = null;
                    if (null == entry) {
                        continue;
                    }
                    key = entry.getKey();
                    if ("Scale X".equals(key)) {
                        scaleX = (float) entry.getFloatValue();
                    } else if ("Scale Y".equals(key)) {
                        scaleY = (float) entry.getFloatValue();
                    } else if ("Trans X".equals(key)) {
                        offsetX = (float) entry.getFloatValue();
                    } else if ("Trans Y".equals(key)) {
                        offsetY = (float) entry.getFloatValue();
                    } else if ("Rotation".equals(key)) {
                        angle = (float) entry.getFloatValue();
                    }
                }
            }
        } else {
            // Without keyframes the static values are read with identity defaults: scale 1,
            // translation 0, rotation 0.
            scaleX = mPropertyVideoFx.getFloatVal("Scale X", 1);
            scaleY = mPropertyVideoFx.getFloatVal("Scale Y", 1);
            offsetX = mPropertyVideoFx.getFloatVal("Trans X", 0);
            offsetY = mPropertyVideoFx.getFloatVal("Trans Y", 0);
            angle = mPropertyVideoFx.getFloatVal("Rotation", 0);
        }

        // Source aspect ratio, used to size the clip inside the live window before scaling.
        float rawRatio = meicamVideoClip.getOriginalWidth() * 1.0F / meicamVideoClip.getOriginalHeight();
        List<PointF> cornerPointList = new ArrayList<>();

        EditorEngine engine = EditorEngine.getInstance();
        NvsVideoResolution resolution = engine.getVideoResolution();
        // 视频二维边长
        PointF videoSize = engine.getViewSizeInLiveWindow(resolution.imageWidth, resolution.imageHeight);
        // 素材原始二维边长
        PointF physicalSize = engine.getViewSizeInLiveWindow(rawRatio);
        // A cropper fx takes priority over cropper_ext. When its cropperAssetAspectRatio is
        // anything other than -10000, the base size is refit into videoSize at that ratio.
        if (null != meicamVideoClip.getVideoFxByType("rawBuiltin", "cropper")) {
            MeicamVideoFx cropperFx = meicamVideoClip.getVideoFxByType("rawBuiltin", "cropper");
            float cropperAssetAspectRatio = cropperFx.getFloatVal("cropperAssetAspectRatio");
            if (-10000 != cropperAssetAspectRatio) {
                physicalSize = engine.getViewSizeInSize(videoSize, cropperAssetAspectRatio);
            }
        } else if (null != meicamVideoClip.getVideoFxByType("rawBuiltin", "cropper_ext")) {
            MeicamVideoFx cropperFx = meicamVideoClip.getVideoFxByType("rawBuiltin", "cropper_ext");
            float cropperAssetAspectRatio = cropperFx.getFloatVal("cropperAssetAspectRatio");
            if (-10000 != cropperAssetAspectRatio) {
                physicalSize = engine.getViewSizeInSize(videoSize, cropperAssetAspectRatio);
            }
        }

        // 视频中心点坐标
        PointF currentPoint = new PointF(liveWindowExt.getWidth() / 2F, liveWindowExt.getHeight() / 2F);
        // 将视频坐标系变换至屏幕坐标系
        float factor = videoSize.x * 1.0F / resolution.imageWidth;
        // Scales video-space translation into view pixels. With a 1280-wide resolution shown 640
        // px wide, factor is 0.5, so Trans X 200 moves the center 100 px right; Y is subtracted
        // below because the axes are opposed.
        PointF rotatePoint = new PointF(offsetX * factor, offsetY * factor);
        // 屏幕坐标系坐标
        PointF screenPoint = new PointF(currentPoint.x + rotatePoint.x, currentPoint.y - rotatePoint.y);
        // 屏幕坐标系边长
        PointF curSize = new PointF(physicalSize.x * scaleX, physicalSize.y * scaleY);
        // 左上角坐标
        PointF leftTopPoint = new PointF(screenPoint.x - curSize.x * 0.5F, screenPoint.y - curSize.y * 0.5F);
        // 左下角坐标
        PointF leftBottomPoint = new PointF(screenPoint.x - curSize.x * 0.5F, screenPoint.y + curSize.y * 0.5F);
        // 右下角坐标
        PointF rightBottomPoint = new PointF(screenPoint.x + curSize.x * 0.5F, screenPoint.y + curSize.y * 0.5F);
        // 右上角坐标
        PointF rightTopPoint = new PointF(screenPoint.x + curSize.x * 0.5F, screenPoint.y - curSize.y * 0.5F);

        // Each unrotated corner is rotated about the clip center by -angle with unit scale, giving
        // the tilted box that matches the rendered frame.
        cornerPointList.add(NvMaskHelper.transformData(leftTopPoint, screenPoint, 1.0F, -angle));
        cornerPointList.add(NvMaskHelper.transformData(leftBottomPoint, screenPoint, 1.0F, -angle));
        cornerPointList.add(NvMaskHelper.transformData(rightBottomPoint, screenPoint, 1.0F, -angle));
        cornerPointList.add(NvMaskHelper.transformData(rightTopPoint, screenPoint, 1.0F, -angle));

        PipTransformInfo transformInfo = new PipTransformInfo();
        transformInfo.setCornerPointList(cornerPointList);

        return transformInfo;
    }

    /**
     * If the timeline has no resolution yet, the engine is asked to check it first; the timeline's
     * value is returned either way.
     */
    public NvsVideoResolution getVideoResolution() {
        if (mTimeline.getVideoResolution() == null) {
            EditorEngine.getInstance().checkVideoResolution();
        }
        return mTimeline.getVideoResolution();
    }

    /**
     * 打开特效编辑，计算并显示操作框
     */
    private void openEditFx(NvsLiveWindowExt liveWindowExt) {
        // Does nothing without a live window, which is the case when entered through
        // openFxEditMode. Otherwise it builds a new box for mFxEditMode and sends it to the view.
        if (null != liveWindowExt) {
            mBoxInfo = new OperationBoxInfo();
            long keyFrameTime = -1;
            KeyFrameProcessor<?> keyFrameProcessor = null;
            // For keyframed captions and stickers at or after the in point, a keyframe must exist
            // at the playhead offset while vertices are read. One is added when missing, and
            // keyFrameTime records it for removal after the box is computed.
            if (mEditFx instanceof MeicamCaptionClip || mEditFx instanceof MeicamStickerClip) {
                keyFrameProcessor = ((IKeyFrameProcessor<?>) mEditFx).keyFrameProcessor();
                long clipKeyFrameCount = keyFrameProcessor.getKeyFrameCount();
                long clipInPoint = keyFrameProcessor.getInPoint();
                if (clipKeyFrameCount > 0) {
                    long pts = mTimeline.getCurrentPosition();
                    long offsetTime = pts - clipInPoint;
                    if (offsetTime >= 0) {
                        MeicamKeyFrame copyFrame = keyFrameProcessor.getKeyFrame(offsetTime);
                        if (null == copyFrame) {
                            // 临时关键帧，操作框计算完成后移除
                            copyFrame = keyFrameProcessor.addKeyFrame(offsetTime);
                            keyFrameTime = offsetTime;
                        }
                        if (null != copyFrame) {
                            copyFrame.bindOnlyKeyFrame();
                        }
                    }
                }
            }
            List<PointF> points = null;
            List<List<PointF>> contentPoints = null;
            // Sticker mode: flip icon in the second quadrant. The engine is told whether the
            // sticker has audio, and the third-quadrant icon then shows silence when the left
            // volume is not above 0.
            if (mFxEditMode == 1) {
                if (mEditFx instanceof MeicamStickerClip) {
                    MeicamStickerClip clip = (MeicamStickerClip) mEditFx;
                    points = getTransformPointList(liveWindowExt, mTimeline.getCurrentPosition(), true);
                    EditorEngine.getInstance().setStickerHasAudio(clip.isHasAudio());
                    if (clip.isHasAudio()) {
                        if (clip.getLeftVolume() > 0) {
                            mBoxInfo.setThirdQuadrantIcon(R.mipmap.non_silence);
                        } else {
                            mBoxInfo.setThirdQuadrantIcon(R.mipmap.silence);
                        }
                    }
                }
                mBoxInfo.setSecondQuadrantIcon(R.mipmap.horizontal_flip);
            } else if (mFxEditMode == 0) {
                // Caption mode: corners come from the keyframe-aware path, and the second quadrant
                // starts with the left-align icon.
                if (mEditFx instanceof MeicamCaptionClip) {
                    points = getTransformPointList(liveWindowExt, mTimeline.getCurrentPosition(), true);
                }
                mBoxInfo.setSecondQuadrantIcon(R.mipmap.left_align);
            } else if (mFxEditMode == 2) {
                // Cover watermark mode. With a watermark file, the stored corners are rebuilt from
                // the current resolution and the image becomes the inside cover; with none, no
                // corners are set.
                if (null == mTimeline) {
                    return;
                }
                MeicamWaterMark meicamWaterMark = mTimeline.getMeicamWaterMark();
                if (!TextUtils.isEmpty(meicamWaterMark.getWatermarkFilePath())) {
                    // Once set, this flag stops restoreWaterList from rebuilding the corners
                    // again.
                    if (!hasChangeWaterList) {
                        hasChangeWaterList = true;
                    }
                    NvsVideoResolution videoRect = mTimeline.getVideoResolution();
                    if (null != videoRect) {
                        meicamWaterMark.setPointList(liveWindowExt, videoRect.imageWidth, videoRect.imageHeight);
                    }
                    points = meicamWaterMark.getList();
                    seekTimeline(0);
                    final String coverImage = meicamWaterMark.getWatermarkFilePath();
                    mBoxInfo.setInsideCover(coverImage);
                }
            } else if (mFxEditMode == 3) {
                // Blur or mosaic mode: addWatermark re-applies any stored watermark first, then
                // slot 0's fx becomes the edited object.
                addWatermark(liveWindowExt);
                if (null != mTimeline) {
                    MeicamTimelineVideoFxClip clip = mTimeline.getTimelineFxFromClipList(0);
                    if (null != clip) {
                        mEditFx = clip;
                        if (!TextUtils.isEmpty(clip.getDesc())) {
                            // A BaseInfo is created only when none exists, typed from the fx
                            // description: 2 for Gaussian Blur, 1 for Mosaic, and unset for any
                            // other description.
                            if (null == mBaseInfo) {
                                mBaseInfo = new BaseInfo();
                                if ("Gaussian Blur".equals(clip.getDesc())) {
                                    mBaseInfo.setType(2);
                                } else if ("Mosaic".equals(clip.getDesc())) {
                                    mBaseInfo.setType(1);
                                }
                            }
                            seekTimeline(0);

                        }
                        // Stored points are used as they are; only when absent are they rebuilt
                        // from the live window.
                        points = clip.getPointList();
                        if (null == points) {
                            clip.updatePointList(liveWindowExt);
                            points = clip.getPointList();
                        }
                    }
                }
            } else if (mFxEditMode == 5) {
                // Compound captions get an outer box plus one inner quad per caption item,
                // collected into contentPoints by updateCaptionCoordinates.
                if (mEditFx instanceof MeicamCompoundCaptionClip) {
                    MeicamCompoundCaptionClip compoundCaption = (MeicamCompoundCaptionClip) mEditFx;
                    contentPoints = new ArrayList<>(compoundCaption.getCaptionItemCount());
                    points = updateCaptionCoordinates(compoundCaption, contentPoints, liveWindowExt, true);
                }
            }
            // Delete, scale, the scale quadrant 4 and the mode are set for every type, and points
            // may be null when no branch produced any.
            mBoxInfo.setFirstQuadrantIcon(R.mipmap.delete)
                    .setFourthQuadrantIcon(R.mipmap.scale)
                    .setCornerPointList(points)
                    .setInsidePointList(contentPoints)
                    .setScaleQuadrant(4)
                    .setType(mFxEditMode);
            // The temporary keyframe is removed only after every vertex has been read, so the box
            // reflects the playhead state while the stored keyframes stay unchanged.
            if (null != keyFrameProcessor && keyFrameTime >= 0) {
                keyFrameProcessor.removeKeyFrame(keyFrameTime);
            }
            getView().onOperationBoxUpdate(mBoxInfo);
        }
    }

    /**
     * Removes whatever fx sits in slot 0, whether blur or mosaic; an empty slot or a null timeline
     * does nothing.
     */
    private void removeBlurOrMosaicFx() {
        if (mTimeline == null) {
            return;
        }
        MeicamTimelineVideoFxClip clip = mTimeline.getTimelineFxFromClipList(0);
        if (null != clip) {
            TimelineCommand.removeTimelineFxFromClipList(mTimeline, clip);
        }
    }

    /**
     * Maps a caption's canonical bounding vertices to view coordinates. It returns null when fewer
     * than four vertices are reported, and seeks only when asked.
     */
    private List<PointF> updateCaptionCoordinates(MeicamCaptionClip clip, NvsLiveWindowExt liveWindowExt, boolean needSeek) {
        List<PointF> boundingRectangleVertices = clip.getBoundingRectangleVertices();
        if (null == boundingRectangleVertices || boundingRectangleVertices.size() < 4) {
            return null;
        }
        boundingRectangleVertices = transformCoordinates(boundingRectangleVertices, liveWindowExt);
        if (needSeek) {
            seekTimeline(0);
        }
        return boundingRectangleVertices;
    }

    /**
     * Same mapping for a sticker. For a horizontally flipped sticker the vertices are reordered
     * first, swapping 0 with 3 and 1 with 2, which reverses left and right in the returned order.
     */
    private List<PointF> updateStickerCoordinates(MeicamStickerClip clip, NvsLiveWindowExt liveWindowExt, boolean needSeek) {
        List<PointF> boundingRectangleVertices = clip.getBoundingRectangleVertices();
        if (null == boundingRectangleVertices || boundingRectangleVertices.size() < 4) {
            return null;
        }
        if (clip.isHorizontalFlip()) {
            Collections.swap(boundingRectangleVertices, 0, 3);
            Collections.swap(boundingRectangleVertices, 1, 2);
        }
        boundingRectangleVertices = transformCoordinates(boundingRectangleVertices, liveWindowExt);
        if (needSeek) {
            seekTimeline(0);
        }
        return boundingRectangleVertices;
    }

    /**
     * Returns the outer quad of a compound caption in view coordinates and appends each item's
     * quad to captionCornerPointsList. Items reporting fewer than four vertices are skipped, so
     * the inner list can be shorter than the item count.
     */
    private List<PointF> updateCaptionCoordinates(MeicamCompoundCaptionClip clip, List<List<PointF>> captionCornerPointsList, NvsLiveWindowExt liveWindowExt, boolean needSeek) {
        List<PointF> boundingRectangleVertices = clip.getCompoundBoundingVertices(2);
        if (null == boundingRectangleVertices || boundingRectangleVertices.size() < 4) {
            return null;
        }
        boundingRectangleVertices = transformCoordinates(boundingRectangleVertices, liveWindowExt);

        for (int i = 0; i < clip.getCaptionItemCount(); i++) {
            List<PointF> list = clip.getCaptionBoundingVertices(i, 0);
            if (null != list && list.size() >= 4) {
                list = transformCoordinates(list, liveWindowExt);
                captionCornerPointsList.add(list);
            }
        }
        if (needSeek) {
            seekTimeline(0);
        }
        return boundingRectangleVertices;
    }

    /**
     * Binds the current timeline to the given live window through the engine, so setTimeline
     * should come before this when the timeline changes.
     */
    public void connectTimeline(NvsLiveWindowExt liveWindowExt) {
        EditorEngine.getInstance().connectTimeline(mTimeline, liveWindowExt);
    }

    /**
     * Applies a new choice from the fx panel and rebuilds the box. Watermark mode re-centers the
     * watermark using its image's aspect ratio; blur or mosaic mode applies or removes the effect
     * by BaseInfo type.
     */
    public void updateEditFx(IBaseInfo baseInfo, NvsLiveWindowExt liveWindowExt) {
        mBaseInfo = baseInfo;
        String insideCoverPath = null;
        List<PointF> cornerPointList = null;
        if (null == mBoxInfo) {
            mBoxInfo = new OperationBoxInfo();
        }
        // Requires a timeline and a non-empty watermark path, otherwise it returns without
        // notifying the view. The old watermark is deleted, new centered corners are stored, and
        // addWatermark re-adds it from those corners.
        if (mFxEditMode == 2) {
            if (mTimeline == null) {
                return;
            }
            MeicamWaterMark meicamWaterMark = mTimeline.getMeicamWaterMark();
            if (meicamWaterMark == null || TextUtils.isEmpty(meicamWaterMark.getWatermarkFilePath())) {
                return;
            }
            TimelineCommand.deleteWatermark(mTimeline, false);
            cornerPointList = getWatermarkPointList(liveWindowExt, meicamWaterMark.getWatermarkFilePath());
            meicamWaterMark.setList(cornerPointList);
            insideCoverPath = meicamWaterMark.getWatermarkFilePath();
            addWatermark(liveWindowExt);
        } else if (mFxEditMode == 3) {
            // Type 1 applies mosaic, 2 applies blur and 3 removes slot 0. Type 3 or any other type
            // leaves clip null, so the edited object and the box corners become null.
            MeicamTimelineVideoFxClip clip = null;
            if (mBaseInfo.getType() == 1) {
                clip = applyMosaicFx(liveWindowExt);
            } else if (mBaseInfo.getType() == 2) {
                clip = applyBlurFx(liveWindowExt);
            } else if (mBaseInfo.getType() == 3) {
                removeBlurOrMosaicFx();
            }

            if (null != clip) {
                cornerPointList = clip.getPointList();
            }
            mEditFx = clip;
        }

        // Seeks and notifies for every mode, so modes 0, 1 and 5 also get a box with null corners.
        seekTimeline(0);
        mBoxInfo.setFirstQuadrantIcon(R.mipmap.delete)
                .setFourthQuadrantIcon(R.mipmap.scale)
                .setCornerPointList(cornerPointList)
                .setScaleQuadrant(4)
                .setType(mFxEditMode)
                .setInsideCover(insideCoverPath);
        getView().onOperationBoxUpdate(mBoxInfo);

    }

    /**
     * Builds a rectangle centered in the live window with corners ordered left-top, left-bottom,
     * right-bottom, right-top. The width comes from a dimension resource. The height comes from
     * another resource, or from the image's aspect ratio when the image size is known.
     */
    private List<PointF> getWatermarkPointList(NvsLiveWindowExt liveWindowExt, String coverImage) {
        Point point = ImageConverter.getPicturePoint(coverImage, liveWindowExt.getContext());
        int path_w = (int) (liveWindowExt.getContext().getResources().getDimension(R.dimen.edit_waterMark_width));
        int path_h = (int) (liveWindowExt.getContext().getResources().getDimension(R.dimen.edit_waterMark_height));
        if (point != null) {
            // Integer arithmetic keeps the image ratio. A width of 200 with a 1920x1080 image
            // gives 200*1080/1920 = 112, the fraction dropped.
            path_h = path_w * point.y / point.x;
        }
        // Centering uses integer halves. A 1080x600 window with a 200x112 box gives a left-top of
        // (440, 244).
        int LTX = liveWindowExt.getWidth() / 2 - path_w / 2;
        int LTY = liveWindowExt.getHeight() / 2 - path_h / 2;
        List<PointF> pointFList = new ArrayList<>(4);
        pointFList.add(new PointF(LTX, LTY));
        pointFList.add(new PointF(LTX, LTY + path_h));
        pointFList.add(new PointF(LTX + path_w, LTY + path_h));
        pointFList.add(new PointF(LTX + path_w, LTY));
        return pointFList;
    }

    /**
     * Changes one parameter of the blur or mosaic fx being edited. It needs a timeline, a timeline
     * fx clip as mEditFx, and a Float value; anything else is logged and ignored.
     */
    public void updateEditFxProperty(MeicamFxParam<?> meicamFxParam) {
        if (null == mTimeline) {
            LogUtils.e("timeline == null");
            return;
        }
        if (null == mEditFx || !(mEditFx instanceof MeicamTimelineVideoFxClip)) {
            LogUtils.e("mEditFx == null");
            return;
        }
        if (meicamFxParam == null) {
            LogUtils.e("fxParam == null");
            return;
        }
        Object object = meicamFxParam.getValue();
        if (!(object instanceof Float)) {
            LogUtils.e("paramValue type is wrong!");
            return;
        }
        float value = (float) object;
        MeicamTimelineVideoFxClip tempFx = null;
        if (null != mEditFx) {
            tempFx = (MeicamTimelineVideoFxClip) mEditFx;
        }
        // The parameter type string selects the target: "5" sets intensity, "4" sets Unit Size and
        // "2" sets Radius. Other types change nothing but still seek.
        if (String.valueOf(5).equals(meicamFxParam.getType())) {
            TimelineFxCommand.setIntensity(tempFx, value);
        } else if (String.valueOf(4).equals(meicamFxParam.getType())) {
            TimelineFxCommand.setFloatVal(tempFx, "Unit Size", value);
        } else if (String.valueOf(2).equals(meicamFxParam.getType())) {
            TimelineFxCommand.setFloatVal(tempFx, "Radius", value);
        }
        seekTimeline(0);
    }

    /**
     * Without a box there is nothing to move. Otherwise it recomputes the corners at the given
     * position and resends the box.
     */
    public void updateOperationBoxWhenHadKeyFrame(NvsLiveWindowExt liveWindowExt, long currentPosition, boolean needSeek) {
        if (null == mBoxInfo) {
            return;
        }
        mBoxInfo.setCornerPointList(getTransformPointList(liveWindowExt, currentPosition, needSeek));
        getView().onOperationBoxUpdate(mBoxInfo);
    }

    /**
     * Returns view-space corners of the edited caption, sticker or compound caption at
     * currentPosition, or null for any other object. For keyframed captions and stickers inside
     * the clip range it adds a temporary keyframe at that offset when missing, and removes it
     * after reading.
     */
    public List<PointF> getTransformPointList(NvsLiveWindowExt liveWindowExt, long currentPosition, boolean needSeek) {
        List<PointF> points = null;
        long keyFrameTime = -1;
        KeyFrameProcessor<?> keyFrameProcessor = null;
        if (mEditFx instanceof MeicamCaptionClip || mEditFx instanceof MeicamStickerClip) {
            keyFrameProcessor = ((IKeyFrameProcessor<?>) mEditFx).keyFrameProcessor();
            long clipKeyFrameCount = keyFrameProcessor.getKeyFrameCount();
            long clipOutPoint = keyFrameProcessor.getOutPoint();
            long clipInPoint = keyFrameProcessor.getInPoint();
            long pts = currentPosition;
            // Unlike openEditFx, a position past the out point skips the keyframe step.
            if (clipKeyFrameCount > 0 && pts <= clipOutPoint) {
                long offsetTime = pts - clipInPoint;
                if (offsetTime >= 0) {
                    MeicamKeyFrame copyFrame = keyFrameProcessor.getKeyFrame(offsetTime);
                    if (null == copyFrame) {
                        // 临时关键帧，顶点计算完成后移除
                        copyFrame = keyFrameProcessor.addKeyFrame(offsetTime);
                        keyFrameTime = offsetTime;
                    }
                    if (null != copyFrame) {
                        copyFrame.bindOnlyKeyFrame();
                    }
                }
            }
        }
        if (mEditFx instanceof MeicamCaptionClip) {
            MeicamCaptionClip clip = (MeicamCaptionClip) mEditFx;
            points = updateCaptionCoordinates(clip, liveWindowExt, needSeek);
        } else if (mEditFx instanceof MeicamStickerClip) {
            MeicamStickerClip clip = (MeicamStickerClip) mEditFx;
            points = updateStickerCoordinates(clip, liveWindowExt, needSeek);
        } else if (mEditFx instanceof MeicamCompoundCaptionClip) {
            MeicamCompoundCaptionClip clip = (MeicamCompoundCaptionClip) mEditFx;
            List<List<PointF>> contentPointsList = new ArrayList<>(clip.getCaptionItemCount());
            // Compound captions always seek, whatever needSeek says, and their inner quads are
            // built and discarded here.
            points = updateCaptionCoordinates(clip, contentPointsList, liveWindowExt, true);
        }
        if (null != keyFrameProcessor && keyFrameTime >= 0) {
            keyFrameProcessor.removeKeyFrame(keyFrameTime);
        }
        return points;
    }

    /**
     * Seeks to an explicit time. In cover mode, 2 is added to the flag.
     */
    public void seekTimeline(long time, int seekFlag) {
        if (mEditMode == EDIT_MODE_EDIT_COVER) {
            seekFlag = seekFlag | 2;
        }
        EditorEngine.getInstance().seekTimeline(mTimeline, time, seekFlag);
    }

    /**
     * Re-seeks to the current position to refresh the frame, and does nothing while the engine is
     * playing. Most edit methods call this after changing an effect.
     */
    public void seekTimeline(int seekFlag) {
        if (mEditMode == EDIT_MODE_EDIT_COVER) {
            seekFlag = seekFlag | 2;
        }
        if (mStreamingContext.getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
            EditorEngine.getInstance().seekTimeline(mTimeline, mTimeline.getCurrentPosition(), seekFlag);
        }
    }

    /**
     * Replaces the timeline; the live window stays bound to the old one until connectTimeline is
     * called.
     */
    public void setTimeline(MeicamTimeline timeline) {
        mTimeline = timeline;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the cached video-area size makes the next checkInLiveWindow fetch it again.
        if (null != mRealLiveWindrowSize) {
            mRealLiveWindrowSize = null;
        }
    }

    /**
     * Enters a mode with no live window, so state is set but no box is computed or sent.
     */
    public void openFxEditMode(int mode, NvsObject<?> fx) {
        openFxEditModeWithShow(mode, fx, null);
    }

    /**
     * Stores the mode and object, then branches. A video clip loads its property fx and the
     * transition before it and sends a PiP box; any other object goes through openEditFx.
     */
    public void openFxEditModeWithShow(int mode, NvsObject<?> fx, NvsLiveWindowExt liveWindowExt) {
        mFxEditMode = mode;
        mEditFx = fx;
        if (fx instanceof MeicamVideoClip) {
            meicamVideoClip = (MeicamVideoClip) fx;
            mPropertyVideoFx = meicamVideoClip.findPropertyVideoFx();
            MeicamVideoTrack videoTrack = mTimeline.getVideoTrack(meicamVideoClip.getTrackIndex());
            if (null != videoTrack) {
                // The transition index is the clip index minus one, the one just before this clip
                // on its track.
                transition = videoTrack.getTransition(meicamVideoClip.getIndex() - 1);
            }
            refreshVideoBounding(liveWindowExt, mTimeline.getCurrentPosition());
        } else {
            openEditFx(liveWindowExt);
        }
    }

    /**
     * -1 matches no mode branch, so checkOperationBoxVisible returns false and
     * dealFxScaleAndRotate returns early. The video clip, box and cached state are kept.
     */
    public void closeFxEditMode() {
        mFxEditMode = -1;
        mEditFx = null;
        mBaseInfo = null;
    }

    /**
     * Corners of the current video clip at the playhead, or null when getPipTransformInfo returns
     * null.
     */
    public List<PointF> getVideoRect(NvsLiveWindowExt liveWindowExt) {
        PipTransformInfo pipTransformInfo = getPipTransformInfo(liveWindowExt, mTimeline.getCurrentPosition());
        if (null != pipTransformInfo) {
            return pipTransformInfo.getCornerPointList();
        }
        return null;
    }

    /**
     * Sends PiP corners for the given time; when they can't be computed the view keeps its
     * previous box.
     */
    public void refreshVideoBounding(NvsLiveWindowExt liveWindowExt, long time) {
        PipTransformInfo pipTransformInfo = getPipTransformInfo(liveWindowExt, time);
        if (null == pipTransformInfo) {
            return;
        }
        getView().onPipOperationBoxUpdate(pipTransformInfo);
    }

    /**
     * Resizes the blur or mosaic box around curPoint. It acts only in mode 3 with corners present,
     * and the result must stay inside the video area.
     */
    public void dealFxScale(float scaleX, float scaleY, PointF curPoint, List<PointF> cornerPointList, NvsLiveWindowExt liveWindowExt) {
        if (cornerPointList == null || mFxEditMode != 3) {
            return;
        }
        List<PointF> pointFList = new ArrayList<>();
        // Width comes from corners 0 and 3 and height from corners 0 and 1. A 200x100 box with
        // scaleX 1.5 around (500, 400) gets a left-top of (350, 325).
        float defaultWidth = Math.abs(cornerPointList.get(0).x - cornerPointList.get(3).x);
        float defaultHeight = Math.abs(cornerPointList.get(0).y - cornerPointList.get(1).y);

        /**左上，左下，右下，右上*/
        pointFList.add(new PointF(curPoint.x - defaultWidth / 2 * scaleX, curPoint.y - defaultHeight / 2 * scaleY));
        pointFList.add(new PointF(curPoint.x - defaultWidth / 2 * scaleX, curPoint.y + defaultHeight / 2 * scaleY));
        pointFList.add(new PointF(curPoint.x + defaultWidth / 2 * scaleX, curPoint.y + defaultHeight / 2 * scaleY));
        pointFList.add(new PointF(curPoint.x + defaultWidth / 2 * scaleX, curPoint.y - defaultHeight / 2 * scaleY));

        // If any new corner leaves the video area, the gesture is dropped and the effect and box
        // stay as they were.
        if (!checkInLiveWindow(pointFList, liveWindowExt)) {
            return;
        }
        float[] pointArr = getFxRegion(liveWindowExt, pointFList);
        updateWatermarkFxRegion(pointArr, pointFList);
        seekTimeline(0);
        mBoxInfo.setCornerPointList(pointFList);
        // The boolean overload is used because the box object is already updated in place.
        getView().onOperationBoxUpdate(false);
    }

    /**
     * Caption, sticker and compound caption modes only leave edit mode here. Watermark mode
     * deletes the watermark and blur or mosaic mode removes slot 0, both then clearing the fx info
     * while keeping the mode.
     */
    public void dealFxDelete() {
        if (mFxEditMode == 0 || mFxEditMode == 5) {
            closeFxEditMode();
        } else if (mFxEditMode == 1) {
            closeFxEditMode();
        } else if (mFxEditMode == 2) {
            mTimeline.deleteWatermark(true);
            clearFxInfo();
        } else if (mFxEditMode == 3) {
            mTimeline.removeTimelineFxFromClipList(0);
            clearFxInfo();
        }
        seekTimeline(0);
        getView().onOperationBoxUpdate(true);
    }

    /**
     * Applies a pinch scale and rotation, and recomputes the box, for every mode except blur and
     * mosaic, which return at the else. Float.MAX_VALUE for rotate means no rotation.
     */
    public void dealFxScaleAndRotate(float scale, PointF curPoint, float rotate, List<PointF> cornerPointList, NvsLiveWindowExt liveWindowExt) {
        // The pivot is converted to canonical coordinates, the space the caption and sticker
        // commands work in.
        PointF pointF = liveWindowExt.mapViewToCanonical(curPoint);
        List<PointF> captionCorPointList = null;
        List<List<PointF>> compoundCaptionCorList = null;
        if (mFxEditMode == 0) {
            if (mEditFx instanceof MeicamCaptionClip) {
                MeicamCaptionClip clip = (MeicamCaptionClip) mEditFx;
                float scaleX2 = clip.getScaleX();
                // && binds before ||, so shrinking is allowed while the current scale is at most
                // 10 and growing while it is at least 0.3. A scale of exactly 1 is skipped. From 9
                // with 1.5, the target is 13.5, so the factor becomes 10/9.
                if (scaleX2 <= FX_MAX_SCALE && scale < 1 || scale > 1 && scaleX2 >= FX_MIN_SCALE) {
                    float targetScale = scaleX2 * scale;
                    if (targetScale >= FX_MAX_SCALE) {
                        scale = FX_MAX_SCALE / scaleX2;
                    } else if (targetScale <= FX_MIN_SCALE) {
                        scale = FX_MIN_SCALE / scaleX2;
                    }
                    // With keyframes present the commands get false, otherwise true, through the
                    // negated mHaveKeyFrame.
                    CaptionCommand.scaleCaption(clip, scale, pointF.x, pointF.y, !mHaveKeyFrame);
                }
                if (rotate != Float.MAX_VALUE) {
                    CaptionCommand.rotateCaption(clip, rotate, !mHaveKeyFrame);
                }
                captionCorPointList = getTransformPointList(liveWindowExt, mTimeline.getCurrentPosition(), true);
            }
        } else if (mFxEditMode == 1) {
            if (mEditFx instanceof MeicamStickerClip) {
                MeicamStickerClip clip = (MeicamStickerClip) mEditFx;
                float scale2 = clip.getScale();
                if (scale2 <= FX_MAX_SCALE && scale < 1 || scale > 1 && scale2 >= FX_MIN_SCALE) {
                    float targetScale = scale2 * scale;
                    if (targetScale >= FX_MAX_SCALE) {
                        scale = FX_MAX_SCALE / scale2;
                    } else if (targetScale <= FX_MIN_SCALE) {
                        scale = FX_MIN_SCALE / scale2;
                    }
                    StickerCommand.scaleAnimatedSticker(clip, scale, pointF.x, pointF.y, !mHaveKeyFrame);
                }
                if (rotate != Float.MAX_VALUE) {
                    StickerCommand.rotateAnimatedSticker(clip, rotate, !mHaveKeyFrame);
                }
                captionCorPointList = getTransformPointList(liveWindowExt, mTimeline.getCurrentPosition(), true);
            }
        } else if (mFxEditMode == 5) {
            if (mEditFx instanceof MeicamCompoundCaptionClip) {
                MeicamCompoundCaptionClip clip = (MeicamCompoundCaptionClip) mEditFx;
                FloatPoint position = new FloatPoint(pointF.x, pointF.y);
                float scaleX2 = clip.getScaleX();
                if (scaleX2 <= FX_MAX_SCALE && scale < 1 || scale > 1 && scaleX2 >= FX_MIN_SCALE) {
                    float targetScale = scaleX2 * scale;
                    if (targetScale >= FX_MAX_SCALE) {
                        scale = FX_MAX_SCALE / scaleX2;
                    } else if (targetScale <= FX_MIN_SCALE) {
                        scale = FX_MIN_SCALE / scaleX2;
                    }
                    CompCaptionCommand.scaleCaption(clip, scale, position);
                }
                if (rotate != Float.MAX_VALUE) {
                    CompCaptionCommand.rotateCaption(clip, rotate, position);
                }
                compoundCaptionCorList = new ArrayList<>(clip.getCaptionItemCount());
                captionCorPointList = updateCaptionCoordinates(clip, compoundCaptionCorList, liveWindowExt, true);
            }
        } else if (mFxEditMode == 2) {
            // Watermark mode ignores rotation and scales the box uniformly around curPoint,
            // accepting the result only when every corner stays in the video area.
            if (null == mTimeline || cornerPointList == null) {
                return;
            }
            MeicamWaterMark meicamWaterMark = mTimeline.getMeicamWaterMark();
            if (TextUtils.isEmpty(meicamWaterMark.getWatermarkFilePath())) {
                return;
            }
            List<PointF> newCornerPointList = new ArrayList<>(cornerPointList.size());
            float defaultWidth = Math.abs(cornerPointList.get(0).x - cornerPointList.get(3).x);
            float defaultHeight = Math.abs(cornerPointList.get(0).y - cornerPointList.get(1).y);

            /**左上，左下，右下，右上*/
            newCornerPointList.add(new PointF(curPoint.x - defaultWidth / 2 * scale, curPoint.y - defaultHeight / 2 * scale));
            newCornerPointList.add(new PointF(curPoint.x - defaultWidth / 2 * scale, curPoint.y + defaultHeight / 2 * scale));
            newCornerPointList.add(new PointF(curPoint.x + defaultWidth / 2 * scale, curPoint.y + defaultHeight / 2 * scale));
            newCornerPointList.add(new PointF(curPoint.x + defaultWidth / 2 * scale, curPoint.y - defaultHeight / 2 * scale));

            if (!checkInLiveWindow(newCornerPointList, liveWindowExt)) {
                return;
            }
            // The old watermark is deleted and the corners are stored. The watermark is not
            // re-added here, so addWatermark must run later to put it back from these corners.
            TimelineCommand.deleteWatermark(mTimeline, false);
            seekTimeline(0);
            meicamWaterMark.setList(newCornerPointList);
            captionCorPointList = newCornerPointList;
        } else {
            return;
        }
        // Only the modes that did not return reach this update, and the inner list is non-null
        // only for compound captions.
        mBoxInfo.setCornerPointList(captionCorPointList).setInsidePointList(compoundCaptionCorList);
        getView().onOperationBoxUpdate(false);
    }

    /**
     * Toggles the mirror flag and redraws; the box is not recomputed here.
     */
    public void horizontalFlipSticker() {
        if (mEditFx instanceof MeicamStickerClip) {
            MeicamStickerClip clip = (MeicamStickerClip) mEditFx;
            clip.setHorizontalFlip(!clip.isHorizontalFlip());
            seekTimeline(0);
        }
    }

    /**
     * Any non-zero left volume becomes 0 with the silence icon, and 0 becomes 1 with the
     * non-silence icon.
     */
    public void changeStickerVolume() {
        if (mEditFx instanceof MeicamStickerClip) {
            MeicamStickerClip clip = (MeicamStickerClip) mEditFx;
            if (clip.getLeftVolume() != 0) {
                clip.setLeftVolume(0);
                mBoxInfo.setThirdQuadrantIcon(R.mipmap.silence);
            } else {
                clip.setLeftVolume(1);
                mBoxInfo.setThirdQuadrantIcon(R.mipmap.non_silence);

            }
            getView().onOperationBoxUpdate(false);
        }
    }

    /**
     * Cycles caption alignment 0→1→2→0 through parameter 21, showing center, right and then left
     * icons. Other alignment values leave the clip as it is but still refresh the box.
     */
    public void setTextAlignment(NvsLiveWindowExt liveWindowExt) {
        if (mFxEditMode == 0) {
            if (mEditFx instanceof MeicamCaptionClip) {
                MeicamCaptionClip clip = (MeicamCaptionClip) mEditFx;
                int textAlign = clip.getTextAlignment();
                if (textAlign == 0) {
                    CaptionCommand.setParam(clip, 21, 1);
                    mBoxInfo.setSecondQuadrantIcon(R.mipmap.center_align);
                } else if (textAlign == 1) {
                    CaptionCommand.setParam(clip, 21, 2);
                    mBoxInfo.setSecondQuadrantIcon(R.mipmap.right_align);
                } else if (textAlign == 2) {
                    CaptionCommand.setParam(clip, 21, 0);
                    mBoxInfo.setSecondQuadrantIcon(R.mipmap.left_align);

                }
                seekTimeline(0);
                mBoxInfo.setCornerPointList(getTransformPointList(liveWindowExt, mTimeline.getCurrentPosition(), true));
                getView().onOperationBoxUpdate(false);
            }
        }
    }

    /**
     * Reports whether the box should show at the playhead. Clip-based modes use an inclusive
     * in..out range, watermark mode needs a file path, and blur or mosaic needs a BaseInfo. A null
     * timeline counts as position 0.
     */
    public boolean checkOperationBoxVisible() {
        long currentPosition = mTimeline != null ? mTimeline.getCurrentPosition() : 0;
        if (mFxEditMode == 0) {
            if (mEditFx instanceof MeicamCaptionClip) {
                MeicamCaptionClip clip = (MeicamCaptionClip) mEditFx;
                return currentPosition >= clip.getInPoint() && currentPosition <= clip.getOutPoint();
            }
        } else if (mFxEditMode == 1) {
            if (mEditFx instanceof MeicamStickerClip) {
                MeicamStickerClip clip = (MeicamStickerClip) mEditFx;
                return currentPosition >= clip.getInPoint() && currentPosition <= clip.getOutPoint();
            }
        } else if (mFxEditMode == 5) {
            if (mEditFx instanceof MeicamCompoundCaptionClip) {
                MeicamCompoundCaptionClip clip = (MeicamCompoundCaptionClip) mEditFx;
                return currentPosition >= clip.getInPoint() && currentPosition <= clip.getOutPoint();
            }
        } else if (mFxEditMode == 2) {
            if (null == mTimeline) {
                return false;
            }
            MeicamWaterMark meicamWaterMark = mTimeline.getMeicamWaterMark();
            return !TextUtils.isEmpty(meicamWaterMark.getWatermarkFilePath());
        } else if (mFxEditMode == 3) {
            return mBaseInfo != null;
        }
        return false;
    }

    /**
     * Video-clip boxes show only for clips off track 0 while the playhead is inside the clip's
     * inclusive range.
     */
    public boolean checkVideoClipOperationBoxVisible() {
        long currentPosition = mTimeline != null ? mTimeline.getCurrentPosition() : 0;
        return meicamVideoClip != null && meicamVideoClip.getTrackIndex() != 0 && currentPosition >= meicamVideoClip.getInPoint() && currentPosition <= meicamVideoClip.getOutPoint();
    }

    /**
     * Moves the edited object by the drag from startPoint to endPoint. Caption and sticker modes
     * use canonical deltas. Watermark and blur or mosaic modes shift their view-space corners in
     * pixels.
     */
    public void dealFxDrag(PointF startPoint, PointF endPoint, List<PointF> cornerPointList, NvsLiveWindowExt liveWindowExt, PointF pointF) {
        /*移动的点*/
        PointF pressDestPointF = liveWindowExt.mapViewToCanonical(pointF);

        // The canonical delta is what the caption and sticker translate commands take, and pointF,
        // also in canonical space, is passed only for compound captions.
        PointF downPointF = liveWindowExt.mapViewToCanonical(startPoint);
        PointF currentPointF = liveWindowExt.mapViewToCanonical(endPoint);
        /*偏移值*/
        PointF offsetPointF = new PointF(currentPointF.x - downPointF.x,
                currentPointF.y - downPointF.y);
        List<PointF> captionCorPointList = null;
        List<List<PointF>> captionContentPointsList = null;
        if (mFxEditMode == 0) {
            if (mEditFx instanceof MeicamCaptionClip) {
                MeicamCaptionClip clip = (MeicamCaptionClip) mEditFx;
                CaptionCommand.translateCaption(clip, offsetPointF.x, offsetPointF.y, !mHaveKeyFrame);
                captionCorPointList = getTransformPointList(liveWindowExt, mTimeline.getCurrentPosition(), true);
            }
        } else if (mFxEditMode == 1) {
            if (mEditFx instanceof MeicamStickerClip) {
                MeicamStickerClip clip = (MeicamStickerClip) mEditFx;
                StickerCommand.translateAnimatedSticker(clip, offsetPointF.x, offsetPointF.y, !mHaveKeyFrame);
                captionCorPointList = getTransformPointList(liveWindowExt, mTimeline.getCurrentPosition(), true);
            }
        } else if (mFxEditMode == 5) {
            if (mEditFx instanceof MeicamCompoundCaptionClip) {
                MeicamCompoundCaptionClip clip = (MeicamCompoundCaptionClip) mEditFx;
                FloatPoint offset = new FloatPoint(offsetPointF.x, offsetPointF.y);
                FloatPoint point = new FloatPoint(pressDestPointF.x, pressDestPointF.y);
                CompCaptionCommand.translateCaption(clip, offset, point);
                captionContentPointsList = new ArrayList<>(clip.getCaptionItemCount());
                captionCorPointList = updateCaptionCoordinates(clip, captionContentPointsList, liveWindowExt, true);
            }
        } else if (mFxEditMode == 2 || mFxEditMode == 3) {
            // The current corners must already be inside the video area. A null list fails this
            // check and ends the drag.
            if (!checkInLiveWindow(cornerPointList, liveWindowExt)) {
                return;
            }
            // Every corner moves by the same raw pixel delta. If any lands outside the video area,
            // the whole step is dropped.
            PointF offset = new PointF(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
            List<PointF> newCornerPointList = new ArrayList<>(cornerPointList.size());
            for (PointF pointF1 : cornerPointList) {
                pointF1 = new PointF(pointF1.x + offset.x, pointF1.y + offset.y);
                newCornerPointList.add(pointF1);
            }
            if (!checkInLiveWindow(newCornerPointList, liveWindowExt)) {
                return;
            }
            if (mFxEditMode == 2) {
                if (mTimeline != null) {
                    MeicamWaterMark meicamWaterMark = mTimeline.getMeicamWaterMark();
                    if (meicamWaterMark == null || TextUtils.isEmpty(meicamWaterMark.getWatermarkFilePath())) {
                        return;
                    }
                    // Watermark mode deletes and stores corners without re-adding, matching the
                    // scale path.
                    mTimeline.deleteWatermark(false);
                    meicamWaterMark.setList(newCornerPointList);
                }
            } else if (mFxEditMode == 3) {
                // Blur or mosaic corners go straight to the engine as a normalized region.
                float[] points = getFxRegion(liveWindowExt, newCornerPointList);
                updateWatermarkFxRegion(points, newCornerPointList);
            }
            seekTimeline(0);
            captionCorPointList = newCornerPointList;
        }
        mBoxInfo
                .setCornerPointList(captionCorPointList)
                .setInsidePointList(captionContentPointsList);
        getView().onOperationBoxUpdate(mBoxInfo);
    }

    /**
     * Returns true only when every point lies within the video area centered in the live window,
     * edges included. A null list gives false and an empty list gives true.
     */
    private boolean checkInLiveWindow(List<PointF> cornerPointList, NvsLiveWindowExt liveWindowExt) {
        if (cornerPointList == null) {
            return false;
        }
        if (null == mRealLiveWindrowSize) {
            mRealLiveWindrowSize = EditorEngine.getInstance().getLiveWindrowSize(liveWindowExt);
        }
        // With a 1080x1920 view and a 1080x607.5 video area, x runs 0..1080 and y runs
        // 656.25..1263.75.
        float minX = (liveWindowExt.getWidth() - mRealLiveWindrowSize.x) / 2f;
        float minY = (liveWindowExt.getHeight() - mRealLiveWindrowSize.y) / 2f;
        float maxX = mRealLiveWindrowSize.x + minX;
        float maxY = mRealLiveWindrowSize.y + minY;
        for (PointF pointF : cornerPointList) {
            if (pointF.x < minX || pointF.x > maxX || pointF.y < minY || pointF.y > maxY) {
                return false;
            }
        }
        return true;
    }

    public NvsObject<?> getEditFx() {
        return mEditFx;
    }

    /**
     * Returns the fx edit mode (0-5, or -1 after closing), not the value set through setEditMode.
     */
    public int getEditMode() {
        return mFxEditMode;
    }

    public boolean isPlaying() {
        return null != mStreamingContext && mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK;
    }

    /**
     * Maps each canonical point to view coordinates, keeping order and size.
     */
    public List<PointF> transformCoordinates(List<PointF> boundingRectangleVertices, NvsLiveWindowExt liveWindowExt) {
        List<PointF> pointFList = new ArrayList<>(boundingRectangleVertices.size());
        for (int index = 0; index < boundingRectangleVertices.size(); index++) {
            pointFList.add(liveWindowExt.mapCanonicalToView(boundingRectangleVertices.get(index)));
        }
        return pointFList;
    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
    }

    /**
     * Stops with flag 4, and only while playing.
     */
    public void stopVideo() {
        if (isPlaying()) {
            mStreamingContext.stop(4);
        }
    }

    /**
     * Rebuilds the timeline watermark from its stored view-space corners. The existing watermark
     * is always deleted first, and with no stored corners nothing is added back.
     */
    public void addWatermark(NvsLiveWindowExt liveWindowExt) {
        if (null == mTimeline) {
            LogUtils.e("timeline is null");
            return;
        }
        MeicamWaterMark meicamWaterMark = mTimeline.getMeicamWaterMark();
        List<PointF> mpoints = null;
        if (null != meicamWaterMark) {
            mpoints = meicamWaterMark.getList();
            TimelineCommand.deleteWatermark(mTimeline, false);
        }
        if (null == mpoints || mpoints.size() == 0) {
            return;
        }
        NvsVideoResolution videoRect = mTimeline.getVideoResolution();
        // Corners 2 and 0 are opposite in the left-top, left-bottom, right-bottom, right-top
        // order, so their absolute differences give the display size.
        PointF rightTop = liveWindowExt.mapViewToCanonical(mpoints.get(2));
        PointF leftBottom = liveWindowExt.mapViewToCanonical(mpoints.get(0));
        if (null != rightTop && null != leftBottom) {
            meicamWaterMark.setDisplayWidth((int) (Math.abs(rightTop.x - leftBottom.x)));
            meicamWaterMark.setDisplayHeight((int) (Math.abs(rightTop.y - leftBottom.y)));
            // Margins come from the canonical position of corner 0 and half the image size. With a
            // 1280x720 image and corner 0 at (-400, 200), marginX is 240 and marginY is 160.
            meicamWaterMark.setMarginX((int) (videoRect.imageWidth / 2 + leftBottom.x));
            meicamWaterMark.setMarginY((int) (videoRect.imageHeight / 2 - leftBottom.y));
        }

        TimelineCommand.addWatermark(mTimeline, meicamWaterMark.getWatermarkFilePath(),
                meicamWaterMark.getDisplayWidth(), meicamWaterMark.getDisplayHeight(),
                meicamWaterMark.getMarginX(), meicamWaterMark.getMarginY());
        seekTimeline(0);

    }

    /**
     * Rebuilds the stored watermark corners from the timeline resolution only the first time. The
     * flag, shared with openEditFx, blocks later calls.
     */
    public void restoreWaterList(NvsLiveWindowExt liveWindowExt) {
        if (mTimeline == null) {
            LogUtils.e("timeline is null");
            return;
        }
        MeicamWaterMark meicamWaterMark = mTimeline.getMeicamWaterMark();
        if (!hasChangeWaterList) {
            hasChangeWaterList = true;
            NvsVideoResolution videoRect = mTimeline.getVideoResolution();
            if (null != videoRect) {
                meicamWaterMark.setPointList(liveWindowExt, videoRect.imageWidth, videoRect.imageHeight);
            }
        }
    }

    /**
     * Refits the stored watermark corners after an aspect-ratio change, then re-adds the
     * watermark. The watermark is deleted first, so an empty corner list leaves none.
     */
    public void changeRatioAddWaterToTimeline(NvsLiveWindowExt liveWindowExt, int width, int height, int imageWidth, int imageHeight) {
        if (null == mTimeline) {
            return;
        }
        MeicamWaterMark meicamWaterMark = mTimeline.getMeicamWaterMark();
        TimelineCommand.deleteWatermark(mTimeline, false);
        List<PointF> pointFList = meicamWaterMark.getList();
        if (pointFList == null || pointFList.size() == 0) {
            return;
        }
        NvsVideoResolution videoRect = mTimeline.getVideoResolution();
        PointF LTPoint = pointFList.get(0);
        PointF LBPoint = pointFList.get(1);
        PointF RTPoint = pointFList.get(2);
        PointF RBPoint = pointFList.get(3);
        // The pixel width is taken as corner 3 x minus corner 0 x and the height as corner 1 y
        // minus corner 0 y, before corner 0 is moved.
        float hight = RBPoint.x;
        float width1 = LTPoint.x;
        float hight2 = LBPoint.y;
        float width2 = LTPoint.y;
        // Only corner 0 is rescaled by imageWidth/width and imageHeight/height. With width 1000
        // and imageWidth 800, x 500 becomes 400, and the other corners are then rebuilt at the old
        // pixel size.
        LTPoint.x = LTPoint.x / width * imageWidth;
        LTPoint.y = LTPoint.y / height * imageHeight;
        // The PointF objects from getList are changed in place, and the result keeps the order
        // left-top, left-bottom, right-bottom, right-top.
        LBPoint.x = LTPoint.x;
        LBPoint.y = LTPoint.y + (hight2 - width2);
        RTPoint.x = LTPoint.x + (hight - width1);
        RTPoint.y = LBPoint.y;
        RBPoint.x = RTPoint.x;
        RBPoint.y = LTPoint.y;

        PointF rightTop = liveWindowExt.mapViewToCanonical(pointFList.get(2));
        PointF leftBottom = liveWindowExt.mapViewToCanonical(pointFList.get(0));
        if (null != rightTop && null != leftBottom) {
            meicamWaterMark.setDisplayWidth((int) (Math.abs(rightTop.x - leftBottom.x)));
            meicamWaterMark.setDisplayHeight((int) (Math.abs(rightTop.y - leftBottom.y)));
            meicamWaterMark.setMarginX((int) (videoRect.imageWidth / 2 + leftBottom.x));
            meicamWaterMark.setMarginY((int) (videoRect.imageHeight / 2 - leftBottom.y));
        }

        TimelineCommand.addWatermark(mTimeline, meicamWaterMark.getWatermarkFilePath(),
                meicamWaterMark.getDisplayWidth(),
                meicamWaterMark.getDisplayHeight(),
                meicamWaterMark.getMarginX(),
                meicamWaterMark.getMarginY());
        seekTimeline(0);
    }

    /**
     * Returns the Master Keyer key color of the current clip as an Android color int, or white
     * when there is no clip, fx or color.
     */
    public int getColor() {
        if (meicamVideoClip == null) {
            return Color.WHITE;
        }
        MeicamVideoFx fx = meicamVideoClip.getVideoFxById("Master Keyer");

        if (fx != null) {
            NvsColor keyColor = ColorUtil.colorToNvsColor(fx.getColor("Key Color"));
            if (null != keyColor) {
                // The float overload of Color.argb exists from API 26. Older releases use the int
                // overload with components scaled to 0..255.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return Color.argb(keyColor.a, keyColor.r, keyColor.g, keyColor.b);
                } else {
                    return Color.argb(Math.round(keyColor.a * 255), Math.round(keyColor.r * 255),
                            Math.round(keyColor.g * 255), Math.round(keyColor.b * 255));
                }
            }
        }
        return Color.WHITE;
    }

    /**
     * Returns the stored key color position only when it is a FloatPoint, otherwise null.
     */
    public FloatPoint getColorPosition() {
        if (meicamVideoClip == null) {
            return null;
        }
        MeicamVideoFx fx = meicamVideoClip.getVideoFxById("Master Keyer");
        if (fx != null) {
            Object colorPostion = fx.getObjectVal("Key Color Position");
            if (colorPostion instanceof FloatPoint) {
                return (FloatPoint) colorPostion;
            }
        }
        return null;
    }

    /**
     * Grabs a frame of the current clip from a separate timeline built only from its file, trim
     * range and speed, so the clip's effects list is not passed to it.
     */
    public Bitmap getBitmapWithoutMasterKeyer() {
        if (meicamVideoClip == null) {
            return null;
        }
        EditorEngine editorEngine = EditorEngine.getInstance();
        // Returns null when that timeline can't be created.
        MeicamTimeline timeline = editorEngine.createSingleClipTimelineExt(meicamVideoClip.getFilePath(),
                meicamVideoClip.getTrimIn(),
                meicamVideoClip.getTrimOut(),
                meicamVideoClip.getSpeed());
        if (null != timeline) {
            NvsStreamingContext context = NvsStreamingContext.getInstance();
            // The new timeline starts at 0, so the playhead is made clip-relative: at 5,000,000
            // with in point 3,000,000 the grab is at 2,000,000, with the proportional scale set to
            // 1/2.
            Bitmap bitmap = timeline.grabImageFromTimeline(context,
                    editorEngine.getCurrentTimelinePosition() - meicamVideoClip.getInPoint(),
                    new NvsRational(1, 2));
            // Released right after the grab, since it is used only for this one frame.
            timeline.release();
            return bitmap;
        }
        return null;
    }

    /**
     * Gets the clip's transform at the clip-relative playhead and has the engine update mask data,
     * telling it whether Scale X is negative. A null clip returns a new default Transform.
     */
    public Transform checkUpdateMaskModelData(MeicamVideoClip meicamVideoClip) {
        if (null != meicamVideoClip) {
            long pts = mTimeline.getCurrentPosition() - meicamVideoClip.getInPoint();
            Transform info = EditorEngine.getInstance().getNvsTransform(meicamVideoClip, pts);
            EditorEngine.getInstance().checkUpdateMaskModelData(meicamVideoClip, pts, info.scaleX < 0);
            return info;
        }
        return new Transform();
    }

    /**
     * Moves the mask onto the clip's property fx. It removes any separate Mask Generator fx,
     * writes region, feather and inverse values to a keyframe or to the fx, then redraws.
     */
    public void refreshMask(MeicamVideoClip meicamVideoClip) {
        if (null != meicamVideoClip) {
            MeicamVideoFx maskFx = meicamVideoClip.getVideoFx("mask", "Mask Generator");
            if (null != maskFx) {
                meicamVideoClip.removeVideoFx(maskFx);
            }
            MeicamVideoFx propertyFx = VideoClipCommand.findPropertyVideoFx(meicamVideoClip);
            KeyFrameProcessor<NvsVideoFx> keyFrameProcessor = propertyFx.keyFrameProcessor();
            MeicamKeyFrame keyFrame = null;
            long offsetTime = mTimeline.getCurrentPosition() - meicamVideoClip.getInPoint();
            // A keyframe is used only when feather width has keyframes, and may still be null at
            // this offset, in which case the static path is taken.
            if (keyFrameProcessor.haveKeyFrame("Mask Feather Width")) {
                keyFrame = keyFrameProcessor.getKeyFrame("Mask Feather Width", offsetTime);
            }
            float scaleX = propertyFx.getFloatVal("Scale X", 1.0F);
            MeicamMaskRegionInfo regionInfo = meicamVideoClip.maskModel.regionInfo;
            // 画面水平镜像时，蒙版的水平位移取反
            if (scaleX < 0) {
                // The translation is negated on regionInfo.clone() rather than on the model's own
                // regionInfo object.
                regionInfo = regionInfo.clone();
                regionInfo.getLocalRegionInfoArray().get(0).getTransform2D()
                        .getTranslation().x *= -1.0F;
            }
            if (null != keyFrame) {
                KeyFrameCommand.setFloatVal(keyFrame, "Mask Feather Width", meicamVideoClip.maskModel.feather);
                KeyFrameCommand.setArbDataVal(keyFrame, "Mask Region Info", regionInfo);
                KeyFrameCommand.setBooleanVal(keyFrame, "Mask Inverse Region", meicamVideoClip.maskModel.inverseRegion);
                propertyFx.setStringVal("Mask Coordinate System", "ndc");
            } else {
                VideoFxCommand.setObjectVal(propertyFx, "Mask Region Info", regionInfo);
                VideoFxCommand.setBooleanVal(propertyFx, "Mask Inverse Region", meicamVideoClip.maskModel.inverseRegion);
                VideoFxCommand.setFloatVal(propertyFx, "Mask Feather Width", meicamVideoClip.maskModel.feather);
                VideoFxCommand.setStringVal(propertyFx, "Mask Coordinate System", "ndc");
            }
            // The assets size is filled from the clip rect only while assetsHeight is 0, so an
            // existing size is kept.
            EditorEngine.getInstance().seekTimeline();
            NvMaskModel maskModel = meicamVideoClip.maskModel;
            if (maskModel.assetsHeight == 0) {
                maskModel.assetsHeight = meicamVideoClip.getRectHeight();
                maskModel.assetsWidth = meicamVideoClip.getRectWidth();
            }
        }
    }

    /**
     * Returns the recorded temporary keyframe, or null when none is recorded.
     */
    public MeicamKeyFrame getTempKeyFrame() {

        if (null != mCheckKeyFrameClip) {
            return mCheckKeyFrameClip.keyFrameProcessor().getKeyFrame(mCheckKeyFrameKey, mCheckKeyFrameAtTime);
        }
        return null;
    }

    /**
     * Before a gesture on a keyframed object, ensures a keyframe exists at the playhead and
     * records it as temporary. isVideoClip chooses between the current video clip and mEditFx.
     */
    public void tryToAddTempKeyFrame(boolean isVideoClip) {
        if (mTimeline == null) {
            return;
        }
        ClipInfo editClip = null;
        IKeyFrameProcessor<?> frameProcessor = null;
        String theKey = null;
        if (isVideoClip) {
            editClip = meicamVideoClip;
        } else {
            if (null == mEditFx || !(mEditFx instanceof ClipInfo)) {
                return;
            }

            editClip = (ClipInfo) mEditFx;

        }
        if (null == editClip) {
            return;
        }
        // Video clips use their property fx with key Trans X. Stickers and captions are their own
        // processor, and their key stays null.
        boolean isVideoClipInstance = editClip instanceof MeicamVideoClip;
        if (isVideoClipInstance) {
            frameProcessor = ((MeicamVideoClip) editClip).findPropertyVideoFx();
            if (null != frameProcessor) {
                theKey = "Trans X";
            }
        } else if (editClip instanceof MeicamStickerClip ||
                editClip instanceof MeicamCaptionClip ||
                editClip instanceof MeicamCompoundCaptionClip) {
            frameProcessor = (IKeyFrameProcessor<?>) editClip;
        }
        if (null == frameProcessor) {
            return;
        }
        long pts = mTimeline.getCurrentPosition();
        long offsetTime = pts - editClip.getInPoint();
        KeyFrameProcessor<?> keyFrameProcessor = frameProcessor.keyFrameProcessor();
        // The result also updates mHaveKeyFrame, which later decides what the drag and scale
        // commands receive.
        boolean haveMoreFrame = keyFrameProcessor.haveKeyFrame(theKey);
        mHaveKeyFrame = haveMoreFrame;
        if (haveMoreFrame) {
            // Nothing is added when a keyframe already exists at the offset. Otherwise any earlier
            // temporary keyframe is removed first, since only one is tracked.
            if (keyFrameProcessor.getKeyFrame(offsetTime) == null) {
                if (mCheckKeyFrameClip != null) {
                    removeTempKeyFrame(true);
                }

                // The new keyframe copies the interpolated clip parameters at the offset, so
                // adding it does not change the picture.
                MeicamKeyFrame copyKeyFrame = KeyFrameHolderCommand.addKeyFrame(frameProcessor,
                        EditorEngine.getClipParam(keyFrameProcessor, offsetTime),
                        offsetTime, 0);
                if (null != copyKeyFrame) {
                    copyKeyFrame.setOffsetTime(0);
                    mCheckKeyFrameKey = theKey;
                    mCheckKeyFrameClip = frameProcessor;
                    mCheckKeyFrameAtTime = offsetTime;
                }
            }
            // Non-video processors get preChangeKeyFrame whenever they have keyframes, whether or
            // not one was added; removeTempKeyFrame makes the matching postChangeKeyFrame call.
            if (!isVideoClipInstance) {
                KeyFrameHolderCommand.preChangeKeyFrame(frameProcessor);
            }
        }

    }

    /**
     * Mask counterpart of tryToAddTempKeyFrame. It acts only when the mask target fx has Mask
     * Region Info keyframes and none exists at the playhead offset.
     */
    public void tryToAddTempMaskKeyFrame(MeicamVideoClip meicamVideoClip) {
        if (null != meicamVideoClip) {
            long pts = mTimeline.getCurrentPosition();
            long offsetTime = pts - meicamVideoClip.getInPoint();
            MeicamVideoFx targetFx = EditorEngine.getInstance().getMaskTargetFx(meicamVideoClip);
            if (null == targetFx) {
                return;
            }
            KeyFrameProcessor<?> keyFrameProcessor = targetFx.keyFrameProcessor();
            long keyFrameCount = keyFrameProcessor.getKeyFrameCount("Mask Region Info");
            if (keyFrameCount <= 0) {
                return;
            }
            MeicamKeyFrame copyFrame = keyFrameProcessor.getKeyFrame("Mask Region Info", offsetTime);
            if (null == copyFrame) {
                if (null != mCheckKeyFrameClip) {
                    removeTempKeyFrame(true);
                }

                List<MeicamFxParam<?>> fxParams = new ArrayList<>();

                // The region info makes a round trip through JSON, so the keyframe holds a new
                // object instead of the fx's live value.
                String json = GsonUtils.toJson(targetFx.getObjectVal("Mask Region Info"));
                MeicamMaskRegionInfo maskRegionInfo = GsonUtils.fromJson(json, MeicamMaskRegionInfo.class);
                MeicamFxParam<MeicamMaskRegionInfo> fxParam = new MeicamFxParam<>("Object", "Mask Region Info", maskRegionInfo);
                fxParams.add(fxParam);
                fxParams.add(new MeicamFxParam<>("float", "Mask Feather Width", targetFx.getFloatVal("Mask Feather Width", 0F)));
                fxParams.add(new MeicamFxParam<>("boolean", "Mask Inverse Region", targetFx.getBooleanVal("Mask Inverse Region")));

                MeicamKeyFrame keyFrame = KeyFrameHolderCommand.addKeyFrame(targetFx, fxParams, offsetTime, 0);
                if (null != keyFrame) {
                    mCheckKeyFrameClip = targetFx;
                    mCheckKeyFrameAtTime = offsetTime;
                    mCheckKeyFrameKey = "Mask Region Info";
                }
            }
        }
    }

    /**
     * With restore true the temporary keyframe is deleted; with false it goes to cutKeyFrameCurve.
     * The record is then cleared, and caption-type objects get postChangeKeyFrame even when none
     * was recorded.
     */
    public void removeTempKeyFrame(boolean restore) {
        if (null != mCheckKeyFrameClip) {
            if (restore) {
                KeyFrameHolderCommand.removeKeyFrame(mCheckKeyFrameClip, mCheckKeyFrameAtTime, mCheckKeyFrameKey);
            } else {
                KeyFrameHolderCommand.cutKeyFrameCurve(mCheckKeyFrameClip, mCheckKeyFrameAtTime, mCheckKeyFrameKey);
            }
            mCheckKeyFrameAtTime = -1;
            mCheckKeyFrameKey = null;
            mCheckKeyFrameClip = null;
        }
        IKeyFrameProcessor<?> frameProcessor = null;
        if (mEditFx instanceof MeicamStickerClip ||
                mEditFx instanceof MeicamCaptionClip ||
                mEditFx instanceof MeicamCompoundCaptionClip) {
            frameProcessor = (IKeyFrameProcessor<?>) mEditFx;
        }
        if (null != frameProcessor) {
            KeyFrameHolderCommand.postChangeKeyFrame(frameProcessor, null);
        }
    }

    /**
     * Plays the timeline between the two times with the given flag; the two-argument overload
     * passes 0.
     */
    public void playVideo(long startTime, long endTime, int playFlag) {
        EditorEngine.getInstance().playBackTimeline(mTimeline, startTime, endTime, playFlag);
    }

    public void playVideo(long startTime, long endTime) {
        playVideo(startTime, endTime, 0);
    }

    /**
     * Applies a pinch to the current video clip's Scale X/Y and Rotation, on the keyframe at the
     * playhead when Trans X has keyframes, otherwise on the fx itself. Float.MAX_VALUE for rotate
     * means no rotation.
     */
    public void changeTransformFxScaleAndRotate(NvsLiveWindowExt liveWindowExt, float scale, float rotate) {
        if (rotate == Float.MAX_VALUE) {
            rotate = 0;
        }
        if (null != mPropertyVideoFx) {
            long offsetTime = mTimeline.getCurrentPosition() - meicamVideoClip.getInPoint();
            float scaleX = 1f;
            float angle = 0f;// 当前缩放倍数及旋转角度
            KeyFrameProcessor<?> processor = mPropertyVideoFx.keyFrameProcessor();
            long keyFrameCount = processor.getKeyFrameCount("Trans X");
            MeicamKeyFrame copyFrame = null;
            // With keyframes, one must already exist at the playhead offset, usually from
            // tryToAddTempKeyFrame. Without one, the method logs and returns.
            if (keyFrameCount > 0) {
                copyFrame = processor.getKeyFrame(mTimeline.getCurrentPosition() - meicamVideoClip.getInPoint());
                if (null == copyFrame) {
                    LogUtils.e("error check it!!!");
                    return;
                }
                offsetTime = copyFrame.getAtTime();
                scaleX = (float) copyFrame.getFloatValue("Scale X", offsetTime);
                angle = (float) copyFrame.getFloatValue("Rotation", offsetTime);
            } else {
                scaleX = getPropertyFxParamValue("Scale X", 1);
                angle = getPropertyFxParamValue("Rotation", 0);
            }
            /* 目标缩放倍数及旋转角度*/
            float targetScale = scaleX * scale;
            // Only the upper bound is applied before the lower one. With scale -0.5 and factor 0.1
            // the target is -0.05, clamped to -0.1, so the mirror sign survives and Scale Y gets
            // 0.1.
            if (targetScale > PIP_MAX_SCALE) {
                targetScale = PIP_MAX_SCALE;
            }
            if (Math.abs(targetScale) < PIP_MIM_SCALE) {
                targetScale = targetScale < 0 ? -PIP_MIM_SCALE : PIP_MIM_SCALE;
            }
            float targetAngle = calculateFinalAngle(angle, rotate);
            if (null != copyFrame) {
                KeyFrameCommand.setFloatValAt(copyFrame, "Scale X", targetScale, offsetTime);
                KeyFrameCommand.setFloatValAt(copyFrame, "Scale Y", Math.abs(targetScale), offsetTime);
                KeyFrameCommand.setFloatValAt(copyFrame, "Rotation", targetAngle, offsetTime);
            } else {
                VideoFxCommand.setFloatVal(mPropertyVideoFx, "Scale X", targetScale);
                VideoFxCommand.setFloatVal(mPropertyVideoFx, "Scale Y", Math.abs(targetScale));
                VideoFxCommand.setFloatVal(mPropertyVideoFx, "Rotation", targetAngle);
            }
            // Redraws, then sends new PiP corners for the updated transform.
            seekTimeline(0);
            refreshVideoBounding(liveWindowExt, mTimeline.getCurrentPosition());
        }
    }

    /**
     * Moves the current video clip by a drag in view pixels, converted to video units.
     * adsorbBoundary components equal to 0 snap that axis to the center.
     */
    public void changeTransformFxPosition(NvsLiveWindowExt liveWindowExt, PointF startPoint, PointF endPoint, Point adsorbBoundary) {
        // 计算当前上下边界范围
        NvsVideoResolution videoResolution = mTimeline.getVideoResolution();
        // The resolution is needed for the pixel-to-video scale.
        if (videoResolution == null) {
            LogUtils.e("nvsVideoResolution==null");
            return;
        }
        PointF liveWindrowSize = EditorEngine.getInstance().getLiveWindrowSize(liveWindowExt);
        final int videoHeightSize = (int) liveWindrowSize.y;
        float moveX = endPoint.x - startPoint.x;
        float moveY = endPoint.y - startPoint.y;
        // A zero-length drag changes nothing.
        if (moveX == 0 && moveY == 0) {
            return;
        }
        // 转换为视频坐标系的坐标
        float factor = videoResolution.imageHeight * 1.0F / videoHeightSize;
        // The factor is video height over video-area pixel height: 1080 over 540 gives 2, so a 30
        // px drag moves 60 units.
        float touchMoveX = moveX * factor;
        float touchMoveY = moveY * factor;
        KeyFrameProcessor<?> processor = meicamVideoClip.findPropertyVideoFx().keyFrameProcessor();
        // With keyframes, the drag writes to the keyframe at the playhead and does nothing if
        // there is none; the offset used is that keyframe's own time.
        if (processor.haveKeyFrame("Trans X")) {
            MeicamKeyFrame copyFrame = processor.getKeyFrame(mTimeline.getCurrentPosition() - meicamVideoClip.getInPoint());
            if (null != copyFrame) {
                long offsetTime = copyFrame.getAtTime();
                copyFrame.setOffsetTime(0);
                float defaultTranslationX = (float) copyFrame.getFloatValue("Trans X", offsetTime);
                float defaultTranslationY = (float) copyFrame.getFloatValue("Trans Y", offsetTime);
                // A stored value of -1 on either axis skips the write.
                if (defaultTranslationX != -1 && defaultTranslationY != -1) {
                    // 目标位置
                    float[] finalPosition = calculateFinalPosition(defaultTranslationX, defaultTranslationY, touchMoveX, touchMoveY);
                    if (adsorbBoundary.x == 0) {
                        finalPosition[0] = 0;
                    }
                    if (adsorbBoundary.y == 0) {
                        finalPosition[1] = 0;
                    }
                    KeyFrameCommand.setFloatValAt(copyFrame, "Trans X", finalPosition[0], offsetTime);
                    KeyFrameCommand.setFloatValAt(copyFrame, "Trans Y", finalPosition[1], offsetTime);
                }
            }
        } else if (mPropertyVideoFx != null) {
            // 默认位置偏移
            float defaultTranslationX = getPropertyFxParamValue("Trans X", 0);
            float defaultTranslationY = getPropertyFxParamValue("Trans Y", 0);
            // 目标位置
            float[] finalPosition = calculateFinalPosition(defaultTranslationX, defaultTranslationY, touchMoveX, touchMoveY);
            // Snapping overrides the drag on that axis. adsorbBoundary (0, 5) sets Trans X to 0
            // and keeps the computed Y.
            if (adsorbBoundary.x == 0) {
                finalPosition[0] = 0;
            }
            if (adsorbBoundary.y == 0) {
                finalPosition[1] = 0;
            }
            VideoFxCommand.setFloatVal(mPropertyVideoFx, "Trans X", finalPosition[0]);
            VideoFxCommand.setFloatVal(mPropertyVideoFx, "Trans Y", finalPosition[1]);
        }
        // Both paths end by redrawing and resending the PiP box, even when no value was written.
        seekTimeline(0);
        refreshVideoBounding(liveWindowExt, mTimeline.getCurrentPosition());
    }
}
