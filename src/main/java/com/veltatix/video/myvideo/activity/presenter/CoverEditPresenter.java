/*
 * Presenter for the cover editor: it loads saved cover data, builds a separate single-clip "cover"
 * timeline, and writes the finished cover back to the main editor timeline. onCreate must run
 * first, because it captures the editor timeline and registers the engine callback observer.
 * prepare then reads the JSON config, or starts fresh, keeps a backup clone for reset, and places
 * the cover image or a placeholder asset on the cover timeline with the saved transform applied
 * through addCutEffect. Frame grabs are asynchronous: mEditMode is set before each grab, and the
 * callback either hands the bitmap to the view or saves it as the draft's cover PNG. Caption and
 * sticker edits are delegated to the CoverHandler bound to the current cover data.
 */
package com.veltatix.video.myvideo.activity.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.FileIOUtils;
import com.veltatix.video.base.utils.FileUtils;
import com.veltatix.video.base.utils.ImageUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.bean.ClipInfo;
import com.veltatix.video.engine.bean.MeicamCaptionClip;
import com.veltatix.video.engine.bean.MeicamCompoundCaptionClip;
import com.veltatix.video.engine.bean.MeicamCoverData;
import com.veltatix.video.engine.bean.MeicamStickerCaptionTrack;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.bean.NvsObject;
import com.veltatix.video.engine.observer.EngineCallbackObserver;
import com.veltatix.video.myvideo.activity.iview.CoverEditView;
import com.veltatix.video.player.view.bean.TransformData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Most public methods read mCoverData or mCoverHandler, which stay null until prepare has run.
 */
public class CoverEditPresenter extends Presenter<CoverEditView>{

    private EditorEngine mEditorEngine;

    /**
     * Taken from mCoverData and fetched again whenever mCoverData is replaced (prepare, reset), so
     * it follows the current cover data object.
     */
    private MeicamCoverData.CoverHandler mCoverHandler;
    /**
     * Null until prepare, createCover or setCoverTimeline sets it; resetTimeline clears it again,
     * and swapTimeline and haveFile treat null as "no cover yet".
     */
    private MeicamTimeline mCoverTimeline;
    /**
     * Captured once in onCreate; cover captions, cover data and the saved cover image path are all
     * written back to this timeline.
     */
    private MeicamTimeline mEditorTimeline;
    private MeicamCoverData mCoverData;
    /**
     * Clone taken in prepare right after loading; reset restores mCoverData from another clone of
     * it, so the backup itself stays untouched.
     */
    private MeicamCoverData mBackupCoverData;

    /**
     * Read by the grab callback to route the bitmap; it is not cleared after a frame arrives, so
     * it keeps the mode of the latest grab request.
     */
    private int mEditMode;
    /**
     * Snapshot of the cover point loaded in prepare; setCoverPoint and reset change mCoverData but
     * not this field.
     */
    private long mCoverPoint;

    private static final int EDIT_MODE_GET_COVER = 1;
    private static final int EDIT_MODE_SAVE_COVER = 2;

