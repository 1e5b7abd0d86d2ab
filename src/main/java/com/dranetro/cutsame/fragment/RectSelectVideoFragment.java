/*
 * Lets the user pan, pinch-scale and rotate the video live window under a fixed selection
 * rectangle, keeping every rectangle corner covered by the transformed video, and converts the
 * resulting offset between view pixels and timeline-normalized units. showRectSelectView must run
 * before initView, because the gesture listener is only wired when a rectangle is requested. When
 * the live window is resized, initRectSelectState records screen corners, derives baseScale,
 * converts the stored transform into pixels and applies it. Gestures then change liveWindowX/Y,
 * liveWindowScale, liveWindowRotation and centerPoint. canTrans and computeScale test each
 * candidate change against those values. getTransFromDataInFile writes the state back into
 * transData and normalizes it.
 */
package com.dranetro.cutsame.fragment;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import com.dranetro.cutsame.bean.TransformData;
import com.dranetro.cutsame.view.RectSelectView;
import com.dranetro.cutsame.view.TestRectView;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.FloatPoint;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.editor.EditorController;
import com.veltatix.video.player.fragment.BaseVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class RectSelectVideoFragment extends BaseVideoFragment {
    public RectSelectView rectSelectView;
    /**
     * Width/height ratio of the selection rectangle, handed to rectSelectView in initView.
     */
    public float ratio;
    /**
     * Smallest absolute live-window scale at which the unrotated window covers the rectangle; it
     * is the floor for pinch scaling, and the scale in transData is stored relative to it.
     */
    public float baseScale;
    /**
     * Read once in initView, so it must already be true at that point for gestures to be handled.
     */
    public boolean rectSelectShown;
    /**
     * Playback state captured on touch-down so that onClick and onActionUp can restore it.
     */
    public boolean wasPlaying;
    /**
     * Live-window translation in view pixels, mirrored into setTranslationX/Y.
     */
    public float liveWindowX;
    public float liveWindowY;
    /**
     * Current view rotation in degrees and absolute view scale; canTrans and computeScale read
     * these as the baseline for every candidate change.
     */
    public float liveWindowRotation;
    public float liveWindowScale = 1;
    /**
     * Screen position of the live-window centre plus the current translation; it is the pivot used
     * when transforming corners, so it must move together with liveWindowX/Y.
     */
    public final FloatPoint centerPoint = new FloatPoint();
    public final FloatPoint screenCenter = new FloatPoint();
    /**
     * Screen corners of the selection rectangle in the order left-top, left-bottom, right-bottom,
     * right-top; computeScale reads them by index in that order.
     */
    public final List<FloatPoint> rectCorners = new ArrayList<>();
    public TransformData transData;
    /**
     * Untransformed screen corners of the live window, in the same order as rectCorners.
     */
    public final List<FloatPoint> liveWindowCorners = new ArrayList<>();
    /**
     * When true, src* hold the values transData had before its first conversion to pixels;
     * showRectSelectView and getTransFromDataInFile reset it so that the next parse captures fresh
     * originals.
     */
    private boolean transDataParsed;
    private float srcTransX;
    private float srcTransY;
    private float srcScale;
    public TestRectView testRectView;
    /**
     * Stores the flag in the fragment arguments under the key "showButton".
     */
    public static RectSelectVideoFragment newInstance(boolean showPlayButton) {
        RectSelectVideoFragment fragment = new RectSelectVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("showButton", showPlayButton);
        fragment.setArguments(args);
        return fragment;
    }

    public void showPlayButton(boolean isShow) {
        changePlayButtonState(isShow);
    }
    @Override
    public int bindLayout() {
        return R.layout.cut_same_rect_select_fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rectSelectView = view.findViewById(R.id.rect_selector);
        testRectView = view.findViewById(R.id.test);
        if (rectSelectShown) {
            rectSelectView.setVisibility(View.VISIBLE);
            rectSelectView.setRatio(ratio);
            rectSelectView.setEventListener(new RectSelectView.EventListener() {
                @Override
                public void onActionDown() {
                    // Touch-down remembers whether playback was running and stops it, so the frame
                    // stays still while the picture is dragged.
                    wasPlaying = EditorController.getInstance().isPlaying();
                    EditorController.getInstance().stop(4);
                    changePlayButtonState(false);
                }

                @Override
                public void onClick() {
                    // Playback was already stopped on touch-down, so a tap that interrupted
                    // playback leaves it stopped and shows the button; otherwise the tap starts
                    // playback and hides the button.
                    if (wasPlaying) {
                        EditorController.getInstance().stop(4);
                        changePlayButtonState(true);
                    } else {
                        clickPlayButton();
                        changePlayButtonState(false);
                    }
                }

                // scale is an incremental factor and rotation an incremental angle in degrees. A
                // shrinking gesture is first tested with the rotation applied at the current
                // scale, and it is dropped entirely if the rectangle would no longer be covered.
                @Override
                public void onScaleAndRotate(float scale, float rotation) {
                    boolean isCanTras = true;
                    if (scale < 1) {
                        isCanTras = canTrans(0, 0, 1, -rotation);
                    }
                    if (!isCanTras) {
                        return;
                    }
                    // The gesture angle is subtracted to get the new absolute view rotation.
                    float rotateValue = liveWindowRotation - rotation;
                    // Rotation is capped at ±45 degrees, but only movement further outward is
                    // refused. For example, at 44 degrees a gesture of -2 gives 46 and is ignored,
                    // while +2 gives 42 and is applied.
                    if (rotateValue > 45 && rotation < 0 || rotateValue < -45 && rotation > 0) {
                        return;
                    }
                    // Rotation is applied before computeScale, which passes 0 as the extra angle
                    // and so reads the updated liveWindowRotation.
                    rotateLiveWindow(rotateValue);
                    // Returns 1 when all rectangle corners lie inside the window at
                    // liveWindowScale*scale; otherwise it returns the largest corner-to-edge ratio
                    // found.
                    double suitScale = computeScale(scale, 0);
                    float scaleData = liveWindowScale * scale;
                    // If the requested scale is below the needed cover ratio and that ratio
                    // exceeds 1, the scale is raised to the ratio.
                    if (scaleData < suitScale && suitScale > 1) {
                        scaleData = (float) suitScale;
                    }
                    // A shrink that leaves some corner outside is discarded here, after the
                    // rotation above has already been applied.
                    if (suitScale != 1 && scale < 1){
                        return;
                    }
                    // The scale never drops below baseScale, the minimum needed to cover the
                    // rectangle without rotation.
                    if (scaleData < baseScale) {
                        scaleData = baseScale;
                    }
                    scaleLiveWindow(scaleData);
                }

                @Override
                public void onActionUp() {
                    if (wasPlaying) {
                        clickPlayButton();
                    } else {
                        changePlayButtonState(true);
                    }
                }

                @Override
                public void onActionMove(float deltaX, float deltaY) {
                    // X and Y are tested separately, so a drag that would uncover the rectangle
                    // along one axis still moves along the other. centerPoint follows so the pivot
                    // stays on the window centre.
                    if (canTrans(deltaX, 0, 1, 0)) {
                        liveWindowX += deltaX;
                        centerPoint.x += deltaX;
                    }
                    if (canTrans(0, deltaY, 1, 0)) {
                        liveWindowY += deltaY;
                        centerPoint.y += deltaY;
                    }
                    transLiveWindow(liveWindowX, liveWindowY);
                }

            });
        }
    }

    /**
     * 在视频画面选择矩形区域，需要显示 rectselectview，用于移动或缩放视频画面
     *
     * @param ratio    矩形区域的宽高比
     * @param transData 基准工程文件中，该视频片段，在裁剪前（或者说全屏展示时）的trans数据
     *                  注意trans数据定义参见 {@link #convertTransFromViewToNormalized(int, int, String, float[], TransformData)}}
     */
    public void showRectSelectView(float ratio, TransformData transData) {
        rectSelectShown = true;
        this.ratio = ratio;
        this.transData = transData;
        transDataParsed = false;
    }

    @Override
    public void onLiveWindowSizeChanged() {
        if (rectSelectShown) {
            initRectSelectState();
        }
    }

    /**
     * Posting defers the work until after layout, when view sizes and screen locations are valid.
     * The order matters: the corners reset centerPoint; baseScale must exist before
     * getTransFromDataInView multiplies the scale by it; transLiveWindow then offsets centerPoint
     * by the parsed translation.
     */
    public final void initRectSelectState() {
        rectSelectView.post(new Runnable() {
            @Override
            public void run() {
                float[] rectSize = rectSelectView.getRectSize();
                initLiveWindowAndRectPointData();
                baseScale = getSuitLiveWindowScale(rectSize);
                getTransFromDataInView();
                transLiveWindow();
            }
        });
    }

    /**
     * Expresses the rectangle as a region centred on 0 in units of the window scaled by baseScale.
     * Example: rectangle 800x400, window 1000x1000, baseScale 0.8 gives a scaled window of
     * 800x800; the ratio 2 > 1 gives d=1, so left/right are ∓1 and top/bottom are ±400/800=±0.5.
     */
    private RectF getRectEx(float rectWidth, float rectHeight, int liveWindowWidth, int liveWindowHeight) {
        float scale = baseScale;

        RectF out = new RectF();
        // The scaled sizes are truncated to whole pixels before the ratios are computed.
        liveWindowWidth = (int) (liveWindowWidth * scale);
        liveWindowHeight = (int) (liveWindowHeight * scale);
        if (rectWidth / rectHeight > (liveWindowWidth * 1.0f) / liveWindowHeight) {
            float d = rectWidth / liveWindowWidth;
            out.right = d;
            out.left = -d;
            out.top = rectHeight / (d * liveWindowHeight);
            out.bottom = -out.top;
        } else {
            float d = rectHeight / liveWindowHeight;
            out.top = d;
            out.bottom = -d;
            out.right = rectWidth / (d * liveWindowWidth);
            out.left = -out.right;
        }
        return out;
    }

    /**
     * Takes the larger of the width and height ratios so that both dimensions cover the rectangle.
     * For example, a 800x400 rectangle on a 1000x1000 window gives max(0.8, 0.4) = 0.8.
     */
    private float getSuitLiveWindowScale(float[] rectSize) {
        int liveWindowWidth = mNvsLiveWindow.getWidth();
        int liveWindowHeight = mNvsLiveWindow.getHeight();
        float x = rectSize[0] / liveWindowWidth;
        float y = rectSize[1] / liveWindowHeight;
        return x < y ? y : x;
    }

    /**
     * Both lists are cleared first, so repeated calls never leave more than four corners each.
     * outLocation is reused: first for the live window, then for the player layout, whose origin
     * offsets the rectangle coordinates returned by getRect.
     */
    public final void initLiveWindowAndRectPointData() {
        int[] outLocation = new int[2];

        mNvsLiveWindow.getLocationOnScreen(outLocation);
        int liveWindowWidth = mNvsLiveWindow.getWidth();
        int liveWindowHeight = mNvsLiveWindow.getHeight();
        centerPoint.x = outLocation[0] + liveWindowWidth / 2f;
        centerPoint.y = outLocation[1] + liveWindowHeight / 2f;
        screenCenter.x = outLocation[0] + liveWindowWidth / 2f;
        screenCenter.y = outLocation[1] + liveWindowHeight / 2f;

        liveWindowCorners.clear();
        rectCorners.clear();
        liveWindowCorners.add(new FloatPoint(outLocation[0], outLocation[1]));
        liveWindowCorners.add(new FloatPoint(outLocation[0], outLocation[1] + liveWindowHeight));
        liveWindowCorners.add(new FloatPoint(outLocation[0] + liveWindowWidth, outLocation[1] + liveWindowHeight));
        liveWindowCorners.add(new FloatPoint(outLocation[0] + liveWindowWidth, outLocation[1]));

        RectF rectF = rectSelectView.getRect();
        mPlayerLayout.getLocationOnScreen(outLocation);
        rectCorners.add(new FloatPoint(outLocation[0] + rectF.left, outLocation[1] + rectF.top));
        rectCorners.add(new FloatPoint(outLocation[0] + rectF.left, outLocation[1] + rectF.bottom));
        rectCorners.add(new FloatPoint(outLocation[0] + rectF.right, outLocation[1] + rectF.bottom));
        rectCorners.add(new FloatPoint(outLocation[0] + rectF.right, outLocation[1] + rectF.top));
    }

    /**
     * The deltas are added to the current state; each window corner is shifted by the total
     * translation, then rotated and scaled about centerPoint. The result is true only when all
     * four rectangle corners lie inside the resulting quadrilateral. With no recorded corners it
     * returns false, so gestures do nothing before initialisation.
     */
    private boolean canTrans(float x, float y, float scale, float rotation) {
        if (liveWindowCorners.isEmpty()) {
            return false;
        }
        float liveWindowScaleData = scale * liveWindowScale;
        float liveWindowX = x + this.liveWindowX;
        float liveWindowY = y + this.liveWindowY;
        float liveWindowRotationData = rotation + this.liveWindowRotation;
        FloatPoint lt = transformData(new FloatPoint(liveWindowCorners.get(0)), centerPoint, liveWindowScaleData, liveWindowX, liveWindowY, liveWindowRotationData);
        FloatPoint lb = transformData(new FloatPoint(liveWindowCorners.get(1)), centerPoint, liveWindowScaleData, liveWindowX, liveWindowY, liveWindowRotationData);
        FloatPoint rb = transformData(new FloatPoint(liveWindowCorners.get(2)), centerPoint, liveWindowScaleData, liveWindowX, liveWindowY, liveWindowRotationData);
        FloatPoint rt = transformData(new FloatPoint(liveWindowCorners.get(3)), centerPoint, liveWindowScaleData, liveWindowX, liveWindowY, liveWindowRotationData);
        for (FloatPoint rectP: rectCorners) {
            if (!isInRect(lt, rt, rb, lb, rectP)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 计算 live window 覆盖矩形各顶点所需的缩放比例
     */
    private  double computeScale(float scale, float rotate) {
        // Must run after the corner lists are filled, because it reads indices 0..3 without
        // checking.
        float liveWindowScale = scale * this.liveWindowScale;
        float liveWindowRotation = rotate + this.liveWindowRotation;
        FloatPoint lt = transformData(new FloatPoint(liveWindowCorners.get(0)), centerPoint, liveWindowScale, liveWindowX, liveWindowY, liveWindowRotation);
        FloatPoint lb = transformData(new FloatPoint(liveWindowCorners.get(1)), centerPoint, liveWindowScale, liveWindowX, liveWindowY, liveWindowRotation);
        FloatPoint rb = transformData(new FloatPoint(liveWindowCorners.get(2)), centerPoint, liveWindowScale, liveWindowX, liveWindowY, liveWindowRotation);
        FloatPoint rt = transformData(new FloatPoint(liveWindowCorners.get(3)), centerPoint, liveWindowScale, liveWindowX, liveWindowY, liveWindowRotation);
        float width = mNvsLiveWindow.getWidth() / 2f;
        float height = mNvsLiveWindow.getHeight() / 2f;
        double calc = 1;
        FloatPoint rectP0 = rectCorners.get(0);
        if (!isInRect(lt, rt, rb, lb, rectP0)) {
            // For each rectangle corner outside the window, cos(90-θ) (that is, sin θ) of the
            // angle between the centre-to-corner line and a window edge, multiplied by that line's
            // length, gives the corner's offset across that edge's direction. Dividing by the half
            // height or half width turns it into a ratio. Example: centre (500,500), corner
            // (50,300) and an unrotated 1000x1000 window give 200/500=0.4 and 450/500=0.9, so the
            // result is 0.9.
            double minScaleRatioH = Math.cos(Math.toRadians(90 - angle(centerPoint, rectP0, lt, rt)));
            double newLineSpaceA = lineSpace(centerPoint.x, centerPoint.y,  rectP0.x, rectP0.y) *
                    minScaleRatioH;
            minScaleRatioH = Math.cos(Math.toRadians(90 - angle(centerPoint, rectP0, lt, lb)));
            double oldLineSpaceA = lineSpace(centerPoint.x, centerPoint.y, rectP0.x, rectP0.y);
            double calRatio1 = oldLineSpaceA * minScaleRatioH;
            calc = Math.max(calRatio1 / width, newLineSpaceA / height);
            // A zero-length vector makes angle return NaN; that case falls back to 1.
            if (Double.isNaN(calc)) {
                calc = 1;
            }
        }

        FloatPoint rectP3 = rectCorners.get(3);
        if (!isInRect(lt, rt, rb, lb, rectP3)) {
            double minScaleRatioH = Math.cos(Math.toRadians(90 - angle(centerPoint, rectP3, rt, rb)));
            double newLineSpaceA = lineSpace(centerPoint.x, centerPoint.y, rectP3.x, rectP3.y) *
                    minScaleRatioH;
            minScaleRatioH = Math.cos(Math.toRadians(90 - angle(centerPoint, rectP3, rt, lt)));
            double oldLineSpaceA = lineSpace(centerPoint.x, centerPoint.y, rectP3.x, rectP3.y);
            double calRatio2 = oldLineSpaceA * minScaleRatioH;
            double calRatio3 = calRatio2 / height;
            double calRatio4 = newLineSpaceA / width;
            double calRatioMax3 = Math.max(calRatio3, calRatio4);
            if (Double.isNaN(calRatioMax3)) {
                calRatioMax3 = 1;
            }
            // The largest requirement over all uncovered corners is kept, so a single scale
            // satisfies every corner.
            calc = Math.max(calc, calRatioMax3);
        }

        FloatPoint rectP2 = rectCorners.get(2);
        if (!isInRect(lt, rt, rb, lb, rectP2)) {
            double minScaleRatioH = Math.cos(Math.toRadians(90 - angle(centerPoint, rectP2, rb, lb)));
            double newLineSpaceA = lineSpace(centerPoint.x, centerPoint.y, rectP2.x, rectP2.y) *
                    minScaleRatioH;
            minScaleRatioH = Math.cos(Math.toRadians(90 - angle(centerPoint, rectP2, rb, rt)));
            double oldLineSpaceA = lineSpace(centerPoint.x, centerPoint.y, rectP2.x, rectP2.y);
            double calRatio5 = oldLineSpaceA * minScaleRatioH;
            double maxRatio5 = calRatio5 / width;
            double maxRatio6 = newLineSpaceA / height;
            double calRatioMax3 = Math.max(maxRatio6, maxRatio5);
            if (Double.isNaN(calRatioMax3)) {
                calRatioMax3 = 1;
            }
            calc = Math.max(calc, calRatioMax3);
        }

        FloatPoint rectP1 = rectCorners.get(1);
        if (!isInRect(lt, rt, rb, lb, rectP1)) {
            double minScaleRatioH = Math.cos(Math.toRadians(90 - angle(centerPoint, rectP1, lb, rb)));
            double newLineSpaceA = lineSpace(centerPoint.x, centerPoint.y, rectP1.x, rectP1.y) *
                    minScaleRatioH;
            minScaleRatioH = Math.cos(Math.toRadians(90 - angle(centerPoint, rectP1, lb, lt)));
            double oldLineSpaceA = lineSpace(centerPoint.x, centerPoint.y, rectP1.x, rectP1.y);
            double maxRatio7 = oldLineSpaceA * minScaleRatioH;
            maxRatio7 = maxRatio7 / width;
            double maxRatio8 = newLineSpaceA / height;

            double calRatioMax4 = Math.max(maxRatio8, maxRatio7);
            if (Double.isNaN(calRatioMax4)) {
                calRatioMax4 = 1;
            }
            calc = Math.max(calc, calRatioMax4);
        }
        return calc;
    }


    /**
     * convert rect select in view data to normalized data
     * 将绘制在 live window 之上的 rect select view 的数据转换为适用于 nle 的数据
     */
    private void convertDataInView(TransformData transformData) {
        // The conversion happens in place on the given object and is skipped when there is no
        // transform or no clip at track 0, index 0.
        if (transData == null) {
            return;
        }

        Point videoSize = EditorController.getInstance().getTimelineWidthAndHeight();
        MeicamVideoClip videoClip = EditorController.getInstance().getVideoClipByIndex(0, 0);
        if (videoClip == null) {
            return;
        }
        convertTransFromViewToNormalized(
                videoSize.x,
                videoSize.y,
                videoClip.getFilePath(),
                rectSelectView.getRectSize(),
                transformData
        );
    }

    /**
     * convert the trans data which was shown in the PlayerView to the trans which can be used in the nle
     * after user reselect the rect in the player view
     *
     * @param playerWidth    时间线宽度
     * @param playerHeight   时间线高度
     * @param videoFilePath  视频片段在时间线上对应的视频文件路径
     * @param rectSize       描述边框大小的 [w,h] 数组
     * @param transformData  Trans数据，传入 view 中的位移，传出时转换为以播放区域半宽、半高为单位的值，Y 方向取反
     */
    private void convertTransFromViewToNormalized(int playerWidth,
                                                  int playerHeight,
                                                  String videoFilePath,
                                                  float[] rectSize,
                                                  TransformData transformData
    ) {
        // Exact inverse of parseTransToView: pixels are scaled to the fitted rectangle size, then
        // divided by half the fitted player size.
        final NvsAVFileInfo avFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(videoFilePath);
        if (avFileInfo == null) {
            return;
        }
        float tX = transformData.getTransX();
        float tY = transformData.getTransY();

//        1. 计算视频实际宽高比
        int videoRotation = avFileInfo.getVideoStreamRotation(0);
        NvsSize dimension = avFileInfo.getVideoStreamDimension(0);
        int videoWidth;
        int videoHeight;
        // For odd rotation values the stream's width and height are swapped before the ratio is
        // taken.
        if (videoRotation % 2 == 0) {
            videoWidth = dimension.width;
            videoHeight = dimension.height;
        } else {
            videoWidth = dimension.height;
            videoHeight = dimension.width;
        }
        float videoRatio = (videoWidth * 1f) / videoHeight;

//        2. 计算视频在 playerview中实际播放的宽高大小，注意有黑边时，视频宽高不等于 playerview 宽高
        float realPlayerWidth;
        float realPlayerHeight;
        // Fits the video inside the timeline frame. Example: timeline 1080x1920 and video
        // 1920x1080 (ratio 1.78 > 0.5625) give 1080x607.5.
        if (videoRatio > (playerWidth * 1f / playerHeight)) {
            realPlayerWidth = playerWidth;
            realPlayerHeight = playerWidth / videoRatio;
        } else {
            realPlayerWidth = playerHeight * videoRatio;
            realPlayerHeight = playerHeight;
        }

//        3. 计算rect outline在view中实际播放的宽高大小，注意有黑边时，rect宽高不等于 playerview 宽高
        float rectRatio = rectSize[0] / rectSize[1];
        float realRectWidth;
        float realRectHeight;
        // Fits a rectangle of the selection ratio inside the fitted video area.
        if (rectRatio > videoRatio) {
            realRectWidth = realPlayerWidth;
            realRectHeight = realPlayerWidth / rectRatio;
        } else {
            realRectWidth = realPlayerHeight * rectRatio;
            realRectHeight = realPlayerHeight;
        }

//        4. 按 rect 实际大小换算位移
        float modifyX = tX * realRectWidth / rectSize[0];
        float modifyY = tY * realRectHeight / rectSize[1];

//        5. 转换成nle的单位
        tX = (float) (modifyX / (realPlayerWidth * 0.5));
        // The Y value is negated because view Y grows downward. Example: tY=100 px, rectSize
        // height 500, fitted rectangle height 250, fitted player height 1000 gives 50 then -50/500
        // = -0.1.
        tY = (float) (-modifyY / (realPlayerHeight * 0.5));
        transformData.setTransX(tX);
        transformData.setTransY(tY);
    }

    /**
     * Returns null until both the live window and transData exist. The scale is divided by
     * baseScale, so a window at baseScale is stored as 1. The object is modified in place, and
     * transDataParsed is reset so the next parse treats these values as the originals.
     */
    public TransformData getTransFromDataInFile() {
        if (mNvsLiveWindow == null || transData == null) {
            return null;
        }
        transData.setTransX(liveWindowX);
        transData.setTransY(liveWindowY);
        transData.setRegion(updateRegionData());
        transData.setScale(liveWindowScale / baseScale);
        transData.setRectSize(rectSelectView.getRectSize());
        transData.setRotation(-liveWindowRotation);
        convertDataInView(transData);
        transDataParsed = false;
        return transData;
    }

    public final RectF updateRegionData() {
        float[] rectSize = rectSelectView.getRectSize();
        return getRectEx(
                rectSize[0],
                rectSize[1],
                mNvsLiveWindow.getWidth(),
                mNvsLiveWindow.getHeight()
        );
    }
    /**
     * parseTransToView overwrites transData in place, so on repeat calls (such as another size
     * change) the saved originals are restored first; without this, each call would convert
     * already-converted pixel values again.
     */
    public final void getTransFromDataInView() {
        if (transData == null) {
            return;
        }
        if (transDataParsed) {
            transData.setTransX(srcTransX);
            transData.setTransY(srcTransY);
            transData.setScale(srcScale);
        } else {
            srcTransX = transData.getTransX();
            srcTransY = transData.getTransY();
            srcScale = transData.getScale();
            transDataParsed = true;
        }
        Point videoSize = EditorController.getInstance().getTimelineWidthAndHeight();
        MeicamVideoClip videoClip = EditorController.getInstance().getVideoClipByIndex(0, 0);
        if (videoClip == null) {
            return;
        }
        parseTransToView(
                videoSize.x,
                videoSize.y,
                videoClip.getFilePath(),
                rectSelectView.getRectSize(),
                transData
        );
        // Turns the relative scale into an absolute view scale, so a stored 1 becomes baseScale.
        transData.setScale(transData.getScale() * baseScale);
    }

    /**
     * Normalized offsets are turned back into view pixels by the reverse of
     * convertTransFromViewToNormalized's steps 4 and 5, with Y negated. It returns the fitted
     * player size, or null when file info is missing.
     */
    private PointF parseTransToView(int playerWidth,
                                    int playerHeight,
                                    String videoFilePath,
                                    float[] rectSize,
                                    TransformData transformData
    ) {
        final NvsAVFileInfo avFileInfo = NvsStreamingContext.getInstance().getAVFileInfo(videoFilePath);
        if (avFileInfo == null) {
            return null;
        }
        float tX = transformData.getTransX();
        float tY = transformData.getTransY();

//        1. 计算视频实际宽高比
        int videoRotation = avFileInfo.getVideoStreamRotation(0);
        NvsSize dimension = avFileInfo.getVideoStreamDimension(0);
        int videoWidth;
        int videoHeight;
        if (videoRotation % 2 == 0) {
            videoWidth = dimension.width;
            videoHeight = dimension.height;
        } else {
            videoWidth = dimension.height;
            videoHeight = dimension.width;
        }
        float videoRatio = (videoWidth * 1f) / videoHeight;

//        2. 计算视频在 playerview中实际播放的宽高大小，注意有黑边时，视频宽高不等于 playerview 宽高
        float realPlayerWidth;
        float realPlayerHeight;
        if (videoRatio > (playerWidth * 1f / playerHeight)) {
            realPlayerWidth = playerWidth;
            realPlayerHeight = playerWidth / videoRatio;
        } else {
            realPlayerWidth = playerHeight * videoRatio;
            realPlayerHeight = playerHeight;
        }

//        3. 计算rect outline在view中实际播放的宽高大小，注意有黑边时，rect宽高不等于 playerview 宽高
        float rectRatio = rectSize[0] / rectSize[1];
        float realRectWidth;
        float realRectHeight;
        if (rectRatio > videoRatio) {
            realRectWidth = realPlayerWidth;
            realRectHeight = realPlayerWidth / rectRatio;
        } else {
            realRectWidth = realPlayerHeight * rectRatio;
            realRectHeight = realPlayerHeight;
        }

//        4. 转offset为view中坐标 trans ，除以rect实际在view中的大小，乘以播放器的半宽高
        float modifyX = tX / realRectWidth * rectSize[0];
        float modifyY = tY / realRectHeight * rectSize[1];
        tX = modifyX * realPlayerWidth / 2f;
        tY = -modifyY * realPlayerHeight / 2f;
        transformData.setTransX(tX);
        transformData.setTransY(tY);
        return new PointF(realPlayerWidth, realPlayerHeight);
    }


    /**
     * Pure translation of a copy of the point; the input is left unchanged.
     */
    private FloatPoint transformData(FloatPoint temp, float x, float y) {
        FloatPoint result = new FloatPoint();
        float[] dst = new float[2];
        float[] src = new float[2];
        src[0] = temp.x;
        src[1] = temp.y;
        Matrix matrix = new Matrix();
        matrix.setTranslate(x, y);
        matrix.mapPoints(dst, src);
        result.x = dst[0];
        result.y = dst[1];
        return result;
    }

    /**
     * Translates, then scales about center, with each step done by a separate Matrix mapping.
     */
    private FloatPoint transformData(FloatPoint temp, FloatPoint center, float scale, float tranX, float tranY) {
        FloatPoint ltTemp = transformData(temp, tranX, tranY);
        float[] dst = new float[2];
        float[] src = new float[2];
        src[0] = ltTemp.x;
        src[1] = ltTemp.y;

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, center.x, center.y);
        matrix.mapPoints(dst, src);
        ltTemp.x = dst[0];
        ltTemp.y = dst[1];
        return ltTemp;
    }

    /**
     * Translates by tranX/tranY, rotates by angle2 degrees about center, then scales by the value
     * passed as angle about center. setScale replaces the rotation matrix, so the second mapPoints
     * applies only the scale to the already rotated point.
     */
    private FloatPoint transformData(FloatPoint temp, FloatPoint center, float angle, float tranX, float tranY, float angle2) {
        FloatPoint ltTemp = transformData(temp, tranX, tranY);
        float[] dst = new float[2];
        float[] src = new float[2];
        src[0] = ltTemp.x;
        src[1] = ltTemp.y;

        Matrix matrix = new Matrix();
        matrix.setRotate(angle2,center.x, center.y);
        matrix.mapPoints(dst, src);
        matrix.setScale(angle, angle, center.x, center.y);
        matrix.mapPoints(dst);
        ltTemp.x = dst[0];
        ltTemp.y = dst[1];
        return ltTemp;
    }

    /**
     * Rotates and scales about center without translating, rounds to whole pixels and writes the
     * result back into temp itself.
     */
    private FloatPoint transformData(FloatPoint temp, FloatPoint center, float scale, float angle2) {

        float[] dst = new float[2];
        float[] src = new float[2];
        src[0] = temp.x;
        src[1] = temp.y;
        Matrix matrix = new Matrix();
        matrix.setRotate(angle2, center.x, center.y);
        matrix.mapPoints(dst, src);
        matrix.setScale(scale, scale, center.x, center.y);
        matrix.mapPoints(dst);
        temp.x = Math.round(dst[0]);
        temp.y = Math.round(dst[1]);
        return temp;
    }

    /**
     * Acute angle in degrees (0..90) between the centre-to-corner vector and the edge vector. The
     * absolute value makes the edge direction irrelevant, and a zero-length vector gives NaN.
     */
    public static double angle(FloatPoint centerPoint, FloatPoint rectPoint, FloatPoint liveWindowPoint1, FloatPoint liveWindowPoint2) {
        float a = rectPoint.x - centerPoint.x;
        float b = rectPoint.y - centerPoint.y;
        float c = liveWindowPoint1.x - liveWindowPoint2.x;
        float d = liveWindowPoint1.y - liveWindowPoint2.y;
        double dot1 = a * c + b * d;
        double dot = (Math.sqrt(a * a + b * b) * Math.sqrt(c * c + d * d));
        double v = (dot1 / dot);
        double acos = Math.acos(Math.abs(v));
        return Math.toDegrees(acos);
    }

    /**
     * e lies inside or on the quadrilateral a-b-c-d when the cross products for opposite edges do
     * not have opposite signs; this works for either winding order, and points on an edge count as
     * inside.
     */
    public boolean isInRect(FloatPoint a, FloatPoint b, FloatPoint c, FloatPoint d, FloatPoint e) {
        return (getCross(a, b, e) * getCross(c, d, e) >= 0 && getCross(b, c, e) * getCross(d, a, e) >= 0);
    }

    /**
     * Z component of (p2-p1)×(p-p1); its sign tells which side of the line p1→p2 the point p is
     * on, and it is zero on the line.
     */
    public float getCross(FloatPoint p1, FloatPoint p2, FloatPoint p) {
        return (p2.x - p1.x) * (p.y - p1.y) - (p.x - p1.x) * (p2.y - p1.y);
    }

    /**
     * Loads the pixel transform parsed from transData into the fields and the view. It depends on
     * centerPoint having just been reset to the untranslated centre, because the translation is
     * added to it here.
     */
    public final void transLiveWindow() {
        liveWindowX = transData.getTransX();
        liveWindowY = transData.getTransY();
        liveWindowRotation = transData.getRotation();
        centerPoint.x += liveWindowX;
        centerPoint.y += liveWindowY;
        transLiveWindow(liveWindowX, liveWindowY);
        mNvsLiveWindow.setTranslationX(liveWindowX);
        mNvsLiveWindow.setTranslationY(liveWindowY);
        scaleLiveWindow(transData.getScale());
        rotateLiveWindow(liveWindowRotation);
    }

    private void transLiveWindow(float tx, float ty) {
        mNvsLiveWindow.setTranslationX(tx);
        mNvsLiveWindow.setTranslationY(ty);
    };

    /**
     * The field and the view are updated together, because canTrans and computeScale read the
     * field as the current rotation.
     */
    private void rotateLiveWindow(float rotation) {
        liveWindowRotation = rotation;
        mNvsLiveWindow.setRotation(liveWindowRotation);

    };

    /**
     * Sets the same factor on both axes and records it as the baseline for later gesture checks.
     */
    private void scaleLiveWindow(float suitLiveWindowScale) {
        liveWindowScale = suitLiveWindowScale;
        mNvsLiveWindow.setScaleX(suitLiveWindowScale);
        mNvsLiveWindow.setScaleY(suitLiveWindowScale);
    }

    /**
     * Euclidean distance between the two points.
     */
    public float lineSpace(float x1, float y1, float x2, float y2) {
        float lineLength = 0;
        lineLength = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

}
