/*
 * Exports the current editing timeline to a video or GIF file, optionally with a cover still frame
 * in front, and then copies the result into the device's media store. initTimeline must run first:
 * it binds the streaming context and source timeline, creates the shared compile parameter table
 * and registers the engine observer that receives compile progress, completion and failure.
 * compileVideo checks off the main thread that the source clips can be decoded, grabs and saves a
 * cover frame when needed, builds a separate compile timeline that nests the source timeline, and
 * starts the engine compile. A main-thread watchdog aborts a compile that stops reporting
 * progress. A shared cancel flag, the destroyed flag and the USB read guard are rechecked at each
 * asynchronous hop.
 */
package com.veltatix.video.myvideo.activity.presenter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.R;
import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.AndroidVersionUtils;
import com.veltatix.video.base.utils.CoverBitmapValidator;
import com.veltatix.video.base.utils.FileUtils;
import com.veltatix.video.base.utils.ImageUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.MediaUtils;
import com.veltatix.video.base.utils.StringUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.base.view.bean.CompileParamData;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.UsbEditorResourceGuard;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.observer.EngineCallbackObserver;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.video.export.WatermarkExportHelper;
import com.veltatix.video.myvideo.activity.iview.CompileView;
import com.veltatix.video.myvideo.ui.bean.ITrackClip;
import com.veltatix.video.myvideo.ui.bean.ThumbnailClip;
import com.veltatix.video.myvideo.util.HardwareDecoderCapability;
import com.videogo.akdown.util.AKMediaStoreUtil;
import com.videogo.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CompilePresenter extends Presenter<CompileView> {

    public static final String TAG = "CompilePresenter";
    private static final String LOG_TYPE_VELTATIX = "VELTATIX";
    /**
     * A compile counts as stalled once this many milliseconds pass with no progress callback.
     */
    private static final long COMPILE_STALL_TIMEOUT_MS = 20000L;
    /**
     * Delay between watchdog checks, so a stall is detected at the first check where the gap has
     * reached the timeout, about 20 to 25 seconds after the last progress.
     */
    private static final long COMPILE_WATCHDOG_INTERVAL_MS = 5000L;

    private NvsStreamingContext mStreamingContext;
    private EngineCallbackObserver mCallbackObserver;

    /**
     * Output path of the compile in flight; cleared on success before copying, so later cleanup of
     * failed data cannot delete a finished file.
     */
    private String mVideoSavePath;

    /**
     * Set by stop and stall handling and cleared at the start of compileVideo; every async step
     * checks it through isCompileRequestCancelled.
     */
    private boolean mNeedCancelCompile;
    public static final int CATEGORY_NORMAL = 1;
    public static final int CATEGORY_GIF = 2;
    public static final int CATEGORY_LIVE = 3;
    /**
     * Cover clip length in microseconds (calculateFileSize divides by 1,000,000), so 300,000 is
     * 0.3 seconds placed before the video content.
     */
    public static final long COVER_DURATION = 300 * 1000L;
    public static final int DEFAULT_FPS = 30;
    public static final int GIF_FPS = 16;

    /**
     * Shared compile parameters passed to the engine; doCompile temporarily adds GIF keys and
     * restores "fps" afterwards.
     */
    private Hashtable<String, Object> mParamsTable;

    private MeicamTimeline mTimeline;
    private MeicamTimeline mCompileTimeline;
    /**
     * Tells the reuse branch of checkCreateCompileTimeline whether clip 0 is a cover image or the
     * video itself.
     */
    private boolean mCompileTimelineHasCoverClip;
    /**
     * Export height choice fed to getCustomHeight; set by calculateFileSize or
     * applyTimelineResolutionForPreviewSave.
     */
    private int mCompileResolutionNum = 1080;
    /**
     * The cut region is used for trimming and size estimation only when the category is
     * CATEGORY_LIVE.
     */
    private long mCutInPoint;
    private long mCutOutPoint;
    private int mChooseCategory;

    private long mCoverTimestamp;
    /**
     * Timestamp at which mLiveCoverPath was grabbed; compared with mCoverTimestamp to decide
     * whether a new grab is needed, and set to -1 when the timeline has no cover path.
     */
    private long mCompileCoverTimestamp;
    /**
     * PNG grabbed from the timeline for use as the cover; deleted and reset to empty by
     * whenCompileOver.
     */
    private String mLiveCoverPath;
    private int mCompileFps = DEFAULT_FPS;

    /**
     * True while the engine is compiling; gates the watchdog, pause on stop and resume on resume.
     */
    private boolean isCompile = false;
    private boolean mUseSoftwareEncoder;
    private boolean mSaveToSystemAlbum = false;

    private Uri mLastSavedAlbumUri;
    private boolean mDestroyed;
    /**
     * Only the runnable stored here keeps rescheduling itself; replacing or clearing it retires
     * older runnables.
     */
    private Runnable mCompileWatchdog;
    /**
     * Elapsed-realtime of the last progress callback, refreshed at watchdog start so a pause is
     * not counted as a stall.
     */
    private long mLastCompileProgressAtMs;
    /**
     * Once the watchdog has aborted a compile, the engine's later failed or completed callbacks
     * return early instead of repeating cleanup.
     */
    private boolean mCompileStalledHandled;
    /**
     * Pending one-shot observer waiting for the cover frame; kept so a new grab or a stop can
     * unregister it.
     */
    private EngineCallbackObserver mCoverGrabObserver;

    public interface GrabCoverCallback {
        void onCoverGrabbed(Bitmap bitmap);
    }

    /**
     * Adds the watermark described by WatermarkExportHelper to the compile timeline, or clears any
     * leftover one when no spec is returned; errors are logged and do not stop the compile.
     */
    private void applyWatermarkToCompileTimeline() {
        try {
            if (mCompileTimeline == null) {
                LogUtils.w("[WATERMARK] mCompileTimeline \u4e3a\u7a7a\uff0c\u8df3\u8fc7\u6c34\u5370");
                return;
            }
            NvsVideoResolution resolution = mCompileTimeline.getVideoResolution();
            // Falls back to 1080 x 1920 when the compile timeline reports no usable size, so the
            // spec is still resolved.
            int w = (resolution != null && resolution.imageWidth > 0) ? resolution.imageWidth : 1080;
            int h = (resolution != null && resolution.imageHeight > 0) ? resolution.imageHeight : 1920;
            WatermarkExportHelper.WatermarkSpec spec =
                    WatermarkExportHelper.resolveSpec(Utils.getApp(), w, h);
            if (spec == null) {
                // The compile timeline can be reused between exports, so a watermark from an
                // earlier export is removed when this one needs none.
                mCompileTimeline.deleteWatermark(true);
                LogUtils.i("[WATERMARK] \u4e0d\u52a0\u6c34\u5370\uff08\u5173\u95ed\u6216\u8def\u5f84\u65e0\u6548\uff09\uff0c\u5df2\u6e05\u9664\u6b8b\u7559");
                return;
            }
            mCompileTimeline.addWatermark(spec.path, spec.width, spec.height, spec.x, spec.y);
            LogUtils.i("[WATERMARK] mCompileTimeline \u5df2\u6dfb\u52a0\u6c34\u5370 path=" + spec.path);
        } catch (Exception e) {
            LogUtils.e("[WATERMARK] mCompileTimeline \u6dfb\u52a0\u6c34\u5370\u5931\u8d25: " + e.getMessage());
        }
    }

    /**
     * Builds the compile timeline on first use: one video track holding an optional still cover
     * clip at 0 followed by the whole source timeline as a nested clip. On later calls it reuses
     * that timeline and only swaps the cover file. Either way it ends by calling doCompile.
     */
    private void checkCreateCompileTimeline(String coverPath) {
        if (isCompileRequestCancelled()) {
            return;
        }
        NvsVideoResolution resolution = new NvsVideoResolution();
        final NvsRational videoFps = mTimeline.getVideoFps();
        final NvsVideoResolution videoResolution = mTimeline.getVideoResolution();
        // Square pixels with the source timeline's width and height; the frame rate is copied from
        // the source below.
        resolution.imagePAR = new NvsRational(1, 1);
        resolution.imageHeight = videoResolution.imageHeight;
        resolution.imageWidth = videoResolution.imageWidth;
        if (null == mCompileTimeline) {
            mCompileTimeline = new MeicamTimeline.TimelineBuilder(mStreamingContext, 0)
                    .setVideoResolution(resolution)
                    .setNvsRational(new NvsRational(videoFps.num, videoFps.den))
                    .build();
            MeicamVideoTrack videoTrack = mCompileTimeline.appendVideoTrack();
            // A cover clip is added only for a non-empty path that exists on disk; otherwise the
            // export starts directly with video content.
            final boolean coverFileUsable = !TextUtils.isEmpty(coverPath)
                    && FileUtils.isFileExists(coverPath);
            MeicamVideoClip coverClip = coverFileUsable
                    ? videoTrack.addVideoClip(coverPath, 0, 0, COVER_DURATION)
                    : null;
            if (coverClip != null) {
                // Cover frame is shown as a still image
                coverClip.setImageMotionMode(0);
                coverClip.setImageMotionAnimationEnabled(false);
            } else {
                LogUtils.w("[CoverCheck] \u8df3\u8fc7\u5c01\u9762\u5e27\uff0c\u6210\u7247\u9996\u5e27\u4e3a\u89c6\u9891\u5185\u5bb9\u3002coverPath="
                        + coverPath + ", fileUsable=" + coverFileUsable);
            }
            mCompileTimelineHasCoverClip = coverClip != null;
            final long trimIn;
            final long trimOut;
            // Live exports keep only the chosen cut region, for example in 2,000,000 and out
            // 5,000,000 gives three seconds; other categories take the full source duration.
            if (mChooseCategory == CATEGORY_LIVE) {
                trimIn = mCutInPoint;
                trimOut = mCutOutPoint;
            } else {
                trimIn = 0;
                trimOut = mTimeline.getDuration();
            }
            MeicamVideoClip videoClip = videoTrack.addTimelineClip(mTimeline, trimIn, trimOut);
            // Without the nested clip there is nothing to export, so the compile timeline is
            // removed and the view is told the export failed.
            if (videoClip == null) {
                LogUtils.e("[COMPILE] addTimelineClip \u8fd4\u56de null\uff0c\u5bfc\u51fa\u4e2d\u6b62\u3002trimIn=" + trimIn
                        + ", trimOut=" + trimOut + ", timelineDuration=" + mTimeline.getDuration()
                        + ", cover=" + coverPath);
                ToastUtils.showShort(R.string.compile_out_failed);
                whenCompileOver();
                if (getView() != null) {
                    getView().onCompileEnd(false);
                }
                return;
            }
            LogUtils.d("path=" + (coverClip != null ? coverClip.getFilePath() : "noCover")
                    + ",out=" + (coverClip != null ? coverClip.getOutPoint() : 0L)
                    + ",in=" + videoClip.getInPoint());
        } else {
            // Reuse the existing compile timeline, swapping the cover image if it changed
            MeicamVideoTrack videoTrack = mCompileTimeline.getVideoTrack(0);
            // Clip 0 is the cover only when mCompileTimelineHasCoverClip is true, which the check
            // below requires before changing any file path.
            final MeicamVideoClip coverClip = videoTrack.getVideoClip(0);
            String timelineCoverPath = mTimeline.getCoverImagePath();
            boolean coverPathChanged = mCompileTimelineHasCoverClip
                    && null != coverClip && !TextUtils.isEmpty(timelineCoverPath)
                    && !TextUtils.equals(timelineCoverPath, coverClip.getFilePath());
            if (coverPathChanged) {
                String lastVideoPath = coverClip.getFilePath();
                coverClip.changeFilePath(timelineCoverPath);
                // The previous cover file is deleted after the clip points at the new one.
                boolean delete = FileUtils.delete(lastVideoPath);
                LogUtils.d("path=" + coverClip.getFilePath() + ",delete=" + delete);
            }
        }
        doCompile();
    }

    /**
     * Chooses the output path and encoder flags, applies the watermark and starts the engine
     * compile of the compile timeline over its full duration; on success it arms the watchdog, on
     * any failure it tears the compile timeline down and reports failure.
     */
    private void doCompile() {
        if (isCompileRequestCancelled()) {
            return;
        }
        boolean isGif = mChooseCategory == CATEGORY_GIF;
        // The save path is derived from the file name and source duration; an empty result aborts
        // before anything is compiled.
        mVideoSavePath = PathUtils.getVideoSavePathNew_Q(PathUtils.getVideoSaveName(isGif), mTimeline.getDuration());
        if (TextUtils.isEmpty(mVideoSavePath)) {
            LogUtils.e("Video save path is null!");
            whenCompileOver();
            if (getView() != null) {
                getView().onCompileEnd(false);
            }
            return;
        }
        // Compile flags; 10497 selects the software encoder
        int videoQuality = 10496;
        if (mUseSoftwareEncoder) {
            videoQuality = 10497;
        }
        // The current fps entry is kept, or a 30/1 default made, so it can be put back after the
        // GIF override below.
        Object fps = mParamsTable.get("fps");
        Object fpsRational = null == fps ? new NvsRational(DEFAULT_FPS, 1) : fps;
        // GIF output swaps the extension and adds GIF encoder parameters at 16 fps, only for this
        // compile call.
        if (isGif) {
            mVideoSavePath = mVideoSavePath.replace(".mp4", ".gif");
            putParam("gif stats mode", "single");
            putParam("video encoder name", "gif");
            putParam("fps", new NvsRational(GIF_FPS, 1));
            // 10496 | 1 is 10497, so a GIF compile ends up with the same flag value as the
            // software-encoder path.
            videoQuality |= 1;
        }
        LogUtils.d("path=" + mVideoSavePath);
        // The watermark is applied right before compiling so it matches the compile timeline's
        // current size.
        applyWatermarkToCompileTimeline();
        NvsVideoResolution videoResolution = mTimeline.getVideoResolution();
        int width = videoResolution.imageWidth;
        int height = videoResolution.imageHeight;
        // The output height comes from the chosen resolution and the timeline's make ratio, passed
        // with the custom resolution grade.
        int customHeight = EditorEngine.getInstance().getCustomHeight(mCompileResolutionNum, mTimeline.getMakeRatio());
        LogUtils.d("timeline Width=" + width + ", height = " + height + ", customHeight = " + customHeight
                + ",conSize=" + mParamsTable.size());
        boolean compileTimeline = EditorEngine.getInstance().compileTimeline(mCompileTimeline, 0L, mCompileTimeline.getDuration(),
                mVideoSavePath, NvsStreamingContext.COMPILE_VIDEO_RESOLUTION_GRADE_CUSTOM, customHeight, NvsStreamingContext.COMPILE_BITRATE_GRADE_HIGH,
                videoQuality, mParamsTable);
        // Removes the GIF-only keys and restores fps so the next export, or a switch back to
        // video, sees the normal parameters.
        if (mChooseCategory == CATEGORY_GIF) {
            removeParam("video encoder name");
            removeParam("gif stats mode");
            putParam("fps", fpsRational);
        }
        // A started compile is tracked by isCompile and guarded by the watchdog until a completion
        // or failure callback arrives.
        if (compileTimeline) {
            isCompile = true;
            startCompileWatchdog();
        } else {
            isCompile = false;
            whenCompileOver();
            if (getView() != null) {
                getView().onCompileEnd(false);
            }
        }
    }

    /**
     * Notifies the view that export has begun and then enters the cover and timeline preparation
     * path.
     */
    private void doCompileVideoInternal() {
        if (isCompileRequestCancelled()) {
            return;
        }
        if (null != getView()) {
            getView().onCompileStart();
        }
        prepareCompileTimeline();
    }

    /**
     * Checks off the main thread that the device can decode all source clips, then starts compiling.
     */
    public void compileVideo() {
        // No export after destroy or while the USB read guard blocks access; the cancel flag is
        // reset only after this check.
        if (mDestroyed || UsbEditorResourceGuard.isReadBlocked()) {
            return;
        }
        mNeedCancelCompile = false;
        if (mTimeline == null) {
            return;
        }
        List<String> sourcePaths = collectTimelineSourcePaths();
        // With no file-backed clips there is nothing to check, so compiling starts at once on the
        // calling thread.
        if (sourcePaths.isEmpty()) {
            doCompileVideoInternal();
            return;
        }
        // The decoder capability check runs on the IO pool and its result is handled back on the
        // main thread.
        ThreadUtils.getIoPool().execute(() -> {
            final String unsupportedFile = HardwareDecoderCapability.findUnsupportedFile(sourcePaths);
            ThreadUtils.getMainHandler().post(() -> {
                // The user may have stopped or left while the check ran, so cancellation is
                // checked again before acting.
                if (isCompileRequestCancelled()) {
                    return;
                }
                if (unsupportedFile != null) {
                    LogUtils.e(TAG, "[DecodeCheck] \u8bbe\u5907\u786c\u4ef6\u4e0d\u652f\u6301\u89e3\u7801\u6e90\u7d20\u6750\uff0c\u62e6\u622a\u5bfc\u51fa: " + unsupportedFile);
                    ToastUtils.showShort(
                            "\u5f53\u524d\u8bbe\u5907\u4e0d\u652f\u6301\u8be5\u89c6\u9891\u5206\u8fa8\u7387\u7684\u5bfc\u51fa\uff0c\u8bf7\u964d\u4f4e\u5bfc\u51fa\u5206\u8fa8\u7387\u6216\u66f4\u6362\u7d20\u6750");
                    if (getView() != null) {
                        getView().onCompileEnd(false);
                    }
                } else {
                    doCompileVideoInternal();
                }
            });
        });
    }

    /**
     * Gathers the file path of every clip on every video track, skipping null tracks, null clips
     * and empty paths; duplicates are kept.
     */
    private List<String> collectTimelineSourcePaths() {
        final java.util.List<String> paths = new java.util.ArrayList<>();
        try {
            if (mTimeline == null) {
                return paths;
            }
            int trackCount = mTimeline.videoTrackCount();
            for (int t = 0; t < trackCount; t++) {
                MeicamVideoTrack track = mTimeline.getVideoTrack(t);
                if (track == null) {
                    continue;
                }
                int clipCount = track.getClipCount();
                for (int i = 0; i < clipCount; i++) {
                    MeicamVideoClip clip = track.getVideoClip(i);
                    if (clip != null && !TextUtils.isEmpty(clip.getFilePath())) {
                        paths.add(clip.getFilePath());
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "[DecodeCheck] collectTimelineSourcePaths error: " + e.getMessage());
        }
        return paths;
    }

    /**
     * Arms a repeating main-thread check that aborts the compile once progress has been silent for
     * COMPILE_STALL_TIMEOUT_MS.
     */
    private void startCompileWatchdog() {
        // Removes any earlier watchdog so only one chain runs, then resets the stall flag and the
        // progress clock.
        cancelCompileWatchdog();
        mCompileStalledHandled = false;
        mLastCompileProgressAtMs = SystemClock.elapsedRealtime();
        final Runnable watchdog = new Runnable() {
            @Override
            public void run() {
                // Stops a stale runnable that was replaced or cancelled, and stops once the
                // compile has ended.
                if (mCompileWatchdog != this || !isCompile) {
                    return;
                }
                long stalledMs = SystemClock.elapsedRealtime() - mLastCompileProgressAtMs;
                // For example with the last progress at 100,000 ms and a check at 121,000 ms,
                // 21,000 reaches the 20,000 timeout and the compile is aborted; at 115,000 ms the
                // check is rescheduled.
                if (stalledMs >= COMPILE_STALL_TIMEOUT_MS) {
                    onCompileStalled(stalledMs);
                } else {
                    ThreadUtils.getMainHandler().postDelayed(this, COMPILE_WATCHDOG_INTERVAL_MS);
                }
            }
        };
        mCompileWatchdog = watchdog;
        ThreadUtils.getMainHandler().postDelayed(watchdog, COMPILE_WATCHDOG_INTERVAL_MS);
        LogUtil.i(LOG_TYPE_VELTATIX, TAG, "[CompileWatchdog] started, stallTimeout="
                + COMPILE_STALL_TIMEOUT_MS + "ms");
    }

    private void cancelCompileWatchdog() {
        if (mCompileWatchdog != null) {
            ThreadUtils.getMainHandler().removeCallbacks(mCompileWatchdog);
            mCompileWatchdog = null;
        }
    }

    /**
     * Aborts a stalled compile: reports failure to the user and view, deletes the partial output,
     * stops the engine and releases the compile timeline.
     */
    private void onCompileStalled(long stalledMs) {
        LogUtil.e(LOG_TYPE_VELTATIX, TAG, "[CompileWatchdog] \u7f16\u8bd1\u505c\u6ede " + stalledMs
                + "ms \u65e0\u8fdb\u5ea6\u4e14\u65e0\u5b8c\u6210\u56de\u8c03\uff0c\u4e3b\u52a8\u4e2d\u6b62\u3002path=" + mVideoSavePath);
        cancelCompileWatchdog();
        // The flags are set before stopping the engine so callbacks fired by the stop return early
        // and pending cover work sees the cancellation.
        mCompileStalledHandled = true;
        mNeedCancelCompile = true;
        isCompile = false;
        ToastUtils.showShort(R.string.compile_out_failed);
        if (getView() != null) {
            getView().onCompileEnd(false);
        }
        // The partial output is deleted while mVideoSavePath still holds its path.
        deleteCompileFailedData();
        try {
            mStreamingContext.stop();
        } catch (Throwable t) {
            LogUtil.e(LOG_TYPE_VELTATIX, TAG, "[CompileWatchdog] stop \u5f15\u64ce\u5f02\u5e38: " + t.getMessage());
        }
        whenCompileOver();
        mStreamingContext.setCompileConfigurations(null);
        LogUtil.i(LOG_TYPE_VELTATIX, TAG, "[CompileWatchdog] \u4e2d\u6b62\u6536\u5c3e\u5b8c\u6210");
    }

    /**
     * Presets the export to the timeline's own resolution (short side) at the default frame rate.
     *
     * @return false if the timeline or the parameter table is not ready or the resolution is unusable
     */
    public boolean applyTimelineResolutionForPreviewSave() {
        if (mTimeline == null || mParamsTable == null) {
            LogUtils.wTag(TAG, "[PreviewSave] timeline \u6216 paramsTable \u672a\u5c31\u7eea");
            return false;
        }
        NvsVideoResolution resolution = mTimeline.getVideoResolution();
        // The short side becomes the export resolution, for example 1920 x 1080 gives 1080; a
        // missing resolution gives 0 and returns false.
        int timelineShortSide = resolution == null
                ? 0
                : Math.min(resolution.imageWidth, resolution.imageHeight);
        if (timelineShortSide <= 0) {
            LogUtils.wTag(TAG, "[PreviewSave] \u53d6\u4e0d\u5230\u65f6\u95f4\u7ebf\u5206\u8fa8\u7387\uff0c\u56de\u9000\u6b63\u5e38\u5bfc\u51fa\u914d\u7f6e\u9875");
            return false;
        }
        mCompileResolutionNum = timelineShortSide;
        mCompileFps = DEFAULT_FPS;
        mParamsTable.put("fps", new NvsRational(DEFAULT_FPS, 1));
        LogUtils.iTag(TAG, "[PreviewSave] \u6309\u65f6\u95f4\u7ebf\u5206\u8fa8\u7387\u5bfc\u51fa, shortSide="
                + timelineShortSide + ", timelineSize="
                + resolution.imageWidth + "x" + resolution.imageHeight + ", fps=" + DEFAULT_FPS);
        return true;
    }

    /**
     * Copies the compiled file into the media store on the IO pool, removes the original after a
     * successful copy, and reports the resulting Uri back on the main thread.
     */
    private void copyToAlbumAndScan(final String videoSavePath) {
        if (TextUtils.isEmpty(videoSavePath)) {
            onCopyToAlbumFinished(null);
            return;
        }
        final File src = new File(videoSavePath);
        if (!src.exists()) {
            LogUtils.e("copyToAlbumAndScan: \u6e90\u6587\u4ef6\u4e0d\u5b58\u5728 " + videoSavePath);
            onCopyToAlbumFinished(null);
            return;
        }
        // A null relative path is passed when saving to the system album; otherwise a fixed folder
        // name is used.
        final String relativePath = mSaveToSystemAlbum ? null : "AcmeDownload";
        final String mimeType = mChooseCategory == CATEGORY_GIF ? AKMediaStoreUtil.MIME_TYPE_GIF : "video/mp4";
        // The size is read before the copy because the source file is deleted after a successful
        // copy.
        final long srcSize = src.length();
        // Copying into the media store is done off the main thread
        ThreadUtils.getIoPool().execute(() -> {
            final long copyStartTime = System.currentTimeMillis();
            Uri albumUri = null;
            try {
                albumUri = AKMediaStoreUtil.INSTANCE.copyFileToDCIM(
                        Utils.getApp().getApplicationContext(),
                        src,
                        src.getName(),
                        mimeType,
                        relativePath
                );
                // The original is removed only when the media store copy returned a Uri; on
                // failure it stays where it was.
                if (albumUri != null) {
                    deleteCompileSourceFile(videoSavePath);
                } else {
                    LogUtils.e("copyToAlbumAndScan: copyFileToDCIM failed");
                }
            } catch (Throwable e) {
                LogUtils.e("copyToAlbumAndScan error: " + e.getMessage());
            }
            LogUtils.i("[CompileSave] copyToAlbum done, size=" + srcSize
                    + ", cost=" + (System.currentTimeMillis() - copyStartTime)
                    + "ms, ok=" + (albumUri != null));
            final Uri finalAlbumUri = albumUri;
            ThreadUtils.getMainHandler().post(() -> onCopyToAlbumFinished(finalAlbumUri));
        });
    }

    /**
     * Ends the export: a null Uri means failure, and the view gets success only when a Uri exists.
     */
    private void onCopyToAlbumFinished(Uri albumUri) {
        if (albumUri != null) {
            // A failed copy keeps the Uri from the previous successful save.
            mLastSavedAlbumUri = albumUri;
        }
        whenCompileOver();
        if (null != getView()) {
            getView().onCompileEnd(albumUri != null);
        }
    }

    /**
     * Builds the compile timeline, grabbing and saving a cover frame first when no usable cover is available.
     */
    private void prepareCompileTimeline() {
        if (isCompileRequestCancelled()) {
            return;
        }
        // Despite its name, hasCoverPath is true when the timeline has no cover image path.
        boolean hasCoverPath = TextUtils.isEmpty(mTimeline.getCoverImagePath());
        // Non-live exports with a timeline cover use it directly; live exports and timelines
        // without a cover go through a frame grab or reuse an earlier grab.
        if (mChooseCategory != CATEGORY_LIVE && !hasCoverPath) {
            checkCreateCompileTimeline(mTimeline.getCoverImagePath());
        } else {
            long coverTimestamp = mCoverTimestamp;
            // Without a cover path the grab is taken at time 0 and the remembered grab time is set
            // to -1, so the reuse test below normally fails and a fresh grab is made.
            if (hasCoverPath) {
                coverTimestamp = 0;
                mCompileCoverTimestamp = -1;
            }
            // A new grab is needed when no grabbed cover is kept or the cover time moved since the
            // last grab; otherwise the kept PNG is reused.
            if (TextUtils.isEmpty(mLiveCoverPath) || (coverTimestamp >= 0 && mCompileCoverTimestamp != mCoverTimestamp)) {
                mCompileCoverTimestamp = coverTimestamp;
                // Any earlier pending grab observer is dropped so only the newest grab can start
                // the compile.
                unregisterCoverGrabObserver();
                EngineCallbackManager.get().registerCallbackObserver(
                        mCoverGrabObserver = new EngineCallbackObserver() {
                            @Override
                            public boolean isActive() {
                                return !isCompileRequestCancelled();
                            }

                            @Override
                            public void onImageGrabbedArrived(Bitmap bitmap, long frameTimeStamp) {
                                super.onImageGrabbedArrived(bitmap, frameTimeStamp);
                                // The observer is one-shot: it unregisters itself on the first
                                // frame and clears the field if it is still the current one.
                                EngineCallbackManager.get().unregisterCallbackObserver(this);
                                if (mCoverGrabObserver == this) {
                                    mCoverGrabObserver = null;
                                }
                                if (isCompileRequestCancelled()) {
                                    return;
                                }
                                // An unusable frame is not fatal; the export continues without a
                                // cover clip.
                                if (CoverBitmapValidator.isUnusableCover(bitmap)) {
                                    LogUtils.w("[CoverCheck] \u5bfc\u51fa\u5c01\u9762\u6293\u5e27\u4e0d\u53ef\u7528\uff0c\u672c\u6b21\u4e0d\u52a0\u5c01\u9762\u5e27\u3002bitmapNull="
                                            + (bitmap == null));
                                    if (!isCompileRequestCancelled()) {
                                        checkCreateCompileTimeline(null);
                                    }
                                    return;
                                }
                                // The PNG is written on the IO pool, then the compile continues on
                                // the main thread with or without the saved cover.
                                ThreadUtils.getIoPool().execute(() -> {
                                    final String draftRootDir = mTimeline.getDraftDir();
                                    if (null == draftRootDir) {
                                        LogUtils.e("draftRootDir is null");
                                        ThreadUtils.getMainHandler().post(() -> {
                                            if (!isCompileRequestCancelled()) {
                                                checkCreateCompileTimeline(null);
                                            }
                                        });
                                        return;
                                    }
                                    // The file is named by the current time in milliseconds inside
                                    // the draft directory.
                                    final File saveFile = new File(draftRootDir, System.currentTimeMillis() + ".png");
                                    if (!saveFile.exists()) {
                                        //noinspection ResultOfMethodCallIgnored
                                        saveFile.mkdir();
                                    }
                                    final boolean saved = ImageUtils.save(bitmap, saveFile, Bitmap.CompressFormat.PNG);
                                    ThreadUtils.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            final String filePath = saveFile.getAbsolutePath();
                                            // A cancel during saving discards the new PNG so no
                                            // orphan file is left.
                                            if (isCompileRequestCancelled()) {
                                                FileUtils.delete(saveFile);
                                                return;
                                            }
                                            if (!saved) {
                                                LogUtils.e("[CoverCheck] \u5c01\u9762\u843d\u76d8\u5931\u8d25\uff0c\u672c\u6b21\u4e0d\u52a0\u5c01\u9762\u5e27\u3002path="
                                                        + filePath);
                                                FileUtils.delete(saveFile);
                                                checkCreateCompileTimeline(null);
                                                return;
                                            }
                                            mLiveCoverPath = filePath;
                                            checkCreateCompileTimeline(mLiveCoverPath);
                                        }
                                    });
                                });
                            }
                        });
                // The engine is stopped before the asynchronous grab; the frame arrives through
                // the observer registered above.
                EditorEngine.getInstance().stop();
                EditorEngine.getInstance().grabImageFromTimelineAsync(mTimeline, coverTimestamp, new NvsRational(1, 1));
            } else {
                checkCreateCompileTimeline(mLiveCoverPath);
            }
        }
    }

    private void unregisterCoverGrabObserver() {
        if (mCoverGrabObserver != null) {
            EngineCallbackManager.get().unregisterCallbackObserver(mCoverGrabObserver);
            mCoverGrabObserver = null;
        }
    }

    /**
     * True when the user stopped the export, the presenter is destroyed, or the USB guard blocks
     * reads.
     */
    private boolean isCompileRequestCancelled() {
        return mNeedCancelCompile || mDestroyed || UsbEditorResourceGuard.isReadBlocked();
    }

    public String getCoverPath() {
        return mTimeline.getCoverImagePath();
    }

    /**
     * Cancels any export in flight: drops the pending cover grab and watchdog, and only when the
     * engine is compiling deletes the partial output and stops it. The compile timeline and
     * grabbed cover are released either way.
     */
    public void stopCompileVideo() {
        mNeedCancelCompile = true;
        unregisterCoverGrabObserver();
        cancelCompileWatchdog();
        if (null == mStreamingContext) {
            return;
        }
        // Engine state 5: compiling
        if (mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_COMPILE) {
            // Deleting before stop uses mVideoSavePath while it still names the in-progress file.
            deleteCompileFailedData();
            mStreamingContext.stop(4);
            mStreamingContext.setCompileConfigurations(null);
        }
        isCompile = false;
        whenCompileOver();
    }

    /**
     * Releases the compile timeline from the streaming context and deletes the grabbed cover PNG,
     * so the next export rebuilds both.
     */
    private void whenCompileOver() {
        if (null != mCompileTimeline) {
            mCompileTimeline.removeTimeline(mStreamingContext);
            mCompileTimeline = null;
        }
        mCompileTimelineHasCoverClip = false;
        FileUtils.delete(mLiveCoverPath);
        mLiveCoverPath = "";
    }

    public int getCurrentCategory() {
        return mChooseCategory;
    }

    public void changeCategory(int category) {
        mChooseCategory = category;
    }

    /**
     * Stores the cover time used for grabs and seeks the preview there so the user sees the chosen
     * frame.
     */
    public void changeCoverTimestamp(long coverTimestamp) {
        mCoverTimestamp = coverTimestamp;
        seekTimeline(coverTimestamp, 0);
    }

    /**
     * Stores the live cut region and cover time; the preview plays the region only when needPlay
     * is true.
     */
    public void changeCutTimelineRegion(long cutInPoint, long cutOutPoint, long coverTimestamp, boolean needPlay) {
        mCutInPoint = cutInPoint;
        mCutOutPoint = cutOutPoint;
        mCoverTimestamp = coverTimestamp;
        if (needPlay) {
            playbackTimeline(cutInPoint, cutOutPoint, 0);
        }
    }

    /**
     * Applies the chosen resolution or frame rate and estimates the output file size.
     *
     * @return the formatted size estimate
     */
    public String calculateFileSize(CompileParamData compileParamData, boolean isResolution) {
        if (isResolution) {
            mCompileResolutionNum = getResolution(compileParamData);
        } else {
            // The fps option text is parsed as an integer, so non-numeric text would throw; null
            // uses 30.
            int fps = compileParamData == null ? DEFAULT_FPS : Integer.parseInt(compileParamData.getShowData());
            mCompileFps = fps;
            mParamsTable.put("fps", new NvsRational(fps, 1));
        }

        // Duration in seconds, including the cover frame
        long compileDuration = (mChooseCategory != CATEGORY_LIVE) ? mTimeline.getDuration() : (mCutOutPoint - mCutInPoint);
        float second = (COVER_DURATION + compileDuration) * 1.0f / (1000000);
        int customHeight = EditorEngine.getInstance().getCustomHeight(mCompileResolutionNum, mTimeline.getMakeRatio());
        NvsVideoResolution videoResolution = mTimeline.getVideoResolution();
        // Width follows the timeline aspect ratio at the custom height, for example 1280 at a
        // height of 720 for a 1920 x 1080 timeline.
        int width = (int) (1.0f * videoResolution.imageWidth / videoResolution.imageHeight * customHeight);
        float fileSize;
        float bps;
        if (mChooseCategory == CATEGORY_GIF) {
            //GIF
            bps = 0f;
            // For example 1280 x 720 over 10 seconds gives 921,600 x 10 x 16 x 0.39 / 1,048,576,
            // about 54.8, shown as 55 M.
            fileSize = (width * customHeight) * second * 16.0f * 0.39f / 1024 / 1024;
        } else {
            //MP4
            bps = (((width * customHeight) * 1.0f * 6.0f / (720 * 1280)) * (1.0f * mCompileFps / DEFAULT_FPS));
            fileSize = (bps * second) / 8 * 0.93f;
        }
        LogUtils.d("[FileSize] width=" + width + ",height=" + customHeight + ",fps=" + mCompileFps + ",bps=" + bps + "(Mbps)," + "second=" + second);

        String fileSizeText = StringUtils.getString(R.string.file_size);
        // Below one megabyte the value is shown in Kb, for example 0.5 becomes 512 Kb.
        if (fileSize >= 1.0f) {
            fileSizeText = fileSizeText + " " + Math.round(fileSize) + " M";
        } else {
            fileSizeText = fileSizeText + " " + (int) (fileSize * 1024) + " Kb";
        }
        return fileSizeText;
    }

    /**
     * Maps the displayed resolution label to a height by comparing it with string resources; null
     * or an unmatched label gives 720.
     */
    private int getResolution(CompileParamData compileParamData) {
        if (compileParamData == null) {
            return 720;
        }
        if (compileParamData.getShowData().equals(StringUtils.getString(R.string.int240))) {
            return 240;
        } else if (compileParamData.getShowData().equals(StringUtils.getString(R.string.int320))) {
            return 320;
        } else if (compileParamData.getShowData().equals(StringUtils.getString(R.string.int480))) {
            return 480;
        } else if (compileParamData.getShowData().equals(StringUtils.getString(R.string.int720))) {
            return 720;
        } else if (compileParamData.getShowData().equals(StringUtils.getString(R.string.int1080))) {
            return 1080;
        } else if (compileParamData.getShowData().equals(StringUtils.getString(R.string.int2K))) {
            return 1440;
        } else if (compileParamData.getShowData().equals(StringUtils.getString(R.string.int4K))) {
            return 2160;
        } else if (compileParamData.getShowData().equals(StringUtils.getString(R.string.int576))) {
            return 576;
        } else {
            return 720;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        UsbEditorResourceGuard.unregisterResource(this);
        cancelCompileWatchdog();
        EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
        stopCompileVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While paused no progress arrives, so the watchdog is cancelled to avoid a false stall.
        if (isCompile) {
            cancelCompileWatchdog();
            mStreamingContext.pauseCompiling();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the USB guard allows reads; the watchdog restarts with a fresh
        // progress time.
        if (isCompile && !UsbEditorResourceGuard.isReadBlocked()) {
            mStreamingContext.resumeCompiling();
            startCompileWatchdog();
        }
    }

    /**
     * Must run before any other call: binds the engine context and current timeline, registers the
     * USB guard to stop exports, creates the parameter table with constant bitrate, and registers
     * the compile observer.
     */
    public void initTimeline() {
        mStreamingContext = EditorEngine.getInstance().getStreamingContext();
        mTimeline = EditorEngine.getInstance().getCurrentTimeline();
        UsbEditorResourceGuard.registerResource(this, this::stopCompileVideo);
        mParamsTable = new Hashtable<String, Object>(3);
        mParamsTable.put("bitrate mode", "cbr");
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                return !mDestroyed && !UsbEditorResourceGuard.isReadBlocked() && getView().isActive();
            }

            @Override
            public void onPlaybackEOF(NvsTimeline timeline) {
                // At the end of playback the preview returns to the chosen cover frame.
                seekTimeline(mCoverTimestamp, 0);
            }

            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                // Each progress callback feeds the watchdog's stall clock before updating the
                // view.
                mLastCompileProgressAtMs = SystemClock.elapsedRealtime();
                if (null != getView()) {
                    getView().onCompileProgress(progress);
                }
            }

            @Override
            public void onCompileFinished(NvsTimeline nvsTimeline) {
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                cancelCompileWatchdog();
                if (mCompileStalledHandled) {
                    return;
                }
                ToastUtils.showShort(R.string.compile_out_failed);
                whenCompileOver();
                deleteCompileFailedData();
            }

            @Override
            public void onCompileCompleted(NvsTimeline timeline, boolean canceled) {
                cancelCompileWatchdog();
                if (mCompileStalledHandled) {
                    // After a watchdog abort only the compiling flag is reset.
                    isCompile = false;
                    return;
                }
                if (!canceled) {
                    mStreamingContext.setCompileConfigurations(null);
                    // The path is taken and the field cleared before copying, so cancel or failure
                    // cleanup cannot delete the finished file.
                    String videoSavePath = mVideoSavePath;
                    mVideoSavePath = null;
                    copyToAlbumAndScan(videoSavePath);
                } else {
                    deleteCompileFailedData();
                    ToastUtils.showShort(R.string.compile_cancel);
                    whenCompileOver();
                    if (getView() != null) {
                        getView().onCompileEnd(false);
                    }
                }
                isCompile = false;
            }
        });
    }

    /**
     * Deletes the output named by mVideoSavePath, if any, after a cancel, failure or stall.
     */
    private void deleteCompileFailedData() {
        deleteCompileSourceFile(mVideoSavePath);
    }

    private void deleteCompileSourceFile(String videoSavePath) {
        if (TextUtils.isEmpty(videoSavePath)) {
            return;
        }
        // On Android Q and above the saved path is parsed as a Uri and removed as a media record;
        // on older versions it is deleted as a file.
        if (AndroidVersionUtils.isAboveAndroid_Q()) {
            MediaUtils.deleteVideoRecord_Q(
                    Utils.getApp().getApplicationContext(), Uri.parse(videoSavePath));
        } else {
            FileUtils.delete(videoSavePath);
        }
    }

    /**
     * Grabs the frame at time 0 asynchronously and hands it to the callback, or null at once when
     * there is no timeline.
     */
    public void grabImageFromTimelineAsync(GrabCoverCallback callback) {
        if (mTimeline == null) {
            LogUtils.e("CompilePresenter grabImageFromTimelineAsync timeline is null");
            if (callback != null) {
                callback.onCoverGrabbed(null);
            }
            return;
        }
        // A different seek flag value is used when the first main-track clip is an http or https
        // URL.
        int seekFlags = isNetworkStreamingMainClip() ? 2064 : 0;
        EngineCallbackManager.get().registerCallbackObserver(new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                // This observer is always active and unregisters itself after the first frame.
                return true;
            }

            @Override
            public void onImageGrabbedArrived(Bitmap bitmap, long frameTimeStamp) {
                super.onImageGrabbedArrived(bitmap, frameTimeStamp);
                EngineCallbackManager.get().unregisterCallbackObserver(this);
                LogUtils.i("CompilePresenter grabImageFromTimelineAsync arrived bitmap=" + (bitmap != null));
                if (callback != null) {
                    callback.onCoverGrabbed(bitmap);
                }
            }
        });
        LogUtils.i("CompilePresenter grabImageFromTimelineAsync start seekFlags=" + seekFlags);
        EditorEngine.getInstance().grabImageFromTimelineAsync(mTimeline, 0, new NvsRational(1, 1), seekFlags);
    }

    private boolean isNetworkStreamingMainClip() {
        if (mTimeline == null) {
            return false;
        }
        MeicamVideoTrack track = mTimeline.getVideoTrack(0);
        if (track == null || track.getClipCount() <= 0) {
            return false;
        }
        MeicamVideoClip clip = track.getVideoClip(0);
        if (clip == null) {
            return false;
        }
        String filePath = clip.getFilePath();
        return !TextUtils.isEmpty(filePath)
                && (filePath.startsWith("http://") || filePath.startsWith("https://"));
    }

    /**
     * Synchronous variant that returns the frame at time 0 directly.
     */
    public Bitmap grabImageFromTimeline() {
        return EditorEngine.getInstance().grabImageFromTimeline(mTimeline, 0, new NvsRational(1, 1));
    }

    public void connectTimeline(NvsLiveWindow liveWindow) {
        mTimeline.connectToLiveWindow(mStreamingContext, liveWindow);
    }

    /**
     * Creates the table lazily so parameters can be set even before initTimeline.
     */
    public void putParam(String key, Object value) {
        if (mParamsTable == null) {
            mParamsTable = new Hashtable<String, Object>(3);
        }
        mParamsTable.put(key, value);
    }

    public void removeParam(String key) {
        mParamsTable.remove(key);
    }

    public void seekTimeline(long timestamp, int showTimelineFramesFlag) {
        // Seeks at or past the end are pulled 4,000 microseconds before it, for example a duration
        // of 10,000,000 gives a seek to 9,996,000.
        if (timestamp >= getTimelineDuration()) {
            timestamp = getTimelineDuration() - 4 * 1000;
        }
        mTimeline.seekTimeline(mStreamingContext, timestamp, showTimelineFramesFlag);
    }

    public void playbackLive() {
        // Engine state 3: playing back
        if (mStreamingContext.getStreamingEngineState() != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
            mTimeline.playBack(mStreamingContext, mCutInPoint, mCutOutPoint, 0);
        }
    }

    public void playbackTimeline(long startTime, long endTime, int showTimelineFramesFlag) {
        mTimeline.playBack(mStreamingContext, startTime, endTime, showTimelineFramesFlag);
    }


    /**
     * Builds one thumbnail entry per main-track clip with full volume and its index forced to the
     * loop position.
     */
    public List<ITrackClip> getMainTrackThumbnailList() {
        List<ITrackClip> thumbnailClipList = new ArrayList<>();
        MeicamVideoTrack mainTrack = mTimeline.getVideoTrack(0);
        if (mainTrack == null) {
            LogUtils.e("video track is null");
            return thumbnailClipList;
        }
        for (int i = 0; i < mainTrack.getClipCount(); i++) {
            MeicamVideoClip meicamVideoClip = mainTrack.getVideoClip(i);
            ITrackClip thumbnailClip = getThumbnailClip(meicamVideoClip);
            thumbnailClip.setVolume(1.0f);
            if (thumbnailClip.getIndexInTrack() != i) {
                thumbnailClip.setIndexInTrack(i);
            }
            thumbnailClipList.add(thumbnailClip);
        }
        return thumbnailClipList;
    }

    /**
     * Image clips use the local file; other clips prefer the remote path and fall back to the
     * local file; reversed clips always use the reverse file.
     */
    public ITrackClip getThumbnailClip(MeicamVideoClip meicamVideoClip) {
        ThumbnailClip thumbnailClip = new ThumbnailClip();
        thumbnailClip.setInPoint(meicamVideoClip.getInPoint());
        thumbnailClip.setOutPoint(meicamVideoClip.getOutPoint());
        thumbnailClip.setTrimIn(meicamVideoClip.getTrimIn());
        thumbnailClip.setTrimOut(meicamVideoClip.getTrimOut());
        String mediaFilePath;
        if ("image".equals(meicamVideoClip.getVideoType())) {
            mediaFilePath = meicamVideoClip.getFilePath();
        } else {
            mediaFilePath = meicamVideoClip.getRemotePath();
            if (TextUtils.isEmpty(mediaFilePath)) {
                mediaFilePath = meicamVideoClip.getFilePath();
            }
        }
        if (meicamVideoClip.getVideoReverse()) {
            mediaFilePath = meicamVideoClip.getReverseFilePath();
        }
        thumbnailClip.setAssetPath(mediaFilePath);
        thumbnailClip.setTrackIndex(0);
        thumbnailClip.setIndexInTrack(meicamVideoClip.getIndex());
        // Clip types other than video and image are shown as holder.
        if ("video".equals(meicamVideoClip.getVideoType())) {
            thumbnailClip.setType("video");
        } else if ("image".equals(meicamVideoClip.getVideoType())) {
            thumbnailClip.setType("image");
        } else {
            thumbnailClip.setType("holder");
        }
        return thumbnailClip;
    }

    public NvsVideoResolution getTimelineVideoResolution() {
        if (mTimeline == null) {
            return null;
        }
        return mTimeline.getVideoResolution();
    }

    public void setSaveToSystemAlbum(boolean saveToSystemAlbum) {
        this.mSaveToSystemAlbum = saveToSystemAlbum;
    }

    public Uri getLastSavedAlbumUri() {
        return mLastSavedAlbumUri;
    }
    /**
     * Returns width and height for the chosen label without changing the presenter's own
     * resolution, or null on missing input or any error.
     */
    public int[] getActualExportSize(CompileParamData compileParamData) {
        if (mTimeline == null || compileParamData == null) {
            return null;
        }
        try {
            int compileResolution = getResolution(compileParamData);
            int customHeight = EditorEngine.getInstance().getCustomHeight(compileResolution, mTimeline.getMakeRatio());
            NvsVideoResolution videoResolution = mTimeline.getVideoResolution();
            // For example a 1920 x 1080 timeline at a custom height of 720 gives {1280, 720}.
            int customWidth = (int) (1.0f * videoResolution.imageWidth / videoResolution.imageHeight * customHeight);
            return new int[]{customWidth, customHeight};
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Wraps each option string in a CompileParamData, marking as recommended the entries equal to
     * ratio; a null array gives null.
     */
    public List<CompileParamData> getCompileParams(String[] fpsArray, String ratio) {
        if (fpsArray == null) {
            return null;
        }
        List<CompileParamData> compileParamDataList = new ArrayList<>(fpsArray.length);
        for (String s : fpsArray) {
            CompileParamData compileParamData = new CompileParamData();
            compileParamData.setShowData(s);
            compileParamData.setRecommend(s.equals(ratio));
            compileParamDataList.add(compileParamData);
        }
        return compileParamDataList;
    }

    /**
     * Returns 0 before initTimeline has bound a timeline.
     */
    public long getTimelineDuration() {
        if (null == mTimeline) {
            return 0;
        }
        return mTimeline.getDuration();
    }

    public void setUseSoftwareEncoder(boolean useSoftwareEncoder) {
        mUseSoftwareEncoder = useSoftwareEncoder;
    }
}