    private EngineCallbackObserver mEngineCallbackObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        mEditorEngine = EditorEngine.getInstance();
        mEditorTimeline = mEditorEngine.getCurrentTimeline();
        // The observer is an anonymous inner class, so it reads the presenter's current mEditMode
        // and mEditorTimeline when each frame arrives.
        mEngineCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                return getView().isActive();
            }

            @Override
            public void onImageGrabbedArrived(Bitmap bitmap, long timestamp) {
                super.onImageGrabbedArrived(bitmap, timestamp);
                // A preview grab (from grabCover) passes the bitmap straight to the view, with
                // nothing written to disk.
                if (EDIT_MODE_GET_COVER == mEditMode) {
                    getView().imageGrabbedArrived(bitmap);
                } else if (EDIT_MODE_SAVE_COVER == mEditMode) {
                    // A save grab writes the PNG on the IO pool so that file work stays off the UI
                    // thread.
                    ThreadUtils.getIoPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String draftRootDir = mEditorTimeline.getDraftDir();
                            // Without a draft directory nothing is written, and saveCoverFinish is
                            // not called either.
                            if (draftRootDir == null) {
                                LogUtils.e("draftRootDir is null");
                                return;
                            }
                            // 将旧的封面文件删除
                            String oldCoverImagePath = mEditorTimeline.getCoverImagePath();

                            // 生成新的封面文件，并使用新的文件的路径
                            // 文件名使用时间戳
                            File newFile = new File(draftRootDir + File.separator + System.currentTimeMillis() + ".png");
                            // The file name is the current millisecond time plus ".png", so each
                            // save creates a new file next to the draft rather than overwriting
                            // the old one.
                            File parentDir = newFile.getParentFile();
                            if (parentDir != null && !parentDir.exists()) {
                                parentDir.mkdirs();
                            }
                            // The new image is written before the old path is deleted, and the
                            // timeline is pointed at the new path only afterwards, on the UI
                            // thread.
                            ImageUtils.save(bitmap, newFile, Bitmap.CompressFormat.PNG );
                            FileUtils.delete(oldCoverImagePath);

                            String newCoverPath = newFile.getAbsolutePath();
                            // Timeline and view updates are posted back to the UI thread, and
                            // saveCoverFinish fires only after the path has been switched.
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mEditorTimeline.setCoverImagePath(newCoverPath);
                                    getView().saveCoverFinish();
                                }
                            });
                        }
                    });
                }
            }
        };
        // Registered for the presenter's lifetime; onDestroy unregisters the same instance.
        EngineCallbackManager.get().registerCallbackObserver(mEngineCallbackObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEngineCallbackObserver != null) {
            EngineCallbackManager.get().unregisterCallbackObserver(mEngineCallbackObserver);
        }
    }

    /**
     * Lets the caller supply the cover timeline directly, without going through prepare or
     * createCover.
     */
    public void setCoverTimeline(MeicamTimeline timeline) {
        mCoverTimeline = timeline;
    }

    public String getCover() {
        return mEditorEngine.getCurrentTimeline().getCoverImagePath();
    }

    /**
     * 编辑前的准备工作，判断有没有封面，如果有封面就使用编辑好的封面，如果没有封面，就使用默认图片
     */
    public void prepare() {
        // The editor timeline is read from the engine again here rather than from mEditorTimeline,
        // so it is whatever timeline is current at the moment prepare is called.
        MeicamTimeline initTimeline = EditorEngine.getInstance().getCurrentTimeline();
        String dataConfigPath = initTimeline.getCoverDataConfigPath();
        mCoverData = null;
        // 如果配置文件为空，就是新建一个
        if (TextUtils.isEmpty(dataConfigPath)) {
            mCoverData = new MeicamCoverData();
        } else {
            String jsonStr = FileIOUtils.readFile2String(dataConfigPath, "utf-8");
            // 从文本文件中读取封面数据
            if (jsonStr != null) {
                mCoverData = MeicamCoverData.fromJson(jsonStr);
            }
        }

        if (mCoverData == null) {
            mCoverData = new MeicamCoverData();
        }

        // The cover point is cached before any edits, so getCoverPoint reports the loaded value.
        mCoverPoint = mCoverData.getCoverPoint();
        // 保存一份原始数据的副本
        mBackupCoverData = mCoverData.clone();

        // The handler is first bound to the editor timeline, so the saved cover captions are
        // placed on the project as well. Each bind gets its own clone of the caption map.
        mCoverHandler = mCoverData.getCoverHandler();
        mCoverHandler.bindTimeline(initTimeline, mCoverData.clone().getCaptionClipMap());

        String coverImagePath = mCoverData.getFilePath();
        // The cover timeline uses the editor's video resolution, so effect sizes computed against
        // that resolution match both timelines.
        MeicamTimeline timeline = EditorEngine.getInstance().createSingleClipTimelineExt(initTimeline.getVideoResolution());
        mCoverTimeline = timeline;

        // 有封面，使用封面文件。没有封面，就使用默认图片
        boolean useTemp = false;
        // With no saved cover image the placeholder asset is shown, and useTemp later skips the
        // preview grab.
        if (TextUtils.isEmpty(coverImagePath)) {
            useTemp = true;
            coverImagePath = "assets:/9d388abb-ab09-4b9f-953e-daba77e9037a.png";
        }

        if (timeline != null) {
            MeicamVideoTrack videoTrack = timeline.appendVideoTrack();
            if (videoTrack != null) {
                // A single clip spanning 0 to 1,000,000 µs (one second in the engine's microsecond
                // timebase) is enough to hold a still cover image.
                MeicamVideoClip videoClip = videoTrack.addVideoClip(coverImagePath, 0, 0L, 1000000L);
                // 设置位移旋转缩放的默认值。如果没有，就使用默认数值
                MeicamCoverData.TransformData transformData = mCoverData.getTransformData();
                // The saved display-space transform is copied into a fresh TransformData because
                // addCutEffect converts its translation in place.
                if (transformData != null && videoClip != null) {
                    TransformData data = new TransformData();
                    data.setTransX(transformData.getTransX());
                    data.setTransY(transformData.getTransY());
                    data.setScale(transformData.getScale());
                    data.setRotation(transformData.getRotation());
                    data.setRectSize(transformData.getRectSize());
                    // 重新设置位移旋转缩放
                    addCutEffect(videoClip, data, initTimeline.getVideoResolution());
                }
            }
            // 将字幕数据绑定到封面timeline
            mCoverHandler.bindTimeline(timeline, mCoverData.clone().getCaptionClipMap());

            // A preview frame is grabbed only when a real cover file is in use, not for the
            // placeholder.
            if (!useTemp) {
                grabCover();
            }

            // The view receives the flags from the loaded data, not from any later edits.
            getView().onPrepare(mCoverData.isNewTimeline(), mCoverData.getCoverPoint());

        }
    }


    /**
     * 重置，将封面的数据都全部删除，clip，特效，文字等
     */
    public void reset() {
        // 重置timeline
        mCoverData = mBackupCoverData.clone();
        // The handler is refreshed because it belongs to the replaced cover data object.
        mCoverHandler = mCoverData.getCoverHandler();
        mCoverData.setCoverPoint(0);
        // Cover captions are removed before rebinding, so the backup's captions are not added on
        // top of the current ones.
        mCoverTimeline.removeCoverCaption(true);
        MeicamVideoTrack videoTrack = mCoverTimeline.getVideoTrack(0);
        videoTrack.removeVideoClip(0, false);
        // The placeholder clip is added without addCutEffect, so it shows with no transform or
        // crop.
        videoTrack.addVideoClip("assets:/9d388abb-ab09-4b9f-953e-daba77e9037a.png", 0, 0L, 1000000L);
        mCoverHandler.bindTimeline(mCoverTimeline, mCoverData.clone().getCaptionClipMap());

        // 同时重置主视频工程的封面数据
        mEditorTimeline.removeCoverCaption(true);
        // The editor timeline's cover captions are reset as well, so both timelines again match
        // the backup data.
        mCoverHandler.bindTimeline(mEditorTimeline, mCoverData.clone().getCaptionClipMap());
    }

    /**
     * 重置timeline
     */
    public void resetTimeline() {
        // Drops the cover timeline and clears cover captions from the project, then makes the
        // editor timeline current again.
        mCoverTimeline = null;
        mEditorTimeline.removeCoverCaption(true);
        mEditorEngine.setCurrentTimeline(mEditorTimeline);
    }

    public long getCoverPoint() {
        return mCoverPoint;
    }

    /**
     * 创建封面
     */
    public void createCover(String filePath, TransformData data) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (data == null) {
            return;
        }
        // The transform is stored before addCutEffect runs, so mCoverData keeps the view-space
        // translation, while the effect receives the normalized one.
        mCoverData.setTransformData(new MeicamCoverData.TransformData(
                data.getTransX(), data.getTransY(), data.getScale(), data.getRotation(), data.getRectViewSize()));
        NvsVideoResolution videoResolution = mEditorTimeline.getVideoResolution();
        // 使用封面的未保存的缓存
        if (mCoverTimeline == null) {
            mCoverTimeline = EditorEngine.getInstance().createSingleClipTimelineExt(videoResolution);
        } else {
            MeicamVideoTrack videoTrack = mCoverTimeline.getVideoTrack(0);
            if (videoTrack != null) {
                videoTrack.removeVideoClip(0, false);
            }
        }
        // Creating the timeline can return null, in which case no clip is added, the current
        // timeline is not switched and no grab is made.
        if (mCoverTimeline == null) {
            return;
        }
        mCoverTimeline.removeCoverCaption(true);

        MeicamVideoTrack videoTrack = mCoverTimeline.getVideoTrack(0);
        if (videoTrack == null) {
            videoTrack = mCoverTimeline.appendVideoTrack();
        }

        MeicamVideoClip videoClip = null;
        if (videoTrack != null) {
            videoTrack.removeVideoClip(0, false);
            videoClip = videoTrack.addVideoClip(filePath, 0, 0L, 1000000L);
        }

        if (videoClip != null) {
            addCutEffect(videoClip, data, videoResolution);
        }

        // Cover captions are taken from the editor timeline, which holds the ones currently being
        // edited, and bound onto the rebuilt cover timeline.
        Map map = mEditorTimeline.getCoverCaption();
        mCoverHandler.bindTimeline(mCoverTimeline, map);
        mCoverData.setFilePath(filePath);
        // The cover timeline is made current and the view is told before the grab, so preview and
        // grabbed frame show the same content.
        mEditorEngine.setCurrentTimeline(mCoverTimeline);
        getView().notifyTimelineChanged();
        grabCover();
    }

    /**
     * Applies two effects to the clip: a raw "cropper_transform" that carries the user's
     * translation, scale and rotation, and a builtin "cropper" whose scale makes the source fill
     * the timeline frame. Each effect is reused when already present. The data argument is
     * changed: its translation is normalized.
     */
    public static void addCutEffect(@NonNull MeicamVideoClip videoClip, @NonNull TransformData data, @NonNull NvsVideoResolution videoResolution) {
        NvsAVFileInfo fileInfo = NvsStreamingContext.getInstance().getAVFileInfo(videoClip.getFilePath());
        // If the file info can't be read, the method returns before any effect is added and data
        // is left unconverted.
        if (fileInfo == null) {
            LogUtils.e("avFileInfo is null");
            return;
        }
        MeicamVideoFx transformFx = videoClip.getVideoFxByType("rawBuiltin", "cropper_transform");
        videoClip.getRawFxCount();
        if (transformFx == null) {
            transformFx = videoClip.appendVideoFx("rawBuiltin", "cropper_transform", "Transform 2D", true);
            transformFx.setBooleanVal("Is Normalized Coord", true);
            transformFx.setBooleanVal("Force Identical Position", true);
        }

        // Only Trans X/Y are converted; scale and rotation are passed to the effect as they are.
        parseTransToTimeline(videoResolution.imageWidth, videoResolution.imageHeight, videoClip.getFilePath(), data.getRectViewSize(), data);

        LogUtils.d("onConfirm: transFromData = " + data);
        transformFx.setFloatVal("Trans X", data.getTransX());
        transformFx.setFloatVal("Trans Y", data.getTransY());
        // One scale value is written to both axes, so the user's zoom keeps the aspect ratio.
        transformFx.setFloatVal("Scale X", data.getScale());
        transformFx.setFloatVal("Scale Y", data.getScale());
        transformFx.setFloatVal("Rotation", data.getRotation());

        // 截取特效的缩放根据视频与画面的宽高比计算
        MeicamVideoFx cropperFx = videoClip.getVideoFxByType("builtin", "cropper");
        // 添加或者更新截取特效
        if (cropperFx == null) {
            cropperFx = videoClip.appendVideoFx("builtin", "cropper", "Transform 2D", true);
            cropperFx.setBooleanVal("Is Normalized Coord", true);
            cropperFx.setBooleanVal("Force Identical Position", true);
        }

        int videoOrientation = fileInfo.getVideoStreamRotation(0);
        NvsSize videoSize = fileInfo.getVideoStreamDimension(0);
        int videoWidth = videoSize.width;
        int videoHeight = videoSize.height;
        // Rotation values 1 and 3 are the quarter turns, so width and height are swapped to get
        // the displayed shape.
        if (videoOrientation == 1 || videoOrientation == 3) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }

        float videoWHRatio = videoWidth * 1f / videoHeight;
        int imageWidth = videoResolution.imageWidth;
        int imageHeight = videoResolution.imageHeight;
        float cropperScale;
        // The scale makes the source cover the frame. Example: a 1920x1080 source (ratio 1.78) on
        // a 1080x1920 timeline gives 1920*1.78/1080 ≈ 3.16. When the two ratios are equal the else
        // branch gives exactly 1.
        if (videoWHRatio > imageWidth * 1.0f / imageHeight) {
            cropperScale = imageHeight * videoWHRatio / imageWidth;
        } else {
            cropperScale = imageWidth / videoWHRatio / imageHeight;
        }
        cropperFx.setFloatVal("Scale X", cropperScale);
        cropperFx.setFloatVal("Scale Y", cropperScale);
    }

    /**
     * 将相对于显示区域的位移换算为timeline上的归一化位移
     */
    private static void parseTransToTimeline(int timelineWidth, int timelineHeight, String filePath, float[] rectViewSize, TransformData data) {
        // Without file info the translation is left in view units.
        NvsAVFileInfo fileInfo = NvsStreamingContext.getInstance().getAVFileInfo(filePath);
        if (fileInfo == null) {
            return;
        }
        float transX = data.getTransX();
        float transY = data.getTransY();
        int videoOrientation = fileInfo.getVideoStreamRotation(0);
        NvsSize videoSize = fileInfo.getVideoStreamDimension(0);
        int videoHeight;
        int videoWidth;
        // Even rotation values keep the stored dimensions and odd ones swap them, which matches
        // the 1-or-3 check in addCutEffect for values 0 to 3.
        if (videoOrientation % 2 == 0) {
            videoHeight = videoSize.height;
            videoWidth = videoSize.width;
        } else {
            videoWidth = videoSize.height;
            videoHeight = videoSize.width;
        }
        float videoWHRatio = videoWidth * 1.0F / videoHeight;
        float fitWidth = timelineWidth;
        float fitHeight = timelineHeight;
        // Fits the source inside the timeline. Example: a 1920x1080 source on a 1080x1920 timeline
        // gives fitWidth 1080 and fitHeight 1080/1.78 ≈ 607.5.
        if (videoWHRatio > 1.0F * fitWidth / fitHeight) {
            fitHeight = fitWidth / videoWHRatio;
        } else {
            fitWidth = fitHeight * videoWHRatio;
        }
        // rectViewSize holds the width and height of the on-screen crop rectangle; its ratio
        // decides which side of the fitted area the rectangle fills.
        float rectRatio = rectViewSize[0] / rectViewSize[1];
        float rectHeight;
        float rectWidth;
        if (rectRatio > videoWHRatio) {
            rectHeight = fitWidth / rectRatio;
            rectWidth = fitWidth;
        } else {
            rectWidth = rectRatio * fitHeight;
            rectHeight = fitHeight;
        }
        // Continuing the example with rectViewSize [500, 500]: the rectangle is 607.5x607.5, and
        // transX 100 becomes 100/500*607.5 = 121.5 timeline pixels.
        float timelineTransX = transX / rectViewSize[0] * rectWidth;
        float timelineTransY = transY / rectViewSize[1] * rectHeight;
        // Halving the fitted size maps the translation into normalized units: 121.5/1080*2 =
        // 0.225. Y is also negated, so transY 50 gives -60.75/607.5*2 = -0.2.
        data.setTransX(timelineTransX / fitWidth * 2.0F);
        data.setTransY(-timelineTransY / fitHeight * 2.0F);
    }

    /**
     * 获取封面timeline起始位置的图像
     */
    private void grabCover() {
        // The preview grab reads the first frame of the cover timeline, which holds just the one
        // still clip.
        mEditMode = EDIT_MODE_GET_COVER;
        grabPicture(mCoverTimeline, 0);
    }

    /**
     * 获取一定位置的图像
     */
    private void grabPicture(MeicamTimeline timeline, long timeStamp) {
        if (timeline == null) {
            return;
        }
        NvsVideoResolution videoResolution = timeline.getVideoResolution();
        NvsRational ratio;
        // The rational sets the grab scale so that the longer side comes out at 1440 (portrait) or
        // 2560 (landscape or square). Example: a 1080x1920 timeline uses 1440/1920 = 0.75, giving
        // an 810x1440 image.
        if (videoResolution.imageHeight > videoResolution.imageWidth) {
            ratio = new NvsRational(1440, timeline.getVideoResolution().imageHeight);
        } else {
            ratio = new NvsRational(2560, timeline.getVideoResolution().imageWidth);
        }

        // The grab is asynchronous; the bitmap arrives later through onImageGrabbedArrived, routed
        // by mEditMode.
        timeline.grabImageFromTimelineAsync(NvsStreamingContext.getInstance(), timeStamp, ratio, 0);
        mEditorEngine.stop();
    }

    /**
     * True only when the cover timeline's first clip has a non-empty path other than the
     * placeholder asset.
     */
    public boolean haveFile() {
        if (mCoverTimeline == null) {
            return false;
        }

        MeicamVideoTrack videoTrack = mCoverTimeline.getVideoTrack(0);
        if (videoTrack == null) {
            return false;
        }

        MeicamVideoClip videoClip = videoTrack.getVideoClip(0);
        if (videoClip == null) {
            return false;
        }

        String filePath = videoClip.getFilePath();
        return !TextUtils.isEmpty(filePath) && !"assets:/9d388abb-ab09-4b9f-953e-daba77e9037a.png".equals(filePath);
    }

    /**
     * 保存封面
     *
     */
    public void saveCover() {
        MeicamTimeline timeline = mEditorEngine.getCurrentTimeline();
        if (timeline == null) {
            return;
        }
        // 当前timeline是封面timeline时，标记为新工程
        mCoverData.setNewTimeline(timeline == mCoverTimeline);
        mEditMode = EDIT_MODE_SAVE_COVER;
        // 保存封面之前需要将封面的数据保存到草稿工程中
        Map map = mEditorTimeline.getCoverCaption();
        mCoverData.setCaptionClipMap(map);
        mEditorTimeline.setCoverData(mCoverData);
        long timestamp = mCoverData.getCoverPoint();
        // The grab point is clamped to 4000 µs before the end of the timeline. Example: duration
        // 10,000,000 and point 12,000,000 grab at 9,996,000.
        long maxPointStamp = timeline.getDuration() - 4000;
        timestamp = timestamp > maxPointStamp ? maxPointStamp : timestamp;
        NvsStreamingContext.getInstance().clearCachedResources(false);
        grabPicture(timeline, timestamp);
    }


    /**
     * 设置截取封面的时间
     *
     */
    public void setCoverPoint(long coverPoint) {
        // Only mCoverData changes; the mCoverPoint snapshot returned by getCoverPoint keeps the
        // value loaded in prepare.
        mCoverData.setCoverPoint(coverPoint);
    }




    /**
     * 切换timeline
     * @param type 0 主线编辑，1 封面编辑
     */
    public void swapTimeline(int type) {
        // Does nothing before a cover timeline exists. Any type other than 1 switches back to the
        // editor timeline.
        if (mCoverTimeline == null) {
            return;
        }
        if (type == 1) {
            if (mCoverTimeline != null) {
                mEditorEngine.setCurrentTimeline(mCoverTimeline);
            }
        } else {
            mEditorEngine.setCurrentTimeline(mEditorTimeline);
        }
        getView().notifyTimelineChanged();
    }

    /***************    字幕相关的操作 ********************/

    public void changeParam(ClipInfo<?> clipInfo) {
        // This method and the four after it pass the clip to the CoverHandler bound in prepare or
        // reset, so they require prepare to have run first.
        mCoverHandler.changeParam(clipInfo);
    }

    public void translateCaption(ClipInfo<?> clipInfo) {
        mCoverHandler.translateCaption(clipInfo);
    }

    public void rotationAndScaleCaption(ClipInfo<?> clipInfo) {
        mCoverHandler.rotationAndScaleCaption(clipInfo);
    }

    public void setTextAlignment(ClipInfo<?> clipInfo) {
        mCoverHandler.setTextAlignment(clipInfo);
    }

    public void deleteCaptionSicker(ClipInfo<?> clipInfo) {
        mCoverHandler.deleteCaptionSicker(clipInfo);
    }

    public void onConfirm(ClipInfo<?> clipInfo) {
        // A plain caption confirmed with empty text is deleted; other clip types and non-empty
        // captions are left as they are.
        if (clipInfo instanceof MeicamCaptionClip) {
            MeicamCaptionClip caption = (MeicamCaptionClip) clipInfo;
            if (TextUtils.isEmpty(caption.getText())) {
                // 添加的是空字幕时需要删除
                deleteCaptionSicker(clipInfo);
            }
        }
    }

