/*
 * Runs the export screen for the editor's current timeline. initData reads the intent and
 * registers USB and device-disconnect listeners. It then either starts the timeline session at
 * once or builds a timeline on an IO thread from a list of album media and starts the session in
 * the main-thread callback. loadCompileData loads the cover and either compiles straight away
 * (preview-save entry) or fills the resolution and frame-rate pickers. Tapping compile writes the
 * HDR and encoder parameters, then startExportWithDownload runs an optional remote download before
 * CompilePresenter.compileVideo, with onCompileStart, onCompileProgress and onCompileEnd driving
 * the progress panel. The flags mExportInProgress, mCancelledByUser, isBackAndCancel and
 * mAbortedByDeviceDisconnect decide whether a failed or cancelled run restores the settings panel,
 * shows a toast or sends a statistics event.
 */
package com.veltatix.video.myvideo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.video.R;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseMvpActivity;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.FileUtils;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.base.utils.ToastUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.base.view.CustomCompileParamView;
import com.veltatix.video.base.view.bean.CompileParamData;
import com.veltatix.video.draft.DraftManager;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.UsbEditorResourceGuard;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.export.RemoteExportManager;
import com.veltatix.video.export.SourceMappingPayload;
import com.veltatix.video.export.SourceMappingStore;
import com.veltatix.video.myvideo.activity.iview.CompileView;
import com.veltatix.video.myvideo.activity.presenter.CompilePresenter;
import com.veltatix.video.myvideo.util.AlbumMediaConverter;
import com.veltatix.video.myvideo.util.HardwareEncoderCapability;
import com.veltatix.video.myvideo.view.LiveCutLayout;
import com.veltatix.video.myvideo.view.editview.CompileProgress;
import com.veltatix.video.myvideo.view.pop.ChooseCompilePop;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;
import com.videogo.stat.HikStat;
import com.videogo.util.ActivityUtil;
import com.videogo.util.DeviceDisconnectHelper;
import com.videogo.util.LogUtil;
import com.videogo.util.UsbDisconnectHelper;
import com.videogo.widget.WaitDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频导出页
 */
@Route(path = "/talvitro_veltatix/CompileActivity")
public class CompileActivity extends BaseMvpActivity<CompilePresenter> implements CompileView, View.OnClickListener {
    private ImageView mIvBack;
    private View mVCompileCategory;
    private TextView mTvCompileCategory;
    private ImageView mIvMoreCategory;
    private ScrollView mScrollView;
    private ImageView mImageCover;
    private NvsLiveWindow mLiveWindow;
    private TextView mTvPlayLive;
    private Button mTvCompile;
    /**
     * Resolution picker; each selection updates the file-size estimate and re-checks which frame
     * rates the hardware encoder can reach at that size.
     */
    private CustomCompileParamView mCustomResolution;
    private LiveCutLayout mLiveCutLay;
    private TextView mTvFrameRate;
    private TextView mTvFrameRateHint;
    /**
     * Frame-rate picker; its options can be disabled by checkFrameRateSupport, and a selection
     * only recomputes the size estimate, with dataSizeChanged false.
     */
    private CustomCompileParamView mCustomFrameRate;
    private CompileProgress mEditCompileProgress;
    private TextView mTvCompileProgress;
    private Button mBtCompileCancel;
    private View mRlCompileProgressParent;
    private View mLlCompileParent;
    private TextView mTvCompileResult;
    private Button mBtCompileDone;
    private TextView mTvFileSize;
    private TextView mTvHdrSetting;
    /**
     * Read only when compile is tapped and passed to the presenter as the software-encoder choice.
     */
    private CheckBox mCbSoftwareEncoder;
    private TextView mTvSwitchToHevc;
    /**
     * Its checked state shows or hides the four HDR config rows and decides in checkHDRConfig
     * whether HEVC and color-transfer parameters are written.
     */
    private CompoundButton mSwitchViewToHevc;

    /**
     * The four buttons are kept mutually exclusive by hand in onClick, which unchecks the other
     * three whenever one is clicked.
     */
    private RadioButton mRadioButtonConfigNone;
    private RadioButton mRadioButtonConfigSt2084;
    private RadioButton mRadioButtonConfigHlg;
    private RadioButton mRadioButtonConfigHdr10plus;
    private View mConfigLayoutNone;
    private View mConfigLayoutSt2084;
    private View mConfigLayoutHlg;
    private View mConfigLayoutHdr10Plus;
    private View mConfigHintView;
    /**
     * Holds the category popup only while it is showing; both onChoose and onDismiss reset it to
     * null.
     */
    private ChooseCompilePop mChooseCompilePop;

    /**
     * Color-transfer value sent as the "encorder color transfer" parameter when HEVC export is on;
     * onClick sets it to "none", "st2084", "hlg" or "hdr10plus".
     */
    private String mExportConfig = "none";

    //上一次执行点击合成的时间戳,用于规避用户快速点击合成功能。
    private long mLastCompileTimestamp;
    //是否点击了返回和取消，如果是，导出过程中出现的取消合成回调不再恢复配置面板
    private boolean isBackAndCancel;
    //帧率限制提示弹窗是否已展示过
    private boolean mHasShownFpsLimitDialog = false;
    //是否已成功完成导出
    private boolean mCompileSucceeded = false;
    // 视频加载loading（时间线构建）
    private WaitDialog mWaitDlg;

    // ==================== USB断开处理 ====================
    // USB断开弹窗
    private UsbDisconnectHelper mUsbDisconnectHelper;

    /** 导出子系统：远程素材检测 + 下载 */
    private RemoteExportManager mRemoteExportManager;
    /** 用户是否主动取消了导出（用于区分"取消"和"失败"，决定是否上报终止埋点） */
    private boolean mCancelledByUser;

    // ==================== 设备断开处理 ====================
    private DeviceDisconnectHelper mDeviceDisconnectHelper;
    /** 导出是否已因设备断连被中止，用于在 onExportFailed 回调中跳过"导出失败"toast */
    private boolean mAbortedByDeviceDisconnect = false;

    // ==================== 下载进度阶段 ====================
    /** 当前下载阶段占总进度的比例（0-100），用于将下载进度映射到进度条的前段区间 */
    private int mDownloadWeight = 0;

    /** 导出是否正在进行中，防止重复点击。点击"立即导出"后置true，导出完成/失败/取消后置false */
    private boolean mExportInProgress = false;

    // ==================== AI一键成片编辑页埋点标记 ====================
    /** Intent extra key：标记发起本页的是否来自「AI一键成片编辑页」（用于 21074/21075 埋点分支） */
    public static final String EXTRA_FROM_AI_QUICK_CUT_EDIT = "from_ai_quick_cut_edit";
    /** true=本次进入来自 AI一键成片编辑页；驱动成功(21074)/终止(21075) 埋点是否上报 */
    private boolean mFromAIQuickCutEdit = false;

    // ==================== 预览保存到相册 ====================
    /** Intent extra key：标记发起本页的是否来自预览页的"保存到相册"入口 */
    public static final String EXTRA_FROM_PREVIEW_SAVE = "from_preview_save";
    /** true=本次进入来自预览页保存入口；不展示分辨率/帧率配置UI，直接编译 */
    private boolean mFromPreviewSave = false;

    // ==================== 从回看列表进入导出页 ====================
    // Intent extra 中携带回放素材列表，本页负责建时间线 + 应用时间范围 + 进导出流程。
    private ArrayList<AlbumMediaInfo> mRouteAlbumMediaList;
    /**
     * Serial read from the "intent_serial" extra; when non-empty it takes priority over the
     * draft's source mapping in resolveProjectDeviceSerial.
     */
    private String mRouteDeviceSerial;

