/*
 * Runs one export of a cut-same video. It reads this template's cached clips and footage paths and
 * builds an export timeline, plus an auxiliary timeline on a second streaming context. It then
 * compiles that timeline to an mp4 and copies the file into the DCIM album. Control runs onCreate
 * → initData → initView, whose asynchronous preview-cover grab builds the timelines and then
 * either compiles at once (no export list in the intent) or waits for a resolution chosen in the
 * bottom dialog. The flags mCompiling, mUserCanceling, mCompileOver, mSuccessEventPosted and
 * mReportPending are shared across callbacks: they decide whether a compile may start, whether the
 * failure overlay appears, that the success event is posted once on exit, and that each attempt
 * reports at most one stat. After a completed compile, a background thread grabs a frame from the
 * output file and posts it to the UI thread as the cover.
 */
package com.talvitro.cutsame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvitro.album.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dranetro.cutsame.view.ResolutionBottomDialog;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.dranetro.cutsame.bean.TemplateClip;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.engine.util.TimelineUtil;
import com.veltatix.video.base.view.CompileProgress;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.export.WatermarkExportHelper;
import com.videogo.akdown.util.AKMediaStoreUtil;
import com.videogo.model.v3.talvitro.AkAICutExportInfo;
import com.videogo.model.v3.talvitro.AkTemplateInfo;
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.util.LogUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ToastUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 成片编译页：按需弹出分辨率弹窗，编译导出并展示进度，成功后写入相册。
 */
@Route(path = "/talvitro_album/AkCutCompileActivity")
public class AkCutCompileActivity extends BaseActivity {

    private static final String TAG = "AICut AkCutCompileActivity";

    /**
     * Intent extra key for the aspect ratio. Only the free-template branch of
     * prepareExportTimeline reads it, with a default of 1, and passes it to
     * getVideoResolutionByRatio.
     */
    public static final String TEMPLATE_RATIO = "template.ratio";
    /**
     * 剪同款模板类型
     */
    public String templateType = "stander";

    /**
     * prepareExportTimeline maps getTemplateType() 2 to the free value, 3 to the AE value and any
     * other number to the standard value. Standard and AE build the timeline from the template;
     * free builds it clip by clip at a resolution derived from the ratio.
     */
    public static final String TYPE_TEMPLATE_AE = "AE";

    public static final String TYPE_TEMPLATE_STANDER = "stander";

    public static final String TYPE_TEMPLATE_FREE = "free";

    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 1;
    /**
     * 模板id
     */
    public String mTemplateId;
    /**
     * 模板clip列表
     */
    public List<TemplateClip> mTemplateClips;

    /**
     * 模板信息
     */
    public AkTemplateInfo mTemplateInfo;

    public List<AkTemplateVideoInfo> mTemplateVideoInfos;

    /**
     * Footage paths indexed like the template slots. initData overwrites entries with the paths
     * from the export list, and prepareExportTimeline hands them to clips by index modulo the list
     * size.
     */
    public List<String> mDownloadVideoList;
    /**
     * Timeline 对象
     */
    public NvsTimeline mTimeline;

    /**
     * Output path built by each startCompile call. saveToAlbum and loadCoverAsync read it
     * afterwards, so a retry replaces it with the new attempt's path.
     */
    public String mCompilePath;

    public ImageView mCoverImg;

    /**
     * Stays -1 until initData reads the task id from the cache. It appears in the output file
     * name, the success event and the stat params.
     */
    public long mTaskId = -1;
    public String mTaskName;

    public TextView mTitleView;

    public LinearLayout mParentLayout;

    /**
     * These views are toggled as a group. showCompilingState shows the progress views and resets
     * them to 0, resetToIdleViewFor hides them, and showSavedState swaps the cancel button for the
     * complete button.
     */
    public ImageView mWaitAnimImg;
    public CompileProgress mCompileProgress;
    public TextView mCompileProgressText;
    public TextView mCompileTipText;
    public Button mCancelBtn;
    public TextView mSavedTipText;
    public Button mCompleteBtn;

    /**
     * Failure overlay. handleCompileFailed shows it and hides mParentLayout; onRetryClick reverses
     * both before compiling again.
     */
    public ConstraintLayout mFailLayout;

    /**
     * Created on the first showResolutionDialog call and reused afterwards, so its listeners are
     * registered once.
     */
    public ResolutionBottomDialog resolutionDialog;

    /**
     * Read by startCompile's switch: 0 to 3 give 360, 480, 720 and 1080, and 256 uses
     * mCustomHeight. The default 3 therefore gives 1080 when the dialog is skipped.
     */
    public int mResolutionOption = 3;

    /**
     * Read only when mResolutionOption is 256; a value of 0 or less falls back to 1080.
     */
    public int mCustomHeight = 0;

    public boolean mUseSoftwareEncoder = false;
    /**
     * 高清导出传入的任务信息列表（非空表示高清）
     */
    public List<AkAICutExportInfo> mExtraVideoList = new ArrayList<>();

    /**
     * True from showCompilingState until resetToIdleViewFor or showSavedState. While true, a
     * second startCompile is ignored, repeated dialog results are dropped and the back arrow only
     * shows a toast.
     */
    public boolean mCompiling = false;
    /**
     * Set by the cancel button before the engine is stopped. A failure callback arriving
     * afterwards still reports the stat but leaves the failure overlay hidden.
     */
    public boolean mUserCanceling = false;
    /**
     * Set only by showSavedState. Together with mSuccessEventPosted it makes onBackPressed or
     * finishExport post the success event exactly once.
     */
    public boolean mCompileOver = false;
    // 导出成功事件是否已补发
    public boolean mSuccessEventPosted = false;
    // 导出结果上报门禁，防止重复上报
    public boolean mReportPending = false;