////////////              字幕相关的编辑
    public void changeCaptionText(NvsObject<?> object, String text, String filePath, boolean isCaption) {
        // A null object means a new caption or sticker; otherwise the object must be a
        // MeicamCaptionClip, because it is cast for the update.
        if (object == null) {
            addCaption(text, filePath, isCaption);
        } else {
            updateCaption((MeicamCaptionClip) object, text);
        }
    }


    public void addCompoundCaption(String text) {
        // The seek with the caption-poster flag redraws the current frame so that the new clip
        // shows before the view is notified.
        MeicamCompoundCaptionClip compoundCaptionClip = mCoverHandler.addCompoundCaption(text);
        // 更新字幕
        mEditorEngine.seekTimeline(NvsStreamingContext.STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER);
        getView().onAddStickerCaptionPicFx(compoundCaptionClip);
    }

    /**
     * 添加字幕
     *
     * @param text          文本框中的内容
     */
    private void addCaption(String text, String filePath, boolean isCaption) {
        MeicamCaptionClip captionClip = mCoverHandler.addCaption(text, filePath, isCaption);
        // 更新字幕
        mEditorEngine.seekTimeline(NvsStreamingContext.STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER);
        getView().onAddStickerCaptionPicFx(captionClip);
    }

    /**
     * 更新字幕文本
     *
     * @param captionClip
     * @param text
     */
    public void updateCaption(MeicamCaptionClip captionClip, String text) {
        mCoverHandler.updateCaption(captionClip, text);
        // 更新字幕
        mEditorEngine.seekTimeline(NvsStreamingContext.STREAMING_ENGINE_SEEK_FLAG_SHOW_CAPTION_POSTER);
    }


    public List<ClipInfo<?>> findAllCaptionStickByTimelinePosition(long timelinePosition) {
        MeicamTimeline timeline = mEditorEngine.getCurrentTimeline();
        if (timeline == null) {
            LogUtils.e("timeline is null");
            return null;
        }
        List<ClipInfo<?>> clips = new ArrayList<>();
        // Only the last sticker-caption track is searched. Null is returned when there is no
        // timeline or track, and an empty list when nothing covers timelinePosition.
        MeicamStickerCaptionTrack stickCaptionTrack = timeline.findStickCaptionTrack(timeline.getStickerCaptionTrackCount() - 1);
        if (stickCaptionTrack == null) {
            return null;
        }
        // 从最新添加的开始倒叙遍历
        for (int i = stickCaptionTrack.getClipCount() - 1; i >= 0 ; i--) {
            ClipInfo<?> clipInfo = stickCaptionTrack.getCaptionStickerClip(i);
            // The in-point is inclusive and the out-point exclusive, so a clip ending exactly at
            // timelinePosition is not matched.
            if (clipInfo != null
                    && timelinePosition >= clipInfo.getInPoint()
                    && timelinePosition < clipInfo.getOutPoint()) {
                // Because the loop runs from the last clip index downward, the first element in
                // the list is the most recently added matching clip.
                clips.add(clipInfo);
            }
        }
        return clips;
    }
}