    /** 素材来源：系统相册 */
    private static final int MEDIA_SOURCE_SYSTEM_ALBUM = 1;
    /** 远程下载阶段占 0~70%，编译占 70%~100% */
    private static final int DOWNLOAD_PROGRESS_WEIGHT = 70;
    /**
     * Log tag used by every export, init, cover and disconnect log line here.
     */
    private static final String TAG_EXPORT = "CompileActivity";
    /** session 时间线引用（用于 onDestroy 结束 session） */
    private MeicamTimeline mSessionTimeline;
    /** 是否还在等待相册素材时间线构建（这种状态下不能执行 initTimelineSession） */
    private boolean mPendingBuildTimeline = false;

    @Override
    public int bindLayout() {
        return R.layout.activity_compile;
    }

    /**
     * Both entry flags default to false when the intent is null. The route media list decides the
     * path: an empty list starts the session synchronously, otherwise the timeline is built
     * asynchronously and requestData waits for it.
     */
    @Override
    public void initData(Bundle bundle) {
        isBackAndCancel = false;
        mFromAIQuickCutEdit = getIntent() != null
                && getIntent().getBooleanExtra(EXTRA_FROM_AI_QUICK_CUT_EDIT, false);
        mFromPreviewSave = getIntent() != null
                && getIntent().getBooleanExtra(EXTRA_FROM_PREVIEW_SAVE, false);
        // 创建远程导出管理器
        mRemoteExportManager = new RemoteExportManager(this);

        // 注册USB断开监听：弹窗提示 → 取消导出
        mUsbDisconnectHelper = UsbDisconnectHelper.registerWithDialog(this,
                "USB连接已断开", "确定", () -> {
                    // After the USB dialog is confirmed, the download and compile are stopped but
                    // the page stays open; the null return satisfies the callback's return type.
                    cancelCompile();
                    return null;
                });

        // 注册设备断开监听
        mDeviceDisconnectHelper = DeviceDisconnectHelper.register(this,
                getString(R.string.talvitro_device_disconnected),
                getString(R.string.got_it),
                this::onDeviceDisconnectedWhileCompiling);

        // 解析路由入参：从回放列表进入时携带 AlbumMediaInfo 列表与设备序列号
        mRouteDeviceSerial = getIntent() != null
                ? getIntent().getStringExtra("intent_serial") : null;
        // Null here means the page was not opened from a playback list, so the existing current
        // timeline is used.
        mRouteAlbumMediaList = extractRouteAlbumMediaList(getIntent());

        if (CommonUtils.isEmpty(mRouteAlbumMediaList)) {
            // 主打开路径：直接初始化当前时间线
            initTimelineSession();
            return;
        }

        // 回看直传路径：异步构建 timeline，initTimelineSession 放到构建成功回调中调用
        AlbumMediaInfo firstRouteMedia = mRouteAlbumMediaList.get(0);
        // Only the first item's source is checked. A list whose first item has source 1 makes the
        // presenter save the result to the system album, while any other value, or a null first
        // item, turns that off.
        boolean fromSystemAlbum = firstRouteMedia != null
                && firstRouteMedia.getSource() == MEDIA_SOURCE_SYSTEM_ALBUM;
        if (mPresenter != null) {
            mPresenter.setSaveToSystemAlbum(fromSystemAlbum);
        }

        LogUtils.iTag(TAG_EXPORT, "[INIT] 仅素材场景 size=" + mRouteAlbumMediaList.size()
                + ", serial=" + mRouteDeviceSerial
                + ", fromDownloadedAlbum=" + fromSystemAlbum
                + "，异步建 timeline");
        // Set before the build starts so that a requestData call arriving meanwhile skips
        // loadCompileData instead of running against a timeline that is not yet ready.
        mPendingBuildTimeline = true;
        buildTimelineFromAlbumMediaThenInit();
    }