    @Override
    public void setStatusBar() {
        StatusBarUtil.setStatusBarMode(this, true, Color.BLACK);
        StatusBarUtil.setNavigationBarColor(this, Color.BLACK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ak_cut_compile);
        // initData must run before initView, because initTitle and the cover-grab callback both
        // branch on mExtraVideoList, which initData fills.
        initData();
        initView();
    }

    /**
     * 从 {@link AkCutDataUtil} 取预览页缓存数据，并用高清导出信息替换下载视频列表中的对应路径
     */
    public final void initData() {
        // Without extras the method returns before touching the cache, leaving the template fields
        // null and mExtraVideoList empty.
        Intent intent = getIntent();
        if (null == intent || intent.getExtras() == null) {
            return;
        }
        // The four cache maps are all keyed by template id, so each lookup picks this template's
        // entry; a missing key gives null.
        AkCutDataUtil dataUtil = AkCutDataUtil.INSTANCE;
        mTemplateId = dataUtil.getTemplateId();
        mTaskId = dataUtil.getTaskId();
        mTaskName = dataUtil.getTaskName();
        LogUtil.i(TAG, "mTemplateId:" + mTemplateId + " mTaskId:" + mTaskId + " mTaskName:" + mTaskName);

        Map<String, List<TemplateClip>> templateClipListMap = dataUtil.getTemplateClipListMap();
        mTemplateClips = templateClipListMap.get(mTemplateId);

        Map<String, List<AkTemplateVideoInfo>> templateVideoInfoMap = dataUtil.getAkTemplateVideoInfoListMap();
        mTemplateVideoInfos = templateVideoInfoMap.get(mTemplateId);

        Map<String, AkTemplateInfo> akTemplateInfoMap = dataUtil.getAkTemplateInfoMap();
        mTemplateInfo = akTemplateInfoMap.get(mTemplateId);

        Map<String, List<String>> templateVideoListMap = dataUtil.getDownloadVideoListMap();
        mDownloadVideoList = templateVideoListMap.get(mTemplateId);

        if (mDownloadVideoList != null) {
            for (int i = 0; i < mDownloadVideoList.size(); i++) {
                LogUtil.i(TAG, "fillVideoData之前 mDownloadVideoList index:" + i + " path:" + mDownloadVideoList.get(i));
            }
        }
        // Only a non-empty list replaces mExtraVideoList and patches paths. An absent or empty
        // list keeps it empty, which later selects the direct compile and the default title.
        List<AkAICutExportInfo> extraVideoList = intent.getParcelableArrayListExtra("intent_data");
        if (extraVideoList != null && !extraVideoList.isEmpty()) {
            mExtraVideoList.clear();
            mExtraVideoList.addAll(extraVideoList);
            applyExtraVideoPaths(mDownloadVideoList, mExtraVideoList);
        }
    }


