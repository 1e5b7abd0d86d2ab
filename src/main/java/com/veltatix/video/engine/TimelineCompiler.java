/*
 * Exports the editor's current timeline to a video file and reports start, progress, end and
 * cancel to a CompileListener. initTimeline must run first: it takes the streaming context, picks
 * the timeline (prefixing a short cover image clip when the editor timeline has a cover path) and
 * registers an engine callback observer. compileVideo then asks EditorEngine to compile into a
 * fresh save path, and the observer turns engine completion into either a media scan plus
 * onCompileEnd or deletion of the output plus onCompileCancel. onDestroy unregisters the observer
 * and stops a compile still in progress.
 */
package com.veltatix.video.engine;

import android.net.Uri;
import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.base.utils.AndroidVersionUtils;
import com.veltatix.video.base.utils.FileUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.MediaUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.observer.EngineCallbackObserver;
import com.veltatix.engine.util.PathUtils;

import java.util.Hashtable;

public class TimelineCompiler {

    private static final String TAG = "TimelineCompiler";
    private EngineCallbackObserver mCallbackObserver;
    private MeicamTimeline mTimeline;
    private CompileListener mCompileListener;
    /**
     * Empty table created in initTimeline and passed as the extra compile parameters.
     */
    private Hashtable<String, Object> mParamsTable;
    /**
     * Set on each compile; cleared once a finished file is handed to the scanner, and read by
     * deleteCompileFailedData.
     */
    private String mVideoSavePath;
    /**
     * Base value given to getCustomHeight together with the timeline's make ratio to get the
     * output height.
     */
    private int mCompileResolutionNum = 720;
    private NvsStreamingContext mStreamingContext;
    private float mBaseResolution = 1.0F;
    private float mBaseFrameRate = 1.0F;
    /**
     * True from an accepted compileTimeline call until onCompileCompleted; onDestroy uses it to
     * decide whether to stop.
     */
    private boolean isCompile = false;

    /**
     * On Android Q and above the save path is parsed as a Uri and its media record deleted,
     * skipped when the path is empty; below Q the path is deleted as a file.
     */
    private void deleteCompileFailedData() {
        if (AndroidVersionUtils.isAboveAndroid_Q()) {
            if (!TextUtils.isEmpty(mVideoSavePath)) {
                MediaUtils.deleteVideoRecord_Q(Utils.getApp().getApplicationContext(), Uri.parse(mVideoSavePath));
            }
        } else {
            FileUtils.delete(mVideoSavePath);
        }
    }

    /**
     * Compiles the whole timeline, 0 to its duration; does nothing before initTimeline has set a
     * timeline.
     */
    public void compileVideo() {
        if (mTimeline == null) {
            return;
        }
        compileVideo(0, mTimeline.getDuration());
    }

