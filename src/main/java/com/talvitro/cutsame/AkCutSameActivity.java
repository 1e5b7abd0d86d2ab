/*
 * Runs a preview page where the user picks an edit template for a task, fetches the task's source
 * videos, and plays them through that template on the streaming engine. Loading is a chain of
 * async steps: template list, the chosen template's video list, template zip download and package
 * install, sequential per-video segment download, PS merge and MP4 conversion, and finally
 * timeline build and playback. Each async step captures templateLoadGeneration and drops its
 * result once resetEditorState has bumped it, so switching template or theme abandons the old
 * chain. The shared EditorController singleton does the playback, and this page rebuilds its own
 * timeline in onResume when the engine holds another one. The download button runs a gated flow of
 * permission, free space, timeline, an optional cloud check and a device match, and it ends in one
 * of the export dialogs.
 */
package com.talvitro.cutsame;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvitro.ConvertConfig;
import com.talvitro.PS2MP4Converter;
import com.talvitro.album.R;
import com.talvitro.cutsame.widget.AkPlayControlView;
import com.talvitro.cutsame.widget.DeviceItem;
import com.talvitro.cutsame.widget.EDHighCompileDialog;
import com.talvitro.cutsame.widget.EDNoDeviceDialog;
import com.talvitro.cutsame.widget.EDPreviewCompileDialog;
import com.talvitro.cutsame.widget.EDStorylineDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dranetro.cutsame.CutSameNetApi;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.veltatix.bases.base.utils.CommonUtils;
import com.veltatix.bases.base.utils.FileUtils;
import com.veltatix.bases.base.utils.FormatUtils;
import com.veltatix.bases.base.utils.ScreenUtils;
import com.dranetro.cutsame.bean.TemplateClip;
import com.veltatix.video.engine.bean.template.MeicamNvsTemplateFootageDesc;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.engine.interf.VideoFragmentListenerWithClick;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.engine.util.TimelineUtil;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.observer.EngineCallbackObserver;
import com.veltatix.video.net.custom.SimpleDownListener;
import com.veltatix.video.net.model.Progress;
import com.videogo.akdown.util.AKFileUtil;
import com.videogo.akdown.util.AKPermissionHelper;
import com.videogo.data.talvitro.AkTemplateRepository;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.eventbus.talvitro.MessageUpdateAICutEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.talvitro.AkAICaptionInfo;
import com.videogo.model.v3.talvitro.AkTemplateInfo;
import com.videogo.model.v3.talvitro.AkTemplateVideoInfo;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.util.AkAICutFlutterHelper;
import com.videogo.util.FileUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ToastUtils;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 剪同款页面
 */
@Route(path = "/talvitro_album/AkCutSameActivity")
public class AkCutSameActivity extends BaseActivity implements VideoFragmentListenerWithClick {
    public String logTag = "AICut AkCutSameActivity";

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * These values are stored in templateType. initTimelineAndPlay picks one from
     * currentTemplate.getTemplateType(): 2 gives free, 3 gives AE, and any other value gives
     * stander. The chosen value is then written into every TemplateClip.
     */
    public static final String TYPE_TEMPLATE_STANDER = "stander";
    public static final String TYPE_TEMPLATE_AE = "AE";
    public static final String TYPE_TEMPLATE_FREE = "free";
    /**
     * This intent extra key is read only on the free-template path, where it defaults to 1 and
     * selects the timeline resolution through getVideoResolutionByRatio.
     */
    public static final String TEMPLATE_RATIO = "template.ratio";
    public RelativeLayout liveWindowContainer;
    public NvsLiveWindowExt liveWindow;
    public ImageView baseButton;
    public NvsTimeline timeline;
    public AkPlayControlView playControlView;
    public ImageView downloadButton;
    public TextView previewQualityTips;
    /**
     * This main-looper handler only carries the delayed hide of the quality tip.
     * cancelPreviewTipsTimer and onDestroy clear every pending message on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Nothing ever sets this back to false, so the tip shows at most once per page instance, even
     * across template switches.
     */
    public boolean previewTipsScheduled = false; // 10s timer scheduled: no re-show, no restart

    /**
     * 页面入参
     */
    public long taskId = -1L;
    /**
     * initView shows this as the page title. It is null when the intent lacks the extra.
     */
    public String taskName;
    public String thumbnailUrl;

    /**
     * 故事情节布局
     */
    public ConstraintLayout storylineLayout;

    /**
     * 下载状态
     */
    public TextView downloadStatusView;
    /**
     * 相机信息
     */
    public String cameraSerial;
    /**
     * Multiplier for the export-time estimate. prefetchCameraPerformanceAsync stores it together
     * with cameraSerial, and it is used only when the first device's serial equals cameraSerial.
     */
    public int cameraPerformance;

    /**
     * 主题标签tab
     */
    public RecyclerView themeTabRecyclerView;
    public ThemeTabAdapter themeTabAdapter;
    /**
     * Deduplicated, trimmed theme tags in first-seen order, rebuilt by applyTemplateList each
     * time.
     */
    public List<String> themeTags = new ArrayList<>();
    /**
     * Null means the tab row is hidden, the template list is unfiltered, and no per-theme choice
     * is remembered.
     */
    public String selectedTheme = null;
    /** 每个主题下用户选中的模板ID，用于返回预览时恢复 */
    public final Map<String, String> selectedTemplateByTheme = new HashMap<>();

    /**
     * 模板列表
     */
    public RecyclerView templateRecyclerView;
    public TemplateAdapter templateAdapter;
    /**
     * The full server list. The adapter shows either this list or a filtered copy for the selected
     * theme.
     */
    public List<AkTemplateInfo> allTemplates = new ArrayList<>();
    // 当前选中的模板
    public AkTemplateInfo currentTemplate;

    /**
     * 下载相关
     */
    public List<AkTemplateVideoInfo> videoInfos = new ArrayList<>();
    /**
     * Replaceable footage slots built by installTemplatePackage. It is null until a package is
     * installed and becomes null again after resetEditorState. initTimelineAndPlay fills in the
     * file paths, and fixClipCountMismatch may add boundary slots.
     */
    public List<TemplateClip> templateClips = null;
    /**
     * Built from videoInfos by updateDevices. Only index 0 is read, for the export estimate and
     * for the editor launch.
     */
    public List<DeviceItem> devices = new ArrayList<>();

    /**
     * seekbar拖动状态
     */
    private static final int STATE_SEEK_START_TRACKING = 1;
    private static final int STATE_SEEK_NORMAL = 0;
    /**
     * Starts at -1, and like STATE_SEEK_START_TRACKING that value makes onProgressChanged seek the
     * engine. The playback callbacks set STATE_SEEK_NORMAL so that their own progress updates do
     * not seek back.
     */
    public int seekState = -1;
    /**
     * Set when a drag starts and never cleared, so after the first drag every onStopTrackingTouch
     * resumes playback.
     */
    public boolean seeking;

    /**
     * Kept so a compile dialog can be replaced or dismissed, and so startDownloadFlowCheck can
     * tell that one is already showing.
     */
    public EDHighCompileDialog highCompileDialog;
    public EDPreviewCompileDialog previewCompileDialog;
    /**
     * Gate for the download flow. It blocks re-entry and is reset by dismissLoading, by
     * showNoDeviceDialog and by both compile dialogs.
     */
    public boolean downloading;

    /**
     * 时间线恢复相关状态
     */
    public boolean returnFromEditor;
    /**
     * True between onResume and onPause. The engine observer reports itself active only while this
     * holds.
     */
    public boolean resumed;
    public boolean wasPlayingOnPause;
    /**
     * The engine position captured in onPause, with negatives clamped to 0. onResume restores
     * playback to it or rebuilds the timeline at it.
     */
    public long resumePosition = 0L;

    /**
     * 模板类型
     */
    public String templateType = TYPE_TEMPLATE_STANDER;

    /** 切换模板中标志（用于加载完成回调里 toast 区分成功/失败） */
    public boolean switchingTemplate = false;

    /** 模板加载代次，每次重置编辑器状态时递增，用于忽略旧模板的异步回调 */
    private int templateLoadGeneration = 0;

    /** 首帧已上报标志 */
    public boolean firstFrameShown = false;

    /** 已安装的模板包 id */
    public StringBuilder templatePackageBuilder;

    /**
     * Created in onCreate and unregistered in onDestroy. It forwards engine events to this page's
     * handlers.
     */
    public EngineCallbackObserver engineCallbackObserver;