    /**
     * 顶栏、成片预览区、进度区（含成功/失败后切换的次要按钮）和失败遮罩，以及预览封面抓帧
     */
    public final void initView() {
        // 导出期间保持屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImageView mBackIv = findViewById(R.id.title_back_iv);
        // While compiling, the back arrow only shows a toast. Otherwise it stops the engine and
        // leaves through finishExport, so a finished export still posts its success event.
        mBackIv.setOnClickListener(v -> {
            if (mCompiling) {
                ToastUtils.showShort("成片生成中，请稍后");
                return;
            }
            EditorController.getInstance().stop();
            finishExport();
        });
        initTitle();
        mParentLayout = findViewById(R.id.ak_compile_parent_layout);
        mCoverImg = findViewById(R.id.ak_compile_source);
        mWaitAnimImg = findViewById(R.id.ak_compile_wait_anim);
        mCompileProgress = findViewById(R.id.ak_compile_progress);
        mCompileProgressText = findViewById(R.id.ak_compile_progress_text);
        mCompileTipText = findViewById(R.id.ak_compile_tip);
        mCancelBtn = findViewById(R.id.ak_compile_cancel);
        mSavedTipText = findViewById(R.id.ak_compile_saved_tip);
        mCompleteBtn = findViewById(R.id.ak_compile_complete);
        mCancelBtn.setOnClickListener(v -> {
            // When idle, the button just closes the page. During a compile it first sets
            // mUserCanceling, so a failure callback arriving after stop() skips the overlay.
            if (!mCompiling) {
                finish();
                return;
            }
            mUserCanceling = true;
            EditorController.getInstance().stop();
            finish();
        });
        mCompleteBtn.setOnClickListener(v -> onCompleteClick(v));
        mFailLayout = findViewById(R.id.ak_compile_fail_layout);
        Button failRetryBtn = findViewById(R.id.ak_compile_fail_btn);
        failRetryBtn.setOnClickListener(v -> onRetryClick(v));

        // 抓预览封面，抓到后再构建导出 timeline
        NvsRational videoFrameRate = new NvsRational(1, 1);
        int grabImageNum = 0;
        // Time point derived from the duration of the timeline held by EditorController.
        long previewFrameUs = getPreviewCoverTimestamp();
        LogUtil.i(TAG, "[Cover6040] 抓预览封面 timestampUs=" + previewFrameUs);
        // The grab is asynchronous. The timelines are built and the compile flow starts only
        // inside its callback, so nothing is compiled until a frame arrives.
        EditorController.getInstance().grabImageFromTimelineAsync(previewFrameUs, videoFrameRate, grabImageNum, new NvsStreamingContext.ImageGrabberCallback() {
            @Override
            public void onImageGrabbedArrived(Bitmap grabbedImage, long time) {
                // The callback's work runs on the UI thread because it sets the cover image and
                // then builds the timelines and starts the compile flow.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCoverImg != null)
                            mCoverImg.setImageBitmap(grabbedImage);
                        prepareExportTimeline();
                        // An empty export list means a normal save, so the compile runs with the
                        // default resolution option; otherwise the user picks a resolution first.
                        if (mExtraVideoList.isEmpty()) {
                            LogUtil.i(TAG, "[Resolution] 预览保存路径，跳过分辨率弹窗直接编译");
                            startCompile();
                        } else {
                            showResolutionDialog();
                        }
                    }
                });

            }
        });
    }

    /**
     * 标题：普通导出用编译标题，高清导出沿用任务名
     */
    public final void initTitle() {
        mTitleView = findViewById(R.id.title_tv);
        // Reads mExtraVideoList, so it depends on initData having run. showCompilingState later
        // switches the title back to the compile title.
        if (mExtraVideoList.isEmpty()) {
            mTitleView.setText(R.string.talvitro_compile_title);
        } else {
            mTitleView.setText(mTaskName); // 高清导出沿用任务名作为成片标题
            LogUtil.i(TAG, "[Title] 高清导出选分辨率阶段，标题沿用任务名 taskName=" + mTaskName);
        }
    }


    /**
     * 导出已成功且尚未补发时，补发成功事件后再返回。
     */
    @Override
    public void onBackPressed() {
        // Same gate as finishExport. The shared mSuccessEventPosted flag keeps the event single
        // even if both paths run.
        if (mCompileOver && !mSuccessEventPosted) {
            mSuccessEventPosted = true;
            LogUtil.i(TAG, "[onBackPressed] 导出已成功，补发 AICutExportSuccessEvent taskId=" + mTaskId
                    + ", templateId=" + mTemplateId);
            EventBus.getDefault().post(new AICutExportSuccessEvent(mTaskId, mTemplateId));
        }
        super.onBackPressed();
    }

    /**
     * 按模板类型构建导出用 timeline 及辅助 timeline
     */
    public final void prepareExportTimeline() {
        // Needs mTemplateInfo to be non-null. The numeric type picks the tag written into every
        // clip and which timeline branch runs below.
        if (2 == mTemplateInfo.getTemplateType()) {
            templateType = TYPE_TEMPLATE_FREE;//自由模板
        } else if (3 == mTemplateInfo.getTemplateType()) {
            templateType = TYPE_TEMPLATE_AE;//AE模板
        } else {
            templateType = TYPE_TEMPLATE_STANDER;//普通模板
        }
        // 检查 MP4 文件列表
        List<String> mp4FilePaths = mDownloadVideoList;
        LogUtil.i(TAG, "initExportTimeline MP4文件列表: " + mp4FilePaths.size());

        LogUtil.i(TAG, "initExportTimeline mClipList列表: " + mTemplateClips.size());
        int mediaFileCount = mTemplateClips.size(); // 片段数量
        // Example: 5 clips and 2 paths assign paths 0, 1, 0, 1, 0. At least one path is needed
        // whenever there are clips, because i % 0 throws.
        int mp4Count = mp4FilePaths.size(); // 可用素材数量
        for (int i = 0; i < mediaFileCount; i++) {
            TemplateClip clipInfo = mTemplateClips.get(i);
            // 依次复用，素材不足时循环取模
            clipInfo.setFilePath(mp4FilePaths.get(i % mp4Count));
            clipInfo.setMediaType(TYPE_VIDEO);
            clipInfo.setTemplateType(templateType);
            // Every clip starts with the tag {-1, -1, -1} before it is placed on a timeline.
            clipInfo.setTag(new int[]{-1, -1, -1});
        }

        if (TextUtils.equals(templateType, TYPE_TEMPLATE_STANDER) || TextUtils.equals(templateType, TYPE_TEMPLATE_AE)) {
            //使用模板原始分辨率
            mTimeline = createTemplateTimeline(EditorController.getInstance().getStreamingContext());
            // The main timeline is built from the template on the primary streaming context; a
            // null result finishes the page.
            if (mTimeline == null) {
                LogUtil.e(TAG, "failed to create timeline");
                finish();
                return;
            }
            // 构造辅助 timeline
            NvsStreamingContext auxiliaryStreamingContext = EditorController.getInstance().createAuxiliaryStreamingContext();
            // The auxiliary timeline is built from the same clips on a separate streaming context
            // and handed to EditorController.
            NvsTimeline auxiliaryTimeline = createTemplateTimeline(auxiliaryStreamingContext);
            EditorController.getInstance().setAuxiliaryTimeline(auxiliaryTimeline);
        } else {
            //使用自定义分辨率
            int aspectRatio = getIntent().getIntExtra(TEMPLATE_RATIO, 1);
            // The ratio from the intent also sets the auxiliary timeline's resolution below.
            NvsVideoResolution ratio = EditorController.getInstance().getVideoResolutionByRatio(aspectRatio);
            mTimeline = TimelineUtil.newTimeline(ratio);

            if (mTimeline == null) {
                LogUtil.e(TAG, "failed to create timeline");
                finish();
                return;
            }
            // The track gets gain 0 on both channels below, which mutes the footage audio on it.
            NvsVideoTrack nvsVideoTrack = mTimeline.appendVideoTrack();
            if (nvsVideoTrack == null) {
                LogUtil.e(TAG, "failed to append nvsVideoTrack");
                return;
            }
            //设置音量
            nvsVideoTrack.setVolumeGain(0, 0);
            for (TemplateClip templateClip : mTemplateClips) {
                // Each clip's actual in/out and trim values are copied back, so the TemplateClip
                // mirrors what the timeline placed.
                NvsVideoClip clip = nvsVideoTrack.appendClip(templateClip.getFilePath());
                copyTrimmedClipInfo(clip, templateClip);
            }
            //设置模板主题
            mTimeline.applyThemeTemplate(mTemplateId.toString());
            // 索引补齐
            padTemplateClips();
            // 辅助 timeline
            NvsStreamingContext auxiliaryStreamingContext = EditorController.getInstance().createAuxiliaryStreamingContext();
            // By this point padTemplateClips has run, so the auxiliary loop below also gets any
            // start or end clip it added.
            NvsVideoResolution videoRes = EditorController.getInstance().getVideoResolutionByRatio(aspectRatio);
            NvsTimeline auxiliaryTimeline = createAuxiliaryTimeline(auxiliaryStreamingContext, videoRes);
            NvsVideoTrack nvsVideoTrackAux = auxiliaryTimeline.appendVideoTrack();
            if (nvsVideoTrackAux == null) {
                LogUtil.e(TAG, "failed to append nvsVideoTrack");
                return;
            }
            for (TemplateClip templateClip : mTemplateClips) {
                // Copying here overwrites the TemplateClip values again, this time with the
                // auxiliary clip's values.
                NvsVideoClip clip = nvsVideoTrackAux.appendClip(templateClip.getFilePath());
                copyTrimmedClipInfo(clip, templateClip);
            }
            //设置模板主题
            auxiliaryTimeline.applyThemeTemplate(mTemplateId.toString());
        }
    }

    /**
     * 把 timeline 上片段的 inPoint/outPoint/trimIn/trimOut、时长和路径回写 TemplateClip
     */
    public final void copyTrimmedClipInfo(NvsVideoClip templateClip, TemplateClip container) {
        // A null clip, as from a failed append, leaves the container untouched.
        if (null == templateClip)
            return;
        container.setInPoint(templateClip.getInPoint());
        container.setOutPoint(templateClip.getOutPoint());
        container.setTrimIn(templateClip.getTrimIn());
        container.setTrimOut(templateClip.getTrimOut());
        // Duration is the trimmed source span; for example, trimIn 500000 and trimOut 2500000 give
        // 2000000 µs.
        container.setDuration(templateClip.getTrimOut() - templateClip.getTrimIn());
        // The path is taken from the clip, which gives padded clips their first path.
        container.setFilePath(templateClip.getFilePath());
    }

    /**
     * 将高清任务的导出信息按 index 填入 mDownloadVideoList
     */
    public final void applyExtraVideoPaths(List<String> mDownloadVideoList, List<AkAICutExportInfo> mExtraVideoList) {
        // Example: with 3 paths, an entry with index 1 and path "b" replaces slot 1, while an
        // entry with index 5 is skipped. Negative indexes and empty paths are skipped too.
        for (AkAICutExportInfo info : mExtraVideoList) {
            int index = info.getIndex();
            String videoPatch = info.getVideoPatch();
            LogUtil.i(TAG, "fillVideoData mExtraVideoList index:" + index + " videoPatch:" + videoPatch);
            if (index >= 0 && index < mDownloadVideoList.size() && !videoPatch.isEmpty()) {
                mDownloadVideoList.set(index, videoPatch);
            }
        }
        for (int i = 0; i < mDownloadVideoList.size(); i++) {
            LogUtil.i(TAG, "fillVideoData 结束之后 mDownloadVideoList index:" + i + " path:" + mDownloadVideoList.get(i));
        }
    }

    /**
     * 预览封面抓帧时间点：时间线不超过 1 秒取中点，否则取 1 秒处
     */
    public final long getPreviewCoverTimestamp() {
        // Duration in µs. For example, 800000 gives 400000, while 5000000, 0 or a negative value
        // all give 1000000.
        long durationUs = EditorController.getInstance().getTimelineDuration();
        if (durationUs > 0 && durationUs <= 1_000_000) {
            return durationUs / 2;
        }
        return 1_000_000;
    }

    /**
     * 从成片文件抓封面帧（短边缩到 720 以内），并在主线程刷新界面封面
     */
    private void extractCoverFrame(String path) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = null;
        try {
            // A missing output file keeps the cover grabbed from the preview timeline.
            if (!new File(path).exists()) {
                LogUtil.w(TAG, "[Cover4351] 成片文件不存在，保留原封面 path=" + path);
                return;
            }
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            long timeUs = getCoverTimestamp(retriever);
            // OPTION_CLOSEST decodes the frame nearest the timestamp rather than the nearest sync
            // frame.
            frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
            LogUtil.i(TAG, "[Cover6040] 抓成片封面 timestampUs=" + timeUs + ", got=" + (frame != null));
            frame = scaleDownIfNeeded(frame, 720);
        } catch (Exception e) {
            LogUtil.e(TAG, "[Cover4351] 抓成片封面失败: " + e.getMessage());
        } finally {
            // The retriever is released on every path, including after an exception; errors from
            // release itself are swallowed.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (frame == null) {
            return;
        }
        // frame is reassigned above and so cannot be captured by the lambda, hence this final
        // copy.
        Bitmap shown = frame;
        // This runs on the thread started by loadCoverAsync, so the view update is posted to the
        // UI thread.
        runOnUiThread(() -> showCoverBitmap(shown));
    }

    /** 短边超过 maxSide 时等比缩小，否则原样返回 */
    public final Bitmap scaleDownIfNeeded(Bitmap frame, int maxSide) {
        if (frame == null) {
            return null;
        }
        int w = frame.getWidth();
        int h = frame.getHeight();
        // A zero or negative size is returned unchanged, so the ratio below never divides by zero.
        if (w <= 0 || h <= 0) {
            return frame;
        }
        int shortSide = Math.min(w, h);
        if (shortSide <= maxSide) {
            return frame;
        }
        // Example: 1920x1080 with maxSide 720 gives a ratio of about 0.667, so 1280x720. Math.max
        // keeps each side at least 1.
        float ratio = (float) maxSide / shortSide;
        int tw = Math.max(1, Math.round(w * ratio));
        int th = Math.max(1, Math.round(h * ratio));
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(frame, tw, th, true);
            // The source is recycled only when a new bitmap came back, so callers must use the
            // returned bitmap and not the one they passed in.
            if (scaled != frame) {
                frame.recycle();
            }
            return scaled;
        } catch (Exception e) {
            LogUtil.e(TAG, "[Cover4351] 封面降采样失败，用原图: " + e.getMessage());
            return frame;
        }
    }

    /** 成片封面抓帧时刻：成片不超过 1 秒取中点，否则取 1 秒处。 */
    public final long getCoverTimestamp(MediaMetadataRetriever retriever) {
        try {
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationStr)) {
                // Metadata duration is in milliseconds, and times 1000 gives µs. For example,
                // "600" becomes 600000 µs, which returns 300000.
                long durationUs = Long.parseLong(durationStr) * 1000L;
                if (durationUs > 0 && durationUs <= 1_000_000) {
                    return durationUs / 2;
                }
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "[Cover6040] 读成片时长失败，按默认时间点抓帧: " + e.getMessage());
        }
        // A missing key, a parse failure or a duration over 1 s all end at the 1000000 µs default.
        return 1_000_000;
    }

    /**
     * 页面仍存活时把成片封面显示到界面，须在主线程调用。
     */
    private void showCoverBitmap(Bitmap bitmap) {
        // Guards against a bitmap arriving after the page has started closing or is already
        // destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mCoverImg != null) {
            mCoverImg.setImageBitmap(bitmap);
            LogUtil.i(TAG, "[Cover4351] 已用成片首帧刷新完成界面封面");
        }
    }

    /**
     * End state after a save. Once mCompiling is false and mCompileOver is true, the back arrow no
     * longer blocks, and leaving through back or the complete button posts the success event.
     */
    public final void showSavedState() {
        mCompiling = false;
        mCompileOver = true; // 导出成功，退出时需补发成功事件
        if (mCompileProgress != null) {
            mCompileProgress.setVisibility(View.GONE);
        }
        if (mCompileProgressText != null) {
            mCompileProgressText.setVisibility(View.GONE);
        }
        if (mCompileTipText != null) {
            mCompileTipText.setVisibility(View.GONE);
        }
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(View.GONE);
        }
        if (mSavedTipText != null) {
            mSavedTipText.setVisibility(View.VISIBLE);
        }
        if (mCompleteBtn != null) {
            mCompleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes through finishExport, so the success event is posted before closing.
     */
    private void onCompleteClick(View view) {
        finishExport();
    }

    /**
     * 导出已成功且尚未补发时补发成功事件，然后关闭页面。
     */
    public final void finishExport() {
        if (mCompileOver && !mSuccessEventPosted) {
            mSuccessEventPosted = true;
            LogUtil.i(TAG, "[exit] 导出已成功，补发 AICutExportSuccessEvent taskId=" + mTaskId
                    + ", templateId=" + mTemplateId);
            EventBus.getDefault().post(new AICutExportSuccessEvent(mTaskId, mTemplateId));
        }
        finish();
    }

    /**
     * 调起分辨率弹窗，并把当前时间线的时长与尺寸传给弹窗。
     */
    public final void showResolutionDialog() {
        // Skipped once the page is finishing, for example after the confirm-exit path.
        if (isFinishing()) {
            return;
        }
        if (resolutionDialog == null) {
            resolutionDialog = new ResolutionBottomDialog(this);
            // The dialog's done callback goes to onResolutionChosen and its back action goes to
            // confirmBackDuringResolution.
            resolutionDialog.setResolutionBottomDialogListener((resolution, customHeight, useSoftwareEncoder) ->
                    onResolutionChosen(resolution, customHeight, useSoftwareEncoder));
            resolutionDialog.setOnBackListener(this::confirmBackDuringResolution);
        }
        if (mTimeline != null) {
            NvsVideoResolution videoRes = mTimeline.getVideoRes();
            // Duration and size are passed only when both dimensions are positive; otherwise the
            // dialog is shown without this call.
            if (videoRes != null && videoRes.imageWidth > 0 && videoRes.imageHeight > 0) {
                resolutionDialog.setExternalTimelineInfo(mTimeline.getDuration(),
                        videoRes.imageWidth, videoRes.imageHeight);
            }
        }
        resolutionDialog.show();
    }

    /** 分辨率弹窗返回时弹二次确认，确认后关闭弹窗并退出页面 */
    public final void confirmBackDuringResolution() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        LogUtil.i(TAG, "[Resolution] 分辨率弹窗返回，弹二次确认");
        // Not cancelable, so only the two buttons close it. Cancel keeps the resolution dialog
        // open; confirm dismisses it and finishes the page without compiling or posting any event.
        new EZDialog.Builder(this)
                .setTitle(R.string.talvitro_export_back_confirm_title)
                .setMessage(R.string.talvitro_export_back_confirm_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    LogUtil.i(TAG, "[Resolution] 二次确认取消，分辨率弹窗保持不动");
                })
                .setPositiveButton(R.string.talvitro_sure, (dialog, which) -> {
                    dialog.dismiss();
                    LogUtil.i(TAG, "[Resolution] 二次确认退出，关闭弹窗并退回成片预览页，不触发导出");
                    if (resolutionDialog != null) {
                        resolutionDialog.dismiss();
                    }
                    finish();
                })
                .show();
    }

    private void onResolutionChosen(int resolution, int customHeight, boolean useSoftwareEncoder) {
        // Drops dialog results that arrive while an export is running; startCompile has the same
        // guard.
        if (mCompiling) {
            LogUtil.i(TAG, "[Resolution] onDone 已在导出中，忽略重复触发");
            return;
        }
        LogUtil.i(TAG, "[Resolution] onDone resolution=" + resolution
                + ", customHeight=" + customHeight + ", useSoftwareEncoder=" + useSoftwareEncoder);
        // The stored choices are read by the next startCompile, including a retry.
        mResolutionOption = resolution;
        mCustomHeight = customHeight;
        mUseSoftwareEncoder = useSoftwareEncoder;
        startCompile();
    }

    /**
     * 按各片段的 footageId 与实际视频路径创建模板 timeline，并把实际路径回填到对应 clip。
     */
    public final NvsTimeline createTemplateTimeline(NvsStreamingContext context) {
        // Builds one footage entry per TemplateClip, carrying the footage id, reverse path and
        // current file path into the template.
        List<NvsStreamingContext.templateFootageInfo> videoInfo = new ArrayList<>();
        for (TemplateClip templateClip : mTemplateClips) {
            NvsStreamingContext.templateFootageInfo templateFootageInfo = new NvsStreamingContext.templateFootageInfo();
            templateFootageInfo.footageId = templateClip.getFootageId();
            templateFootageInfo.reverseFilePath = templateClip.getReversePath();
            templateFootageInfo.filePath = templateClip.getFilePath();
            videoInfo.add(templateFootageInfo);
        }
        // mTemplateId serves as the template id string. A null timeline returns null before any
        // relinking.
        NvsTimeline timeline = EditorController.getInstance().createTimeline(context, mTemplateId.toString(), videoInfo);
        if (null == timeline) {
            return null;
        }
        // Relinking needs the built timeline to look up clips; loadTimelineToTemplate then runs on
        // the relinked timeline.
        relinkClipFootage(timeline);
        TimelineUtil.loadTimelineToTemplate(timeline);
        return timeline;
    }

    /**
     * 依模板片段索引把实际视频路径（需倒放时用倒放路径）changeFilePath 进 timeline clip
     */
    public final void relinkClipFootage(NvsTimeline timeline) {
        for (TemplateClip templateClip : mTemplateClips) {
            // Clips are found by the four indexes stored on each TemplateClip; a slot with no
            // matching clip is skipped.
            NvsClip videoClip = EditorController.getInstance().getVideoClipByTemplateFootageCorrespondingClipInfo(
                    timeline, templateClip.getClipIndexInTimelineList(), templateClip.getClipTrackIndexInTimelineList(), templateClip.getTrackIndex(), templateClip.getClipIndex());
            if (null != videoClip) {
                if (templateClip.getNeedReverse()) {
                    videoClip.changeFilePath(templateClip.getReversePath());
                } else {
                    videoClip.changeFilePath(templateClip.getFilePath());
                }
            }
        }
    }

    /**
     * 索引补齐：timeline 片段比 TemplateClip 多出首尾片段时，补上对应的 TemplateClip
     */
    public final void padTemplateClips() {
        if (mTimeline == null) {
            return;
        }
        // Only video track 0 is compared with mTemplateClips.
        NvsVideoTrack trackByIndex = mTimeline.getVideoTrackByIndex(0);
        int clipCount = trackByIndex.getClipCount();
        if (clipCount <= 0) {
            return;
        }
        // Equal counts need no padding. A smaller timeline count, or a difference above 2, falls
        // through both branches below and changes nothing.
        if (clipCount == mTemplateClips.size()) {
            return;
        }
        LogUtil.e(TAG, "clipCount" + clipCount + "mTemplateClips.size()" + mTemplateClips.size());
        NvsVideoClip nvsVideoClipStart = trackByIndex.getClipByIndex(0);
        NvsVideoClip nvsVideoClipEnd = trackByIndex.getClipByIndex(clipCount - 1);
        // Example: 6 timeline clips and 4 template clips turn the first and last timeline clips
        // into new TemplateClips with replace mode 1, one at each end.
        if (clipCount - mTemplateClips.size() == 2) {
            TemplateClip templateClipStart = new TemplateClip();
            templateClipStart.setReplaceMode(1);
            TemplateClip templateClipEnd = new TemplateClip();
            templateClipEnd.setReplaceMode(1);

            copyTrimmedClipInfo(nvsVideoClipStart, templateClipStart);
            copyTrimmedClipInfo(nvsVideoClipEnd, templateClipEnd);

            mTemplateClips.add(0, templateClipStart);
            mTemplateClips.add(templateClipEnd);
        } else if (clipCount - mTemplateClips.size() == 1) {
            // With one extra clip, a mismatch on the first path puts the new clip at the start.
            // Otherwise a mismatch on the last path puts it at the end; if both paths match,
            // nothing is added.
            if (!nvsVideoClipStart.getFilePath().equals(mTemplateClips.get(0).getFilePath())) {
                TemplateClip templateClipStart = new TemplateClip();
                templateClipStart.setReplaceMode(1);
                copyTrimmedClipInfo(nvsVideoClipStart, templateClipStart);
                mTemplateClips.add(0, templateClipStart);
            } else if (!nvsVideoClipEnd.getFilePath().equals(mTemplateClips.get(mTemplateClips.size() - 1).getFilePath())) {
                TemplateClip templateClipEnd = new TemplateClip();
                templateClipEnd.setReplaceMode(1);
                copyTrimmedClipInfo(nvsVideoClipEnd, templateClipEnd);
                mTemplateClips.add(templateClipEnd);
            }
        }
    }

    /**
     * 建辅助 timeline（指定分辨率、像素比 1:1 + 25fps + 44.1k/2ch 音频）
     */
    public NvsTimeline createAuxiliaryTimeline(NvsStreamingContext nvsStreamingContext, NvsVideoResolution nvsVideoResolution) {
        // A null context returns null before the resolution object is touched.
        if (null == nvsStreamingContext) {
            return null;
        }
        // The resolution object passed in is changed in place to square pixels.
        nvsVideoResolution.imagePAR = new NvsRational(1, 1);
        NvsAudioResolution audioResolution = new NvsAudioResolution();
        audioResolution.sampleRate = 44100;
        audioResolution.channelCount = 2;
        NvsRational frameRate = new NvsRational(25, 1);
        // The timeline uses a fixed 25 fps and 44100 Hz stereo audio.
        return nvsStreamingContext.createTimeline(nvsVideoResolution, frameRate, audioResolution);
    }

    private void onRetryClick(View view) {
        // Restores the main layout hidden by handleCompileFailed, then runs the whole compile
        // again with the last chosen resolution.
        mParentLayout.setVisibility(View.VISIBLE);
        mFailLayout.setVisibility(View.GONE);
        startCompile();
    }

    public final void startCompile() {
        // Re-entry guard. showCompilingState, called below, sets mCompiling before the engine is
        // invoked.
        if (mCompiling) {
            LogUtil.i(TAG, "compileTimeLine 已在导出中，忽略重复触发");
            return;
        }
        // Arms the one-shot stat gate for this attempt; reportExportStat clears it at the first
        // reported outcome.
        mReportPending = true;
        showCompilingState();
        String compileDir = PathUtils.getAkCompileVideoDir();
        // For example, task 12 and template "t1" give "12_t1.mp4". If that name already exists in
        // the DCIM "TalvitroDownload" folder, the current millis are appended so the album copy gets
        // a distinct name.
        String fileName = mTaskId + "_" + mTemplateId + ".mp4";
        boolean isCompileFileExist = AKMediaStoreUtil.INSTANCE.isFileExistsInDCIM(this, fileName, true, "TalvitroDownload");
        if (isCompileFileExist) {
            fileName = mTaskId + "_" + mTemplateId + "_" + System.currentTimeMillis() + ".mp4";
        }
        mCompilePath = compileDir + File.separator + fileName;
        LogUtil.i(TAG, "compileTimeLine isCompileFileExist = " + isCompileFileExist + "\n mCompilePath = " + mCompilePath);
        // Compile options are a 30 fps output rate and operating rate turned on.
        Hashtable<String, Object> hashtable = new Hashtable<>();
        hashtable.put("fps", new NvsRational(30, 1));
        hashtable.put("use operating rate", true);
        int originHeight;
        // An unlisted option gives 0; option 256 with mCustomHeight 0 gives 1080.
        switch (mResolutionOption) {
            case 0: originHeight = 360; break;
            case 1: originHeight = 480; break;
            case 2: originHeight = 720; break;
            case 3: originHeight = 1080; break;
            case 256:
                originHeight = mCustomHeight > 0 ? mCustomHeight : 1080;
                break;
            default: originHeight = 0;
        }
        // The chosen height goes through getCustomHeight before it is used as the compile height.
        int setHeightOfCompile = EditorController.getInstance().getCustomHeight(originHeight);
        LogUtil.i(TAG, "compileTimeLine resolution=" + mResolutionOption + ", customHeight=" + mCustomHeight
                + ", setHeightOfCompile=" + setHeightOfCompile + ", useSoftwareEncoder=" + mUseSoftwareEncoder);
        // 成片压制前叠加水印
        applyWatermark();
        // fileName may be reassigned above, so this copy is what the callback captures as the
        // album display name.
        String fileNameForCallback = fileName;
        EditorController.getInstance().compileTimeLineCustomAk(mTimeline, mCompilePath, setHeightOfCompile, hashtable,
                new NvsStreamingContext.CompileCallback() {
                    // Called only from the progress callback's UI-thread post.
                    private void updateProgress(int progress) {
                        setCompileProgress(progress);
                    }

                    @Override
                    public void onCompileFailed(NvsTimeline nvsTimeline) {
                        // Resetting first clears mCompiling, so the retry button can start a new
                        // compile.
                        resetToIdleViewFor();
                        handleCompileFailed();
                    }

                    @Override
                    public void onCompileProgress(NvsTimeline nvsTimeline, int progress) {
                        LogUtil.i(TAG, "导出中进度 onCompileProgress = " + progress);
                        // The progress value is posted to the UI thread before any view is
                        // touched.
                        runOnUiThread(() -> updateProgress(progress));
                    }

                    @Override
                    public void onCompileFinished(NvsTimeline nvsTimeline) {
                    }
                },
                new NvsStreamingContext.CompileCallback2() {
                    @Override
                    public void onCompileCompleted(NvsTimeline nvsTimeline, boolean result) {
                        // mCompiling is cleared before the result is examined, so either branch
                        // leaves startCompile free to run again.
                        resetToIdleViewFor();
                        if (!result) {
                            saveToAlbum(fileNameForCallback);
                        } else {
                            handleCompileFailed();
                        }
                    }
                });
    }

    /** 导出成功埋点 */
    private static final String STAT_EXPORT_SUCCESS = "21071";
    /** 导出失败埋点 */
    private static final String STAT_EXPORT_FAIL = "21072";

    /**
     * Holds a single entry, hence capacity 1.
     */
    public final Map<String, Object> buildStatParams() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("taskId", mTaskId);
        return params;
    }

    /** 导出终态上报，门禁 mReportPending 防重复上报；reason 只写入日志。 */
    public final void reportExportStat(boolean success, String reason) {
        // Once an outcome has been reported for this attempt, later calls return here, for example
        // a failure arriving after a save.
        if (!mReportPending) {
            return;
        }
        mReportPending = false;
        String eventId = success ? STAT_EXPORT_SUCCESS : STAT_EXPORT_FAIL;
        LogUtil.i(TAG, "[ExportStat] report " + eventId + ", reason=" + reason + ", taskId=" + mTaskId);
        HikStat.onClickEvent(eventId, buildStatParams());
    }

    /** 编译失败或被取消：上报失败，页面仍在且非用户取消时显示失败遮罩 */
    public final void handleCompileFailed() {
        // The stat is reported before the ignore check, so canceled or closed compiles still count
        // as failures.
        reportExportStat(false, "compileFailed, userCanceling=" + mUserCanceling
                + ", finishing=" + isFinishing() + ", destroyed=" + isDestroyed());
        if (mUserCanceling || isFinishing() || isDestroyed()) {
            LogUtil.i(TAG, "compileFailed 被忽略：mUserCanceling=" + mUserCanceling
                    + ", isFinishing=" + isFinishing() + ", isDestroyed=" + isDestroyed());
            return;
        }
        mParentLayout.setVisibility(View.GONE);
        mFailLayout.setVisibility(View.VISIBLE);
    }

    /** 编译完成：拷贝成片到相册并按结果上报，切换到已保存状态后异步抓成片封面。 */
    public final void saveToAlbum(String displayName) {
        // The copy is attempted only if the output exists. A null uri marks the stat as failed and
        // skips the download record.
        File file = new File(mCompilePath);
        Uri uri = null;
        if (file.exists()) {
            uri = AKMediaStoreUtil.INSTANCE.copyFileToDCIM(this, file, displayName, "video/mp4", "TalvitroDownload");
        }
        reportExportStat(uri != null, uri != null ? "savedToAlbum" : "saveToAlbumFailed, fileExists=" + file.exists());
        if (uri != null) {
            AkCutDownloadRecord.markDownloaded(this, mTaskId, mTemplateId);
        }
        // 编译所有配置信息在这里清除
        EditorController.getInstance().clearCompileConfigurations();
        // Cleanup runs before switching to the saved view, and showSavedState is reached whether
        // or not the copy succeeded.
        EditorController.getInstance().stop();
        showSavedState();
        // Cover loading reads mCompilePath, which this attempt's startCompile set.
        loadCoverAsync();
    }

    public final void loadCoverAsync() {
        // The path is read once on the calling thread; the worker thread then grabs, scales and
        // posts the frame.
        final String path = mCompilePath;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Starts a new thread on each call; the result reaches the screen only through
        // showCoverBitmap's check that the page is still alive.
        new Thread(() -> extractCoverFrame(path)).start();
    }

    public final void showCompilingState() {
        mCompiling = true;
        // The title returns to the compile title even in the flow that first showed the task name.
        if (mTitleView != null) {
            mTitleView.setText(R.string.talvitro_compile_title);
        }
        mWaitAnimImg.setVisibility(View.GONE);
        if (mCompileProgress != null) {
            mCompileProgress.setVisibility(View.VISIBLE);
            mCompileProgress.setProgress(0);
        }
        if (mCompileProgressText != null) {
            mCompileProgressText.setVisibility(View.VISIBLE);
            mCompileProgressText.setText("0%");
        }
        if (mCompileTipText != null) {
            mCompileTipText.setVisibility(View.VISIBLE);
        }
        if (mCancelBtn != null) {
            mCancelBtn.setVisibility(View.VISIBLE);
        }
        if (mSavedTipText != null) {
            mSavedTipText.setVisibility(View.GONE);
        }
        if (mCompleteBtn != null) {
            mCompleteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the UI thread from the progress callback. The value is shown as given, so 42
     * displays "42%".
     */
    public final void setCompileProgress(int progress) {
        if (mCompileProgress != null) {
            mCompileProgress.setProgress(progress);
        }
        if (mCompileProgressText != null) {
            mCompileProgressText.setText(progress + "%");
        }
    }

    /**
     * 编译结束：mCompiling=false，隐藏等待动画、进度条和百分比。
     */
    public final void resetToIdleViewFor() {
        // Unlike showSavedState, this leaves the cancel button, tips and complete button as they
        // were and does not set mCompileOver.
        mCompiling = false;
        mWaitAnimImg.setVisibility(View.GONE);
        if (mCompileProgress != null) {
            mCompileProgress.setVisibility(View.GONE);
        }
        if (mCompileProgressText != null) {
            mCompileProgressText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Marked on every destroy, before super.onDestroy, whether or not a compile ran.
        EngineCallbackManager.get().markCallbackOverridden();
        LogUtil.i(TAG, "[onDestroy] 已标记 SDK 编译回调被覆盖，交还 veltatix 分发链");
        super.onDestroy();
    }

    /**
     * 按时间线尺寸（缺失时按 1080x1920）解析水印；先清除旧水印，有水印配置时再添加。
     */
    public final void applyWatermark() {
        try {
            if (mTimeline == null) {
                LogUtil.w(TAG, "[WATERMARK] timeline 为空，跳过水印");
                return;
            }
            NvsVideoResolution res = mTimeline.getVideoRes();
            // Missing or non-positive sizes fall back to 1080 wide and 1920 high for resolving the
            // watermark spec.
            int w = (res != null && res.imageWidth > 0) ? res.imageWidth : 1080;
            int h = (res != null && res.imageHeight > 0) ? res.imageHeight : 1920;
            WatermarkExportHelper.WatermarkSpec spec = WatermarkExportHelper.resolveSpec(this, w, h);
            // 先删后加，避免残留旧水印
            mTimeline.deleteWatermark();
            // A null spec ends here after the deletion, so turning the watermark off also clears a
            // leftover one.
            if (spec == null) {
                LogUtil.i(TAG, "[WATERMARK] 不加水印（关闭或路径无效），已清除残留");
                return;
            }
            mTimeline.addWatermark(spec.path, spec.width, spec.height, 1.0f,
                    1, spec.x, spec.y);
            LogUtil.i(TAG, "[WATERMARK] 已添加水印 path=" + spec.path);
        } catch (Exception e) {
            LogUtil.e(TAG, "[WATERMARK] 添加水印失败: " + e.getMessage());
        }
    }
}