    public TimelineCompiler initTimeline() {
        mStreamingContext = EditorEngine.getInstance().getStreamingContext();
        // if coverImagePath is empty, editor timeline will be set as mTimeline, else timeline with cover image clip followed by editor timeline will be set as mTimeline
        MeicamTimeline editorTimeline  = EditorEngine.getInstance().getCurrentTimeline();
        String coverImagePath = editorTimeline.getCoverImagePath();
        if (!TextUtils.isEmpty(coverImagePath)) {
            mTimeline = EditorEngine.getInstance().createSingleClipTimelineExt(editorTimeline.getVideoResolution());
            final MeicamVideoTrack videoTrack = mTimeline.appendVideoTrack();
            if (videoTrack != null) {
                // The cover image lasts 1000000 / fps.num microseconds, so with num 30 the clip is
                // 33333 µs long before the editor timeline is appended after it.
                videoTrack.appendVideoClip(coverImagePath, 0, (long) (1000000F / editorTimeline.getVideoFps().num));
                videoTrack.addTimelineClip(editorTimeline);
            }
        } else {
            mTimeline = editorTimeline;
        }
        mParamsTable = new Hashtable<>(2);
        mCallbackObserver = new EngineCallbackObserver() {

            @Override
            public void onCompileFinished(NvsTimeline timeline) {

            }

            @Override
            public void onCompileCompleted(NvsTimeline timeline, boolean isTimelineMayChanged) {
                // A completion whose timeline did not change counts as success; otherwise the
                // output is deleted and reported as a cancel.
                if (!isTimelineMayChanged) {
                    mStreamingContext.setCompileConfigurations(null);
                    // The current path is handed to the scanner before the field is cleared below,
                    // and the listener is read only when the scan reports back.
                    PathUtils.scanInnerFile(mVideoSavePath, timeline.getDuration(), new PathUtils.OnScanCallBack() {

                        @Override
                        public void onSuccess(String path) {
                            if (mCompileListener != null) {
                                mCompileListener.onCompileEnd(true, path);
                            }
                        }

                        @Override
                        public void onFail() {
                            if (mCompileListener != null) {
                                mCompileListener.onCompileEnd(false, null);
                            }
                        }
                    });
                    // Clearing the path keeps a later stop or failure from deleting this finished
                    // file.
                    mVideoSavePath = null;
                } else {
                    deleteCompileFailedData();
                    if (mCompileListener != null) {
                        mCompileListener.onCompileCancel();
                    }
                }
                isCompile = false;
            }

            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                // A failed compile only removes the partial output here.
                deleteCompileFailedData();
            }

            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                if (mCompileListener != null) {
                    mCompileListener.onCompileProgress(progress);
                }
            }
        };
        // Registration has to be balanced by onDestroy.
        EngineCallbackManager.get().registerCallbackObserver(mCallbackObserver);
        return this;
    }

    /**
     * Stops the engine only when a compile was accepted and has not yet completed.
     */
    public void onDestroy() {
        if (mCallbackObserver != null) {
            EngineCallbackManager.get().unregisterCallbackObserver(mCallbackObserver);
            if (isCompile) {
                stopCompileVideo();
            }
        }
    }

    public void setCompileListener(CompileListener compileListener) {
        mCompileListener = compileListener;
    }

    /**
     * Needs initTimeline to have set the streaming context; acts only while the engine is
     * compiling, deleting the output before stopping and clearing compile configurations.
     */
    public void stopCompileVideo() {
        // 5: engine is compiling
        if (mStreamingContext.getStreamingEngineState() == NvsStreamingContext.STREAMING_ENGINE_STATE_COMPILE) {
            deleteCompileFailedData();
            mStreamingContext.stop();
            mStreamingContext.setCompileConfigurations(null);
        }
    }

    public void compileVideo(long startTime, long endTime) {
        if (mTimeline == null) {
            return;
        }
        // A new save name and path are made per compile; an empty path aborts before anything is
        // compiled.
        mVideoSavePath = PathUtils.getVideoSavePathNew_Q(PathUtils.getVideoSaveName(), mTimeline.getDuration());
        if (TextUtils.isEmpty(mVideoSavePath)) {
            LogUtils.e("Video save path is null!");
            return;
        }
        NvsVideoResolution videoRes = mTimeline.getVideoResolution();
        int width = videoRes.imageWidth;
        int height = videoRes.imageHeight;
        int customHeight = EditorEngine.getInstance().getCustomHeight(mCompileResolutionNum, mTimeline.getMakeRatio());
        LogUtils.d("timeline Width=" + width + ", height = " + height + ", customHeight = " + customHeight);
        boolean result = EditorEngine.getInstance().compileTimeline(mTimeline, startTime, endTime, mVideoSavePath, NvsStreamingContext.COMPILE_VIDEO_RESOLUTION_GRADE_CUSTOM, customHeight, NvsStreamingContext.COMPILE_BITRATE_GRADE_HIGH, 2336, mParamsTable);
        // onCompileStart and the compiling flag follow only when the engine accepted the compile;
        // a rejected call reports nothing.
        if (result) {
            if (mCompileListener != null) {
                mCompileListener.onCompileStart();
            }
            isCompile = true;
        }
    }


    /**
     * 压缩成功失败回调
     */
    public interface CompileListener {

        /**
         * 压缩开始
         */
        void onCompileStart();

        /**
         * 压缩进度
         *
         * @param progress 进度
         */
        void onCompileProgress(int progress);

        /**
         * 压缩完成
         *
         * @param isSuccess 是否压缩成功
         */
        void onCompileEnd(boolean isSuccess, String path);

        /**
         * 压缩已取消
         */
        void onCompileCancel();

        boolean isActive();
    }

}
