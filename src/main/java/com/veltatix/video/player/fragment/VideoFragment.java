/*
 * Hosts the video preview surface and the touch overlays drawn on it, and turns gestures on those
 * overlays into presenter calls that edit the current timeline. Arguments from the factory methods
 * are read in initData, which sets the edit mode, connects the timeline to the live window and
 * seeks to the engine's current position. An engine callback observer redraws the operation box,
 * the picture-in-picture bounds and the mask on every new playback or seek timestamp. Drags,
 * pinches and corner taps go to VideoPresenter, and their outcomes are reported through the
 * FxEditListener and TouchEventListener that the host sets. Each gesture adds a temporary key
 * frame on touch-down and removes it on touch-up.
 */
package com.veltatix.video.player.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.FloatPoint;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseMvpFragment;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.bean.MeicamFxParam;
import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.NvsObject;
import com.veltatix.video.engine.bean.Transform;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.engine.observer.EngineCallbackObserver;
import com.veltatix.video.player.fragment.iview.VideoFragmentView;
import com.veltatix.video.player.fragment.presenter.VideoPresenter;
import com.veltatix.video.player.view.ColorPicker;
import com.veltatix.video.player.view.OperationBox;
import com.veltatix.video.player.view.PipTransformView;
import com.veltatix.video.player.view.bean.OperationBoxInfo;
import com.veltatix.video.player.view.bean.PipTransformInfo;
import com.veltatix.video.player.view.mask.MaskZoomView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 进行视频预览的Fragment
 */
public class VideoFragment extends BaseMvpFragment<VideoPresenter> implements VideoFragmentView {

    /**
     * Bundle key for the edit mode that create(int, int) stores and initData reads back.
     */
    private static final String INTENT_KEY_MODE = "edit_mode";

    /**
     * 当前的编辑模式
     */
    private int mEditMode = 1;
    private static final String INTENT_HDR_DISPLAY_MODE = "hdr_display_mode";
    /**
     * Only values of zero or more are passed to the live window, so -1 leaves the HDR display mode
     * untouched.
     */
    private int mHdrDisplayMode = -1;
    private NvsLiveWindowExt mLiveWindow;
    /**
     * Time of the last click that did not count as a fast double click, in epoch milliseconds. It
     * starts at 0.
     */
    private long lastClickTime;
    private OperationBox mOperationBox;
    private PipTransformView mPipTransformView;
    private FrameLayout mFlPlayerContainer;
    private FrameLayout mFlRootContainer;
    private MaskZoomView mMaskZoomView;
    private ColorPicker mColorPickerView;
    private FxEditListener mAssetEditListener;
    private TouchEventListener mTouchEventListener;
    /**
     * Per-gesture flag shared by the operation box callbacks: set by clicks, corner taps,
     * translation and scaling, passed to onTouchBoxUp, then cleared.
     */
    private boolean needSaveOperation = false;
    private LifeCycleListener mLifeCycle;
    private ColorPickerChangedListener mColorPickerChangedListener;

    /**
     * Creates the fragment with no arguments, so initData keeps mode 1 and leaves the HDR mode
     * alone.
     */
    public static VideoFragment create() {
        return new VideoFragment();
    }

    /**
     * Uses -1 for the HDR display mode, which initData then skips.
     */
    public static VideoFragment create(int editMode) {
        return create(editMode, -1);
    }