    /**
     * 解析回看列表塞进来的 AlbumMediaInfo 列表；空或类型不对返回 null（让主路径走原逻辑）。
     */
    @Nullable
    private static ArrayList<AlbumMediaInfo> extractRouteAlbumMediaList(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }
        ArrayList<?> raw = intent.getParcelableArrayListExtra("intent_data");
        if (CommonUtils.isEmpty(raw)) {
            return null;
        }
        // Only the first element's type is checked to reject the extra; the loop below still
        // filters each item, so a mixed list keeps just its AlbumMediaInfo entries.
        if (!(raw.get(0) instanceof AlbumMediaInfo)) {
            return null;
        }
        ArrayList<AlbumMediaInfo> result = new ArrayList<>(raw.size());
        for (Object item : raw) {
            if (item instanceof AlbumMediaInfo) {
                result.add((AlbumMediaInfo) item);
            }
        }
        return result;
    }

    /**
     * 回看直传：在子线程按 mRouteAlbumMediaList 拼装 timeline，回主线程应用 [start, end] 时间范围，
     * 然后 setCurrentTimeline + 走原流程。失败时 toast 提示并 finish。
     *
     * <p>调用方必须先把 {@link #mRouteAlbumMediaList}/{@link #mRouteDeviceSerial} 都解析好。</p>
     */
    private void buildTimelineFromAlbumMediaThenInit() {
        // The non-cancelable dialog covers the page until the main-thread callback below dismisses
        // it, whether the build succeeded or not.
        showProbeLoading();

        // The fields are copied to locals so the background task and the later source-mapping
        // write both use the values from this moment.
        final ArrayList<AlbumMediaInfo> mediaList = mRouteAlbumMediaList;
        final String deviceSerial = mRouteDeviceSerial;
        ThreadUtils.getIoPool().execute(() -> {
            MeicamTimeline built = null;
            try {
                // If the conversion returns nothing, built stays null and the callback takes the
                // failure branch; no timeline is created.
                ArrayList data = AlbumMediaConverter.convert(
                        CompileActivity.this, mediaList, deviceSerial, true);
                if (!CommonUtils.isEmpty(data)) {
                    built = EditorEngine.getInstance().createTimeline(data);
                }
            } catch (Throwable e) {
                LogUtils.eTag(TAG_EXPORT, "[INIT] 建 timeline 异常: " + e.getMessage());
            }
            final MeicamTimeline finalTimeline = built;
            final ArrayList<AlbumMediaInfo> boundMediaList = mediaList;
            final String boundDeviceSerial = deviceSerial;
            ThreadUtils.getMainHandler().post(() -> {
                dismissProbeLoading();
                // When the page is already finishing, the built timeline is neither made current
                // nor passed to initTimelineSession.
                if (isFinishing()) {
                    return;
                }
                // A missing timeline and a rejected clip range share one outcome: a convert-failed
                // toast and finish(). A timeline that was built but rejected is first removed from
                // the streaming context.
                if (finalTimeline == null || !applyRouteClipRange(finalTimeline)) {
                    LogUtils.eTag(TAG_EXPORT, "[INIT] timeline 建立或应用选段失败，关闭页面");
                    if (finalTimeline != null) {
                        finalTimeline.removeTimeline(EditorEngine.getInstance().getStreamingContext());
                    }
                    ToastUtils.showShort(R.string.convert_failed);
                    finish();
                    return;
                }
                // Must come before initTimelineSession, because that method hands
                // getCurrentTimeline() to the presenter and the session guard.
                EditorEngine.getInstance().setCurrentTimeline(finalTimeline);
                // 把 draftDir 同步给 DraftManager
                String draftDir = finalTimeline.getDraftDir();
                // A timeline without a draft directory gets a new one named after the current
                // millisecond time, so DraftManager and the source mapping always receive a
                // non-empty directory.
                if (TextUtils.isEmpty(draftDir)) {
                    draftDir = DraftManager.newDraftDir(String.valueOf(System.currentTimeMillis()));
                    finalTimeline.setDraftDir(draftDir);
                }
                DraftManager.getInstance().setCurrentDraftDir(draftDir);
                // 写入素材来源映射（设备素材时）
                LogUtils.iTag(TAG_EXPORT, "[INIT] timeline 就绪 draftDir=" + draftDir
                        + ", sourceMapKey=" + SourceMappingStore.Companion.getInstance()
                        .storeIfDeviceVideo(draftDir, boundDeviceSerial, boundMediaList));

                // timeline 已就绪，初始化 session 后执行原导出流程
                mPendingBuildTimeline = false;
                // The flag is cleared before the session starts, and loadCompileData is called
                // directly here because the earlier requestData returned early.
                initTimelineSession();
                loadCompileData();
            });
        });
    }

    /**
     * The presenter is initialised first. The timeline current at that moment is then retained by
     * the USB resource guard and kept in mSessionTimeline, so onDestroy finishes the same session
     * even if the current timeline changes later.
     */
    private void initTimelineSession() {
        mPresenter.initTimeline();
        UsbEditorResourceGuard.retainSession(this, mSessionTimeline = EditorEngine.getInstance().getCurrentTimeline());
    }

    /**
     * 把入参中的 [start, end] 毫秒转微秒，作为视频 trimIn/trimOut 区间应用到时间线上的视频片段。
     * 仅在时间线只含一段视频的场景下应用。
     */
    private boolean applyRouteClipRange(@NonNull MeicamTimeline timeline) {
        // With neither extra present, the whole clip is kept and true is returned. If only one
        // extra is present, the other reads as -1 and the checks below reject the range.
        Intent intent = getIntent();
        if (intent == null
                || (!intent.hasExtra("intent_album_clip_start_ms")
                && !intent.hasExtra("intent_album_clip_end_ms"))) {
            return true;
        }
        final long startMs = intent.getLongExtra("intent_album_clip_start_ms", -1);
        final long endMs = intent.getLongExtra("intent_album_clip_end_ms", -1);
        LogUtils.iTag(TAG_EXPORT, "[INIT] 应用相册选段 startMs=" + startMs + ", endMs=" + endMs);
        // The range only applies to a single route item on a single track with a single clip; any
        // other shape returns false and the page closes. The bound 9223372036854775 is
        // Long.MAX_VALUE divided by 1000, so endMs * 1000 cannot overflow.
        if (mRouteAlbumMediaList.size() != 1
                || startMs < 0 || endMs <= startMs
                || endMs > 9223372036854775L  // ms→us 上限防溢出
                || timeline.videoTrackCount() != 1) {
            return false;
        }
        MeicamVideoTrack track = timeline.getVideoTrack(0);
        if (track == null || track.getClipCount() != 1) {
            return false;
        }
        MeicamVideoClip clip = track.getVideoClip(0);
        if (clip == null) {
            return false;
        }
        // Example: startMs 2000 and endMs 5000 become 2,000,000 and 5,000,000 microseconds; if the
        // clip's trimOut is 4,000,000, endUs is clamped to 4,000,000.
        long startUs = startMs * 1000L;
        long endUs = endMs * 1000L;
        endUs = Math.min(endUs, clip.getTrimOut());
        // A start before the clip's current trimIn is rejected rather than clamped. A start at or
        // past the clamped end is also rejected, for example a startUs of 4,500,000 against an end
        // clamped to 4,000,000.
        if (startUs < clip.getTrimIn() || endUs <= startUs) {
            return false;
        }
        clip.setTrimOut(endUs, true);
        clip.setTrimIn(startUs, true);
        // Runs after both trims are set and before the duration is read, so the final check sees
        // the trimmed clip.
        clip.updateInAndOutPoint();
        LogUtils.iTag(TAG_EXPORT, "[INIT] 相册选段 trimInUs=" + clip.getTrimIn()
                + ", trimOutUs=" + clip.getTrimOut() + ", durationUs=" + timeline.getDuration());
        // The final answer also requires a positive trimmed length and a positive timeline
        // duration after the update.
        return clip.getTrimOut() > clip.getTrimIn() && timeline.getDuration() > 0;
    }

    private void showProbeLoading() {
        if (isFinishing()) {
            return;
        }
        // Any dialog still shown is dismissed first, so at most one loading dialog exists at a
        // time.
        dismissProbeLoading();
        mWaitDlg = new WaitDialog(this, com.videogo.common.R.style.OblatixLoadingDialog);
        mWaitDlg.setWaitText("视频加载中....");
        mWaitDlg.setCancelable(false);
        mWaitDlg.show();
    }

    private void dismissProbeLoading() {
        if (mWaitDlg != null && mWaitDlg.isShowing()) {
            mWaitDlg.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so onDestroy and the build
        // callback can both call this safely.
        mWaitDlg = null;
    }

    @Override
    public void initView() {
        // 禁止屏幕休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mIvBack = findViewById(R.id.iv_compile_back);

        mVCompileCategory = findViewById(R.id.v_compile_category);
        mVCompileCategory.setBackground(CommonUtils.getRadiusDrawable(15, getResources().getColor(R.color.color_ff373737)));
        mTvCompileCategory = findViewById(R.id.tv_compile_category);
        mIvMoreCategory = findViewById(R.id.iv_more_category);


        mScrollView = findViewById(R.id.scrollView);
        mLlCompileParent = findViewById(R.id.ll_params);
        mImageCover = findViewById(R.id.iv_cover);

        mLiveWindow = findViewById(R.id.live_window);
        // 等比填充
        mLiveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);

        mTvPlayLive = findViewById(R.id.tv_play_live);
        mTvPlayLive.setBackground(CommonUtils.getRadiusDrawable(2, getResources().getColor(R.color.white_5), 10,
                getResources().getColor(R.color.transparent)));
        mTvCompile = findViewById(R.id.tv_compile);

        mCustomResolution = findViewById(R.id.custom_resolution);
        mLiveCutLay = findViewById(R.id.live_layout);
        mTvFrameRate = findViewById(R.id.tv_frame_rate_title);
        mTvFrameRateHint = findViewById(R.id.tv_frame_rate_hint);
        mCustomFrameRate = findViewById(R.id.custom_frame_rate);

        mRlCompileProgressParent = findViewById(R.id.fl_compile_progress);
        mEditCompileProgress = findViewById(R.id.edit_compile_progress);
        mTvCompileProgress = findViewById(R.id.tv_compile_progress);
        mBtCompileCancel = findViewById(R.id.bt_compile_cancel);

        mTvCompileResult = findViewById(R.id.tv_result);
        mBtCompileDone = findViewById(R.id.bt_compile_done);

        mTvFileSize = findViewById(R.id.tv_size);

        mTvHdrSetting = findViewById(R.id.tv_hdr_export_setting);
        mTvSwitchToHevc = findViewById(R.id.tv_export_switch_to_hevc);
        mSwitchViewToHevc = findViewById(R.id.switch_to_hevc);
        // The HEVC switch starts unchecked, which means compile removes the HDR parameters unless
        // the user turns it on.
        mSwitchViewToHevc.setChecked(false);

        mRadioButtonConfigNone = findViewById(R.id.rb_export_config_none);
        // None starts checked, matching the initial mExportConfig value of "none".
        mRadioButtonConfigNone.setChecked(true);
        mRadioButtonConfigSt2084 = findViewById(R.id.rb_export_config_st2084);
        mRadioButtonConfigHlg = findViewById(R.id.rb_export_config_hlg);
        mRadioButtonConfigHdr10plus = findViewById(R.id.rb_export_config_hdr10plus);

        mConfigLayoutNone = findViewById(R.id.ll_export_config_none);
        mConfigLayoutSt2084 = findViewById(R.id.ll_export_config_st2084);
        mConfigLayoutHlg = findViewById(R.id.ll_export_config_hlg);
        mConfigLayoutHdr10Plus = findViewById(R.id.ll_export_config_hdr10plus);

        mConfigHintView = findViewById(R.id.tv_export_config);

        // The same test on bit 4 of the engine HDR caps appears in checkHDRConfig and
        // changeDisplay. Without the bit, the whole HEVC/HDR block is hidden. With it, the switch
        // and its labels stay visible and only the config rows wait for the switch to be turned
        // on.
        if ((NvsStreamingContext.getInstance().getEngineHDRCaps() & 4) == 0) {
            goneView(mTvSwitchToHevc, mTvHdrSetting, mSwitchViewToHevc, mConfigLayoutNone, mConfigLayoutSt2084, mConfigLayoutHlg, mConfigLayoutHdr10Plus
                    , mConfigHintView);
        } else {
            goneView(mConfigLayoutNone, mConfigLayoutSt2084, mConfigLayoutHlg, mConfigLayoutHdr10Plus, mConfigHintView);
        }

        showCompileCategoryTitle();
        mCbSoftwareEncoder = findViewById(R.id.cb_software_encoder);

        // Must run after every findViewById above, because initListener dereferences these fields
        // directly.
        initListener();
    }

    private void initListener() {
        mCustomResolution.setRecommendInSingleLine(true);
        mCustomFrameRate.setRecommendInSingleLine(true);
        mBtCompileDone.setOnClickListener(this);
        mTvCompile.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvPlayLive.setOnClickListener(this);
        mBtCompileCancel.setOnClickListener(this);

        mCustomResolution.setOnFunctionSelectedListener(new CustomCompileParamView.OnFunctionSelectedListener() {
            @Override
            public void onSelected(CompileParamData data) {
                // 记录当前选中的分辨率数据
                mCurrentResolutionParam = data;
                // mCurrentResolutionParam is stored first, so that a later cut-span change can
                // recompute the size with the resolution the user picked.
                setFileSize(data, true);
                // 根据当前选中的分辨率，判断硬件编码器是否支持足够的帧率
                checkFrameRateSupport(data);
            }

            @Override
            public void onTouchDown(boolean isDown) {
                if (isDown) {
                    // While a finger is down on the picker, the ScrollView is told not to
                    // intercept, so horizontal drags on the picker are not taken over as page
                    // scrolls; onTouchUp gives interception back.
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onTouchUp() {
                mScrollView.requestDisallowInterceptTouchEvent(false);
            }
        });


        mCustomFrameRate.setOnFunctionSelectedListener(new CustomCompileParamView.OnFunctionSelectedListener() {
            @Override
            public void onSelected(CompileParamData data) {
                setFileSize(data, false);
            }

            @Override
            public void onTouchDown(boolean isDown) {
                if (isDown) {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onTouchUp() {
                mScrollView.requestDisallowInterceptTouchEvent(false);
            }
        });

        // The parameters are updated as soon as the switch is toggled, and the compile tap writes
        // them again from the switch's visibility and state.
        mSwitchViewToHevc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                showView(mConfigLayoutNone, mConfigLayoutSt2084, mConfigLayoutHlg, mConfigLayoutHdr10Plus, mConfigHintView);
            } else {
                hideView(mConfigLayoutNone, mConfigLayoutSt2084, mConfigLayoutHlg, mConfigLayoutHdr10Plus, mConfigHintView);
            }
            checkHDRConfig(!isChecked);
        });

        mLiveCutLay.setEventListener(new LiveCutLayout.LiveCutEventListener() {
            @Override
            public void onCoverLineChanged(long timeStamp) {
                mPresenter.changeCoverTimestamp(timeStamp);
            }

            @Override
            public void onSpanCutComplete(long nowSelectStartTimestamp, long nowSelectEndTimestamp, long timeStamp) {
                // A finished span cut changes the exported duration, so the file size is
                // recomputed with the last chosen resolution; if none has been chosen yet,
                // setFileSize ignores the null.
                mPresenter.changeCutTimelineRegion(nowSelectStartTimestamp, nowSelectEndTimestamp, timeStamp, true);
                setFileSize(mCurrentResolutionParam, true);
            }

            @Override
            public void onTimeScroll(long timeStamp, int currentStartTimestamp, int currentEndTimestamp) {
                mPresenter.seekTimeline(timeStamp, 2048);
            }

            @Override
            public void onTimeStopScroll(long nowSelectStartTimestamp, long nowSelectEndTimestamp, long timeStamp) {
                // Stopping a scroll updates the region the same way but leaves the size estimate
                // unchanged.
                mPresenter.changeCutTimelineRegion(nowSelectStartTimestamp, nowSelectEndTimestamp, timeStamp, true);
            }
        });
        mRadioButtonConfigNone.setOnClickListener(this);
        mRadioButtonConfigSt2084.setOnClickListener(this);
        mRadioButtonConfigHlg.setOnClickListener(this);
        mRadioButtonConfigHdr10plus.setOnClickListener(this);
        // Tapping a whole row forwards to its radio button's performClick, so the same onClick
        // branch sets mExportConfig and unchecks the others.
        mConfigLayoutNone.setOnClickListener(v -> mRadioButtonConfigNone.performClick());
        mConfigLayoutSt2084.setOnClickListener(v -> mRadioButtonConfigSt2084.performClick());
        mConfigLayoutHlg.setOnClickListener(v -> mRadioButtonConfigHlg.performClick());
        mConfigLayoutHdr10Plus.setOnClickListener(v -> mRadioButtonConfigHdr10plus.performClick());
    }

    private void unCheck(RadioButton radioButton) {
        radioButton.setChecked(false);
    }

    /**
     * Called with true (SDR), or when bit 4 of the HDR caps is missing, it removes both HDR keys;
     * otherwise it writes the current mExportConfig and "hevc", so a later radio change only takes
     * effect once this runs again.
     */
    private void checkHDRConfig(boolean isSdr) {
        boolean isSupportHdr = (NvsStreamingContext.getInstance().getEngineHDRCaps() & 4) == 4;
        //		如果系统不支持hdr 导出时走原来流程
        if (isSdr || !isSupportHdr) {
            //			移除HDR导出参数
            mPresenter.removeParam("encorder color transfer");
            mPresenter.removeParam("video encoder name");
        } else {
            mPresenter.putParam("encorder color transfer", mExportConfig);
            mPresenter.putParam("video encoder name", "hevc");
        }
    }

    @Override
    public void requestData() {
        // 异步构建时间线期间跳过，由 buildTimelineFromAlbumMediaThenInit 的回调驱动
        if (mPendingBuildTimeline) {
            LogUtils.iTag(TAG_EXPORT, "[INIT] timeline 异步构建中，跳过 requestData，等待回调");
            return;
        }
        loadCompileData();
    }

    /**
     * 时间线就绪后拉起原导出流程：封面加载 → 分辨率/帧率推荐。
     */
    private void loadCompileData() {
        String coverPath = mPresenter.getCoverPath();
        // Each load resets the presenter to category 1 before any picker data is filled.
        mPresenter.changeCategory(1);
        if (FileUtils.isFileExists(coverPath)) {
            ImageLoader.loadUrl(this, new File(coverPath), mImageCover, new ImageLoader.Options().cacheAll(false));
        } else {
            // 兜底：封面文件不存在时，异步从时间线抓取首帧，完成后在主线程写 ImageView
            LogUtils.iTag(TAG_EXPORT, "[INIT] 无封面文件，异步抓取首帧封面");
            // Used when the cover file does not exist; the callback checks isFinishing before
            // touching the ImageView and leaves the cover empty when no bitmap comes back.
            mPresenter.grabImageFromTimelineAsync(bitmap -> {
                if (isFinishing()) {
                    return;
                }
                if (bitmap != null) {
                    mImageCover.setImageBitmap(bitmap);
                } else {
                    LogUtils.wTag(TAG_EXPORT, "[INIT] 异步抓取封面为空");
                }
            });
        }
        // 预览保存场景：应用时间线分辨率后直接编译，不展示分辨率/帧率配置
        if (mFromPreviewSave && mPresenter.applyTimelineResolutionForPreviewSave()) {
            startPreviewSaveCompile();
            return;
        }
        // The picker data is filled after a 100 ms delay, with the 1080 and 30 strings passed to
        // getCompileParams as defaults, and the size estimate uses the resolution picker's
        // recommended entry.
        mCustomResolution.postDelayed(() -> {
            mCustomResolution.setSelectedData(mPresenter.getCompileParams(getResources().getStringArray(R.array.custom_resolution),
                    getResources().getString(R.string.int1080)));
            mCustomFrameRate.setSelectedData(mPresenter.getCompileParams(getResources().getStringArray(R.array.custom_frame_rate),
                    getResources().getString(R.string.frame_rate_30)));
            setFileSize(mCustomResolution.getRecommendParam(), true);
        }, 100);
    }

    /**
     * Last resolution chosen in the picker or by changeDisplay; null until one of them sets it.
     */
    private CompileParamData mCurrentResolutionParam;

    /**
     * A null parameter leaves the old size text unchanged. The flag is true for resolution changes
     * and false for frame-rate changes.
     */
    private void setFileSize(CompileParamData data, boolean dataSizeChanged) {
        if (data != null) {
            mTvFileSize.setText(mPresenter.calculateFileSize(data, dataSizeChanged));
        }
    }

    /**
     * 根据当前选定的分辨率，查询硬件编码器能支持的最大帧率，并禁用超出能力的帧率选项。
     *
     * @param resolutionParam 用户在分辨率面板选中的参数
     */
    private void checkFrameRateSupport(CompileParamData resolutionParam) {
        // Returns without changing the disabled state when the parameter, its display name, the
        // picker or the presenter is missing.
        if (resolutionParam == null || mCustomFrameRate == null || mPresenter == null) {
            return;
        }
        String resolutionName = resolutionParam.getShowData();
        if (resolutionName == null) {
            return;
        }
        LogUtils.iTag(TAG_EXPORT, "[FpsCheck] 用户选择分辨率=" + resolutionName);

        // 获取实际导出尺寸（用于查询硬件编码能力）
        int[] actualSize = mPresenter.getActualExportSize(resolutionParam);
        if (actualSize == null) {
            // 无法解析尺寸时不禁用帧率选项
            LogUtils.iTag(TAG_EXPORT, "[FpsCheck] 无法计算导出尺寸，跳过帧率限制");
            // An all-false array the size of the frame-rate list clears any earlier disabling when
            // no export size can be computed.
            boolean[] noDisabled = new boolean[getResources().getStringArray(R.array.custom_frame_rate).length];
            mCustomFrameRate.updateDisabledState(noDisabled);
            return;
        }

        int actualWidth = actualSize[0];
        int actualHeight = actualSize[1];
        // 按 长边 x 短边 查询
        int querySize = Math.max(actualWidth, actualHeight);
        int querySmallSize = Math.min(actualWidth, actualHeight);
        LogUtils.iTag(TAG_EXPORT, "[FpsCheck] resolution=" + resolutionName
                + " actualExportSize=" + actualWidth + "x" + actualHeight
                + " querySize=" + querySize + "x" + querySmallSize);

        // 异步查询硬件编码器支持的最大帧率
        HardwareEncoderCapability.queryMaxSupportedFpsAsync(querySize, querySmallSize, maxSupportedFps -> {
            if (isFinishing()) {
                return;
            }
            LogUtils.iTag(TAG_EXPORT, "[FpsCheck] resolution=" + resolutionName
                    + " querySize=" + querySize + "x" + querySmallSize
                    + " maxSupportedFps=" + maxSupportedFps);
            // A non-positive answer returns before updateDisabledState, so whatever disabled state
            // was set earlier stays in place.
            if (maxSupportedFps <= 0) {
                // 硬件编码器不支持当前分辨率，不禁用帧率选项
                LogUtils.iTag(TAG_EXPORT, "[FpsCheck] encoder does not support this size, skip fps limit");
                return;
            }

            // 根据最大支持帧率，标记需要禁用的帧率选项
            String[] frameRateOptions = getResources().getStringArray(R.array.custom_frame_rate);
            boolean[] disabledArray = new boolean[frameRateOptions.length];
            boolean hasDisabledAny = false;
            for (int i = 0; i < frameRateOptions.length; i++) {
                // Options that parse to zero or less are never disabled. Example: with
                // maxSupportedFps 30, an option parsing to 60 is disabled and one parsing to 25
                // stays enabled.
                int fpsValue = HardwareEncoderCapability.parseFps(frameRateOptions[i]);
                if (fpsValue > 0 && fpsValue > maxSupportedFps) {
                    disabledArray[i] = true;
                    hasDisabledAny = true;
                }
            }
            mCustomFrameRate.updateDisabledState(disabledArray);

            // 有帧率被禁用时弹窗提示用户
            if (hasDisabledAny && !mHasShownFpsLimitDialog) {
                mHasShownFpsLimitDialog = true;
                String message = "当前设备硬件编码器不支持" + resolutionName + "分辨率下50fps及以上帧率导出，"
                        + "已自动限制可选帧率范围（最高支持" + maxSupportedFps + "fps）。";
                new AlertDialog.Builder(CompileActivity.this)
                        .setTitle("帧率限制提示")
                        .setMessage(message)
                        .setPositiveButton("我知道了", null)
                        .show();
            }
        });
    }

    /**
     * 取消当前导出：取消远程素材下载，并停止 SDK 编译。
     */
    private void cancelCompile() {
        // Cancels the download first, clears the in-progress flag so compile can be tapped again,
        // then stops the compile. The later result callbacks decide how the UI reacts.
        if (mRemoteExportManager != null) {
            mRemoteExportManager.cancel();
        }
        mExportInProgress = false;
        if (mPresenter != null) {
            mPresenter.stopCompileVideo();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // isBackAndCancel is set so that the failure callback caused by this cancel does not
        // restore the settings panel. connectTimeline(null) detaches the live preview window
        // before the compile is stopped.
        isBackAndCancel = true;
        mPresenter.connectTimeline(null);
        cancelCompile();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mVCompileCategory.getId()) {
            showMoreCategory(mVCompileCategory);
        } else if (id == R.id.iv_compile_back) {
            // Same flag and cancel as the system back key, followed by an explicit finish.
            isBackAndCancel = true;
            cancelCompile();
            finish();
        } else if (id == mTvPlayLive.getId()) {
            mPresenter.playbackLive();
        } else if (id == R.id.tv_compile) {
            // Statistics click event sent on every compile tap, before the presenter null check.
            HikStat.onClickEvent("21038");
            if (mPresenter != null) {
                //开启 HEVC 开关时写入 HDR 导出参数，否则移除
                checkHDRConfig(!(mSwitchViewToHevc.getVisibility() == View.VISIBLE && mSwitchViewToHevc.isChecked()));
                //设置是否使用软件编码器
                mPresenter.setUseSoftwareEncoder(mCbSoftwareEncoder.isChecked());
                //记录点击导出的时间戳
                mLastCompileTimestamp = SystemClock.uptimeMillis();
                // 含设备素材时先下载再导出，否则直接导出
                startExportWithDownload();
            }
        } else if (id == R.id.bt_compile_done) {
            // Repeated fast taps on done are ignored, so the main tab is opened only once.
            if (Utils.isFastClick()) {
                return;
            }
            // 完成后跳转主页
            ActivityUtil.goToMainTab(this, true);
        } else if (id == R.id.bt_compile_cancel) {
            long timeCurrent = SystemClock.uptimeMillis();
            // A cancel within 300 ms of the compile tap is ignored; for example, compile at 10,000
            // ms and cancel at 10,250 ms does nothing.
            if (timeCurrent - mLastCompileTimestamp <= 300) {
                return;
            }
            // Marks the stop as a user cancel, so the failure path skips the 21075 termination
            // event.
            mCancelledByUser = true;
            cancelCompile();
        } else if (id == R.id.rb_export_config_none) {
            mExportConfig = "none";
            unCheck(mRadioButtonConfigHlg);
            unCheck(mRadioButtonConfigSt2084);
            unCheck(mRadioButtonConfigHdr10plus);
        } else if (id == R.id.rb_export_config_st2084) {
            mExportConfig = "st2084";
            unCheck(mRadioButtonConfigHlg);
            unCheck(mRadioButtonConfigNone);
            unCheck(mRadioButtonConfigHdr10plus);
        } else if (id == R.id.rb_export_config_hlg) {
            mExportConfig = "hlg";
            unCheck(mRadioButtonConfigNone);
            unCheck(mRadioButtonConfigSt2084);
            unCheck(mRadioButtonConfigHdr10plus);
        } else if (id == R.id.rb_export_config_hdr10plus) {
            mExportConfig = "hdr10plus";
            unCheck(mRadioButtonConfigHlg);
            unCheck(mRadioButtonConfigSt2084);
            unCheck(mRadioButtonConfigNone);
        }
    }

    @Override
    public void onCompileStart() {
        // The progress panel takes focus while it is shown, and onCompileEnd's failure branch
        // makes it unfocusable again.
        mRlCompileProgressParent.setFocusable(true);
        mRlCompileProgressParent.requestFocus();
        mRlCompileProgressParent.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the category header's space in the layout during the
        // run.
        hideView(mVCompileCategory, mTvCompileCategory, mIvMoreCategory);
        mLlCompileParent.setVisibility(View.GONE);
        mTvCompile.setVisibility(View.GONE);
        mTvFileSize.setVisibility(View.GONE);
        mTvPlayLive.setVisibility(View.GONE);
    }


    @Override
    public void onCompileProgress(int progress) {
        // 0~weight：远程下载阶段；weight~100：编译阶段。
        // weight=0 → 编译占满100%；weight=70 → 编译进度从 70% 起跑。
        int merged = mDownloadWeight + progress * (100 - mDownloadWeight) / 100;
        mEditCompileProgress.setProgress(merged);
        mTvCompileProgress.setText(merged + "%");
    }

    @Override
    public void onCompileEnd(boolean isCompileSuccess) {
        // 任何分支结束都清除"导出进行中"标志，让用户可以重新点"立即导出"
        mExportInProgress = false;
        if (isCompileSuccess) {
            // AI一键成片编辑页路径上报「成功」（21074）
            if (mFromAIQuickCutEdit) {
                HikStat.onClickEvent("21074");
            }
            // Once set, onDeviceDisconnectedWhileCompiling ignores every later disconnect.
            mCompileSucceeded = true;
            mTvCompileResult.setVisibility(View.VISIBLE);
            mBtCompileDone.setVisibility(View.VISIBLE);
            mRlCompileProgressParent.setVisibility(View.GONE);
            // 导出成功后用成片首帧刷新界面封面
            if (mPresenter != null) {
                // A null URI from the presenter leaves the current cover in place.
                refreshCoverFromCompiledUri(mPresenter.getLastSavedAlbumUri());
            }
        } else {
            // Nothing is restored after a back press, a back-icon tap or a device-disconnect
            // abort, because all of them set isBackAndCancel before the cancel produces this
            // callback.
            if (!isFinishing() && (!isBackAndCancel)) {
                // AI一键成片编辑页路径：非用户取消时上报「终止」（21075）
                if (mFromAIQuickCutEdit && !mCancelledByUser) {
                    HikStat.onClickEvent("21075");
                }
                // 预览保存到相册：编译未完成 → 返回上一页，不展示分辨率配置
                if (mFromPreviewSave) {
                    LogUtil.i("VELTATIX", TAG_EXPORT, "[EXPORT] 预览保存编译未完成，退回剪辑页，不展示分辨率配置"
                            + ", cancelledByUser=" + mCancelledByUser);
                    finish();
                    return;
                }
                // 恢复导出配置界面
                mRlCompileProgressParent.setVisibility(View.GONE);
                mRlCompileProgressParent.setFocusable(false);
                mEditCompileProgress.setProgress(0);
                mTvCompileProgress.setText("0%");
                mLlCompileParent.setVisibility(View.VISIBLE);
                mTvCompile.setVisibility(View.VISIBLE);
                mTvFileSize.setVisibility(View.VISIBLE);

                // The live-preview button is restored only for category 3, the only category that
                // uses it.
                if (mPresenter.getCurrentCategory() == 3) {
                    mTvPlayLive.setVisibility(View.VISIBLE);
                }
                showCompileCategoryTitle();
            }
        }
    }

    /**
     * Returns true only when an export was stopped. Disconnects after a successful export, from a
     * different device, or for a project without device material return false and leave the export
     * running.
     */
    private boolean onDeviceDisconnectedWhileCompiling(String disconnectedSerial) {
        // 导出已成功完成，忽略断线事件
        if (mCompileSucceeded) {
            LogUtils.iTag(TAG_EXPORT, "[DISCONNECT] 导出已完成，忽略设备断连");
            return false;
        }
        MeicamTimeline current = EditorEngine.getInstance().getCurrentTimeline();
        String draftDir = current != null ? current.getDraftDir() : null;
        // 校验断连设备是否为本次导出的设备：不一致则忽略
        String projectDeviceSerial = resolveProjectDeviceSerial(draftDir);
        // A mismatch is detected only when both serials are non-empty; if either is unknown, the
        // disconnect is treated as this project's device.
        if (!TextUtils.isEmpty(disconnectedSerial)
                && !TextUtils.isEmpty(projectDeviceSerial)
                && !disconnectedSerial.equals(projectDeviceSerial)) {
            LogUtils.iTag(TAG_EXPORT, "[DISCONNECT] 断连设备非本次导出设备，忽略"
                    + ", disconnected=" + disconnectedSerial
                    + ", project=" + projectDeviceSerial);
            return false;
        }
        if (!RemoteExportManager.hasDeviceMaterialInTimeline(current, draftDir)) {
            // 工程不含设备素材，不需要中止
            return false;
        }
        LogUtils.iTag(TAG_EXPORT, "[DISCONNECT] 设备断连且工程含设备素材，中止导出并提示"
                + ", exportInProgress=" + mExportInProgress);
        // Both flags are set before cancelling, so onExportFailed skips its toast and onCompileEnd
        // does not restore the panel.
        mAbortedByDeviceDisconnect = true;
        isBackAndCancel = true;
        // 取消导出；onExportFailed 回调中会跳过失败 toast
        cancelCompile();
        return true;
    }

    /**
     * 解析导出时关联的设备序列号：优先用回看入口塞进的 {@link #mRouteDeviceSerial}；
     * 否则读工程素材来源映射中的 deviceSerial。
     */
    private String resolveProjectDeviceSerial(String draftDir) {
        if (!TextUtils.isEmpty(mRouteDeviceSerial)) {
            return mRouteDeviceSerial;
        }
        if (TextUtils.isEmpty(draftDir)) {
            return "";
        }
        try {
            SourceMappingPayload payload = SourceMappingStore.Companion.getInstance()
                    .loadSourceMapping(draftDir);
            return payload != null ? payload.getDeviceSerial() : "";
        } catch (Exception e) {
            LogUtils.eTag(TAG_EXPORT, "[DISCONNECT] 读取工程设备序列号异常: " + e.getMessage());
            return "";
        }
    }

    @Override
    public void onDestroy() {
        // The loading dialog is dismissed first, so a window does not stay attached to a destroyed
        // activity while an album build is still running.
        dismissProbeLoading();

        // 取消 USB 断开监听
        if (mUsbDisconnectHelper != null) {
            mUsbDisconnectHelper.unregister(this);
        }
        // 解除设备断开订阅
        if (mDeviceDisconnectHelper != null) {
            mDeviceDisconnectHelper.unregister();
            mDeviceDisconnectHelper = null;
        }

        // 取消远程导出（兜底）
        if (mRemoteExportManager != null) {
            // Cancelling again here stops any download still running when the page goes away by
            // another route.
            mRemoteExportManager.cancel();
        }
        super.onDestroy();
        // 配置变更重建时不结束 session
        UsbEditorResourceGuard.releaseSession(this);
        if (!isChangingConfigurations()) {
            UsbEditorResourceGuard.finishSession(mSessionTimeline, "Compile destroyed");
        }
    }

    /**
     * INVISIBLE keeps each view's space, while goneView below removes it from layout.
     */
    private void hideView(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void goneView(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    private void showView(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 远程下载进度（0~1），由 {@link RemoteExportManager} 回调驱动，映射到 0~mDownloadWeight 区间。
     */
    private void setDownloadProgress(float progress) {
        // Example: with weight 70, a download progress of 0.5 gives 35, shown as "35%".
        int dpXValue = (int) (progress * mDownloadWeight);
        mEditCompileProgress.setProgress(dpXValue);
        mTvCompileProgress.setText(dpXValue + "%");
    }

    /**
     * 启动导出链路：检测时间线中的远程素材 → 下载到本地 → 起 presenter.compileVideo。
     * <p>
     * 缺少远程导出条件时直接走原导出流程。
     */
    private void startExportWithDownload() {
        // 防止重复点击导致重复导出
        if (mExportInProgress) {
            LogUtils.iTag(TAG_EXPORT, "[EXPORT] 导出进行中，忽略重复点击");
            return;
        }

        // 获取当前时间线和工程目录
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        String projectDir = timeline != null ? timeline.getDraftDir() : null;
        LogUtils.iTag(TAG_EXPORT, "[EXPORT] startExportWithDownload: timeline=" + (timeline != null)
                + ", projectDir=" + projectDir
                + ", remoteMgr=" + (mRemoteExportManager != null));

        // 任一条件缺失：直接走原导出流程
        if (mRemoteExportManager == null || timeline == null || projectDir == null) {
            LogUtils.iTag(TAG_EXPORT, "[EXPORT] 无远程导出条件，直接编译");
            mDownloadWeight = 0;
            mCancelledByUser = false;
            mPresenter.compileVideo();
            return;
        }

        // Set before the manager starts, so a second tap during the download is ignored by the
        // check at the top.
        mExportInProgress = true;
        mCancelledByUser = false;
        // 下载阶段占 0~70%
        mDownloadWeight = DOWNLOAD_PROGRESS_WEIGHT;
        // 显示进度UI
        onCompileStart();

        mRemoteExportManager.checkAndStartExport(timeline, projectDir, new RemoteExportManager.ExportCallback() {
            @Override
            public void onLocalVideo() {
                // 本地视频，不需要下载，直接编译，编译占满100%
                LogUtils.iTag(TAG_EXPORT, "[EXPORT] onLocalVideo 本地素材，直接编译（编译占满100%）");
                // For purely local material the weight drops to 0, and compile progress then runs
                // from 0 to 100%.
                mDownloadWeight = 0;
                mPresenter.compileVideo();
            }

            @Override
            public void onShowProgress() {
                // 含远程素材：重置下载进度条到 0
                setDownloadProgress(0f);
            }

            @Override
            public void onProgress(float progress) {
                setDownloadProgress(progress);
            }

            @Override
            public void onExportReady() {
                // 下载完成，进度置为下载区间上限，开始真正编译
                LogUtils.iTag(TAG_EXPORT, "[EXPORT] onExportReady 下载完成，开始编译");
                // The bar is set to the full download share, 1.0 * 70 = 70%, and compile progress
                // continues from there to 100%.
                mDownloadWeight = DOWNLOAD_PROGRESS_WEIGHT;
                setDownloadProgress(1f);
                mPresenter.compileVideo();
            }

            @Override
            public void onExportFailed(int errorCode, @NonNull String errorMsg) {
                LogUtils.eTag(TAG_EXPORT, "[EXPORT] onExportFailed code=" + errorCode + ", msg=" + errorMsg);
                // Error code -1003 counts as a user cancel. Any failure while the page is still
                // alive shows a toast and restores the panel through onCompileEnd, unless a device
                // disconnect caused the abort.
                mExportInProgress = false;
                // 用户主动取消（-1003）区别于真正失败
                mCancelledByUser = (errorCode == -1003);
                // 设备断连中止时已提示，跳过失败 toast
                if (!isFinishing() && !isDestroyed()) {
                    if (mAbortedByDeviceDisconnect) {
                        LogUtils.iTag(TAG_EXPORT, "[DISCONNECT] 断连已提示，跳过失败 toast");
                    } else {
                        onCompileEnd(false);
                        ToastUtils.showShort(errorMsg);
                    }
                }
            }
        });
    }

    private void showMoreCategory(View view) {
        // Choosing the category already active does nothing. Either outcome clears the popup
        // reference.
        mChooseCompilePop = ChooseCompilePop.create(view, this);
        mChooseCompilePop.setEventListener(new ChooseCompilePop.EventListener() {
            @Override
            public void onChoose(int chooseIndex, String content) {
                if (mPresenter.getCurrentCategory() != chooseIndex) {
                    changeDisplay(chooseIndex, content);
                }
                mChooseCompilePop = null;
            }

            @Override
            public void onDismiss() {
                mChooseCompilePop = null;
            }
        });
        mChooseCompilePop.show();
    }

    @Override
    public boolean isActive() {
        // Active only when the page is not finishing and AppManager reports it as the current
        // activity.
        Activity currentActivity = AppManager.getInstance().currentActivity();
        return !isFinishing() && this.equals(currentActivity);
    }

    /**
     * Switches among categories 1, 2 and 3: each resets the cut region, swaps which controls are
     * visible and reloads the resolution list, then recomputes the size and the frame-rate limits
     * for the new recommended resolution.
     */
    private void changeDisplay(int category, String content) {
        mTvCompileCategory.setText(content);
        mPresenter.changeCategory(category);
        if (category == 1) {
            //默认选择为完整
            mPresenter.changeCutTimelineRegion(0, mPresenter.getTimelineDuration(), -1, false);
            showView(mImageCover, mTvFrameRate, mTvFrameRateHint, mCustomFrameRate);
            goneView(mLiveCutLay, mLiveWindow, mTvPlayLive);
            mCustomResolution.setSelectedData(mPresenter.getCompileParams(getResources().getStringArray(R.array.custom_resolution),
                    getResources().getString(R.string.int1080)));

            // The HEVC controls come back only when the engine reports bit 4 of the HDR caps, and
            // the config rows only if the switch is still checked.
            boolean isSupportHdr = (NvsStreamingContext.getInstance().getEngineHDRCaps() & 4) == 4;
            if (isSupportHdr) {
                showView(mTvSwitchToHevc, mTvHdrSetting, mSwitchViewToHevc);
                if (mSwitchViewToHevc.isChecked()) {
                    showView(mConfigLayoutNone, mConfigLayoutSt2084, mConfigLayoutHlg, mConfigLayoutHdr10Plus, mConfigHintView);
                }
            }
        } else if (category == 2) {
            mPresenter.changeCutTimelineRegion(0, mPresenter.getTimelineDuration(), -1, false);
            goneView(mTvFrameRate, mTvFrameRateHint, mCustomFrameRate, mTvSwitchToHevc, mTvHdrSetting, mSwitchViewToHevc, mConfigLayoutNone, mConfigLayoutSt2084, mConfigLayoutHlg, mConfigLayoutHdr10Plus, mConfigHintView);
            goneView(mLiveCutLay, mLiveWindow, mTvPlayLive);
            showView(mImageCover);
            // Category 2 loads its own resolution list, with the int320 string as the default, and
            // hides the frame-rate and HDR controls.
            mCustomResolution.setSelectedData(mPresenter.getCompileParams(getResources().getStringArray(R.array.custom_gif_resolution),
                    getResources().getString(R.string.int320)));
        } else if (category == 3) {
            mCustomResolution.setSelectedData(mPresenter.getCompileParams(getResources().getStringArray(R.array.custom_resolution),
                    getResources().getString(R.string.int1080)));
            showView(mLiveCutLay, mLiveWindow, mTvPlayLive);
            mPresenter.connectTimeline(mLiveWindow);
            mPresenter.seekTimeline(0, 2048);
            // 3000 * 1000 = 3,000,000 timeline units; in the microsecond units used for trims
            // above, that is a 3-second window starting at 0.
            long maxTime = 3000 * 1000L;
            mPresenter.changeCutTimelineRegion(0, maxTime, 0, false);
            mLiveCutLay.setThumbnailClip(mPresenter.getMainTrackThumbnailList());
            // The cover time is taken from the cut layout's cover line only after the thumbnails
            // are set.
            mPresenter.changeCoverTimestamp(mLiveCutLay.getCoverLineTimestamp());
            goneView(mTvFrameRate, mTvFrameRateHint, mCustomFrameRate, mImageCover, mTvSwitchToHevc, mTvHdrSetting, mSwitchViewToHevc, mConfigLayoutNone, mConfigLayoutSt2084, mConfigLayoutHlg, mConfigLayoutHdr10Plus, mConfigHintView);

        }
        // The picker's recommended entry becomes the current resolution for later size updates,
        // and the frame-rate limits are checked again, so a category with the frame-rate picker
        // hidden still updates its disabled state.
        setFileSize(mCurrentResolutionParam = mCustomResolution.getRecommendParam(), true);
        // 切换分类后重新评估帧率档位禁用状态
        checkFrameRateSupport(mCurrentResolutionParam);
    }

    private void showCompileCategoryTitle() {
        mTvCompileCategory.setText(R.string.compile_title_video);
        showView(mVCompileCategory, mTvCompileCategory);
        goneView(mIvMoreCategory);
    }

    /**
     * 编译完成后用成片首帧刷新界面封面。
     * 抽帧和降采样在后台线程执行，完成后回主线程 setImageBitmap。
     */
    private void refreshCoverFromCompiledUri(android.net.Uri videoUri) {
        if (videoUri == null || mImageCover == null) {
            return;
        }
        com.veltatix.video.base.utils.ThreadUtils.getIoPool().execute(() -> {
            android.graphics.Bitmap bitmap = null;
            android.media.MediaMetadataRetriever retriever = null;
            try {
                retriever = new android.media.MediaMetadataRetriever();
                retriever.setDataSource(Utils.getApp().getApplicationContext(), videoUri);
                // Takes the sync frame closest to time 0; a null frame or any exception leaves the
                // cover unchanged.
                bitmap = retriever.getFrameAtTime(0, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // 后台降采样：封面只需 720p 级
                bitmap = scaleDownIfNeeded(bitmap, 720);
            } catch (Exception e) {
                LogUtils.eTag(TAG_EXPORT, "[Cover4351] 抓成片封面失败: " + e.getMessage());
            } finally {
                // The retriever is released in finally, on both success and failure, and any error
                // from release is ignored.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // ignore
                    }
                }
            }
            if (bitmap == null) {
                return;
            }
            // 切主线程写 ImageView
            final android.graphics.Bitmap finalBitmap = bitmap;
            // The bitmap is created off the main thread, and only the ImageView update is posted
            // back, guarded by isFinishing.
            com.veltatix.video.base.utils.ThreadUtils.getMainHandler().post(() -> {
                if (isFinishing()) {
                    return;
                }
                if (mImageCover != null) {
                    mImageCover.setImageBitmap(finalBitmap);
                    LogUtils.iTag(TAG_EXPORT, "[Cover4351] 已用成片首帧刷新完成界面封面");
                }
            });
        });
    }

    /**
     * 若短边大于 maxEdge，等比缩放使短边为 maxEdge；否则保持原图。
     * 缩放成功后回收原图。
     */
    private android.graphics.Bitmap scaleDownIfNeeded(android.graphics.Bitmap src, int maxEdge) {
        // Example: a 1920x1080 frame with maxEdge 720 gives ratio 0.667, so dw = 1280 and dh =
        // 720; a 1280x720 frame is returned as is.
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        if (w <= 0 || h <= 0) {
            return src;
        }
        int shorter = Math.min(w, h);
        if (shorter <= maxEdge) {
            return src;
        }
        float ratio = (float) maxEdge / shorter;
        int dw = Math.max(1, Math.round(w * ratio));
        int dh = Math.max(1, Math.round(h * ratio));
        try {
            android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(src, dw, dh, true);
            // The source is recycled only when a new bitmap was produced; if scaling throws, the
            // original is returned and not recycled.
            if (scaled != src) {
                src.recycle();
            }
            return scaled;
        } catch (Exception e) {
            LogUtils.eTag(TAG_EXPORT, "[Cover4351] 封面降采样失败，用原图: " + e.getMessage());
            return src;
        }
    }

    // ==================== 预览保存到相册：编译入口 ====================

    /**
     * 预览保存到相册：导出分辨率已由 {@link CompilePresenter#applyTimelineResolutionForPreviewSave()} 写入导出参数，
     * 本方法不展示分辨率/帧率配置UI，直接进入编译。
     */
    private void startPreviewSaveCompile() {
        LogUtils.iTag(TAG_EXPORT, "[EXPORT] 预览保存，跳过分辨率配置直接编译（对齐iOS）");
        // 仅本地合成，无远程下载阶段
        mDownloadWeight = 0;
        onCompileStart();
        mPresenter.compileVideo();
    }

}