    // ==================== 生命周期 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ak_cut_same);
        // The order matters. initData reads the intent before initView sets the title from
        // taskName, and the observer is registered before loadTaskData starts the async chain that
        // leads to playback.
        initData();
        initView();
        registerEngineCallbackObserver();
        loadTaskData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending quality-tip hide so that it cannot run on a destroyed page.
        mainHandler.removeCallbacksAndMessages(null);
        dismissWaitDialog();
        if (engineCallbackObserver != null) {
            EngineCallbackManager.get().unregisterCallbackObserver(engineCallbackObserver);
            engineCallbackObserver = null;
        }
        // After this page's observer is removed, the SDK's package callbacks are marked as
        // overridden so dispatch goes back to the veltatix chain.
        EngineCallbackManager.get().markCallbackOverridden();
        LogUtil.i(logTag, "[onDestroy] 已标记 SDK 资源包回调被覆盖，交还 veltatix 分发链");
        EventBus.getDefault().unregister(this);
        // Releases the auxiliary context created in initTimelineAndPlay. The main streaming
        // context stays with EditorController.
        EditorController.getInstance().destroyAuxiliaryStreamingContext();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first so the engine observer reports inactive while the page is paused.
        resumed = false;
        if (timeline != null) {
            // Captured only when this page has a timeline. The state is read before stop() below
            // changes it.
            wasPlayingOnPause = EditorController.getInstance().isPlaying();
            long nowTime = EditorController.getInstance().nowTime();
            // 负值按 0 处理
            resumePosition = nowTime < 0 ? 0 : nowTime;
        }
        // Stops the shared engine even when there is no timeline, so playback does not continue
        // behind other screens.
        EditorController.getInstance().stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // There are three cases. Coming back from the editor always rebuilds at the saved
        // position. Otherwise a rebuild happens only when the engine holds another timeline. In
        // every remaining case the existing timeline is reconnected and either resumed or sought.
        if (returnFromEditor) {
            returnFromEditor = false;
            // resumePosition is the value onPause saved before the editor was opened.
            initTimelineAndPlay(resumePosition);
        } else if (needsRebuildTimeline()) {
            long resumeAt = resumePosition;
            LogUtil.i(logTag, "[onResume] 引擎时间线已被其他预览页顶替，按本页数据重建 taskId="
                    + taskId + ", resumeAt=" + resumeAt);
            // Removes the stale timeline from the streaming context and nulls the field before a
            // fresh one is built.
            releaseOwnTimeline();
            initTimelineAndPlay(resumeAt);
        } else {
            resumePlayback();
        }
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setStatusBarMode(this, true, Color.BLACK);
        StatusBarUtil.setNavigationBarColor(this, Color.BLACK);
    }

    // ==================== 初始化 ====================

    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1. The id and the task name are mirrored into the
            // AkCutDataUtil singleton.
            taskId = intent.getLongExtra("intent_task_id", -1);
            AkCutDataUtil.INSTANCE.setTaskId(taskId);
            taskName = intent.getStringExtra("intent_task_name");
            AkCutDataUtil.INSTANCE.setTaskName(taskName);
            thumbnailUrl = intent.getStringExtra("intent_thumbnail_url");
            LogUtil.i(logTag, "taskId:" + taskId + " taskName:" + taskName + " thumbnailUrl:" + thumbnailUrl);
        }
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化视图组件、事件回调与布局初始状态
     */
    public final void initView() {
        downloadStatusView = findViewById(R.id.ak_download_status);

        // 故事情节布局
        storylineLayout = findViewById(R.id.cut_storyline_layout);
        // The row starts hidden and becomes visible only for a template whose storyline parses to
        // something.
        updateStoryline(null);
        storylineLayout.setOnClickListener(v -> {
            // The layout is visible only after updateStoryline has been given a template, so
            // currentTemplate is set whenever this click can happen.
            HikStat.onClickEvent("21076", getStatParams());
            String storyline = currentTemplate.getStoryline();
            new EDStorylineDialog(this, storyline, 45L).show();
        });

        // 标题栏
        findViewById(R.id.title_back_iv).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.title_tv);
        title.setText(taskName);
        findViewById(R.id.title_edit_iv).setOnClickListener(this::onEditClick);
        downloadButton = findViewById(R.id.title_down_iv);
        // Starts the gated export flow in startDownloadFlowCheck.
        downloadButton.setOnClickListener(this::onDownloadClick2);

        // 视频预览
        liveWindowContainer = findViewById(R.id.ak_base_container);
        baseButton = findViewById(R.id.ak_base_button);
        previewQualityTips = findViewById(R.id.ak_preview_quality_tips);
        liveWindow = findViewById(R.id.ak_base_live_window);
        // The empty listener makes the preview window take taps without doing anything.
        liveWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        liveWindow.setFillMode(1);

        //视频播放进度控制
        playControlView = findViewById(R.id.cut_editor_play_view);
        initPlayControls();

        // 模板广场
        initTemplateList();

        // 主题标签Tab
        initThemeTab();
    }

    /**
     * 暂停时记录的播放位置
     */
    public long pendingPlayPosition = -1L;

    /**
     * 初始化播放控制SeekBar与按钮事件
     */
    public final void initPlayControls() {
        playControlView.setListener(new AkPlayControlView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek-bar progress is in milliseconds, because setMax uses the duration divided
                // by 1000. Multiplying by 1000 gives engine microseconds, so progress 2500 seeks
                // to 2,500,000 us.
                long seekTime = progress * 1000L;
                String proStr = FormatUtils.microsecond2Time(seekTime);
                playControlView.setStartText(proStr);
                // Seeks only during a drag or before the first playback callback. During playback,
                // playbackTimelinePosition sets STATE_SEEK_NORMAL, so its setProgress calls do not
                // trigger seeks.
                if (seekState != STATE_SEEK_NORMAL) {
                    // The drag-time seek passes an extra flag value. The release seek in
                    // onStopTrackingTouch uses the one-argument overload.
                    EditorController.getInstance().seekTimeline(seekTime, 2048);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                // A drag discards any position that the play button saved.
                pendingPlayPosition = -1;
                EditorController.getInstance().stop();
                // Marks the drag so that onProgressChanged seeks. The scale set next is timeline
                // seconds per seek-bar pixel: a 30,000,000 us timeline on a 600 px bar gives 0.05.
                seekState = STATE_SEEK_START_TRACKING;
                // 设置缩放系数
                NvsStreamingContext.getInstance().setTimelineScaleForSeek(EditorController.getInstance().getNvsTimeline(), EditorController.getInstance().getNvsTimeline().getDuration() / 1000000.0 / seekBar.getWidth());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pro = seekBar.getProgress();
                long seekTime = pro * 1000L;
                seekState = STATE_SEEK_NORMAL;

                // An exact seek to the release point. Playback then restarts from there after the
                // live window is reconnected.
                EditorController.getInstance().seekTimeline(seekTime);
                if (seeking) {
                    connectTimelineToLiveWindow();
                    EditorController.getInstance().playNow2(seekTime);
                }
            }
        });

        // 设置播放按钮的回调
        playControlView.setOnPlayClickListener(new AkPlayControlView.OnPlayClickListener() {
            @Override
            public void onPlayClick() {
                // Pausing remembers the engine time. The next press plays from that time, or from
                // the engine's current time when nothing was remembered (-1).
                if (EditorController.getInstance().isPlaying()) {
                    pendingPlayPosition = EditorController.getInstance().nowTime();
                    EditorController.getInstance().stop();
                } else {
                    connectTimelineToLiveWindow();
                    if (pendingPlayPosition >= 0) {
                        EditorController.getInstance().playNow2(pendingPlayPosition);
                    } else {
                        EditorController.getInstance().playNow2(EditorController.getInstance().nowTime());
                    }
                    // Cleared after use, so a later press falls back to the engine time.
                    pendingPlayPosition = -1;
                }
            }
        });
    }

    /**
     * 初始化模板列表
     */
    public final void initTemplateList() {
        templateRecyclerView = findViewById(R.id.cut_template_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        templateRecyclerView.setLayoutManager(layoutManager);

        // The callback does not compare the tapped template with currentTemplate. It always bumps
        // the load generation, drops the timeline and starts a fresh load chain.
        templateAdapter = new TemplateAdapter(allTemplates, (template, position) -> {
            // 切换模板并加载该模板视频
            switchingTemplate = true;
            // Hides the quality tip. Because previewTipsScheduled stays set, the tip will not
            // appear again.
            cancelPreviewTipsTimer();
            resetEditorState();

            currentTemplate = template;
            AkCutDataUtil.INSTANCE.setTemplateId(currentTemplate.getTemplateId());
            updateStoryline(currentTemplate);

            // 记录用户在当前主题下的选择
            if (selectedTheme != null) {
                // Remembered per theme so onThemeSelected can restore this choice when the user
                // returns to the tab.
                selectedTemplateByTheme.put(selectedTheme, template.getTemplateId());
            }

            LogUtil.i(logTag, "点击切换选择模块 template: " + template + " at position: " + position);
            // 加载模板视频
            loadTemplateVideos(currentTemplate);
        });
        templateRecyclerView.setAdapter(templateAdapter);
    }

    /**
     * 初始化主题标签Tab
     */
    public final void initThemeTab() {
        themeTabRecyclerView = findViewById(R.id.cut_theme_tab_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        themeTabRecyclerView.setLayoutManager(layoutManager);

        themeTabAdapter = new ThemeTabAdapter(theme -> onThemeSelected(theme));
        themeTabRecyclerView.setAdapter(themeTabAdapter);
    }

    /**
     * 主题标签点击回调
     */
    private void onThemeSelected(String theme) {
        HikStat.onClickEvent("21077", getStatParams());
        selectedTheme = theme;
        // The remembered id is passed to the adapter as the preferred selection and is also used
        // below to choose the preview target.
        String lastSelected = selectedTemplateByTheme.get(theme);
        filterTemplatesByTheme(theme, lastSelected);

        // 切换按主题过滤后的首条模板作为预览目标
        List<AkTemplateInfo> currentData = templateAdapter.getData();
        // When this theme has no templates, nothing is reloaded, and the current template and
        // timeline stay as they are.
        if (currentData != null && !currentData.isEmpty()) {
            AkTemplateInfo target = null;
            // 尝试恢复该主题下用户上次选中的模板
            if (lastSelected != null) {
                for (AkTemplateInfo t : currentData) {
                    if (lastSelected.equals(t.getTemplateId())) {
                        target = t;
                        break;
                    }
                }
            }
            // Falls back to the first filtered template when nothing was remembered or the
            // remembered id is no longer listed.
            if (target == null) {
                target = currentData.get(0);
            }

            selectedTemplateByTheme.put(theme, target.getTemplateId());

            // 仅当实际切换模板时才重置编辑器
            if (currentTemplate == null || !target.getTemplateId().equals(currentTemplate.getTemplateId())) {
                // Reached only when the target differs from currentTemplate. Returning to a tab
                // whose remembered template is already loaded therefore triggers no reload.
                switchingTemplate = true;
                cancelPreviewTipsTimer();
                resetEditorState();
                currentTemplate = target;
                AkCutDataUtil.INSTANCE.setTemplateId(currentTemplate.getTemplateId());
                updateStoryline(currentTemplate);
                loadTemplateVideos(currentTemplate);
            }
        }
    }

    public final void filterTemplatesByTheme(String theme, String preferTemplateId) {
        // Tags are trimmed before comparing, which matches how applyTemplateList builds theme
        // names. A null tag never matches, and the result keeps the order of allTemplates.
        List<AkTemplateInfo> filtered = new ArrayList<>();
        for (AkTemplateInfo template : allTemplates) {
            String themeTag = template.getThemeTag();
            if (themeTag != null && theme.equals(themeTag.trim())) {
                filtered.add(template);
            }
        }
        templateAdapter.setDataWithSelection(filtered, preferTemplateId);
    }


    public final void updateStoryline(AkTemplateInfo template) {
        // Guards calls made before the layout is looked up.
        if (storylineLayout == null) return;
        String storylineJson = template != null ? template.getStoryline() : null;
        // Visibility follows the parsed result, not the raw text, so a storyline that parses to
        // nothing still hides the row. A null template passes null to the parser.
        storylineLayout.setVisibility(AkStorylineParser.parse(storylineJson).isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 提取主题标签并按主题过滤模板列表
     */
    public final void applyTemplateList(List<AkTemplateInfo> templateList, String preferTemplateId) {
        // For example, tags " A", "B", "A ", null and "null" give the themes [A, B]. Blank tags
        // and the literal text null are dropped, and the set removes duplicates while the list
        // keeps first-seen order.
        List<String> themes = new ArrayList<>();
        Set<String> themesSet = new HashSet<>();
        for (AkTemplateInfo template : templateList) {
            String tag = template.getThemeTag();
            if (!TextUtils.isEmpty(tag) && !"null".equalsIgnoreCase(tag.trim()) && themesSet.add(tag.trim())) {
                themes.add(tag.trim());
            }
        }
        themeTags.clear();
        themeTags.addAll(themes);
        LogUtil.i(logTag, "提取到的主题标签 themeTag 列表: " + themeTags +
                ", 总模板数: " + templateList.size());

        // 查找 preferTemplateId 对应的主题标签
        String preferTheme = null;
        // Finds the theme of the preferred template so its tab can be preselected. Only the first
        // template with that id is examined.
        if (preferTemplateId != null && !preferTemplateId.isEmpty()) {
            for (AkTemplateInfo t : templateList) {
                if (preferTemplateId.equals(t.getTemplateId())) {
                    String tag = t.getThemeTag();
                    if (tag != null && !tag.trim().isEmpty() && !"null".equalsIgnoreCase(tag.trim())) {
                        preferTheme = tag.trim();
                    }
                    break;
                }
            }
        }

        // 过滤模板列表
        if (!themeTags.isEmpty()) {
            themeTabRecyclerView.setVisibility(View.VISIBLE);
            // The preferred theme is used only if it is among the extracted themes. Otherwise the
            // first tab is selected.
            if (preferTheme != null && themeTags.contains(preferTheme)) {
                // preferTemplateId 的主题有模板
                themeTabAdapter.setDataWithSelection(themeTags, preferTheme);
                selectedTheme = preferTheme;
            } else {
                // fallback: 选第一个标签
                themeTabAdapter.setData(themeTags);
                selectedTheme = themeTags.get(0);
            }
            // Passing preferTemplateId lets the adapter highlight that template when it belongs to
            // the chosen theme.
            filterTemplatesByTheme(selectedTheme, preferTemplateId);
        } else {
            themeTabRecyclerView.setVisibility(View.GONE);
            selectedTheme = null;
            // 无主题，展示全部
            templateAdapter.setDataWithSelection(allTemplates, preferTemplateId);
        }
    }

    /** 切换成功：dismiss dialog + 跟随 switchingTemplate toast 成功 */
    public final void onSwitchSuccess() {
        // The toast appears only for a user-started switch. The initial load just closes the wait
        // dialog.
        dismissWaitDialog();
        if (switchingTemplate) {
            ToastUtils.showShort(getString(R.string.talvitro_template_switch_success));
            switchingTemplate = false;
        }
    }

    /** 切换失败：dismiss dialog，按 switchingTemplate 状态 toast；同时上报预览失败 stat */
    public final void onSwitchFailed() {
        // Failure paths in the load chain call this, so each of them also reports stat 21066.
        reportPreviewFailure("switchTemplateFailed");
        dismissWaitDialog();
        if (switchingTemplate) {
            ToastUtils.showShort(getString(R.string.talvitro_template_switch_failed));
            switchingTemplate = false;
        } else {
            // Used when no switch is in progress, such as a failure of the initial load.
            ToastUtils.showShort(getString(R.string.talvitro_video_play_error));
        }
    }

    /** 上报 21066 预览失败事件 */
    public final void reportPreviewFailure(String reason) {
        LogUtil.i(logTag, "[stat] 21066 预览失败 taskId=" + taskId + ", reason=" + reason);
        HikStat.onClickEvent("21066", getStatParams());
    }

    /**
     * 引擎当前时间线已不是本页时间线时，需要重建。
     */
    public final boolean needsRebuildTimeline() {
        // True only when this page has a fully loaded template (timeline, template and non-empty
        // clips) and EditorController's current timeline is a different object from this page's
        // own.
        return timeline != null
                && currentTemplate != null
                && templateClips != null
                && !templateClips.isEmpty()
                && EditorController.getInstance().getNvsTimeline() != timeline;
    }

    /** 显示加载提示（仅打印日志） */
    public final void showLoadingDialog() {
        LogUtil.i(logTag, "[AKCut] showLoadingDialog");
    }

    /** 隐藏加载提示并恢复下载按钮 */
    public final void dismissLoading() {
        LogUtil.i(logTag, "[AKCut] dismissLoadingDialog");
        // Resets the download gate. The cloud check calls this when it answers, before either
        // export path runs.
        downloading = false;
        if (downloadButton != null) {
            downloadButton.setEnabled(true);
        }
    }

    public final String getTemplateIdOrEmpty() {
        // Before any template is chosen this returns an empty string, so stat params never carry
        // null.
        return (currentTemplate != null) ? currentTemplate.getTemplateId() : "";
    }

    public final Map<String, Object> getStatParams() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("taskId", taskId);
        return params;
    }

    public final Map<String, Object> getStatParamsWithTemplate() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("taskId", taskId);
        params.put("templateId", getTemplateIdOrEmpty());
        return params;
    }

    public final void initTimelineAndPlay() {
        // Starts at position 0. The download chain uses this once every video has been handled.
        initTimelineAndPlay(0L);
    }

    /**
     * 将下载好的视频填入模板片段，创建时间线并开始播放。
     *
     * @param seekPosition 播放起始位置（微秒）
     */
    public final void initTimelineAndPlay(long seekPosition) {
        // Reset so that stat 21065 is reported once for each timeline built.
        firstFrameShown = false;
        // Needs currentTemplate to be set. The numeric type chooses how the timeline is built
        // below.
        if (2 == currentTemplate.getTemplateType()) {
            templateType = TYPE_TEMPLATE_FREE;
        } else if (3 == currentTemplate.getTemplateType()) {
            templateType = TYPE_TEMPLATE_AE;
        } else {
            templateType = TYPE_TEMPLATE_STANDER;
        }
        // This list can be shorter than videoInfos, because skipped or failed videos leave no MP4
        // behind.
        List<String> downloadVideoList = getAllDownloadedMp4Files();

        // Clears the shared store, then refills it with this build's task, template, video list,
        // slots and MP4 paths, keyed by template id.
        AkCutDataUtil.INSTANCE.clear();

        AkCutDataUtil.INSTANCE.setTaskId(taskId);
        AkCutDataUtil.INSTANCE.setTaskName(taskName);
        AkCutDataUtil.INSTANCE.putAkTemplateInfo(currentTemplate.getTemplateId(), currentTemplate);
        AkCutDataUtil.INSTANCE.putAkTemplateVideoInfoList(currentTemplate.getTemplateId(), videoInfos);
        AkCutDataUtil.INSTANCE.putTemplateClipList(currentTemplate.getTemplateId(), templateClips);
        AkCutDataUtil.INSTANCE.putDownloadVideoList(currentTemplate.getTemplateId(), downloadVideoList);

        // With no MP4 at all there is nothing to put in the slots, so the switch is reported
        // failed and no timeline is built.
        if (downloadVideoList.isEmpty()) {
            LogUtil.w(logTag, "MP4文件列表为空，无法初始化时间线");
            onSwitchFailed();
            return;
        }
        LogUtil.i(logTag, "initTimelineAndPlay MP4文件列表: " + downloadVideoList.size());
        LogUtil.i(logTag, "initTimelineAndPlay mClipList列表: " + templateClips.size());

        // 将MP4文件路径填入模板片段
        int size = templateClips.size();
        int downloadVideoSize = downloadVideoList.size();
        // Slots are filled round-robin over the available files: 5 slots and 2 files give file0,
        // file1, file0, file1, file0. Each build resets media type, template type and tag on every
        // slot.
        for (int i = 0; i < size; i++) {
            TemplateClip templateClip = templateClips.get(i);
            templateClip.setFilePath(downloadVideoList.get(i % downloadVideoSize));
            templateClip.setMediaType(1);
            templateClip.setTemplateType(templateType);
            templateClip.setTag(new int[]{-1, -1, -1});
        }

        // Parsed once here and applied to both the main and the auxiliary timeline.
        List<AkAICaptionInfo> aiCaptions = parseAiCaptions();

        // Standard and AE templates are built by the engine from the installed package with the
        // footage replaced. Free templates are assembled clip by clip, and the package is then
        // applied as a theme.
        if (TextUtils.equals(templateType, TYPE_TEMPLATE_STANDER) ||
                TextUtils.equals(templateType, TYPE_TEMPLATE_AE)) {
            // Built on the main streaming context. A null result finishes the page, since there is
            // nothing to preview.
            timeline = createTimelineFromTemplate(EditorController.getInstance().getStreamingContext());
            if (timeline == null) {
                LogUtil.e(logTag, "failed to create timeline");
                reportPreviewFailure("createTimeline null");
                finish();
                return;
            }

            // A second timeline from the same slots is built on a separate auxiliary context,
            // given the AI captions, and handed to EditorController.
            NvsTimeline auxiliaryTimeline = createTimelineFromTemplate(EditorController.getInstance().createAuxiliaryStreamingContext());
            AkTimelineCaptionReplacer.apply(aiCaptions, auxiliaryTimeline);
            EditorController.getInstance().setAuxiliaryTimeline(auxiliaryTimeline);
        } else {
            // Defaults to 1 when the extra is absent.
            int ratio = getIntent().getIntExtra(TEMPLATE_RATIO, 1);
            //创建timeline
            timeline = TimelineUtil.newTimeline(EditorController.getInstance().getVideoResolutionByRatio(ratio));
            if (timeline == null) {
                LogUtil.e(logTag, "failed to create timeline");
                reportPreviewFailure("createTimeline null(free/ae)");
                finish();
                return;
            }
            NvsVideoTrack mainVideoTrack = timeline.appendVideoTrack();
            if (mainVideoTrack == null) {
                LogUtil.e(logTag, "failed to append nvsVideoTrack");
                return;
            }
            // 静音原视频声音
            mainVideoTrack.setVolumeGain(0, 0);

            // Appends each slot's file in slot order and copies the engine's clip times back into
            // that slot, so templateClips mirrors the track as built.
            for (TemplateClip localTemplateClip : templateClips) {
                NvsVideoClip clip = mainVideoTrack.appendClip(localTemplateClip.getFilePath());
                copyClipInfo(clip, localTemplateClip);
            }
            // After the theme is applied, fixClipCountMismatch brings templateClips back in line
            // with the track's clip count.
            timeline.applyThemeTemplate(templatePackageBuilder.toString());
            // 轨道片段数与模板片段数不一致时补齐
            fixClipCountMismatch();

            // The auxiliary timeline is built the same way on the auxiliary context. It appends
            // from templateClips, which by now can include the boundary slots added by the count
            // reconciliation.
            NvsTimeline auxiliaryTimeline = createAuxiliaryTimeline(EditorController.getInstance().createAuxiliaryStreamingContext(), EditorController.getInstance().getVideoResolutionByRatio(ratio));
            NvsVideoTrack videoTrack = auxiliaryTimeline.appendVideoTrack();
            if (videoTrack == null) {
                LogUtil.e(logTag, "failed to append nvsVideoTrack");
                return;
            }
            for (TemplateClip localTemplateClip : templateClips) {
                NvsVideoClip clip = videoTrack.appendClip(localTemplateClip.getFilePath());
                copyClipInfo(clip, localTemplateClip);
            }
            auxiliaryTimeline.applyThemeTemplate(templatePackageBuilder.toString());
            AkTimelineCaptionReplacer.apply(aiCaptions, auxiliaryTimeline);
            EditorController.getInstance().setAuxiliaryTimeline(auxiliaryTimeline);
        }

        // In both branches the captions go on the main timeline before it becomes the engine's
        // current timeline.
        AkTimelineCaptionReplacer.apply(aiCaptions, timeline);
        EditorController.getInstance().setNvsTimeline(timeline);

        // The seek-bar maximum is the duration in milliseconds, so a 15,200,000 us timeline gives
        // 15200.
        int max = (int) (EditorController.getInstance().getTimelineDuration() / 1000.0F);
        playControlView.setMax(max);
        String timelineDurationStr = FormatUtils.microsecond2Time(EditorController.getInstance().getTimelineDuration());
        String startText = FormatUtils.microsecond2Time(seekPosition);
        playControlView.setStartText(startText);
        playControlView.setCurrentText(timelineDurationStr);

        // Connects and plays from seekPosition. On a rebuild from onResume, that is the saved
        // position.
        EditorController.getInstance().connectTimelineWithLiveWindowOnly(liveWindow);
        EditorController.getInstance().playNow2(seekPosition);
        // Shows the quality tip only after the first successful build. onSwitchSuccess then closes
        // the wait dialog.
        showPreviewQualityTips();
        onSwitchSuccess();
    }

    /**
     * 解析当前模板的 AI 字幕，失败时返回空列表。
     */
    public final List<AkAICaptionInfo> parseAiCaptions() {
        // Any parsing exception yields an empty list, so captions never block the timeline build.
        try {
            if (currentTemplate == null) {
                return Collections.emptyList();
            }
            List<AkAICaptionInfo> captions = AkAIInfoParser.parseAiCaptions(currentTemplate.getAiCaptions());
            if (captions.isEmpty()) {
                LogUtil.i(logTag, "AI字幕替换: 当前模板 aiCaptions 为空，跳过");
            }
            return captions;
        } catch (Exception e) {
            LogUtil.e(logTag, "AI字幕解析异常: " + e.getMessage(), e);
            return Collections.emptyList();
        }
    }

    /**
     * 显示清晰度提示，10 秒后自动隐藏；只显示一次。
     */
    public final void showPreviewQualityTips() {
        if (previewTipsScheduled || previewQualityTips == null) {
            return;
        }
        previewTipsScheduled = true;
        previewQualityTips.setVisibility(View.VISIBLE);
        // Posted on mainHandler, so removeCallbacksAndMessages(null) on that handler also cancels
        // this hide.
        mainHandler.postDelayed(AkCutSameActivity.this::hidePreviewQualityTips, 10_000);
    }

    /** 取消清晰度提示计时并隐藏提示 */
    public final void cancelPreviewTipsTimer() {
        // Clears every message on mainHandler, not just the hide. The hide is the only runnable
        // this page posts there.
        mainHandler.removeCallbacksAndMessages(null);
        if (previewQualityTips != null) {
            previewQualityTips.setVisibility(View.GONE);
        }
    }

    private void hidePreviewQualityTips() {
        // Skipped when the page is finishing.
        if (isFinishing() || previewQualityTips == null) return;
        previewQualityTips.setVisibility(View.GONE);
    }

    /**
     * 编辑点击：跳转编辑页
     */
    private void onEditClick(View view) {
        LogUtil.i(logTag, "edit click");
        HikStat.onClickEvent("21062", getStatParams());
        // Editing needs installed slots and a template. templateClips is null until the package
        // install finishes.
        if (templateClips == null || templateClips.isEmpty() || currentTemplate == null) {
            ToastUtils.showShort(getString(R.string.talvitro_video_play_error_edit));
            return;
        }
        // 标记从编辑页返回，onResume 时重建时间线
        returnFromEditor = true;
        // The flag is set before launching, so even a failed launch leaves it true and the next
        // onResume rebuilds the timeline.
        cancelPreviewTipsTimer();
        String deviceSerial = null;
        // Only the first device's serial is passed. It is null when no device was resolved.
        if (!devices.isEmpty()) {
            deviceSerial = devices.get(0).getDeviceSerial();
        }
        // Hands over the live timeline and a fresh scan of the MP4 files on disk.
        boolean launched = AkCutSameNavigator.INSTANCE.launchEditor(this,
                currentTemplate.getTemplateId(),
                templateClips, deviceSerial, videoInfos, getAllDownloadedMp4Files(), timeline);
        if (!launched) {
            ToastUtils.showShort(getString(R.string.talvitro_video_play_error_edit));
        }
    }


    /**
     * 下载按钮点击流程：
     * 1. 检查是否下载中 / 弹窗已显示
     * 2. 检查相册读取权限，无权限则发起权限申请
     * 3. 检查可用存储空间是否大于500MB
     * 4. 检查 timeline 是否可用
     * <p>
     * 权限检查：
     * - 权限已授予 重新走导出流程
     * - 拒绝 / 取消 静默返回，不继续后续操作
     * <p>
     * 存储检查：
     * - 可用空间大于500MB 继续导出流程
     * - 否则弹窗提示并返回，不继续后续操作
     */
    private void onDownloadClick2(View view) {
        LogUtil.i(logTag, "download click");
        startDownloadFlowCheck();
    }

    public final void startDownloadFlowCheck() {
        // The checks run in a fixed order and each failing one returns: flow already running,
        // compile dialog already open, read permission, free space, timeline.
        if (downloading) {
            return;
        }
        if (highCompileDialog != null && highCompileDialog.isShowing()) {
            return;
        }
        // Without permission a request is made and the flow stops. Only a grant re-enters this
        // method from the top; denial, cancel and the settings return do nothing more.
        if (!AKPermissionHelper.INSTANCE.checkReadPermission(this)) {
            LogUtil.i(logTag, "[onDownloadClick] 无相册读取权限，发起权限申请");
            PermissionWrapper.INSTANCE.requestExternalStorageReadPermission(
                    this, getString(R.string.request_storage_permission_for_download),
                    new PermissionHelper.PermissionListener() {
                        @Override
                        public void permissionCancel(int requestCode) {
                            LogUtil.i(logTag, "[onDownloadClick] 相册读取权限弹窗取消");
                        }

                        @Override
                        public void permissionDenied(int requestCode) {
                            LogUtil.i(logTag, "[onDownloadClick] 相册读取权限被拒绝");
                        }

                        @Override
                        public void permissionRationale(int requestCode) {
                        }

                        @Override
                        public void permissionGranted(int requestCode) {
                            LogUtil.i(logTag, "[onDownloadClick] 相册读取权限已授予，继续导出流程");
                            startDownloadFlowCheck();
                        }

                        @Override
                        public void permissionSetting(int requestCode) {
                            LogUtil.i(logTag, "[onDownloadClick] 相册读取权限去设置返回");
                        }
                    }, true);
            return;
        }
        long availableSpace = AKFileUtil.INSTANCE.getUsableSpace(this);
        // The threshold is 500 * 1024 * 1024 = 524,288,000 bytes. Below it a dialog is shown and
        // the flow stops before downloading is set.
        if (availableSpace < 500 * 1024 * 1024) {
            new EZDialog.Builder(this)
                    .setTitle(R.string.talvitro_storage_title)
                    .setMessage(R.string.talvitro_storage_message)
                    .setPositiveButton(R.string.talvitro_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
            return;
        }
        // Export needs a built timeline, and one exists only once the load chain has finished.
        if (timeline == null) {
            ToastUtils.showShort(getString(R.string.talvitro_video_play_error_export));
            return;
        }
        // From here the flow stays locked until a dialog or dismissLoading resets downloading and
        // re-enables the button.
        downloading = true;
        if (downloadButton != null) {
            downloadButton.setEnabled(false);
        }

        // 先检查云盘素材是否可用
        if (!cloudChecking && currentTemplate != null
                && videoInfos != null && !videoInfos.isEmpty()) {
            // Marks the check as outstanding. The callback clears the mark when it arrives.
            cloudChecking = true;
            showLoadingDialog();
            LogUtil.i(logTag, "[AKCut][cloudCheck] 发起检查 taskId=" + taskId
                    + ", slots=" + videoInfos.size());
            AkAICutFlutterHelper.checkCloudMaterials(
                    taskId,
                    currentTemplate.getTemplateId(),
                    videoInfos,
                    new AkAICutFlutterHelper.CloudCheckCallback() {
                        @Override
                        public void onResult(boolean usable, String reason,
                                             int slotCount, long totalBytes) {
                            // Both flags are cleared first, so the button works again even when
                            // the page is finishing.
                            cloudChecking = false;
                            dismissLoading();
                            if (isFinishing()) return;
                            LogUtil.i(logTag, "[AKCut][cloudCheck] usable=" + usable
                                    + ", slots=" + slotCount
                                    + ", bytes=" + totalBytes
                                    + ", reason=" + reason);
                            // A usable cloud result bypasses the device path and opens the cloud
                            // export dialog.
                            if (usable) {
                                LogUtil.i(logTag, "[AKCut][cloudCheck] 云盘命中，弹云盘成片弹窗");
                                showExportCompileDialog();
                            } else {
                                LogUtil.i(logTag, "[AKCut][cloudCheck] 云盘不可用("
                                        + reason + ")，走设备连接路径");
                                chooseExportOption();
                            }
                        }
                    }
            );
            return;
        }
        // Without a template or video list the cloud check is skipped and the device path runs
        // directly.
        chooseExportOption();
    }

    /**
     * 云盘素材检查进行中标志
     */
    public boolean cloudChecking = false;

    /**
     * 下载流程后续步骤：
     * 1. 检查 deviceList 是否为空
     * - 空 显示无设备弹窗
     * - 非空 取第一个设备，检查序列号是否与相机序列号匹配
     * 2. 根据是否匹配计算预估时长并弹窗
     * - 匹配 使用相机性能值
     * - 不匹配 使用默认值 3
     */
    public final void chooseExportOption() {
        // Only devices.get(0) is considered. When its serial equals the one
        // prefetchCameraPerformanceAsync stored, the fetched performance is used. Otherwise the
        // default 3 applies.
        if (!devices.isEmpty()) {
            String deviceSerial = devices.get(0).getDeviceSerial();
            if (!TextUtils.isEmpty(deviceSerial) && isCameraSerialMatch(deviceSerial)) {
                int performance = cameraPerformance;
                updateEstimatedDuration(performance);
            } else {
                updateEstimatedDuration(3);
            }
        } else {
            // With no device, the no-device dialog resets the download gate itself.
            showNoDeviceDialog();
        }
    }

    public final boolean isCameraSerialMatch(String deviceSerial) {
        // Both serials must be non-empty, so two empty or null serials do not match.
        return !TextUtils.isEmpty(deviceSerial) && !TextUtils.isEmpty(cameraSerial)
                && deviceSerial.equals(cameraSerial);
    }

    public final void showNoDeviceDialog() {
        // Unlocks the download button before the dialog is shown.
        downloading = false;
        if (downloadButton != null) {
            downloadButton.setEnabled(true);
        }
        new EDNoDeviceDialog(this, new EDNoDeviceDialog.NoDeviceDialogClickListener() {
            @Override
            public void onSavePreviewClick() {
                // Opens the compile page with an empty list.
                XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutCompileActivity(new ArrayList<>());
            }

            @Override
            public void onBackClick() {
            }
        }).show();

    }

    public final void updateEstimatedDuration(int performance) {
        // Sums getVideoLong over every video, divides by 1000, multiplies by performance and
        // truncates to whole seconds. A total of 90,000 with performance 3 gives 270 seconds,
        // which shows as about 5 minutes.
        long videoDuration = 0;
        for (int i = 0; i < videoInfos.size(); i++) {
            AkTemplateVideoInfo videoInfo = videoInfos.get(i);
            videoDuration += videoInfo.getVideoLong();
        }
        int estimatedSeconds = (int) (videoDuration / 1000f * performance);
        String formatText = formatDuration(estimatedSeconds);
        showHighCompileDialogWithPath(formatText);
    }

    public final String formatDuration(int seconds) {
        // Anything under 60 seconds gives the fixed under-one-minute text.
        if (seconds < 60) {
            return "小于1分钟";
        }
        if (seconds < 3600) { // 3600秒 = 1小时
            // Minutes round up: 150 s is 2.5 minutes and shows as 3.
            return String.format("约%d分钟", (int) Math.ceil(seconds / 60.0));
        } else {
            int hours = seconds / 3600;
            // Leftover minutes also round up, and 60 carries into the hour. 7170 s gives 1 hour
            // plus ceil(59.5) = 60 minutes, which becomes 2 hours with no minute part.
            int remainingMinutes = (int) Math.ceil(seconds % 3600 / 60.0);
            if (remainingMinutes == 60) {
                remainingMinutes = 0;
                hours++;
            }
            if (remainingMinutes == 0) {
                return String.format("约%d小时", hours);
            } else {
                return String.format("约%d小时%d分钟", hours, remainingMinutes);
            }
        }
    }

    public final void prefetchCameraPerformanceAsync() {
        // Fetches the first device's performance unless it is already cached for that serial. A
        // result that arrives after the page finishes is dropped.
        if (devices.isEmpty()) {
            return;
        }
        String deviceSerial = devices.get(0).getDeviceSerial();
        if (TextUtils.isEmpty(deviceSerial)) {
            return;
        }
        if (isCameraSerialMatch(deviceSerial)) {
            return;
        }
        AkTemplateRepository.getCameraPerformance(deviceSerial)
                .asyncGet(new AsyncListener<Integer, VideoGoNetSDKException>() {
                    @Override
                    public void onError(VideoGoNetSDKException e) {
                        LogUtil.i(logTag, "预取 cameraPerformance 失败: " + e.getMessage());
                    }

                    @Override
                    public void onResult(Integer performance, From from) {
                        if (isFinishing()) return;
                        // Null or non-positive values fall back to 3 before being stored with the
                        // serial.
                        setCameraInfoValues(deviceSerial, getPerformanceLevelOrDefault(performance));
                    }
                });
    }

    public final void setCameraInfoValues(String deviceSerial, int performanceLevel) {
        cameraSerial = deviceSerial;
        cameraPerformance = performanceLevel;
    }

    public final int getPerformanceLevelOrDefault(Integer performanceLevel) {
        // For example, null, 0 or -1 give 3, while 5 stays 5.
        return performanceLevel != null && performanceLevel > 0 ? performanceLevel : 3;
    }

    /**
     * 根据视频列表更新设备列表（序列号 + 名称）。
     */
    public final void updateDevices(List<AkTemplateVideoInfo> videoList) {
        // Rebuilds the list from scratch with one entry per distinct non-empty serial, in
        // first-seen order, named from the locally cached device info. A serial without cached
        // info is logged, left out and not added to seen, so later videos with that serial are
        // looked up again.
        devices.clear();
        Set<String> seen = new HashSet<>();
        for (AkTemplateVideoInfo videoInfo : videoList) {
            String tId = videoInfo.getDevSerial();
            if (!tId.isEmpty() && !seen.contains(tId)) {
                HealthDeviceInfo localInfo = HealthDeviceRepository.getDeviceInfo(tId).local();
                if (localInfo == null) {
                    LogUtil.e(logTag, "获取设备名称失败，序列号: " + tId);
                    continue;
                }
                LogUtil.i(logTag, "deviceSerial = " + tId + " 设备名称 = " + localInfo.getName());
                devices.add(new DeviceItem(localInfo.getName(), tId));
                seen.add(tId);
            }
        }

    }

    // 智能剪/模板加载

    public final void loadTaskData() {
        // Marks the task read and fetches the template list side by side. Only the template
        // request closes the wait dialog.
        showWaitDialog();
        AkTemplateRepository.setTaskRead(taskId).asyncGet(new AsyncListener<Boolean, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                LogUtil.i(logTag, "设置task已读 error:" + e.getMessage());
            }

            @Override
            public void onResult(Boolean result, From from) {
                // The update event is posted only when the server reports success.
                if (result) {
                    EventBus.getDefault().post(new MessageUpdateAICutEvent());
                }
                LogUtil.i(logTag, "设置task = " + taskId + "已读result = " + result);
            }
        });
        // 获取模板列表 + 默认选择模板 + 加载视频列表
        AkTemplateRepository.getTemplateList(taskId).asyncGet(new AsyncListener<List<AkTemplateInfo>, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                dismissWaitDialog();
                ToastUtils.showShort(getString(R.string.common_error_server));
                LogUtil.i(logTag, "获取模板列表 error:" + e.getMessage());
            }

            @Override
            public void onResult(List<AkTemplateInfo> templateInfos, From from) {
                LogUtil.i(logTag, "获取模板列表 size:" + templateInfos.size());
                dismissWaitDialog();
                // An empty list shows the server error toast and leaves the page without a
                // template.
                if (!templateInfos.isEmpty()) {
                    // 初始化模版列表 (含主题标签过滤)
                    allTemplates.clear();
                    allTemplates.addAll(templateInfos);

                    // 处理主题标签
                    applyTemplateList(allTemplates, null);
                    // The default is the first template the adapter shows after theme filtering,
                    // which is the first template of the first theme. It falls back to the first
                    // template overall.
                    List<AkTemplateInfo> adapterData = templateAdapter.getData();
                    if (adapterData != null && !adapterData.isEmpty()) {
                        currentTemplate = adapterData.get(0);
                    } else {
                        currentTemplate = allTemplates.get(0);
                    }
                    LogUtil.i(logTag, "[initTemplate] 进入任务选默认模板 taskId=" + taskId
                            + ", templateId=" + currentTemplate.getTemplateId());
                    AkCutDataUtil.INSTANCE.setTemplateId(currentTemplate.getTemplateId());
                    updateStoryline(currentTemplate);

                    // 记录初始选择的模板
                    if (selectedTheme != null) {
                        // Seeds the per-theme memory so the first tab restores this template
                        // later.
                        selectedTemplateByTheme.put(selectedTheme, currentTemplate.getTemplateId());
                    }
                    // 加载默认的模板视频
                    loadTemplateVideos(currentTemplate);
                } else {
                    ToastUtils.showShort(getString(R.string.common_error_server));
                }
            }
        });
    }

    /**
     * 加载模板视频信息，成功后更新设备列表并下载模板
     */
    public final void loadTemplateVideos(AkTemplateInfo template) {
        // The switching flag chooses the wait-dialog text.
        if (switchingTemplate) {
            showWaitDialog(R.string.talvitro_template_switching);
        } else {
            showWaitDialog();
        }
        // Refreshes the downloaded badge for the new template, so currentTemplate must already be
        // set.
        updateDownloadStatusView();
        // The generation is captured so that a reply for a template the user has since left is
        // ignored.
        final int generation = templateLoadGeneration;
        AkTemplateRepository.getTemplateVideoList(taskId, template.getTemplateId())
                .asyncGet(new AsyncListener<List<AkTemplateVideoInfo>, VideoGoNetSDKException>() {
                    @Override
                    public void onError(VideoGoNetSDKException e) {
                        if (generation != templateLoadGeneration) {
                            return;
                        }
                        onSwitchFailed();
                        LogUtil.e(logTag, "获取模板对应视频信息失败" + e.getMessage());
                    }

                    @Override
                    public void onResult(List<AkTemplateVideoInfo> videoInfoList, From from) {
                        LogUtil.i(logTag, "获取模板对应视频信息 size:" + videoInfoList.size());
                        if (generation != templateLoadGeneration) {
                            return;
                        }
                        // Replaces videoInfos in place, refreshes the devices and camera
                        // performance, then moves on to the template package. Every caller passes
                        // currentTemplate, so continuing with that field downloads the same
                        // template.
                        if (!videoInfoList.isEmpty()) {
                            videoInfos.clear();
                            videoInfos.addAll(videoInfoList);

                            updateDevices(videoInfos);

                            prefetchCameraPerformanceAsync();

                            // 下载并安装模板
                            downloadTemplateZip(currentTemplate);
                        } else {
                            // An empty video list is treated as a failed switch.
                            onSwitchFailed();
                        }
                    }
                });
    }


    /**
     * 下载模板 zip，已存在则直接安装
     */
    public final void downloadTemplateZip(AkTemplateInfo template) {
        // A zip already in the template directory is reinstalled without downloading. No freshness
        // check is made.
        String templatePath = checkTemplateExistUpdate(template);
        if (templatePath != null) {
            // 模板已存在，直接安装
            installTemplatePackage(templatePath);
            return;
        }

        LogUtil.i(logTag, "开始下载模板zip url = \n" + template.getTemplateUrl());
        String path = PathUtils.getTemplateDir();
        // Stored as <templateId>.zip. findTemplateZip later looks for that name, and
        // installTemplatePackage derives the package id from it.
        String tag = template.getTemplateId() + ".zip";
        final int generation = templateLoadGeneration;
        CutSameNetApi.download(
                tag,
                template.getTemplateUrl(),
                path,
                tag,
                new SimpleDownListener(tag) {
                    @Override
                    public void onFinish(File s, Progress progress) {
                        if (generation != templateLoadGeneration) {
                            return;
                        }
                        LogUtil.i(logTag, "下载模板成功，path = " + s.getAbsolutePath() + "\n " + progress.toString());
                        installTemplatePackage(s.getAbsolutePath());
                    }

                    @Override
                    public void onError(Progress progress) {
                        // 清理残留
                        FileUtils.delete(PathUtils.getTemplateDir() + File.separator + tag);
                        // The partial file is deleted even for a stale generation. Only the
                        // failure report is skipped.
                        if (generation != templateLoadGeneration) {
                            return;
                        }
                        Throwable t = progress != null ? progress.exception : null;
                        String url = progress != null ? progress.url : null;
                        String filePath = progress != null ? progress.filePath : null;
                        String fileName = progress != null ? progress.fileName : null;
                        if (t != null) {
                            LogUtil.e(logTag, "下载模板失败: tag=" + tag + ", url=" + url
                                    + ", filePath=" + filePath + ", fileName=" + fileName
                                    + ", exception=" + t.getClass().getName() + ": " + t.getMessage(), t);
                        } else {
                            LogUtil.e(logTag, "下载模板失败: tag=" + tag + ", url=" + url
                                    + ", filePath=" + filePath + ", fileName=" + fileName
                                    + ", exception=null");
                        }
                        onSwitchFailed();
                    }
                }
        );
    }

    /**
     * 安装模板包，安装完成后解析可替换片段并开始下载视频
     */
    public final void installTemplatePackage(String templatePath) {
        LogUtil.i(logTag, "开始安装模板 templatePath = " + templatePath);
        // A new builder for each install. It is passed to the install call, and its text is then
        // used as the package id by the callback filter and the later timeline builds.
        templatePackageBuilder = new StringBuilder();
        // The id is the file name up to its first dot, so /x/abc.zip gives abc. Uninstalling first
        // means the same id is installed fresh, and any error here is only printed.
        try {
            // 安装前先卸载同 id 的旧包
            String packageId = templatePath.substring(templatePath.lastIndexOf("/") + 1).split("\\.")[0];
            LogUtil.i(logTag, "开始安装模板前 先卸载 packageId = " + packageId);
            EditorController.getInstance().uninstallAssetPackage(packageId, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EditorController.getInstance().installAssetPackagedNoSynchronous(templatePath, 13, templatePackageBuilder,
                new NvsAssetPackageManager.AssetPackageManagerCallback() {
                    @Override
                    public void onFinishAssetPackageInstallation(String packageId, String filePath, int assetType, int error) {
                        LogUtil.i(logTag, "安装模板完成 packageId = " + packageId + " \n filePath = " + filePath
                                + " \n error = " + error);
                        // The callback can arrive after the page is gone, and it is then ignored.
                        if (isFinishing() || isDestroyed()) {
                            LogUtil.i(logTag, "[assetCb] 页面已销毁，忽略安装完成回调 packageId = " + packageId);
                            return;
                        }
                        // Installs begun elsewhere are skipped, but only when both ids are
                        // non-empty. An empty expected id accepts any callback.
                        String expectPackageId = templatePackageBuilder == null ? "" : templatePackageBuilder.toString();
                        // 忽略其他页面发起的安装回调
                        if (!TextUtils.isEmpty(expectPackageId) && !TextUtils.isEmpty(packageId)
                                && !expectPackageId.equals(packageId)) {
                            LogUtil.i(logTag, "[assetCb] 非本页发起的安装，忽略 packageId = " + packageId
                                    + ", expect = " + expectPackageId);
                            return;
                        }
                        // Codes 0 and 2 continue. Any other code deletes the zip, so the next
                        // attempt downloads it again, and reports failure.
                        if (error != 0 && error != 2) {
                            LogUtil.e(logTag, "安装模板失败，error = " + error + ", filePath = " + filePath);
                            deleteTemplateZip(filePath);
                            onSwitchFailed();
                            return;
                        }
                        List<MeicamNvsTemplateFootageDesc> footageDescs = EditorController.getInstance()
                                .getTemplateFootageDescVideo(templatePackageBuilder.toString());
                        // A null description list is also treated as a broken package and handled
                        // the same way.
                        if (footageDescs == null) {
                            LogUtil.e(logTag, "安装模板失败 templateList == null");
                            deleteTemplateZip(filePath);
                            onSwitchFailed();
                            return;
                        }
                        // Builds one slot per corresponding clip of each replaceable footage. A
                        // footage with two or more clips starts a new group, numbered 0, 1 and so
                        // on in footage order. Single-clip footages are marked ungrouped but still
                        // carry the current groupIndex.
                        templateClips = new ArrayList<>();
                        int groupIndex = -1;
                        for (MeicamNvsTemplateFootageDesc desc : footageDescs) {
                            if (!desc.canReplace) {
                                continue;
                            }
                            List<NvsAssetPackageManager.NvsTemplateFootageCorrespondingClipInfo> clipInfos = desc.correspondingClipInfos;
                            boolean hasGroup = true;
                            if (!CommonUtils.isEmpty(clipInfos) && clipInfos.size() >= 2) {
                                groupIndex++;
                            } else {
                                hasGroup = false;
                            }
                            for (NvsAssetPackageManager.NvsTemplateFootageCorrespondingClipInfo info : clipInfos) {
                                // Duration is the timeline span (outpoint - inpoint). Trim
                                // duration is the source span (trimOut - trimIn).
                                templateClips.add(new TemplateClip().setDuration(info.outpoint - info.inpoint)
                                        .setTrimDuration(info.trimOut - info.trimIn).setInPoint(info.inpoint)
                                        .setNeedReverse(info.needReverse).setTrackIndex(info.trackIndex)
                                        .setType(desc.type).setHasGroup(hasGroup).setGroupIndex(groupIndex)
                                        .setClipIndex(info.clipIndex)
                                        .setClipIndexInTimelineList(desc.getClipIndexInTimelineList())
                                        .setClipTrackIndexInTimelineList(desc.getClipTrackIndexInTimelineList())
                                        .setFootageId(desc.id));
                            }
                        }
                        // Sorted by TemplateClip's own ordering before any grouping.
                        Collections.sort(templateClips);
                        // 没有分组时，按相同 footageId 分组
                        if (groupIndex == -1) {
                            // When no footage had several clips, slots that share a footageId are
                            // grouped instead. Numbering follows HashMap iteration order, so it
                            // need not follow slot order.
                            Map<String, List<TemplateClip>> clipsByFootage = new HashMap<>();
                            for (TemplateClip clip : templateClips) {
                                String footageId = clip.getFootageId();
                                List<TemplateClip> group = clipsByFootage.get(footageId);
                                if (group == null) {
                                    group = new ArrayList<>();
                                    clipsByFootage.put(footageId, group);
                                }
                                group.add(clip);
                            }
                            for (List<TemplateClip> group : clipsByFootage.values()) {
                                if (group.size() > 1) {
                                    groupIndex++;
                                    for (TemplateClip clip : group) {
                                        clip.setGroupIndex(groupIndex);
                                        clip.setHasGroup(true);
                                    }
                                }
                            }
                        }
                        // With the package ready, the task videos are fetched next, and that chain
                        // ends in initTimelineAndPlay.
                        startAllVideoDownloads();
                    }

                    @Override
                    public void onFinishAssetPackageUpgrading(String packageId, String filePath, int assetType, int error) {
                    }
                });
    }

    /**
     * 删除模板 zip：传入路径时删除该文件，否则删除当前模板的 zip
     */
    public final void deleteTemplateZip(String zipPath) {
        // Given a path, only that file is deleted. Otherwise the current template's <id>.zip in
        // the template directory is deleted.
        if (!TextUtils.isEmpty(zipPath)) {
            FileUtils.delete(zipPath);
            return;
        }
        AkTemplateInfo template = currentTemplate;
        if (template != null && !TextUtils.isEmpty(template.getTemplateId())) {
            FileUtils.delete(PathUtils.getTemplateDir() + File.separator + currentTemplate.getTemplateId() + ".zip");
        }
    }

    /**
     * 检测本地是否已经有给定模板的 zip 包: 找到则返回该文件 否则返回 null。
     */
    public final File findTemplateZip(String templateId) {
        // Looks through the directory listing for an exact name. A missing directory or an empty
        // listing returns null.
        String zipDirPath = PathUtils.getTemplateDir();
        String fileName = templateId + ".zip";
        if (FileUtils.isDir(zipDirPath)) {
            List<File> existedFiles = FileUtils.listFilesInDir(zipDirPath);
            if (existedFiles.size() > 0) {
                for (File file : existedFiles) {
                    if (file.getName().equals(fileName)) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /** 返回模板 zip 文件绝对路径，不存在返回 null */
    public String checkTemplateExistUpdate(AkTemplateInfo template) {
        LogUtil.i(logTag, "检测模板是否已经存在");
        File existedFile = findTemplateZip(template.getTemplateId());
        if (existedFile != null) {
            //本地存在 取本地zip路径
            String path = existedFile.getAbsolutePath();
            LogUtil.i(logTag, "检测模板已经存在且无需更新，path = " + path);
            return path;
        }
        LogUtil.i(logTag, "检测模板不存在");
        return null;
    }

    // ==================== 引擎：播放控制 / 状态回调 ====================

    @Override
    public boolean clickLiveWindowByOthers() {
        return false;
    }

    @Override
    public void connectTimelineWithLiveWindow() {
    }

    // 将时间线连接到预览窗口
    public final void connectTimelineToLiveWindow() {
        // The call takes only the window, so EditorController's current timeline is what gets
        // connected. The local field only gates the call.
        if (timeline != null && liveWindow != null) {
            EditorController.getInstance().connectTimelineWithLiveWindowOnly(liveWindow);
        }
    }

    /**
     * 恢复到暂停前的位置，暂停前在播放则继续播放
     */
    public final void resumePlayback() {
        if (timeline != null && liveWindow != null) {
            connectTimelineToLiveWindow();
            long position = resumePosition;
            if (position < 0) {
                position = 0;
            }
            // Restores the pre-pause state: if it was playing, playback resumes at the saved
            // position; if it was paused, the engine only seeks there.
            if (wasPlayingOnPause) {
                EditorController.getInstance().playNow2(position);
            } else {
                EditorController.getInstance().seekTimeline(position);
            }
        }
    }

    /**
     * 停止播放并移除本页时间线
     */
    public final void releaseOwnTimeline() {
        if (timeline == null) {
            return;
        }
        // Removal errors are logged. The finally block nulls the field regardless, so
        // needsRebuildTimeline returns false until a new build.
        try {
            if (EditorController.getInstance().isPlaying()) {
                EditorController.getInstance().stop();
            }
            EditorController.getInstance().getStreamingContext().removeTimeline(timeline);
        } catch (Exception e) {
            LogUtil.e(logTag, "[releaseOwnTimeline] 移除旧时间线失败", e);
        } finally {
            timeline = null;
        }
    }

    // ==================== 引擎回调 ====================

    public final void registerEngineCallbackObserver() {
        // Each engine event is forwarded to this page's matching handler. isActive is true only
        // between onResume and onPause on a page that is not finishing.
        engineCallbackObserver = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                return resumed && !isFinishing() && !isDestroyed();
            }

            @Override
            public void onSeekingTimelinePosition(NvsTimeline t, long position) {
                AkCutSameActivity.this.onSeekingTimelinePosition(t, position);
            }

            @Override
            public void onPlaybackTimelinePosition(NvsTimeline t, long position) {
                AkCutSameActivity.this.playbackTimelinePosition(t, position);
            }

            @Override
            public void onStreamingEngineStateChanged(int state) {
                AkCutSameActivity.this.streamingEngineStateChanged(state);
            }

            @Override
            public void onPlaybackEOF(NvsTimeline t) {
                AkCutSameActivity.this.playBackEOF(t);
            }

            @Override
            public void onPlaybackStopped(NvsTimeline t) {
                AkCutSameActivity.this.playStopped(t);
            }

            @Override
            public void onFirstVideoFramePresented(NvsTimeline t) {
                // Reports stat 21065 once per build. initTimelineAndPlay clears the flag.
                if (firstFrameShown) return;
                firstFrameShown = true;
                LogUtil.i(logTag, "[stat] 21065 预览首帧已渲染 taskId=" + taskId);
                HikStat.onClickEvent("21065", getStatParams());
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(engineCallbackObserver);
        LogUtil.i(logTag, "[registerEngineCallbackObserver] observer 已注册");
    }

    @Override
    public void onSeekingTimelinePosition(NvsTimeline timeline, long timestamp) {
        //拖动 当前对应的时间
    }

    @Override
    public void playbackTimelinePosition(NvsTimeline timeline, long stamp) {
        //自动 当前播放到的时间
        //播放进度条
        seekState = STATE_SEEK_NORMAL;
        // Playback positions are microseconds and the bar counts milliseconds, so 3,456,789 us
        // sets progress 3456. seekState is NORMAL here, so this update does not seek.
        playControlView.setProgress((int) (stamp / 1000.0F));
    }

    @Override
    public void streamingEngineStateChanged(int state) {
        //设置播放按钮的状态
        boolean playing = EditorController.getInstance().isPlaying();
        // The overlay button shows whenever playback is stopped, and the control view mirrors the
        // playing state. Starting playback also ends any seek-tracking state.
        changePlayButtonState(!playing);
        playControlView.changPlayState(playing);
        if (playing) {
            seekState = STATE_SEEK_NORMAL;
        }
    }

    public void changePlayButtonState(boolean play) {
        baseButton.setVisibility(play ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean clickPlayButtonByOthers() {
        return false;
    }

    @Override
    public void playBackEOF(NvsTimeline timeline) {
        //播放结束后从头播放
        playControlView.setProgress((int) (EditorController.getInstance().getTimelineDuration() / 1000.0F));
        // Loops the preview: the bar is pinned at the end, then playback restarts from 0.
        connectTimelineToLiveWindow();
        EditorController.getInstance().playNow2(0L);
    }

    @Override
    public void playStopped(NvsTimeline timeline) {
        // Only shows the overlay. The control view's state is updated in
        // streamingEngineStateChanged.
        changePlayButtonState(true);
    }


    // ==================== 分片下载 + PS转MP4 ====================

    /**
     * 返回已下载 MP4 路径列表
     */
    public List<String> getAllDownloadedMp4Files() {
        // Returns an empty list when there are no video infos or the video directory is missing.
        List<String> mp4Paths = new ArrayList<>();
        if (videoInfos == null || videoInfos.isEmpty()) {
            LogUtil.w(logTag, "模板视频列表为空，无MP4文件");
            return mp4Paths;
        }
        File dir = new File(PathUtils.getAkTemplateVideoDir());
        if (!dir.exists() || !dir.isDirectory()) {
            LogUtil.w(logTag, "视频目录不存在: " + PathUtils.getAkTemplateVideoDir());
            return mp4Paths;
        }

        // Checks the expected path for every video index and keeps only existing, non-empty files
        // in index order. A skipped video leaves a gap, so later files move up in the list.
        for (int i = 0; i < videoInfos.size(); i++) {
            String mp4Path = getVideoMp4Path(currentTemplate.getTemplateId(), i);
            File mp4File = new File(mp4Path);
            if (mp4File.exists() && mp4File.length() > 0) {
                mp4Paths.add(mp4Path);
                LogUtil.d(logTag, "找到MP4文件: " + mp4Path);
            }
        }
        LogUtil.i(logTag, "共找到" + mp4Paths.size() + "个已合成的MP4文件");
        return mp4Paths;
    }

    public final void startAllVideoDownloads() {
        if (videoInfos == null || videoInfos.isEmpty()) {
            LogUtil.e(logTag, "模板视频列表为空，无法下载");
            onSwitchFailed();
            return;
        }

        LogUtil.i(logTag, "开始下载模板视频，共" + videoInfos.size() + "个视频");
        // Videos are fetched strictly one after another. Each finished, skipped or failed video
        // continues with the next index.
        downloadVideoAt(0);
    }

    public final void downloadVideoAt(int videoIndex) {
        // Past the last index the chain ends by building the timeline, even if some videos were
        // skipped. initTimelineAndPlay fails only when none produced an MP4.
        if (videoIndex >= videoInfos.size()) {
            LogUtil.i(logTag, "所有视频下载完成");
            initTimelineAndPlay();
            return;
        }

        AkTemplateVideoInfo videoInfo = videoInfos.get(videoIndex);
        // A null info or an empty URL list skips straight to the next video.
        if (videoInfo == null || videoInfo.getDownloadUrlList().isEmpty()) {
            LogUtil.e(logTag, "第" + videoIndex + "个视频信息无效，跳过");
            downloadVideoAt(videoIndex + 1);
            return;
        }

        // 检查当前视频的MP4是否已存在
        String mp4Path = getVideoMp4Path(currentTemplate.getTemplateId(), videoIndex);
        // An existing non-empty MP4 from an earlier run is reused, so reloading a template skips
        // videos already converted.
        if (segmentFileExists(mp4Path)) {
            LogUtil.i(logTag, "第" + videoIndex + "个视频MP4文件已存在，跳过下载: " + mp4Path);
            downloadVideoAt(videoIndex + 1);
            return;
        }

        LogUtil.i(logTag, "开始下载第" + videoIndex + "个视频，包含" + videoInfo.getDownloadUrlList().size() + "个分段");
        // A fresh collector for this video's successfully downloaded segment paths.
        List<String> downloadedSegmentPaths = new ArrayList<>();
        downloadSegmentAt(videoIndex, videoInfo, 0, downloadedSegmentPaths);
    }

    public final void downloadSegmentAt(final int videoIndex, final AkTemplateVideoInfo videoInfo, int segmentIndex, final List<String> downloadedSegmentPaths) {
        // Once every URL slot has been tried, a video with no downloaded segment is skipped.
        // Otherwise the collected segments go on to merging and conversion.
        if (segmentIndex >= videoInfo.getDownloadUrlList().size()) {
            if (downloadedSegmentPaths.isEmpty()) {
                AkTemplateInfo t = currentTemplate;
                String templateId = t != null ? t.getTemplateId() : "null";
                int urlCount = videoInfo.getDownloadUrlList().size();
                LogUtil.e(logTag, "[AkCutSame:noSegments] 遍历完 URL 但无成功下载的分段，跳过该视频 | videoIndex="
                        + videoIndex + ", templateId=" + templateId + ", urlSlotCount=" + urlCount);
                downloadVideoAt(videoIndex + 1);
                return;
            }
            LogUtil.i(logTag, "第" + videoIndex + "个视频分段下载结束，成功" + downloadedSegmentPaths.size() + "个，开始拼接");
            convertMergedSegments(videoIndex, downloadedSegmentPaths);
            return;
        }

        String segmentUrl = videoInfo.getDownloadUrlList().get(segmentIndex);
        // Empty URLs are skipped without failing the video.
        if (TextUtils.isEmpty(segmentUrl)) {
            LogUtil.e(logTag, "第" + videoIndex + "个视频的第" + segmentIndex + "个分段URL为空，跳过");
            downloadSegmentAt(videoIndex, videoInfo, segmentIndex + 1, downloadedSegmentPaths);
            return;
        }

        // Segments are saved under a per-template folder as taskId<id>_<video>_<segment>.ps, so
        // task 7, video 1, segment 2 gives taskId7_1_2.ps.
        final String segmentFileName = getSegmentFileName(videoIndex, segmentIndex);
        final String savePath = PathUtils.getAkTemplateVideoDir() + File.separator + currentTemplate.getTemplateId();
        // Creates the base video directory. The per-template folder in savePath is handed to the
        // downloader.
        final File dir = new File(PathUtils.getAkTemplateVideoDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        LogUtil.i(logTag, "开始下载分段: " + segmentFileName);
        final int generation = templateLoadGeneration;

        CutSameNetApi.download(segmentFileName, segmentUrl, savePath, segmentFileName,
                new SimpleDownListener(segmentFileName) {
                    @Override
                    public void onFinish(File file, Progress progress) {
                        if (generation != templateLoadGeneration) {
                            return;
                        }
                        LogUtil.i(logTag, "分段下载完成: " + file.getAbsolutePath());
                        // Paths are appended in download order, which equals URL order, because
                        // each download starts only after the previous one ends.
                        downloadedSegmentPaths.add(file.getAbsolutePath());
                        downloadSegmentAt(videoIndex, videoInfo, segmentIndex + 1, downloadedSegmentPaths);
                    }

                    @Override
                    public void onError(Progress progress) {
                        if (generation != templateLoadGeneration) {
                            return;
                        }
                        Throwable t = progress != null ? progress.exception : null;
                        String url = progress != null ? progress.url : segmentUrl;
                        String filePath = progress != null ? progress.filePath : savePath;
                        String fileName = progress != null ? progress.fileName : segmentFileName;
                        LogUtil.e(logTag, "分段下载失败: videoIndex=" + videoIndex + ", segmentIndex=" + segmentIndex
                                + ", segmentFileName=" + segmentFileName
                                + ", url=" + url + ", filePath=" + filePath + ", fileName=" + fileName);
                        if (t != null) {
                            LogUtil.e(logTag, "分段下载异常: " + t.getClass().getName() + ": " + t.getMessage(), t);
                        }
                        // 分段失败时放弃本视频，跳到下一个视频
                        AkTemplateInfo t2 = currentTemplate;
                        String templateId = t2 != null ? t2.getTemplateId() : "null";
                        int urlCount = videoInfo.getDownloadUrlList().size();
                        LogUtil.e(logTag, "[AkCutSame:segmentFail] 放弃本视频后续分段与拼接，改试下一视频 | videoIndex="
                                + videoIndex + ", templateId=" + templateId
                                + ", failedSegmentIndex=" + segmentIndex + "/" + urlCount
                                + ", alreadyDownloadedCount=" + downloadedSegmentPaths.size());
                        // One failed segment abandons the whole video. Its already downloaded
                        // segments are deleted and the next video starts.
                        skipFailedVideo(videoIndex, downloadedSegmentPaths, "segment_download_onError");
                    }
                });
    }

    public final String getVideoMp4Path(String templateId, int videoIndex) {
        // For example, task 7, template T and index 0 give <videoDir>/T/taskId7_0.mp4. Both the
        // skip check in downloadVideoAt and getAllDownloadedMp4Files depend on this exact name.
        return PathUtils.getAkTemplateVideoDir() + File.separator + templateId + File.separator + "taskId" + taskId + "_" + videoIndex + ".mp4";
    }

    public final String getSegmentFileName(int videoIndex, int segmentIndex) {
        return "taskId" + taskId + "_" + videoIndex + "_" + segmentIndex + ".ps";
    }

    /**
     * 将多个分段PS文件直接合并为一个PS文件，然后转换为MP4
     *
     * @param videoIndex   当前视频编号
     * @param segmentPaths 当前视频的所有分段PS文件路径（按序号排序）
     */
    public final void convertMergedSegments(int videoIndex, List<String> segmentPaths) {
        LogUtil.i(logTag, "开始合并第" + videoIndex + "个视频的.ps分段，共" + segmentPaths.size() + "个分段");

        // 合并后的MP4输出路径
        String mp4OutputPath = getVideoMp4Path(currentTemplate.getTemplateId(), videoIndex);

        try {
            // Each failure below goes through skipFailedVideo, which deletes the segments and
            // moves to the next video, so one bad video does not stop the chain.
            File mp4File = new File(mp4OutputPath);
            File parentDir = mp4File.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    AkTemplateInfo t = currentTemplate;
                    String templateId = t != null ? t.getTemplateId() : "null";
                    LogUtil.e(logTag, "[AkCutSame:merge] 创建 MP4 输出目录失败 | videoIndex=" + videoIndex
                            + ", templateId=" + templateId + ", outputDir=" + parentDir.getAbsolutePath()
                            + ", mp4Target=" + mp4OutputPath);
                    skipFailedVideo(videoIndex, segmentPaths, "merge_mkdir_failed");
                    return;
                }
            }

            // 预校验全部分段存在，缺失即跳过该视频。
            for (String p : segmentPaths) {
                if (!new File(p).exists()) {
                    AkTemplateInfo t = currentTemplate;
                    String templateId = t != null ? t.getTemplateId() : "null";
                    LogUtil.e(logTag, "[AkCutSame:merge] 分段文件不存在 | videoIndex=" + videoIndex
                            + ", templateId=" + templateId + ", expectPath=" + p
                            + ", segmentCount=" + segmentPaths.size());
                    skipFailedVideo(videoIndex, segmentPaths, "segment_file_missing");
                    return;
                }
            }

            // 分段超过1个时先合并为一个PS文件
            String psInputForConvert;
            // A single segment is converted as is. Several segments are first concatenated into a
            // temporary merged file.
            if (segmentPaths.size() > 1) {
                psInputForConvert = mergePsSegments(segmentPaths, videoIndex);
                if (psInputForConvert == null) {
                    AkTemplateInfo t = currentTemplate;
                    String templateId = t != null ? t.getTemplateId() : "null";
                    LogUtil.e(logTag, "[AkCutSame:merge] mergePsSegments 返回 null | videoIndex="
                            + videoIndex + ", templateId=" + templateId
                            + ", partCount=" + segmentPaths.size() + ", paths=" + segmentPaths);
                    skipFailedVideo(videoIndex, segmentPaths, "merge_ps_return_null");
                    return;
                }
            } else {
                psInputForConvert = segmentPaths.get(0);
            }

            final String psInput = psInputForConvert;
            // Captured here so that a conversion finishing after a template switch is ignored.
            final int generation = templateLoadGeneration;

            convertPsToMp4(psInput, mp4OutputPath, new PS2MP4Converter.ConvertCallback() {
                @Override
                public void onSuccess(String outputPath) {
                    if (generation != templateLoadGeneration) {
                        return;
                    }

                    LogUtil.i(logTag, "第" + videoIndex + "个视频转换成功: " + outputPath);
                    File outputFile = new File(outputPath);
                    // A missing output is only logged. The next video still starts, and
                    // getAllDownloadedMp4Files will not list this one.
                    if (outputFile.exists()) {
                        LogUtil.i(logTag, "转换成功 - 文件确实存在，大小: " + outputFile.length() + " 字节");
                    } else {
                        LogUtil.e(logTag, "转换成功但文件不存在: " + outputPath);
                    }

                    // 多段时删除临时合并文件
                    if (segmentPaths.size() > 1) {
                        // Only the merged temporary file is removed. The downloaded .ps segments
                        // remain on disk after a successful conversion.
                        deleteTempMergedFileAt(psInput);
                    }

                    // 继续下载下一个视频
                    downloadVideoAt(videoIndex + 1);
                }

                @Override
                public void onProgress(int progress) {
                    LogUtil.d(logTag, "第" + videoIndex + "个视频转换进度: " + progress + "%");
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (generation != templateLoadGeneration) {
                        return;
                    }
                    AkTemplateInfo t = currentTemplate;
                    String templateId = t != null ? t.getTemplateId() : "null";
                    LogUtil.e(logTag, "[AkCutSame:convert] PS→MP4 失败 | videoIndex=" + videoIndex
                            + ", templateId=" + templateId + ", errorCode=" + errorCode
                            + ", errorMsg=" + errorMsg + ", psIn=" + psInput
                            + ", mp4Target=" + mp4OutputPath + ", partCount=" + segmentPaths.size());
                    // 删除临时合并文件与残缺 MP4，跳到下一个视频
                    if (segmentPaths.size() > 1) {
                        deleteTempMergedFileAt(psInput);
                    }
                    // The partial MP4 is removed so that the existence check in downloadVideoAt
                    // does not take it for a finished file.
                    FileUtils.delete(mp4OutputPath);
                    skipFailedVideo(videoIndex, segmentPaths, "ps_to_mp4_error code=" + errorCode);
                }
            });

        } catch (Exception e) {
            AkTemplateInfo t = currentTemplate;
            String templateId = t != null ? t.getTemplateId() : "null";
            LogUtil.e(logTag, "[AkCutSame:merge] 合并/转换流程异常 | videoIndex=" + videoIndex
                    + ", templateId=" + templateId + ", mp4Target=" + mp4OutputPath
                    + ", partCount=" + segmentPaths.size() + ", err=" + e.getMessage(), e);
            // An unexpected exception in the synchronous part also skips the video.
            skipFailedVideo(videoIndex, segmentPaths, "merge_convert_exception:" + e.getClass().getSimpleName());
        }
    }

    /**
     * 合并多个分段PS文件为一个PS文件（简单二进制拼接）
     * PS流是MPEG-PS格式，可直接拼接多段数据流
     */
    public final String mergePsSegments(List<String> segmentPaths, int videoIndex) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            // The output is taskId<id>_<video>_merged.ps beside the MP4s. An older file with that
            // name is deleted first.
            String mergedFileName = "taskId" + taskId + "_" + videoIndex + "_merged.ps";
            String mergedFilePath = PathUtils.getAkTemplateVideoDir() + File.separator
                    + currentTemplate.getTemplateId() + File.separator + mergedFileName;
            File mergedFile = new File(mergedFilePath);
            File parentDir = mergedFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            // 已经存在同名文件直接覆盖 先删
            if (mergedFile.exists()) {
                if (!mergedFile.delete()) {
                    LogUtil.w(logTag, "删除已存在的合并文件失败: " + mergedFilePath);
                }
            }

            fos = new FileOutputStream(mergedFile);
            byte[] buffer = new byte[8192];
            // Segments are copied byte for byte in list order through an 8 KB buffer. A missing
            // segment is skipped rather than failing the merge.
            for (String segPath : segmentPaths) {
                File segFile = new File(segPath);
                if (!segFile.exists()) {
                    LogUtil.e(logTag, "分段文件不存在，跳过: " + segPath);
                    continue;
                }
                fis = new FileInputStream(segFile);
                int bytesRead;
                while ((bytesRead = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
                // Each input is closed as soon as it is copied and the field is nulled, so the
                // finally block closes only an input left open by an exception.
                fis.close();
                fis = null;
                LogUtil.d(logTag, "已合并分段: " + segPath + " -> " + segFile.length() + " 字节");
            }
            fos.flush();
            LogUtil.i(logTag, "PS 分段合并完成，总文件大小: " + mergedFile.length() + " 字节");
            return mergedFilePath;
        } catch (Exception e) {
            LogUtil.e(logTag, "合并 PS 分段异常: " + e.getMessage(), e);
            // Any I/O error returns null, and the caller turns that into a skipped video.
            return null;
        } finally {
            // 关闭文件流
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ex) {
                LogUtil.e(logTag, "关闭文件流异常: " + ex.getMessage());
            }
        }
    }

    /** 删除临时合并的 PS 文件 */
    public final void deleteTempMergedFileAt(String filePath) {
        // Null, empty or already missing paths are ignored.
        if (filePath == null || filePath.isEmpty()) return;
        File f = new File(filePath);
        if (!f.exists()) return;
        if (f.delete()) {
            LogUtil.i(logTag, "已删除临时合并文件: " + filePath);
        } else {
            LogUtil.w(logTag, "删除临时合并文件失败: " + filePath);
        }
    }

    /**
     * 当前视频失败时跳过该视频，清理已下载的分段后从 videoIndex+1 继续下载。
     *
     * @param videoIndex             当前失败视频的 index
     * @param downloadedSegmentPaths 本视频已下载的分段 PS 路径
     * @param failTag                日志用的失败原因 tag
     */
    public final void skipFailedVideo(int videoIndex, List<String> downloadedSegmentPaths, String failTag) {
        int total = videoInfos == null ? 0 : videoInfos.size();
        AkTemplateInfo t = currentTemplate;
        String templateId = t != null ? t.getTemplateId() : "null";
        int cleanedSegments = downloadedSegmentPaths == null ? 0 : downloadedSegmentPaths.size();
        LogUtil.w(logTag, "[AkCutSame:skipVideo] reason=" + failTag
                + ", templateId=" + templateId
                + ", videoIndex=" + videoIndex + "/" + total
                + ", nextVideoIndex=" + (videoIndex + 1)
                + ", segmentFileCountToDelete=" + cleanedSegments);
        // Deletes the listed files and empties the list before moving to the next video.
        deleteSegmentFiles(downloadedSegmentPaths);
        downloadVideoAt(videoIndex + 1);
    }

    /** 删除一组分段 PS 文件 */
    public final void deleteSegmentFiles(List<String> segmentPaths) {
        if (segmentPaths == null || segmentPaths.isEmpty()) return;
        for (String path : segmentPaths) {
            FileUtils.delete(path);
            LogUtil.i(logTag, "删除分段文件: " + path);
        }
        // Clears the caller's list too, so the same paths cannot be merged or deleted again.
        segmentPaths.clear();
    }

    public final boolean segmentFileExists(String path) {
        File file = new File(path);
        // Zero-length files count as missing, so an empty leftover output is produced again.
        return file.exists() && file.length() > 0;
    }

    public final void convertPsToMp4(String psPath, String mp4OutputPath,
                                     PS2MP4Converter.ConvertCallback callback) {
        // A new converter is created for each call and uses the default config. Results arrive
        // only through the callback.
        PS2MP4Converter converter = new PS2MP4Converter();
        ConvertConfig config = new ConvertConfig.Builder().build();
        converter.setCallback(callback);
        converter.convertPSToMP4(psPath, mp4OutputPath, config);
    }

    // ==================== 导出弹窗 ====================

    public final void showHighCompileDialogWithPath(String resolution) {
        // Any open dialog is replaced, so only one compile dialog is shown at a time.
        if (highCompileDialog != null && highCompileDialog.isShowing()) {
            highCompileDialog.dismiss();
        }
        // The resolution argument carries the formatted time estimate from
        // updateEstimatedDuration.
        highCompileDialog = new EDHighCompileDialog(this, resolution, devices,
                new EDHighCompileDialog.HighCompileDialogClickListener() {
                    @Override
                    public void onPreviewClick() {
                        // Opens the preview dialog and then dismisses this one. Cancelling the
                        // preview recreates this dialog with the same estimate.
                        showPreviewDialogForPath(resolution);
                        if (highCompileDialog != null) {
                            highCompileDialog.dismiss();
                        }
                    }

                    @Override
                    public void onExportClick() {
                        HikStat.onClickEvent("21010", getStatParamsWithTemplate());
                        AkAICutFlutterHelper.openExportPage(
                                AkCutSameActivity.this,
                                taskId,
                                currentTemplate.getTemplateId(),
                                1);
                    }
                });
        highCompileDialog.show();
        // Showing the dialog releases the download gate.
        downloading = false;
        if (downloadButton != null) {
            downloadButton.setEnabled(true);
        }
    }

    /**
     * 显示预览成片弹窗，取消后回到导出弹窗
     */
    public final void showPreviewDialogForPath(String resolution) {
        previewCompileDialog = new EDPreviewCompileDialog(this, "1-2",
                new EDPreviewCompileDialog.PreviewCompileDialogClickListener() {
                    @Override
                    public void onDownloadClick() {
                        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutCompileActivity(new ArrayList<>());
                    }

                    @Override
                    public void onCancelClick() {
                        if (previewCompileDialog != null) {
                            previewCompileDialog.dismiss();
                        }
                        // Cancel goes back to the device export dialog with the same text.
                        showHighCompileDialogWithPath(resolution);
                    }
                });
        previewCompileDialog.show();
    }

    public final void showExportCompileDialog() {
        if (highCompileDialog != null && highCompileDialog.isShowing()) {
            highCompileDialog.dismiss();
        }
        // Cloud variant, with no estimate, an empty device list and an extra true flag.
        highCompileDialog = new EDHighCompileDialog(this, null, Collections.emptyList(),
                new EDHighCompileDialog.HighCompileDialogClickListener() {
                    @Override
                    public void onPreviewClick() {
                        if (highCompileDialog != null) {
                            highCompileDialog.dismiss();
                        }
                        showPreviewCompileDialog();
                    }

                    @Override
                    public void onExportClick() {
                        HikStat.onClickEvent("21010", getStatParamsWithTemplate());
                        // Export opens the cloud export page and passes it the video list.
                        AkAICutFlutterHelper.openCloudExportPage(
                                AkCutSameActivity.this,
                                taskId,
                                currentTemplate.getTemplateId(),
                                videoInfos,
                                1);
                    }
                }, true);
        highCompileDialog.show();
        downloading = false;
        if (downloadButton != null) {
            downloadButton.setEnabled(true);
        }
    }

    public final void showPreviewCompileDialog() {
        previewCompileDialog = new EDPreviewCompileDialog(this, "1-2",
                new EDPreviewCompileDialog.PreviewCompileDialogClickListener() {
                    @Override
                    public void onDownloadClick() {
                        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutCompileActivity(new ArrayList<>());
                    }

                    @Override
                    public void onCancelClick() {
                        if (previewCompileDialog != null) {
                            previewCompileDialog.dismiss();
                        }
                        // Cancel returns to the cloud export dialog, the same way
                        // showPreviewDialogForPath returns to the device dialog.
                        showExportCompileDialog();
                    }
                });
        previewCompileDialog.show();
    }

    /**
     * 显示导出成功弹窗
     */
    public final void showExportSuccessDialog() {
        new EZDialog.Builder(this)
                .setMessage(R.string.talvitro_compile_success)
                .setPositiveButton(R.string.cut_compile_complete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    // ==================== 导出结果 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAICutExportSuccessEvent(AICutExportSuccessEvent event) {
        // Delivered on the main thread by EventBus. It refreshes the downloaded badge, which needs
        // currentTemplate, and then shows the success dialog.
        LogUtil.i(logTag, "onAICutExportSuccessEvent taskId = " + event.getTaskId() + " templateId = " + event.getTemplateId());
        // 更新下载状态
        updateDownloadStatusView();
        // 显示导出后的提示弹窗
        showExportSuccessDialog();
    }

    // ==================== timeline 创建辅助 ====================

    /**
     * 智能剪：基于模板创建timeline
     */
    public final NvsTimeline createTimelineFromTemplate(NvsStreamingContext streamingContext) {
        // Maps each slot to a footage entry holding its id, reverse path and file path, for the
        // engine's template build.
        List<NvsStreamingContext.templateFootageInfo> footageInfos = new ArrayList<>();
        for (TemplateClip clip : templateClips) {
            NvsStreamingContext.templateFootageInfo info = new NvsStreamingContext.templateFootageInfo();
            info.footageId = clip.getFootageId();
            info.reverseFilePath = clip.getReversePath();
            info.filePath = clip.getFilePath();
            footageInfos.add(info);
        }

        // Returns null when the engine cannot build. Otherwise each clip's file is also set
        // directly, and TimelineUtil prepares the timeline.
        NvsTimeline timeline = EditorController.getInstance().createTimeline(streamingContext, templatePackageBuilder.toString(), footageInfos);
        if (timeline == null) {
            return null;
        }
        applyReplacedFootage(timeline);
        TimelineUtil.loadTimelineToTemplate(timeline);
        return timeline;
    }

    public final void applyReplacedFootage(NvsTimeline timeline) {
        for (TemplateClip templateClip : templateClips) {
            // Locates each slot's clip by its timeline list indexes, track index and clip index.
            // Slots with no matching clip are skipped.
            NvsClip clip = EditorController.getInstance().getVideoClipByTemplateFootageCorrespondingClipInfo(
                    timeline,
                    templateClip.getClipIndexInTimelineList(),
                    templateClip.getClipTrackIndexInTimelineList(),
                    templateClip.getTrackIndex(),
                    templateClip.getClipIndex());
            if (clip != null) {
                // Slots that need reversing use the reverse path.
                String filePath = templateClip.getNeedReverse()
                        ? templateClip.getReversePath() : templateClip.getFilePath();
                clip.changeFilePath(filePath);
            }
        }
    }

    public NvsTimeline createAuxiliaryTimeline(NvsStreamingContext streamingContext,
                                               NvsVideoResolution videoResolution) {
        // A null context yields null.
        if (streamingContext == null) {
            return null;
        }
        // Sets square pixels on the passed resolution object itself. Audio is fixed at 44100 Hz
        // stereo and video at 25 fps.
        videoResolution.imagePAR = new NvsRational(1, 1);
        NvsAudioResolution audioResolution = new NvsAudioResolution();
        audioResolution.sampleRate = 44100;
        audioResolution.channelCount = 2;
        NvsRational fps = new NvsRational(25, 1);
        return streamingContext.createTimeline(videoResolution, fps, audioResolution);
    }

    /**
     * 根据宽高计算画幅比例类型：16:9=1，1:1=2，9:16=4，4:3=8，3:4=16，其他为 0
     */
    public final int getRatioType(int width, int height) {
        // Compares width/height with each preset using a 1e-6 tolerance. 1920x1080 gives 1.777...
        // and type 1, 1080x1920 gives 0.5625 and type 4, and 1920x1088 matches none and gives 0.
        float ratio = width * 1.0f / height;
        if (floatEquals(ratio, 16.0f / 9)) {
            return 1;
        } else if (floatEquals(ratio, 4.0f / 3)) {
            return 8;
        } else if (floatEquals(ratio, 1)) {
            return 2;
        } else if (floatEquals(ratio, 3.0f / 4)) {
            return 16;
        } else if (floatEquals(ratio, 9f / 16)) {
            return 4;
        } else {
            return 0;
        }
    }

    public final boolean floatEquals(float a, float b) {
        return Math.abs(a - b) <= 0.000001;
    }

    /**
     * 按当前时间线的画幅调整预览窗口大小
     */
    public void setLiveWindowRatio() {
        // Reads the engine's current timeline, which must already be set.
        NvsVideoResolution videoRes = EditorController.getInstance().getNvsTimeline().getVideoRes();
        int ratioType = getRatioType(videoRes.imageWidth, videoRes.imageHeight);
        float ratio = videoRes.imageWidth * 1.0F / videoRes.imageHeight;
        // Both sizes at zero means layout has not run yet. The work is posted so the height is
        // read after layout.
        if (liveWindowContainer.getWidth() == 0 && liveWindowContainer.getHeight() == 0) {
            // 布局尚未完成，等布局后再设置
            liveWindowContainer.post(() -> setLiveWindowRatio(ratioType, liveWindowContainer.getHeight(), ratio));
        } else {
            setLiveWindowRatio(ratioType, liveWindowContainer.getHeight(), ratio);
        }
    }

    public void setLiveWindowRatio(int ratioType, int height, float ratio) {
        ViewGroup.LayoutParams layoutParams = liveWindowContainer.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        if (ratioType == 0) {
            // Unknown ratios: landscape fills the screen width, so ratio 2.0 on a 1080 px screen
            // gives 1080x540. Portrait or square keeps the container height and scales the width.
            if (ratio - 1.0F > 0.0F) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (screenWidth / ratio);
            } else {
                layoutParams.width = (int) (height * ratio);
                layoutParams.height = height;
            }
        } else if (ratioType == 1) {
            layoutParams.width = screenWidth;
            // 16:9 fills the width, so a 1080 px screen gives a height of 607 (607.5 truncated).
            layoutParams.height = (int) (screenWidth * 9.0 / 16.0);
        } else if (ratioType == 2) {
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            // Square is capped by the container height when that is smaller than the screen width.
            if (height < screenWidth) {
                layoutParams.width = height;
                layoutParams.height = height;
            }
        } else if (ratioType == 4) {
            // Portrait presets keep the container height, so 9:16 on a 1600 px height gives a
            // width of 900.
            layoutParams.width = (int) (height * 9.0 / 16.0);
            layoutParams.height = height;
        } else if (ratioType == 16) {
            layoutParams.width = (int) (height * 3.0 / 4.0);
            layoutParams.height = height;
        } else if (ratioType == 8) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 3.0 / 4.0);
        } else {
            // Any other type uses the 16:9 sizing.
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 9.0 / 16.0);
        }
        liveWindowContainer.setLayoutParams(layoutParams);
    }

    /**
     * 时间线轨道片段数与模板片段数不一致时，补齐首尾片段
     */
    public final void fixClipCountMismatch() {
        if (timeline == null) {
            return;
        }
        // Compares the first video track with the slot list. Nothing changes for an empty track or
        // equal counts.
        NvsVideoTrack videoTrack = timeline.getVideoTrackByIndex(0);
        int clipCount = videoTrack.getClipCount();
        if (clipCount <= 0) {
            return;
        }
        if (clipCount == templateClips.size()) {
            return;
        }
        LogUtil.e(logTag, "clipCount" + clipCount + "mTemplateClips.size()" + templateClips.size());
        NvsVideoClip firstClip = videoTrack.getClipByIndex(0);
        NvsVideoClip lastClip = videoTrack.getClipByIndex(clipCount - 1);
        // 轨道比模板多 2 个片段：首尾各补一个
        if ((clipCount - templateClips.size()) == 2) {
            // Two extra clips: slots copied from the first and last track clips are added at both
            // ends with replace mode 1. For example, 5 track clips and 3 slots end with 5 slots.
            TemplateClip firstTemplateClip = new TemplateClip();
            firstTemplateClip.setReplaceMode(1);
            TemplateClip lastTemplateClip = new TemplateClip();
            lastTemplateClip.setReplaceMode(1);

            copyClipInfo(firstClip, firstTemplateClip);
            copyClipInfo(lastClip, lastTemplateClip);
            templateClips.add(0, firstTemplateClip);
            templateClips.add(lastTemplateClip);
        } else if ((clipCount - templateClips.size()) == 1) {
            if (!firstClip.getFilePath().equals(templateClips.get(0).getFilePath())) {
                TemplateClip firstTemplateClip = new TemplateClip();
                firstTemplateClip.setReplaceMode(1);

                copyClipInfo(firstClip, firstTemplateClip);
                templateClips.add(0, firstTemplateClip);
            } else if (!lastClip.getFilePath().equals(templateClips.get(templateClips.size() - 1).getFilePath())) {
                TemplateClip lastTemplateClip = new TemplateClip();
                lastTemplateClip.setReplaceMode(1);
                copyClipInfo(lastClip, lastTemplateClip);
                templateClips.add(lastTemplateClip);
            }
        }
    }

    public final void copyClipInfo(NvsVideoClip videoClip, TemplateClip templateClip) {
        // A null clip leaves the slot unchanged. Duration is set to the source span (trimOut -
        // trimIn).
        if (videoClip != null) {
            templateClip.setInPoint(videoClip.getInPoint());
            templateClip.setOutPoint(videoClip.getOutPoint());
            templateClip.setTrimIn(videoClip.getTrimIn());
            templateClip.setTrimOut(videoClip.getTrimOut());
            templateClip.setDuration(videoClip.getTrimOut() - videoClip.getTrimIn());
            templateClip.setFilePath(videoClip.getFilePath());
        }
    }

    // ==================== UI 渲染辅助 ====================

    public final void updateDownloadStatusView() {
        // INVISIBLE keeps the badge's space in the layout.
        if (isTemplateDownloaded()) {
            downloadStatusView.setVisibility(View.VISIBLE);
        } else {
            downloadStatusView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断当前模板是否已下载过。
     *
     * 依据：
     * - AkCutDownloadRecord（taskId+templateId 复合键）
     * - PathUtils.getAkCompileVideoDir()/taskId_templateId.mp4（直接查文件）
     */
    public final boolean isTemplateDownloaded() {
        // Either a saved record or the compiled file taskId_templateId.mp4 counts as downloaded.
        // Task 7 and template T check <compileDir>/7_T.mp4.
        String templateId = currentTemplate.getTemplateId();
        boolean recordExists = AkCutDownloadRecord.isDownloaded(this, taskId, templateId);
        String akCompileDir = PathUtils.getAkCompileVideoDir();
        String videoFileName = taskId + "_" + templateId + ".mp4";
        boolean fileExists = FileUtil.isFileExists(akCompileDir + File.separator + videoFileName);
        LogUtil.i(logTag, "[DownloadStatus] taskId=" + taskId
                + ", templateId=" + templateId
                + ", recorded=" + recordExists
                + ", fileExists=" + fileExists);
        return recordExists || fileExists;
    }

    /**
     * tab 或 模板切换时，重置 editor 状态并清空模板/视频数据。
     */
    public final void resetEditorState() {
        // Bumped first, so every callback already in flight sees a stale generation and drops its
        // result.
        templateLoadGeneration++;
        playControlView.setProgress(0);
        playControlView.setStartText("");
        playControlView.setCurrentText("");
        if (EditorController.getInstance().isPlaying()) {
            EditorController.getInstance().stop();
        }
        if (timeline != null) {
            // The old timeline is removed from the main context and cleared. Until the new build,
            // the rebuild and export checks see no timeline.
            EditorController.getInstance().getStreamingContext().removeTimeline(timeline);
            timeline = null;
        }
        // templateClips becomes null, which onEditClick treats as not ready. videoInfos is emptied
        // in place, and currentTemplate is left as it is.
        if (templateClips != null) {
            templateClips.clear();
            templateClips = null;
        }
        if (videoInfos != null) {
            videoInfos.clear();
        }
    }

}