    /**
     * Stores both values in the arguments bundle, so they are restored with the fragment and read
     * in initData.
     */
    public static VideoFragment create(int editMode, int zoomDisplayMode) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_KEY_MODE, editMode);
        bundle.putInt(INTENT_HDR_DISPLAY_MODE, zoomDisplayMode);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    /**
     * Builds the presenter only once, on the engine's current timeline and streaming context. The
     * lifecycle listener is notified on every call, including calls that return the existing
     * instance.
     */
    @Override
    public VideoPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new VideoPresenter(EditorEngine.getInstance().getCurrentTimeline(), EditorEngine.getInstance().getStreamingContext());
        }
        if (mLifeCycle != null) {
            mLifeCycle.onPresenterCreate();
        }
        return mPresenter;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_video_veltatix;
    }

    @Override
    public void initView(View view) {
        // A layout without the live window returns here, before any other view is looked up and
        // before any listener is registered.
        mLiveWindow = view.findViewById(R.id.liveWindow);
        if (mLiveWindow == null) {
            return;
        }
        mLiveWindow.setFillMode(1);
        mLiveWindow.setBackgroundColor(0.133f, 0.133f, 0.133f);
        mFlPlayerContainer = view.findViewById(R.id.fl_player_container);
        mOperationBox = view.findViewById(R.id.draw_rect);
        mPipTransformView = view.findViewById(R.id.pip_transform_view);
        mFlRootContainer = view.findViewById(R.id.fl_root);
        mMaskZoomView = view.findViewById(R.id.mask_zoom_view);
        mColorPickerView = view.findViewById(R.id.color_picker);
        // The size is set only after the root container has been laid out; see setLiveWindowRatio.
        setLiveWindowRatio();

        initListener();
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Runs after initView, because it uses mLiveWindow. A bundle that lacks a key yields 0 from
     * getInt, not the field default.
     */
    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mEditMode = bundle.getInt(INTENT_KEY_MODE);
            mHdrDisplayMode = bundle.getInt(INTENT_HDR_DISPLAY_MODE);
        }
        // The mode must be set before the timeline is connected and seeked, because the
        // presenter's later work depends on it.
        mPresenter.setEditMode(mEditMode);
        if (mHdrDisplayMode >= 0) {
            mLiveWindow.setHDRDisplayMode(mHdrDisplayMode);
        }
        connectTimelineWithLiveWindow();
        // Seek flag 0 shows the frame at the engine's current position right after connecting, so
        // the preview is not blank.
        seekTimeline(EditorEngine.getInstance().getCurrentTimelinePosition(), 0);
    }

    private void initListener() {
        // Registered here and removed in onDestroy. The observer's isActive check limits callbacks
        // to when this fragment's activity is the current, non-finishing one.
        EngineCallbackManager.get().registerCallbackObserver(mEngineCallBackObserver);
        mLiveWindow.setOnClickListener(view -> {
            if (mTouchEventListener != null) {
                mTouchEventListener.onLiveWindowClick(mPresenter.getEditMode());
            }
        });

        // The picture-in-picture transform gesture: stop playback, add a temporary key frame (pip
        // true), apply drag or scale and rotation, then report and remove the key frame on
        // release.
        mPipTransformView.setOnPipTouchListener(new PipTransformView.OnPipTouchEventListener() {
            @Override
            public void onTouchDown(PointF down) {
                if (mPresenter.isPlaying()) {
                    mPresenter.stopVideo();
                }
                mPresenter.tryToAddTempKeyFrame(true);
            }


            // Records whether this touch sequence changed the transform. On touch-up it decides
            // between onFxEditEnd and a selection check, and it is reset for the next touch.
            private boolean mTransformFxChanged;

            @Override
            public void onDrag(PointF start, PointF end, Point outDisplay) {
                // A zero-length drag changes nothing, so the flag stays false and touch-up is
                // treated as a tap.
                if (start.equals(end.x, end.y)) {
                    return;
                }
                mPresenter.changeTransformFxPosition(mLiveWindow, start, end, outDisplay);
                mTransformFxChanged = true;
            }

            @Override
            public void onScaleAndRotate(float rotation, float scale) {
                // The exact pair rotation 1 and scale 0 returns before any change (negative zero
                // equals zero in this comparison), so the flag stays unset.
                if (rotation == 1 && scale == -0) {
                    return;
                }
                mPresenter.changeTransformFxScaleAndRotate(mLiveWindow, rotation, scale);
                mTransformFxChanged = true;
            }

            @Override
            public void onTouchUp(PointF point) {

                if (mAssetEditListener != null) {
                    if (mTransformFxChanged) {
                        mAssetEditListener.onFxEditEnd(mPresenter.getEditMode());
                    } else {
                        mAssetEditListener.onCheckSelected(point, true);
                    }
                }
                mTransformFxChanged = false;
                // Removes the temporary key frame from touch-down, passing true as the touch-up
                // path of the main operation box also does.
                mPresenter.removeTempKeyFrame(true);
            }
        });
        // The main operation box for the object being edited. The anonymous listener keeps
        // boxChanged, so touch-up can tell a tap from an edit.
        mOperationBox.setOperationListener(new OperationBox.OperationListener() {
            private boolean boxChanged;

            @Override
            public boolean interceptClick(PointF point) {
                return super.interceptClick(point);
            }

            @Override
            public void onClickOther(boolean inside, PointF point) {
                if (mTouchEventListener != null && mOperationBox.isVisible()) {
                    if (inside) {
                        needSaveOperation = true;
                        mTouchEventListener.onClickBox(mOperationBox.getInsideIndex(point), mPresenter.getEditMode());
                        if (isFastDoubleClick()) {
                            mTouchEventListener.onDoubleClickBox(mOperationBox.getInsideIndex(point), mPresenter.getEditMode());
                        }
                    } else {
                        mTouchEventListener.onClickBoxOutside(mPresenter.getEditMode());
                    }
                }
            }

            @Override
            public void onClickCorner(int type, PointF down) {
                if (mAssetEditListener != null && mOperationBox.isVisible()) {
                    needSaveOperation = true;
                    if (type == 1) {
                        if (mAssetEditListener != null) {
                            // The listener hears of the deletion before the presenter removes the
                            // effect.
                            mAssetEditListener.onDelete(mPresenter.getEditMode());
                        }
                        mPresenter.dealFxDelete();
                    } else if (type == 2) {

                        if (mPresenter.getEditMode() == 0) {
                            mPresenter.setTextAlignment(mLiveWindow);
                        } else if (mPresenter.getEditMode() == 1) {
                            mPresenter.horizontalFlipSticker();
                        }

                        if (mAssetEditListener != null) {
                            mAssetEditListener.onChanged(type, mPresenter.getEditMode());
                        }

                    } else if (type == 3) {
                        if (mPresenter.getEditMode() == 1) {
                            mPresenter.changeStickerVolume();
                        }

                        if (mAssetEditListener != null) {
                            mAssetEditListener.onChanged(type, mPresenter.getEditMode());
                        }
                    }

                }
            }

            // Clears boxChanged at the start of each touch, stops playback, then adds a temporary
            // key frame (pip false) that the edits below act on.
            @Override
            public boolean onTouchDown(PointF down) {
                boxChanged = false;
                if (mTouchEventListener != null) {
                    mTouchEventListener.onTouchBoxDown(down, mPresenter.getEditMode());
                }
                if (mPresenter.isPlaying()) {
                    mPresenter.stopVideo();
                }
                mPresenter.tryToAddTempKeyFrame(false);
                return super.onTouchDown(down);
            }

            @Override
            public boolean onTouchUp(PointF point) {
                // In mode 2 the watermark is added to the live window on release, before any
                // listener is told.
                if (mPresenter.getEditMode() == 2) {
                    mPresenter.addWatermark(mLiveWindow);
                }
                if (mAssetEditListener != null) {
                    // An untouched box means a tap, so the listener checks selection at the point.
                    // Otherwise the edit is reported as finished.
                    if (!boxChanged) {
                        mAssetEditListener.onCheckSelected(point, false);
                    } else {
                        mAssetEditListener.onFxEditEnd(mPresenter.getEditMode());
                    }
                }

                mPresenter.removeTempKeyFrame(true);

                if (mTouchEventListener != null) {
                    // needSaveOperation is read here before the reset below, so the host learns
                    // whether this gesture changed anything.
                    mTouchEventListener.onTouchBoxUp(point, mPresenter.getEditMode(), needSaveOperation);
                }
                boxChanged = false;
                needSaveOperation = false;
                return super.onTouchUp(point);
            }

            @Override
            public void onTranslate(PointF down, PointF moveTo, PointF center) {
                //判断手指是否有移动
                if (down.equals(moveTo.x, moveTo.y)) {
                    return;
                }
                needSaveOperation = true;
                boxChanged = true;
                // The presenter gets the box's current corner points and center to map the screen
                // move onto the effect.
                mPresenter.dealFxDrag(down, moveTo, mOperationBox.getBoxInfo().getCornerPointList(), mLiveWindow, center);
                if (mAssetEditListener != null) {
                    mAssetEditListener.onTranslate(mPresenter.getEditMode());
                }
            }

            @Override
            public void onRotationAndScale(float rotation, float scale, PointF pivot) {
                // Same no-change guard as the picture-in-picture view: rotation 1 with scale 0
                // returns without flagging the box.
                if (rotation == 1 && scale == -0) {
                    return;
                }
                needSaveOperation = true;
                boxChanged = true;
                mPresenter.dealFxScaleAndRotate(rotation, pivot, scale, mOperationBox.getBoxInfo().getCornerPointList(), mLiveWindow);
                if (mAssetEditListener != null) {
                    mAssetEditListener.onRotationAndScale(mPresenter.getEditMode());
                }
            }

            @Override
            public boolean onScale(float rotation, float scale, PointF pivot) {
                needSaveOperation = true;
                if (mPresenter.getEditMode() == 3) {
                    mPresenter.dealFxScale(rotation, scale, pivot, mOperationBox.getBoxInfo().getCornerPointList(), mLiveWindow);
                    return true;
                } else {
                    if (mAssetEditListener != null) {
                        mAssetEditListener.onScale(mPresenter.getEditMode());
                    }
                }
                return false;
            }

        });
        mMaskZoomView.setMaskOperateListener(new MaskZoomView.MaskOperateListener() {
            @Override
            public void onOperateStart(MeicamVideoClip maskingVideoClip) {
                mPresenter.tryToAddTempMaskKeyFrame(maskingVideoClip);
            }


            @Override
            public void onOperate(MeicamVideoClip maskingVideoClip) {
                mPresenter.refreshMask(maskingVideoClip);
            }

            @Override
            public void onOperateEnd() {
                if (mAssetEditListener != null) {
                    mAssetEditListener.onFxEditEnd(mPresenter.getEditMode());
                }
            }

        });

        mColorPickerView.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, int alpha, int rgb, int ininId, FloatPoint floatPoint) {
                if (mColorPickerChangedListener != null) {
                    mColorPickerChangedListener.onColorChanged(color, alpha, rgb, ininId, floatPoint);
                }
            }
        });

    }

    /**
     * A click counts as fast when it comes 1 to 499 ms after the last recorded click. Only slow
     * clicks update lastClickTime: clicks at 1000, 1300 and 1450 give false, true, true, because
     * 1450 is still measured from 1000.
     */
    private boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastClickTime;
        boolean fastClick;
        if (0 < interval && interval < 500) {
            fastClick = true;
        } else {
            fastClick = false;
            lastClickTime = currentTimeMillis;
        }
        return fastClick;
    }

    /**
     * 重置特效显示
     */
    public void resetFxEditMode() {
        mPresenter.openFxEditMode(-1, null);
        mOperationBox.setVisibility(View.VISIBLE);
        mOperationBox.changeBoxVisibility(false);
    }


    /**
     * Keeps the overlays in step with the playing or seeked frame. The two callbacks share one
     * lastTimestamp, so the same position from a seek right after playback is skipped.
     */
    private EngineCallbackObserver mEngineCallBackObserver = new EngineCallbackObserver() {

        // -1 means no timestamp yet, so the first callback always updates the overlays.
        private long lastTimestamp = -1;

        @Override
        public boolean isActive() {
            Activity activity = AppManager.getInstance().currentActivity();
            return activity != null && !activity.isFinishing() && activity.equals(getActivity());
        }

        @Override
        public void onSeekingTimelinePosition(NvsTimeline timeline, long timestamp) {
            if (lastTimestamp != timestamp) {
                lastTimestamp = timestamp;
                // All three updaters check their own view's visibility, so calling each one on
                // every frame is cheap when an overlay is hidden.
                updateOperationBoxWhenHadKeyFrame(timestamp);
                updateOperationVideoBounding(timestamp);
                updateMaskBounding(timestamp);
            }
        }

        @Override
        public void onPlaybackTimelinePosition(NvsTimeline timelineIdentity, long timestamp) {
            if (lastTimestamp != timestamp) {
                lastTimestamp = timestamp;
                updateOperationBoxWhenHadKeyFrame(timestamp);
                updateOperationVideoBounding(timestamp);
                updateMaskBounding(timestamp);
            }
        }


    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer registered in initListener, so engine callbacks stop reaching
        // this destroyed fragment.
        EngineCallbackManager.get().unregisterCallbackObserver(mEngineCallBackObserver);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Only a visible mask view editing a MeicamVideoClip is reloaded, with the mask transform the
     * presenter checks or updates for this timestamp. Editing is disabled (false) for these
     * refreshes.
     */
    public void updateMaskBounding(long timestamp) {
        if (mMaskZoomView.getVisibility() == View.VISIBLE) {
            NvsObject<?> editObject = (mPresenter).getEditFx();
            if (editObject instanceof MeicamVideoClip) {
                MeicamVideoClip maskingVideoClip = (MeicamVideoClip) editObject;
                Transform transform = mPresenter.checkUpdateMaskModelData(maskingVideoClip);
                mMaskZoomView.loadMaskModel(maskingVideoClip, mLiveWindow, EditorEngine.getInstance().getVideoResolution(), transform, false);
            }
        }
    }

    /**
     * Needed after the engine switches timelines: the presenter gets the new timeline, the live
     * window is reconnected, and the current position is shown again.
     */
    public void notifyTimelineChanged() {
        mPresenter.setTimeline(EditorEngine.getInstance().getCurrentTimeline());
        connectTimelineWithLiveWindow();
        seekTimeline(EditorEngine.getInstance().getCurrentTimelinePosition(), 0);
    }

    /**
     * 设置视频与播放器连接
     */
    public void connectTimelineWithLiveWindow() {
        mPresenter.connectTimeline(mLiveWindow);
    }

    /**
     * Calls removeTempKeyFrame with false, unlike the touch-up paths, which pass true.
     */
    public void notRemoveTempKeyFrame() {
        mPresenter.removeTempKeyFrame(false);
    }

    /**
     * The seek flag is handed unchanged to the presenter. initData and notifyTimelineChanged pass
     * 0.
     */
    public void seekTimeline(long time, int seekFlag) {
        mPresenter.seekTimeline(time, seekFlag);
    }

    public void playVideo(long startTime, long endTime) {
        mPresenter.playVideo(startTime, endTime);
    }

    public void playVideo(long startTime, long endTime, int seekFlag) {
        mPresenter.playVideo(startTime, endTime, seekFlag);
    }

    public void stopEngine() {
        mPresenter.stopVideo();
    }

    public int getEditMode() {
        return mPresenter.getEditMode();
    }

    public NvsLiveWindowExt getLiveWindow() {
        return mLiveWindow;
    }

    public void setColorPickerChangedListener(ColorPickerChangedListener colorPickerChangedListener) {
        mColorPickerChangedListener = colorPickerChangedListener;
    }

    /**
     * Refreshes the picture-in-picture bounds only while that view is visible.
     */
    public void updateOperationVideoBounding(long currentPosition) {
        if (mPipTransformView.isVisible()) {
            mPresenter.refreshVideoBounding(mLiveWindow, currentPosition);
        }
    }

    /**
     * Passes false as the third argument on these per-frame refreshes.
     */
    public void updateOperationBoxWhenHadKeyFrame(long timestamp) {
        if (mOperationBox.isVisible()) {
            mPresenter.updateOperationBoxWhenHadKeyFrame(mLiveWindow, timestamp, false);
        }
    }


    @Override
    public void onOperationBoxUpdate(OperationBoxInfo info) {
        mOperationBox.update(info);
    }

    /**
     * true hides the drawn box. false asks the box to redraw with the info it already holds.
     */
    @Override
    public void onOperationBoxUpdate(boolean hideBox) {
        if (hideBox) {
            mOperationBox.changeBoxVisibility(false);
        } else {
            mOperationBox.notifyBoxChanged();
        }
    }

    @Override
    public void onPipOperationBoxUpdate(PipTransformInfo info) {
        mPipTransformView.update(info);
    }

    public void hideOperationBox() {
        mOperationBox.changeBoxVisibility(false);
    }

    /**
     * The presenter decides visibility from the effect being edited. openFxEditMode calls this
     * after showing the box.
     */
    public void checkOperationBoxVisible() {
        mOperationBox.changeBoxVisibility(mPresenter.checkOperationBoxVisible());
    }

    public boolean operationBoxIsVisible() {
        return mOperationBox.isVisible();
    }

    /**
     * Sets the mode without showing the operation box.
     */
    public void openFxEditMode(int mode, NvsObject<?> nvsObject) {
        openFxEditMode(mode, nvsObject, false);
    }

    /**
     * 打开特效编辑模式，show为true时显示操作框
     */
    public void openFxEditMode(int mode, NvsObject<?> nvsObject, boolean show) {
        // The view is made visible before the presenter fills the box, and
        // checkOperationBoxVisible then hides it again if the presenter says it should not be
        // drawn.
        if (show) {
            mOperationBox.setVisibility(View.VISIBLE);
            if (mPresenter != null) {
                mPresenter.openFxEditModeWithShow(mode, nvsObject, mLiveWindow);
            }
            checkOperationBoxVisible();
        } else {
            if (mPresenter != null) {
                mPresenter.openFxEditMode(mode, nvsObject);
            }
        }
    }

    /**
     * 关闭特效编辑模式并隐藏操作框
     */
    public void closeFxEditMode() {
        // The box view is set to GONE; resetFxEditMode, or openFxEditMode with show true, makes it
        // visible again.
        mPresenter.closeFxEditMode();
        mOperationBox.setVisibility(View.GONE);
    }

    public NvsObject<?> getEditFx() {
        return mPresenter.getEditFx();
    }

    /**
     * 当编辑特效改变时，通知presenter更新编辑特效
     *
     * @param iBaseInfo 特效的BaseInfo
     */
    public void updateEditFx(IBaseInfo iBaseInfo) {
        mPresenter.updateEditFx(iBaseInfo, mLiveWindow);
    }

    public void updateEditFxProperty(MeicamFxParam<?> fxParam) {
        mPresenter.updateEditFxProperty(fxParam);
    }

    public int getHeight() {
        return mFlRootContainer.getHeight();
    }

    /**
     * The live window size is cut to whole pixels before it is passed along with the image size.
     */
    public void changeRatioAddWaterToTimeline(int imageWidth, int imageHeight) {
        PointF pointF = EditorEngine.getInstance().getLiveWindrowSize(mLiveWindow);
        mPresenter.changeRatioAddWaterToTimeline(mLiveWindow, imageWidth, imageHeight, (int) pointF.x, (int) pointF.y);

    }

    public void setFxEditListener(FxEditListener assetEditListener) {
        mAssetEditListener = assetEditListener;
    }

    public void changeStickerVolume() {
        if (mPresenter != null) {
            mPresenter.changeStickerVolume();
        }
    }


    /**
     * Mode 6 is the mode used for video clip transforms here. This overload does not change any
     * view's visibility.
     */
    public void updateTransformFx(MeicamVideoClip meicamVideoClip) {
        mPresenter.openFxEditMode(6, meicamVideoClip);
    }

    public void updateTransformFx(MeicamVideoClip meicamVideoClip, boolean isShowTransformView) {

        // Showing the transform container hides the main operation box, so only one of them can be
        // used at a time.
        if (isShowTransformView) {
            mFlPlayerContainer.setVisibility(View.VISIBLE);
            mOperationBox.setVisibility(View.GONE);
            mPresenter.openFxEditModeWithShow(6, meicamVideoClip, mLiveWindow);
        } else {
            mFlPlayerContainer.setVisibility(View.GONE);
        }
    }

    public void setLifeCycleListener(LifeCycleListener lifeCycle) {
        mLifeCycle = lifeCycle;
    }

    public void openMaskZoomEditMode(MeicamVideoClip maskingVideoClip, boolean show) {
        openMaskZoomEditMode(maskingVideoClip, show, true);
    }

    /**
     * A null clip, show false, or a clip whose mask type is 0 falls back to mode 6 with no object
     * and hides the mask view. Otherwise the mask view replaces both other overlays in mode 7.
     */
    public void openMaskZoomEditMode(MeicamVideoClip maskingVideoClip, boolean show, boolean maskZoomEditEnable) {
        if (maskingVideoClip == null || !show || maskingVideoClip.maskModel.maskType == 0) {
            openFxEditMode(6, null, show);
            // The transform container comes back only when a clip was given. With a null clip its
            // visibility stays as it was.
            if (maskingVideoClip != null) {
                mFlPlayerContainer.setVisibility(View.VISIBLE);
            }
            if (mMaskZoomView != null) {
                mMaskZoomView.setVisibility(View.GONE);
            }
        } else {
            //打开编辑Mask时，隐藏操作框
            mOperationBox.setVisibility(View.GONE);
            //打开编辑Mask时，隐藏变换视图容器
            mFlPlayerContainer.setVisibility(View.GONE);

            mMaskZoomView.setVisibility(View.VISIBLE);

            //更新mask的编辑模式
            openFxEditMode(7, maskingVideoClip, true);

            // The clip's current transform from the engine places the mask model.
            // maskZoomEditEnable decides whether it can be edited, and the two-argument overload
            // passes true.
            Transform transform = EditorEngine.getInstance().getNvsTransform(maskingVideoClip);
            mMaskZoomView.loadMaskModel(maskingVideoClip, mLiveWindow, EditorEngine.getInstance().getVideoResolution(), transform, maskZoomEditEnable);
        }

    }

    public void showColorPicker() {
        // The bitmap, effect rectangle and color are loaded only the first time. Later shows reuse
        // them until reset or release clears the picker.
        if (mColorPickerView.getVisibility() != View.VISIBLE) {
            mColorPickerView.setVisibility(View.VISIBLE);
            if (!mColorPickerView.hasBitmap()) {
                mColorPickerView.setBitmap(mPresenter.getBitmapWithoutMasterKeyer());
                mColorPickerView.setEffectRectF(mPresenter.getVideoRect(mLiveWindow));
                mColorPickerView.setColor(mPresenter.getColor());
            }
        }
    }

    public void hideColorPicker() {
        // INVISIBLE, not GONE, so the picker keeps its layout space.
        mColorPickerView.setVisibility(View.INVISIBLE);
    }

    public void releaseColorPicker() {
        // Hides the picker before releasing it, so the released picker is not drawn.
        hideColorPicker();
        mColorPickerView.release();
    }

    public void resetColorPicker() {
        mColorPickerView.reset();
    }

    public void restoreWaterList() {
        mPresenter.restoreWaterList(mLiveWindow);
    }

    /**
     * The list is first mapped by the presenter into live window coordinates, then hit-tested
     * against the pixel point (x, y).
     */
    public boolean insideOperationBox(List<PointF> list, int x, int y) {
        List<PointF> pointFList = mPresenter.transformCoordinates(list, mLiveWindow);
        return mOperationBox.insideOperationBox(pointFList, x, y);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTransformViewVisible(int visible) {
        mFlPlayerContainer.setVisibility(visible);
    }

    public boolean transforViewVisible() {
        return mFlPlayerContainer.getVisibility() == View.VISIBLE;
    }

    public void hideVideoClipOperationBox() {
        mPipTransformView.changeBoxVisibility(false);
    }

    public void checkVideoClipOperationBoxVisible() {
        mPipTransformView.changeBoxVisibility(mPresenter.checkVideoClipOperationBoxVisible());
    }

    public boolean insideVideoClipOperationBox(int x, int y) {
        return mPipTransformView.insideOperationBox(x, y);
    }

    /**
     * Shows the transform container, switches the presenter to mode 6 with no clip, and hides the
     * picture-in-picture box.
     */
    public void resetVideoClipEditMode() {
        mFlPlayerContainer.setVisibility(View.VISIBLE);
        updateTransformFx(null);
        mPipTransformView.changeBoxVisibility(false);
    }

    public void setMaskZoomViewVisible(boolean visible) {
        if (mMaskZoomView != null) {
            mMaskZoomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLiveWindowRatio() {
        // Both sizes are 0 before the first layout pass, so the size is set in a posted runnable
        // that runs after layout. The root must measure 0 by 0 to defer; if only one side is 0,
        // the size is set at once.
        if (mFlRootContainer.getWidth() == 0 && mFlRootContainer.getHeight() == 0) {
            mFlRootContainer.post(new Runnable() {
                @Override
                public void run() {
                    setLiveWindowSize();
                }
            });
        } else {
            setLiveWindowSize();
        }
    }

    private void setLiveWindowSize() {
        EditorEngine.getInstance().setLiveWindrowSize(mLiveWindow);
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        mTouchEventListener = touchEventListener;
    }

    public MeicamKeyFrame getTempKeyFrame() {
        return mPresenter.getTempKeyFrame();
    }


    /**
     * Source retention means the compiler drops this marker, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FxEditMode {

    }

    public interface LifeCycleListener {
        void onPresenterCreate();
    }

    /**
     * All callbacks have empty bodies, so a host overrides only the ones it needs. Each one
     * receives the edit mode in effect at the time.
     */
    public abstract static class TouchEventListener {
        /**
         * 点击包围盒外部时的回调，供外部显示主动处理
         */
        public void onClickBoxOutside(int editMode) {

        }

        /**
         * 点击包围盒时的回调，供外部显示主动处理
         */
        public void onClickBox(int targetId, int editMode) {

        }

        public void onDoubleClickBox(int targetId, int editMode) {
        }

        /**
         * actionUp carries needSaveOperation from the finished gesture, not whether the event was
         * a release.
         */
        public void onTouchBoxUp(PointF touchEvent, int editMode, boolean actionUp) {

        }

        public void onTouchBoxDown(PointF touchEvent, int editMode) {

        }

        public void onLiveWindowClick(int editMode) {

        }
    }

    /**
     * Empty defaults as in TouchEventListener. onFxEditEnd marks the end of a gesture that changed
     * the effect, and onCheckSelected marks a release without a change.
     */
    public abstract static class FxEditListener {
        public void onFxEditEnd(int fxType) {

        }


        public void onCheckSelected(PointF point, boolean isPip) {

        }

        public void onDelete(int currentMode) {

        }

        public void onChanged(int index, int currentMode) {

        }

        public void onRotationAndScale(int currentMode) {

        }

        public void onScale(int currentMode) {

        }

        public void onTranslate(int currentMode) {

        }

    }

    /**
     * The picker listener passes its five values here positionally, in the order it receives them.
     */
    public interface ColorPickerChangedListener {
        void onColorChanged(int originalColor, int rgb, int pixelColor, int pointColor, FloatPoint floatPoint);
    }

}
