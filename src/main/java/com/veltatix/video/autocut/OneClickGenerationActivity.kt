/*
 * Runs the one-click auto-cut flow. It reads media paths and optional per-file metadata from the
 * launching intent and fetches template info through AutoCutTemplateManager. Then, on a single
 * worker thread, it prepares AiTemplateCutter and runs detection through a OneClickDetectListener,
 * which fills recommendTemplates and calls onRecommendReady. The first recommended template is
 * downloaded and installed if needed, applied through the AutoTemplateOperator in operator, and
 * previewed on the live window via the shared EditorController. A 120 ms handler loop keeps the
 * seek bar in step, and a one-second loop logs slow playback. Tapping the applied template opens
 * CutSameEditorActivity, and export goes through a resolution dialog to CutCompileActivity,
 * passing through RemoteExportManager first when the media comes from a device.
 */
package com.veltatix.video.autocut

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranetro.cutsame.CutCompileActivity
import com.dranetro.cutsame.CutSameEditorActivity
import com.dranetro.cutsame.bean.TemplateClip
import com.dranetro.cutsame.view.ResolutionBottomDialog
import com.meicam.sdk.NvsAssetPackageManager
import com.pelrorex.device.widget.GridSpacingItemDecoration
import com.meicam.sdk.NvsLiveWindowExt
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoResolution
import com.veltatix.video.R
import com.veltatix.video.autocut.net.AutoCutTemplateInfo
import com.veltatix.video.autocut.net.AutoCutTemplateManager
import com.veltatix.video.base.utils.ToastUtils
import com.veltatix.video.base.utils.ZipUtils
import com.veltatix.video.engine.EditorEngine
import com.veltatix.video.engine.bean.MeicamTimeline
import com.veltatix.video.engine.bean.template.MeicamNvsTemplateFootageCorrespondingClipInfo
import com.veltatix.video.engine.bean.template.MeicamNvsTemplateFootageDesc
import com.veltatix.video.engine.editor.EditorController
import com.veltatix.engine.util.PathUtils
import com.veltatix.video.export.RemoteExportManager
import com.veltatix.video.export.SourceMappingStore
import com.videogo.akdown.util.CellularBindManager
import com.videogo.constant.FlutterPageCallback
import com.videogo.stat.HikStat
import com.videogo.util.LogUtil
import com.videogo.util.StatusBarUtil
import java.io.File
import java.net.HttpURLConnection
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 「一键智能成片」独立 Activity：
 * 流程：
 *  ① AI 检测素材并推荐模板，默认套用第一个模板并预览；
 *  ② 再次点击当前模板进入 CutSameEditorActivity 做片段级编辑；
 *  ③ 点击成片后选择分辨率，设备素材先做远端高清处理，再跳转 CutCompileActivity 导出。
 *
 * 参数：通过 [start] 传入素材路径列表 / 设备序列号 / 源映射 key / 是否需要蜂窝网络 / 素材时长与宽高。
 */
class OneClickGenerationActivity : AppCompatActivity() {

    /**
     * Preview surface. initView sets it to aspect-fit, and bindPreview and restorePreview connect
     * the timeline to it.
     */
    private lateinit var liveWindow: NvsLiveWindowExt
    /**
     * Loading overlay toggled by showLoading. onProgress only rewrites loadingText while this view
     * is visible, so late progress after a failure does not reopen it.
     */
    internal lateinit var loadingView: LinearLayout
    internal lateinit var loadingText: TextView
    /**
     * Grid of recommended templates with TEMPLATE_SPAN_COUNT columns, backed by adapter.
     */
    private lateinit var templateList: RecyclerView
    private lateinit var playBar: LinearLayout
    private lateinit var playBtn: ImageView
    private lateinit var seekBar: SeekBar
    private lateinit var timeCurrent: TextView
    private lateinit var timeTotal: TextView

    /**
     * Main-looper handler shared by the progress loop and the diagnostic loop. onDestroy removes
     * every callback on it in one call.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 120 ms until stopProgressLoop removes it. startProgressLoop removes any
     * pending copy first, so only one chain runs at a time.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            updatePlaybackUi()
            uiHandler.postDelayed(this, 120)
        }
    }
    /**
     * Created on first use in initView. Every card click is routed to onTemplateSelected.
     */
    private val adapter by lazy { OneClickTemplateAdapter { onTemplateSelected(it) } }

    /**
     * Supplies timeline, currentTemplateId and footageMediaMap. Most actions here return early or
     * show a toast while it or its timeline is null.
     */
    internal var operator: AutoTemplateOperator? = null
    /**
     * A single thread runs cutter preparation, detection, template install and apply one task at a
     * time in submit order. shutdownNow in onDestroy interrupts the running task, which
     * waitInstallReady answers by returning false.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    private var remoteExportManager: RemoteExportManager? = null
    /**
     * Built once in showResolutionDialog and reused for later exports. onDestroy dismisses it and
     * clears the reference.
     */
    private var resolutionDialog: ResolutionBottomDialog? = null
    /**
     * Set when remote high-res processing starts and cleared by every export callback. While true,
     * further export clicks and dialog confirmations are ignored.
     */
    private var isExporting = false

    private var mediaPaths: ArrayList<String> = arrayListOf()
    /**
     * Empty string when the intent carries no serial; only a non-empty value is forwarded to the
     * editor page.
     */
    private var deviceSerial: String = ""
    /**
     * Null when absent or empty, because start() writes an empty string for a missing key. A null
     * key sends export straight to compile.
     */
    private var sourceMapKey: String? = null

    /** 云端素材需要走蜂窝网络 */
    private var needCellular = false

    /** 是否已为云端素材申请蜂窝网络，onDestroy 时归还 */
    private var cellularAcquiredForCloud = false

    /**
     * Stays 0 until a preview is bound. Seek, progress, save and diagnostic code all treat a value
     * of 0 or less as no preview and skip their work.
     */
    private var timelineDurationUs: Long = 0L
    /**
     * When true, onPlaybackEOF does not loop back to the start. It is set by every pause path and
     * cleared only by bindPreview and togglePlay.
     */
    private var isUserPaused = false
    /**
     * While the thumb is being dragged, updatePlaybackUi leaves the seek bar and time label alone
     * so the loop does not fight the user.
     */
    private var isUserSeeking = false
    /**
     * A value of -1 means nothing is saved. savePreviewPosition fills it before the export dialog,
     * and restorePreview consumes it once and resets it.
     */
    private var savedPositionUs: Long = -1L
    /**
     * End seeks land END_SEEK_OFFSET_US before the end, so this flag lets the UI still show the
     * full duration and lets togglePlay restart from 0.
     */
    private var isAtTimelineEnd = false
    /**
     * Set just before opening the editor page. The next onResume consumes it and rebinds the
     * preview from the start.
     */
    private var pendingReconnectPreview = false
    /**
     * Becomes true on the first successful bindPreview. Before that, onResume does nothing and the
     * back action of the resolution dialog skips restoring.
     */
    private var previewBound = false

    internal val cutter = AiTemplateCutter()
    /**
     * Filled before onRecommendReady is called. An empty list ends generation with a toast.
     */
    internal var recommendTemplates: List<AutoCutTemplateInfo> = emptyList()
    /**
     * Empty when any of the three metadata arrays is missing or their sizes do not match
     * mediaPaths. It is passed to detect either way.
     */
    private var mediaMetas: List<AiTemplateCutter.MediaMeta> = emptyList()

    /**
     * parseIntent must run before the cellular check because needCellular comes from the intent.
     * initView must run before startGeneration because showLoading touches the lateinit views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_click_generation)
        setupImmersiveStatusBar()
        parseIntent()
        if (needCellular) {
            // 素材需从云端获取，提前申请蜂窝网络，页面销毁时通过 release() 归还。
            cellularAcquiredForCloud = CellularBindManager.acquire(this)
            LogUtil.i("OneClickCut", TAG,
                "[CellularNet] cloud media acquire=$cellularAcquiredForCloud")
        }
        initView()
        startGeneration()
    }

    /**
     * On the first resume after onCreate neither flag is set, so nothing happens here and the
     * preview is bound later by applyTemplate.
     */
    override fun onResume() {
        super.onResume()
        if (pendingReconnectPreview) {
            pendingReconnectPreview = false
            // 从 CutSameEditorActivity 返回：重新绑定预览，从头开始
            restorePreview(fromStart = true)
        } else if (previewBound) {
            // 从后台等返回：恢复离开前位置并保持暂停
            restorePreview(fromStart = false)
        }
    }

    /**
     * Setting isUserPaused stops the EOF callback from restarting playback while the page is
     * hidden. Stopping the progress loop also stops the diagnostic loop, which logs its summary.
     */
    override fun onPause() {
        super.onPause()
        // 离开页面或切后台时暂停播放
        isUserPaused = true
        EditorController.getInstance().stop()
        updatePlayIcon(false)
        stopProgressLoop()
        // 远端导出不在此处取消，由 onDestroy 统一收尾
    }

    /**
     * Handler callbacks are removed before the playback callback is cleared, so queued UI updates
     * do not touch views after destruction. A throw at any step is logged, and the steps after it
     * in the block do not run.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清掉自动成片流程结束回调
        FlutterPageCallback.setOnAutoCutFlowFinished(null)
        // 归还蜂窝网络
        if (cellularAcquiredForCloud) {
            CellularBindManager.release(this)
            cellularAcquiredForCloud = false
        }
        try {
            uiHandler.removeCallbacksAndMessages(null)
            val editor = EditorController.getInstance()
            editor.streamingContext?.setPlaybackCallback(null)
            resolutionDialog?.dismiss()
            resolutionDialog = null
            // 取消远端导出
            remoteExportManager?.cancel()
            remoteExportManager = null
            operator?.release()
            cutter.release()
            // Interrupts a running worker task, for example one polling in waitInstallReady, and
            // drops queued tasks.
            worker.shutdownNow()
        } catch (e: Throwable) {
            LogUtil.e("OneClickCut", TAG, "onDestroy error: ${e.message}")
        }
    }

    private fun setupImmersiveStatusBar() {
        val rootView = findViewById<View>(R.id.ac_export)
        StatusBarUtil.setStatusBarMode(this, true, 0, rootView)
        StatusBarUtil.setNavigationBarColor(this,Color.parseColor("#1E1E1E"))
    }

    /**
     * mediaMetas is parsed last because parseMediaMetas checks array sizes against
     * mediaPaths.size.
     */
    private fun parseIntent() {
        mediaPaths = intent.getStringArrayListExtra(EXTRA_MEDIA_PATHS) ?: arrayListOf()
        deviceSerial = intent.getStringExtra(EXTRA_DEVICE_SERIAL) ?: ""
        // Turns the empty string that start() writes for a null key back into null.
        sourceMapKey = intent.getStringExtra(EXTRA_SOURCE_MAP_KEY)?.takeIf { it.isNotEmpty() }
        needCellular = intent.getBooleanExtra(EXTRA_NEED_CELLULAR, false)
        mediaMetas = parseMediaMetas()
    }

    /**
     * 解析调用侧提前缓存好的视频时长 / 宽高；任一字段缺失或长度不一致时返回空列表。
     */
    private fun parseMediaMetas(): List<AiTemplateCutter.MediaMeta> {
        // Any missing array returns an empty list at once; for example, durations alone without
        // widths yields no metadata.
        val durations = intent.getLongArrayExtra(EXTRA_MEDIA_DURATIONS_MS) ?: return emptyList()
        val widths = intent.getIntArrayExtra(EXTRA_MEDIA_WIDTHS) ?: return emptyList()
        val heights = intent.getIntArrayExtra(EXTRA_MEDIA_HEIGHTS) ?: return emptyList()
        val expected = mediaPaths.size
        // Example: 3 paths with 2 durations logs the mismatch and returns an empty list rather
        // than pairing entries by guess.
        if (durations.size != expected || widths.size != expected || heights.size != expected) {
            LogUtil.w(
                "OneClickCut", TAG,
                "parseMediaMetas: size mismatch paths=$expected, dur=${durations.size}, " +
                    "w=${widths.size}, h=${heights.size}"
            )
            return emptyList()
        }
        // Builds one meta per path index. Durations arrive in milliseconds and are stored in
        // microseconds, so 5000 ms becomes 5,000,000.
        return List(expected) { i ->
            AiTemplateCutter.MediaMeta(
                durationUs = durations[i] * 1000L,
                width = widths[i],
                height = heights[i]
            )
        }
    }

    // ================= 初始化 / 模板生成 =================

    private fun initView() {
        liveWindow = findViewById(R.id.ac_live_window)
        liveWindow.fillMode = NvsLiveWindowExt.FILLMODE_PRESERVEASPECTFIT
        loadingView = findViewById(R.id.ac_loading)
        loadingText = findViewById(R.id.ac_loading_text)
        templateList = findViewById(R.id.ac_template_list)
        templateList.layoutManager = GridLayoutManager(this, TEMPLATE_SPAN_COUNT)
        templateList.adapter = adapter
        // 模板卡片间距 15dp
        val spacingPx = (15 * resources.displayMetrics.density).toInt()
        templateList.addItemDecoration(GridSpacingItemDecoration(TEMPLATE_SPAN_COUNT, spacingPx, spacingPx, false))

        findViewById<View>(R.id.ac_back).setOnClickListener { finish() }
        val exportBtn = findViewById<View>(R.id.ac_export)
        exportBtn.setOnClickListener { onExportClick() }
        // 导出按钮四周各扩大 15dp 触摸热区方便点击
        enlargeExportTouchArea(exportBtn)

        playBar = findViewById(R.id.ac_play_bar)
        playBtn = findViewById(R.id.ac_play_btn)
        seekBar = findViewById(R.id.ac_seek)
        timeCurrent = findViewById(R.id.ac_time_current)
        timeTotal = findViewById(R.id.ac_time_total)

        playBtn.setOnClickListener { togglePlay() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(sb: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic progress updates from the progress loop arrive with fromUser false
                // and are ignored, so only drags seek. Drags before a timeline is loaded are
                // ignored too.
                if (!fromUser || timelineDurationUs <= 0) return
                val newPos = progressToUs(progress)
                // Reaching the bar maximum marks the end, so the loop pins the bar there and
                // togglePlay restarts from 0.
                isAtTimelineEnd = (progress >= seekBar.max)
                timeCurrent.text = formatTime(newPos)
                // seekTargetForProgress pulls an end-of-bar seek back by END_SEEK_OFFSET_US while
                // the label still shows the exact position.
                EditorController.getInstance().seekTimeline(
                    seekTargetForProgress(progress),
                    0
                )
            }

            // Stops playback when the drag begins and leaves it paused after release; the user
            // must press play again.
            override fun onStartTrackingTouch(sb: SeekBar?) {
                isUserSeeking = true
                isUserPaused = true
                EditorController.getInstance().stop()
                updatePlayIcon(false)
            }

            // Repeats the seek at release so the final frame matches the final thumb position even
            // if the last change event was skipped.
            override fun onStopTrackingTouch(sb: SeekBar?) {
                if (timelineDurationUs > 0) {
                    val progress = sb?.progress?.toInt() ?: 0
                    val newPos = progressToUs(progress)
                    isAtTimelineEnd = (progress >= seekBar.max)
                    EditorController.getInstance().seekTimeline(
                        seekTargetForProgress(progress),
                        0
                    )
                    // seekTimeline 异步更新帧画面，手动回显时间文本避免等待 progress 循环才刷新
                    timeCurrent.text = formatTime(newPos)
                } else {
                    // With no loaded timeline the end flag is cleared so togglePlay does not treat
                    // the preview as finished.
                    isAtTimelineEnd = false
                }
                isUserSeeking = false
            }
        })
    }

    /** 以父 View 的 TouchDelegate 扩大导出按钮的点击热区。 */
    private fun enlargeExportTouchArea(exportBtn: View) {
        // Returns without enlarging when the parent is not a View. post defers the work until
        // after layout, when getHitRect returns real bounds instead of an empty rectangle.
        val parent = exportBtn.parent as? View ?: return
        parent.post {
            try {
                val extra = (EXPORT_TOUCH_EXPAND_DP * resources.displayMetrics.density).toInt()
                val rect = Rect()
                exportBtn.getHitRect(rect)
                rect.left -= extra
                rect.top -= extra
                rect.right += extra
                rect.bottom += extra
                // A View holds a single TouchDelegate, so this replaces any delegate the parent
                // had. Touches within the expanded rectangle are forwarded to the export button.
                parent.touchDelegate = TouchDelegate(rect, exportBtn)
                LogUtil.i("OneClickCut", TAG, "enlargeExportTouchArea: hitRect=$rect, extra=$extra")
            } catch (e: Throwable) {
                LogUtil.e("OneClickCut", TAG, "enlargeExportTouchArea error: ${e.message}")
            }
        }
    }

    /**
     * With no paths the page closes at once. Otherwise template info is fetched first, then cutter
     * preparation and detection run on the worker thread, and results return through
     * OneClickDetectListener.
     */
    private fun startGeneration() {
        if (mediaPaths.isEmpty()) {
            ToastUtils.showShort("没有可成片的素材")
            finish()
            return
        }
        showLoading(true, "智能成片中…")
        LogUtil.i(
            "OneClickCut",
            TAG,
            "startGeneration: mediaPaths=${mediaPaths.size}, metas=${mediaMetas.size}, deviceSerial=$deviceSerial"
        )
        AutoCutTemplateManager.prepare(this, object : AutoCutTemplateManager.Callback {
            // infoJsonPaths go to detect alongside the media, and templates go to the listener
            // that picks recommendations from them.
            override fun onReady(templates: List<AutoCutTemplateInfo>, infoJsonPaths: List<String>) {
                LogUtil.i(
                    "OneClickCut",
                    TAG,
                    "startGeneration: templates=${templates.size}, infoJson=${infoJsonPaths.size}"
                )
                worker.execute {
                    // A failed prepare skips detection. onGenerateError posts its UI work to the
                    // main thread, so calling it from the worker is fine.
                    if (!cutter.prepare(this@OneClickGenerationActivity)) {
                        onGenerateError("AI 模型初始化失败")
                        return@execute
                    }
                    LogUtil.i("OneClickCut", TAG, "startGeneration: cutter prepared, start detect")
                    cutter.detect(
                        mediaPaths,
                        infoJsonPaths,
                        OneClickDetectListener(this@OneClickGenerationActivity, templates),
                        mediaMetas
                    )
                }
            }

            override fun onError(message: String) {
                LogUtil.e("OneClickCut", TAG, "startGeneration: template list error: $message")
                onGenerateError("获取模板失败")
            }
        })
    }

    /**
     * Touches views and the adapter directly, so it must be called on the main thread. The first
     * template is marked selected in the adapter before it is applied, so the highlight shows
     * during loading.
     */
    internal fun onRecommendReady() {
        LogUtil.i("OneClickCut", TAG, "onRecommendReady: recommendTemplates=${recommendTemplates.size}")
        // An empty result hides the loading overlay and keeps the page open with an empty grid.
        if (recommendTemplates.isEmpty()) {
            showLoading(false, null)
            ToastUtils.showShort("暂无匹配的模板")
            return
        }
        val first = recommendTemplates.first()
        adapter.setData(recommendTemplates, first.packageId)
        applyTemplate(first)
    }

    /**
     * Can be called from any thread; the UI work is posted with runOnUiThread. The page stays open
     * so the user can go back or pick another template.
     */
    internal fun onGenerateError(msg: String) {
        runOnUiThread {
            showLoading(false, null)
            ToastUtils.showShort(msg)
        }
    }

    /** 点击已套用的模板进入编辑页，点击其他模板则切换套用。 */
    internal fun onTemplateSelected(info: AutoCutTemplateInfo) {
        HikStat.onClickEvent("21080", mapOf("templateId" to info.packageId))
        if (info.packageId == operator?.currentTemplateId) {
            openTemplateEditor()
            return
        }
        EditorController.getInstance().stop()
        applyTemplate(info)
    }

    /**
     * Keeps a local reference to operator so the worker task uses the same instance. Nothing
     * happens while operator is null. Install and apply run on the worker, and the result is
     * handled on the main thread.
     */
    private fun applyTemplate(info: AutoCutTemplateInfo) {
        val operator = operator ?: return
        showLoading(true, "模板加载中…")
        LogUtil.i("OneClickCut", TAG, "applyTemplate: id=${info.packageId}, name=${info.displayName}")
        worker.execute {
            val installed = ensureTemplateInstalled(info)
            LogUtil.i(
                "OneClickCut",
                TAG,
                "applyTemplate: installed=$installed, id=${info.packageId}"
            )
            // On install failure the loading overlay is hidden by onGenerateError and the adapter
            // selection is left unchanged.
            if (!installed) {
                onGenerateError("模板安装失败")
                return@execute
            }
            val applyOk = operator.apply(info.packageId)
            LogUtil.i(
                "OneClickCut",
                TAG,
                "applyTemplate: apply result=$applyOk, id=${info.packageId}"
            )
            runOnUiThread {
                showLoading(false, null)
                if (applyOk) {
                    // The selection moves only after a successful apply, so a failed apply keeps
                    // the previous template highlighted.
                    adapter.setSelected(info.packageId)
                    bindPreview()
                } else {
                    ToastUtils.showShort("套用模板失败")
                }
            }
        }
    }

    /**
     * 模板套用成功后初始化预览：绑定 timeline 到 LiveWindow、
     * 显示播放控制条并从 0 开始播放。
     */
    private fun bindPreview() {
        val editor = EditorController.getInstance()
        val timeline = operator?.timeline
        LogUtil.i("OneClickCut", TAG, "bindPreview: timeline=${timeline != null}")
        editor.connectTimelineWithLiveWindow(liveWindow)
        // A null timeline leaves the duration at 0, which makes the seek bar, progress loop and
        // save logic skip their work.
        timelineDurationUs = timeline?.duration ?: 0L
        isAtTimelineEnd = false
        // 显示控制条并从头播放
        playBar.visibility = View.VISIBLE
        timeTotal.text = formatTime(timelineDurationUs)
        timeCurrent.text = formatTime(0L)
        seekBar.progress = 0
        installPlaybackCallback()
        // Called before previewBound is set, so the first bind logs rebind=false and any later
        // template switch logs rebind=true.
        logDiagSessionContext(isRebind = previewBound)
        isUserPaused = false
        previewBound = true
        savedPositionUs = -1L
        editor.playNow2(0L)
        updatePlayIcon(true)
        startProgressLoop()
    }

    /**
     * Reinstalled by restorePreview and cleared in onDestroy. Only EOF is handled; stop and
     * preload callbacks do nothing.
     */
    private fun installPlaybackCallback() {
        val streamingContext = EditorController.getInstance().streamingContext ?: return
        streamingContext.setPlaybackCallback(object : NvsStreamingContext.PlaybackCallback {
            override fun onPlaybackStopped(timeline: NvsTimeline?) {}
            override fun onPlaybackPreloadingCompletion(timeline: NvsTimeline?) {}
            override fun onPlaybackEOF(timeline: NvsTimeline?) {
                // 播放到末尾自动循环，除非用户手动暂停
                if (!isUserPaused) {
                    // isUserPaused is read when EOF arrives, so a pause just before the end
                    // prevents the loop restart.
                    runOnUiThread {
                        isAtTimelineEnd = false
                        EditorController.getInstance().seekTimeline(0, 0)
                        EditorController.getInstance().playNow2(0)
                    }
                }
            }
        })
    }

    // ================= 模板安装 =================

    private fun ensureTemplateInstalled(info: AutoCutTemplateInfo): Boolean {
        // This check comes before the disk lookup, so an empty zipUrl returns false even if an
        // unpacked copy exists.
        if (info.zipUrl.isEmpty()) {
            LogUtil.e("OneClickCut", TAG, "ensureTemplateInstalled: empty zipUrl, id=${info.packageId}")
            return false
        }
        return try {
            val dirPath = PathUtils.getTemplateDir()
            val dir = File(dirPath)
            if (!dir.exists()) dir.mkdirs()
            val unzipDir = File(dir, info.packageId)
            if (!unzipDir.exists()) unzipDir.mkdirs()

            // 已存在 .template 时直接复用，避免重复下载/解压
            var templatePath = findFileBySuffix(unzipDir, TEMPLATE_SUFFIX)
            var licPath = findFileBySuffix(unzipDir, LIC_SUFFIX)

            if (templatePath.isNullOrEmpty()) {
                val zipFile = File(dir, "${info.packageId}.zip")
                LogUtil.i("OneClickCut", TAG, "ensureTemplateInstalled: downloading zip, url=${info.zipUrl}")
                if (!downloadToFile(info.zipUrl, zipFile)) {
                    LogUtil.e(
                        "OneClickCut",
                        TAG,
                        "ensureTemplateInstalled: download failed, id=${info.packageId}"
                    )
                    return false
                }
                // The zip is deleted whether or not unzipping returned files. When several entries
                // share a suffix, the last one listed wins.
                val files = ZipUtils.unzipFile(zipFile, unzipDir)
                zipFile.delete()
                if (files != null) for (f in files) {
                    val p = f.absolutePath
                    if (p.endsWith(TEMPLATE_SUFFIX)) templatePath = p
                    if (p.endsWith(LIC_SUFFIX)) licPath = p
                }
                LogUtil.i(
                    "OneClickCut",
                    TAG,
                    "ensureTemplateInstalled: unzipped ${files?.size ?: 0} files, template=$templatePath, lic=$licPath"
                )
            }

            // Covers both a package with no .template entry and an unzip that produced nothing.
            if (templatePath.isNullOrEmpty()) {
                LogUtil.e(
                    "OneClickCut",
                    TAG,
                    "ensureTemplateInstalled: no .template in package, id=${info.packageId}"
                )
                return false
            }

            val streamingContext: NvsStreamingContext? = NvsStreamingContext.getInstance()
            val assetPackageManager: NvsAssetPackageManager? = streamingContext?.assetPackageManager
            // This id is taken from the file path first and replaced below when the install call
            // writes an id into packageIdBuf. waitInstallReady needs a non-empty id.
            var assetPackageId: String = assetPackageManager?.getAssetPackageIdFromAssetPackageFilePath(templatePath) ?: ""

            val packageIdBuf = StringBuilder()
            val err = EditorController.getInstance().installAssetPackagedSynchronous(
                templatePath,
                if (licPath.isNullOrEmpty()) null else licPath,
                13,
                packageIdBuf
            )
            if (packageIdBuf.isNotEmpty()) {
                assetPackageId = packageIdBuf.toString()
            }
            LogUtil.i(
                "OneClickCut",
                TAG,
                "ensureTemplateInstalled: install err=$err, id=${info.packageId}, uuid=$assetPackageId"
            )
            // Return codes 0 and 2 count as success, 3 is followed by polling for readiness, and
            // every other value fails.
            when (err) {
                0, 2 -> true
                3 -> {
                    val ready = waitInstallReady(assetPackageManager, assetPackageId)
                    LogUtil.i(
                        "OneClickCut",
                        TAG,
                        "ensureTemplateInstalled: async install ready=$ready, id=${info.packageId}"
                    )
                    ready
                }
                else -> {
                    LogUtil.e(
                        "OneClickCut",
                        TAG,
                        "installAssetPackage failed err=$err, id=${info.packageId}"
                    )
                    false
                }
            }
        } catch (e: Exception) {
            LogUtil.e("OneClickCut", TAG, "ensureTemplateInstalled error: ${e.message}")
            false
        }
    }

    /** 轮询异步安装状态，最多等待约 10 秒。 */
    private fun waitInstallReady(mgr: NvsAssetPackageManager?, uuid: String): Boolean {
        if (mgr == null || uuid.isEmpty()) return false
        repeat(100) {
            try {
                val status = mgr.getAssetPackageStatus(uuid, 13)
                if (status == 2) return true
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return false
            } catch (e: Throwable) {
                LogUtil.e("OneClickCut", TAG, "getAssetPackageStatus error: ${e.message}")
                return false
            }
        }
        return false
    }

    /**
     * Depth-first search that returns the first matching file. Order follows listFiles, which
     * guarantees none. A non-directory or unreadable folder yields null.
     */
    private fun findFileBySuffix(dir: File, suffix: String): String? {
        val children = dir.listFiles() ?: return null
        for (c in children) {
            if (c.isFile && c.name.endsWith(suffix)) return c.absolutePath
            if (c.isDirectory) findFileBySuffix(c, suffix)?.let { return it }
        }
        return null
    }

    /**
     * Opens the connection through CellularNetworkHelper with a 15 s connect and 30 s read
     * timeout. Any status other than 200 returns false, and the connection is disconnected in
     * every case. Success also requires a non-empty file on disk.
     */
    private fun downloadToFile(url: String, dest: File): Boolean {
        var conn: HttpURLConnection? = null
        return try {
            conn = CellularNetworkHelper.openConnection(applicationContext, url).apply {
                connectTimeout = 15000
                readTimeout = 30000
                requestMethod = "GET"
            }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) return false
            conn.inputStream.use { input ->
                dest.outputStream().use { output -> input.copyTo(output, 64 * 1024) }
            }
            dest.exists() && dest.length() > 0
        } catch (e: Exception) {
            LogUtil.e("OneClickCut", TAG, "downloadToFile error: ${e.message}")
            false
        } finally {
            conn?.disconnect()
        }
    }

    /** 点击成片：暂停预览并弹出分辨率选择。 */
    private fun onExportClick() {
        val editor = EditorController.getInstance()
        val timeline = operator?.timeline
        if (timeline == null) {
            ToastUtils.showShort("视频未准备好")
            return
        }
        if (isExporting) return

        val templateId = operator?.currentTemplateId ?: ""
        HikStat.onClickEvent("21081", mapOf("templateId" to templateId))

        savePreviewPosition()
        isUserPaused = true
        editor.stop()
        updatePlayIcon(false)
        stopProgressLoop()

        showResolutionDialog()
    }

    /**
     * 点"成片"后弹出 [ResolutionBottomDialog]，用户选好分辨率再走导出流程。
     */
    private fun showResolutionDialog() {
        if (isFinishing) return
        if (resolutionDialog == null) {
            resolutionDialog = ResolutionBottomDialog(this).apply {
                setResolutionBottomDialogListener { resolution, customHeight, useSoftwareEncoder ->
                    if (isExporting) return@setResolutionBottomDialogListener
                    LogUtil.i(
                        "OneClickCut",
                        TAG,
                        "export: onResolutionDone resolution=$resolution, " +
                            "customHeight=$customHeight, soft=$useSoftwareEncoder"
                    )
                    // "21082" 分辨率选择（确定）：反馈选择的分辨率值
                    val statParams = mapOf("resolution" to
                        if (customHeight > 0) customHeight else 1080)
                    HikStat.onClickEvent("21082", statParams)
                    prepareExport(resolution, customHeight, useSoftwareEncoder)
                }
                setOnBackListener {
                    resolutionDialog?.dismiss()
                    if (previewBound) restorePreview(false)
                }
            }
        }
        // Duration and size are refreshed on every show, and only when both dimensions are
        // positive.
        operator?.timeline?.videoResolution?.let {
            if (it.imageWidth > 0 && it.imageHeight > 0) {
                resolutionDialog?.setExternalTimelineInfo(
                    timelineDurationUs,
                    it.imageWidth,
                    it.imageHeight
                )
            }
        }
        resolutionDialog?.show()
    }

    /**
     * 选完分辨率后：
     *   1. 本地素材或纯云盘素材直接编译
     *   2. 设备素材先走 [RemoteExportManager] 远端高清处理，完成后再 [jumpToCompile]
     *   3. 失败时 Toast 提示，不进编译页
     */
    private fun prepareExport(resolution: Int, customHeight: Int, useSoftwareEncoder: Boolean) {
        val key = sourceMapKey
        val timeline = operator?.timeline
        if (key.isNullOrEmpty() || timeline == null) {
            // 没有 sourceMapKey 或 timeline：本地素材直接编译
            LogUtil.i(
                "OneClickCut",
                TAG,
                "prepareExport: local media, jump compile directly (key=$key)"
            )
            jumpToCompile(resolution, customHeight, useSoftwareEncoder)
            return
        }

        // 纯云盘素材（payload.deviceSerial 为空）：直接编译云端素材，跳过远端高清处理。
        val payload = SourceMappingStore.getInstance().loadSourceMapping(key)
        // Requires a loaded mapping whose serial is non-null and empty. A missing mapping or null
        // serial takes the remote path.
        val isCloudOnly = payload?.deviceSerial?.isEmpty() == true
        if (isCloudOnly) {
            LogUtil.i(
                "OneClickCut",
                TAG,
                "prepareExport: 纯云盘素材(无成片设备)，直接编译云端素材，跳过高清下载 key=$key"
            )
            jumpToCompile(resolution, customHeight, useSoftwareEncoder)
            return
        }

        LogUtil.i(
            "OneClickCut",
            TAG,
            "prepareExport: device media, remote high-res export first, key=$key"
        )
        isExporting = true
        showLoading(true, "高清素材处理中… 0%")

        // The manager is created once and reused for later exports; onDestroy cancels it.
        if (remoteExportManager == null) {
            remoteExportManager = RemoteExportManager(this)
        }
        remoteExportManager?.checkAndStartExport(
            timeline,
            key,
            object : RemoteExportManager.ExportCallback {
                override fun onShowProgress() {
                    runOnUiThread { showLoading(true, "高清素材处理中… 0%") }
                }

                override fun onProgress(progress: Float) {
                    // Clamps before scaling and truncates, so 0.456 shows as 45% and values
                    // outside 0..1 show as 0% or 100%.
                    val pct = (progress.coerceIn(0f, 1f) * 100).toInt()
                    runOnUiThread {
                        if (loadingView.visibility == View.VISIBLE) {
                            loadingText.text = "高清素材处理中… $pct%"
                        }
                    }
                }

                // Both this callback and onExportReady clear the export flag and go to compile on
                // the main thread.
                override fun onLocalVideo() {
                    LogUtil.i("OneClickCut", TAG, "prepareExport: onLocalVideo → jump compile")
                    runOnUiThread {
                        isExporting = false
                        jumpToCompile(resolution, customHeight, useSoftwareEncoder)
                    }
                }

                override fun onExportReady() {
                    LogUtil.i("OneClickCut", TAG, "prepareExport: onExportReady → jump compile")
                    runOnUiThread {
                        isExporting = false
                        jumpToCompile(resolution, customHeight, useSoftwareEncoder)
                    }
                }

                override fun onExportFailed(errorCode: Int, errorMsg: String) {
                    LogUtil.e(
                        "OneClickCut",
                        TAG,
                        "prepareExport: onExportFailed code=$errorCode, msg=$errorMsg"
                    )
                    runOnUiThread {
                        // The flag and overlay are cleared even when the activity is finishing,
                        // but the toast is skipped then.
                        isExporting = false
                        showLoading(false, null)
                        if (isFinishing || isDestroyed) return@runOnUiThread
                        ToastUtils.showShort(
                            if (errorMsg.isEmpty()) "高清素材处理失败" else errorMsg
                        )
                    }
                }
            },
            false
        )
    }

    /**
     * 编译入口：携带模板 id 与分辨率参数跳转 [CutCompileActivity]。
     */
    private fun jumpToCompile(resolution: Int, customHeight: Int, useSoftwareEncoder: Boolean) {
        showLoading(false, null)
        val templateId = operator?.currentTemplateId
        if (templateId.isNullOrEmpty()) {
            ToastUtils.showShort("视频未准备好")
            return
        }
        EditorController.getInstance().seekTimeline(0, 0)
        val intent = Intent(this, CutCompileActivity::class.java)
        intent.putExtra("templateId", templateId)
        intent.putExtra("compileResolution", resolution)
        intent.putExtra("compileCustomHeight", customHeight)
        intent.putExtra("use_software_encoder", useSoftwareEncoder)
        LogUtil.i(
            "OneClickCut",
            TAG,
            "jumpToCompile: templateId=$templateId, resolution=$resolution, " +
                "customHeight=$customHeight, soft=$useSoftwareEncoder"
        )
        startActivity(intent)
    }

    /** 暂停预览并进入 CutSameEditorActivity 做片段级编辑。 */
    private fun openTemplateEditor() {
        val editor = EditorController.getInstance()
        val timeline: MeicamTimeline? = editor.nvsTimeline
        val templateId = operator?.currentTemplateId
        if (timeline == null || templateId.isNullOrEmpty()) {
            ToastUtils.showShort("视频未准备好")
            return
        }
        try {
            isUserPaused = true
            editor.stop()
            editor.seekTimeline(0L, 0)
            stopProgressLoop()
            EditorEngine.getInstance().setCurrentTimeline(timeline)
            EditorEngine.getInstance().checkTrackDuration()
            val clips = buildTemplateClips(templateId)
            val ratio = editor.streamingContext?.assetPackageManager
                ?.getTemplateCurrentAspectRatio(templateId) ?: 0
            val intent = Intent(this, CutSameEditorActivity::class.java)
            intent.putParcelableArrayListExtra("template.clip.list", clips)
            intent.putExtra("template.id", templateId)
            intent.putExtra("template.needEdit", true)
            intent.putExtra("template.ratio", ratio)
            intent.putExtra("source_map_memory_key", sourceMapKey ?: "")
            if (deviceSerial.isNotEmpty()) {
                intent.putExtra("intent_serial", deviceSerial)
            }
            // 返回时在 onResume 中重新绑定预览
            pendingReconnectPreview = true
            LogUtil.i(
                "OneClickCut",
                TAG,
                "openTemplateEditor: enter CutSameEditorActivity, templateId=$templateId, " +
                    "clips=${clips.size}, ratio=$ratio"
            )
            startActivity(intent)
        } catch (e: Throwable) {
            LogUtil.e("OneClickCut", TAG, "openTemplateEditor error: ${e.message}")
            pendingReconnectPreview = false
            ToastUtils.showShort("进入编辑失败")
        }
    }

    /**
     * 按模板可替换的视频 footage 生成编辑页所需的片段列表；
     * 一个 footage 对应多个片段时归为一组。
     */
    private fun buildTemplateClips(templateId: String): ArrayList<TemplateClip> {
        val clips = ArrayList<TemplateClip>()
        val footageDescs: List<MeicamNvsTemplateFootageDesc> =
            EditorController.getInstance().getTemplateFootageDescVideo(templateId) ?: return clips
        val footageMediaMap = operator?.footageMediaMap ?: emptyMap()
        var groupIndex = -1
        for (desc in footageDescs) {
            if (!desc.canReplace) continue
            // Uses an empty path when operator has no media mapped to this footage id.
            val filePath = footageMediaMap[desc.id] ?: ""
            val clipInfos = ArrayList<MeicamNvsTemplateFootageCorrespondingClipInfo>()
            for (nvsInfo in desc.correspondingClipInfos) {
                val clipInfo = MeicamNvsTemplateFootageCorrespondingClipInfo()
                clipInfo.setNvsTemplateFootageCorrespondingClipInfo(nvsInfo)
                clipInfos.add(clipInfo)
            }
            val hasGroup = clipInfos.size >= 2
            if (hasGroup) groupIndex++
            for (info in clipInfos) {
                clips.add(
                    TemplateClip()
                        .setDuration(info.outpoint - info.inpoint)
                        .setTrimDuration(info.trimOut - info.trimIn)
                        .setTrimIn(info.trimIn)
                        .setInPoint(info.inpoint)
                        .setNeedReverse(info.needReverse)
                        .setTrackIndex(info.trackIndex)
                        .setType(desc.type)
                        .setFilePath(filePath)
                        .setHasGroup(hasGroup)
                        .setGroupIndex(groupIndex)
                        .setClipIndex(info.clipIndex)
                        .setClipIndexInTimelineList(desc.clipIndexInTimelineList)
                        .setClipTrackIndexInTimelineList(desc.clipTrackIndexInTimelineList)
                        .setFootageId(desc.id)
                )
            }
        }
        // Sorted by TemplateClip's own ordering before the fallback grouping.
        Collections.sort(clips)
        // The fallback only runs when no footage had two or more clips. A null footage id is
        // grouped under an empty key. HashMap order is arbitrary, so fallback group numbers do not
        // follow timeline order; for example, ids X, Y, X put both X clips in a group and leave Y
        // alone.
        if (groupIndex == -1) {
            // 没有多片段 footage 时，同一 footageId 出现多次的片段归为一组
            val byFootage = HashMap<String, MutableList<TemplateClip>>()
            for (tc in clips) {
                byFootage.getOrPut(tc.footageId ?: "") { ArrayList() }.add(tc)
            }
            for (group in byFootage.values) {
                if (group.size > 1) {
                    groupIndex++
                    for (tc in group) {
                        tc.setGroupIndex(groupIndex)
                        tc.setHasGroup(true)
                    }
                }
            }
        }
        return clips
    }

    // ================= 预览播放控制 =================

    /**
     * 返回本页时恢复整套预览：
     * - 重新连接 timeline 与 liveWindow
     * - 重新安装 playbackCallback
     * - 按 [fromStart] 决定 seek 起始：true=从头开始，false=恢复离开前位置
     * - 保持暂停，恢复播放条 UI + progress 循环
     */
    private fun restorePreview(fromStart: Boolean) {
        val editor = EditorController.getInstance()
        val timeline = editor.nvsTimeline ?: return
        timelineDurationUs = timeline.duration
        installPlaybackCallback()
        editor.connectTimelineWithLiveWindow(liveWindow)
        // 返回后保持暂停，由用户点击播放继续
        isUserPaused = true
        val resumePos = savedPositionUs
        savedPositionUs = -1L
        // A saved position wins over the engine's current time, and both are clamped into the
        // timeline.
        val startTime = when {
            fromStart -> 0L
            resumePos >= 0L -> resumePos.coerceIn(0L, timelineDurationUs)
            else -> editor.nowTime().coerceIn(0L, timelineDurationUs)
        }
        // 停在片尾：seek 到片尾前 END_SEEK_OFFSET_US 处
        isAtTimelineEnd = (!fromStart && timelineDurationUs > 0L && startTime >= timelineDurationUs)
        // Example: duration 10,000,000 µs with a saved end position seeks to 9,999,000, while the
        // bar sits at max and the label shows the full duration.
        val seekTarget = if (isAtTimelineEnd) {
            (timelineDurationUs - END_SEEK_OFFSET_US).coerceAtLeast(0L)
        } else startTime
        editor.seekTimeline(
            seekTarget,
            0
        )
        timeTotal.text = formatTime(timelineDurationUs)
        // Progress is scaled to seekBar.max here, for example 2,500,000 of 10,000,000 at max 1000
        // gives 250.
        if (timelineDurationUs > 0) {
            val progress = if (isAtTimelineEnd) seekBar.max
                else (startTime * seekBar.max / timelineDurationUs).toInt()
            seekBar.progress = progress
            timeCurrent.text = formatTime(if (isAtTimelineEnd) timelineDurationUs else startTime)
        }
        updatePlayIcon(false)
        startProgressLoop()
        LogUtil.i(
            "OneClickCut",
            TAG,
            "restorePreview: fromStart=$fromStart, pos=$startTime, atEnd=$isAtTimelineEnd, duration=$timelineDurationUs"
        )
    }

    /**
     * Does nothing without a preview. At the end it stores the full duration, so restorePreview
     * recognises the end case again.
     */
    private fun savePreviewPosition() {
        if (timelineDurationUs <= 0) return
        savedPositionUs = if (!isAtTimelineEnd) {
            EditorController.getInstance().nowTime()
                .coerceIn(0L, timelineDurationUs)
        } else {
            timelineDurationUs
        }
        LogUtil.i(
            "OneClickCut",
            TAG,
            "savePreviewPosition: pos=$savedPositionUs, atEnd=$isAtTimelineEnd"
        )
    }

    /**
     * Also restarts the diagnostic loop, which resets its counters, so each playing stretch gets
     * its own summary.
     */
    private fun startProgressLoop() {
        uiHandler.removeCallbacks(progressRunnable)
        uiHandler.post(progressRunnable)
        startDiagLoop()
    }

    private fun stopProgressLoop() {
        uiHandler.removeCallbacks(progressRunnable)
        stopDiagLoop()
    }

    // ================= 播放卡顿诊断 =================

    private var diagTotalSampleCount = 0
    private var diagSlowSampleCount = 0
    private var diagLastWallMs = -1L
    private var diagLastPosUs = 0L
    private var diagLastCpuJiffies = -1L

    /**
     * Stops first to log and reset any previous session. The first sample is taken one interval
     * after start.
     */
    private fun startDiagLoop() {
        stopDiagLoop()
        uiHandler.postDelayed(diagRunnable, DIAG_SAMPLE_INTERVAL_MS)
    }

    /**
     * Logs a summary only when at least one sample was counted, then clears all state.
     */
    private fun stopDiagLoop() {
        uiHandler.removeCallbacks(diagRunnable)
        if (diagTotalSampleCount > 0) {
            LogUtil.i(
                "OneClickCut", TAG,
                "[diag/summary] samples=$diagTotalSampleCount slow=$diagSlowSampleCount"
            )
        }
        diagLastWallMs = -1L
        diagLastPosUs = 0L
        diagLastCpuJiffies = -1L
        diagSlowSampleCount = 0
        diagTotalSampleCount = 0
    }

    /**
     * Reposts itself after every sample, including samples skipped because playback is paused.
     */
    private val diagRunnable = object : Runnable {
        override fun run() {
            sampleDiagOnce()
            uiHandler.postDelayed(this, DIAG_SAMPLE_INTERVAL_MS)
        }
    }

    /** 记录本次预览会话的模板、时长、分辨率与素材构成。 */
    private fun logDiagSessionContext(isRebind: Boolean) {
        try {
            val res: NvsVideoResolution? = operator?.timeline?.videoResolution
            val remoteCount = mediaPaths.count { it.startsWith("http", ignoreCase = true) }
            LogUtil.i(
                "OneClickCut", TAG,
                "[diag/session] template=${operator?.currentTemplateId} rebind=$isRebind " +
                    "durationUs=$timelineDurationUs res=${res?.imageWidth}x${res?.imageHeight} " +
                    "media=${mediaPaths.size} remote=$remoteCount local=${mediaPaths.size - remoteCount} " +
                    "serial=$deviceSerial cellular=$needCellular"
            )
        } catch (e: Throwable) {
            LogUtil.w("OneClickCut", TAG, "[diag/session] collect failed: ${e.message}")
        }
    }

    /**
     * 每秒采样一次：播放位置推进速率 + CPU% + 电池温度，仅播放中且卡顿时打印 [diag/slow]。
     */
    private fun sampleDiagOnce() {
        try {
            val editor = EditorController.getInstance()
            if (timelineDurationUs <= 0L || !editor.isPlaying) {
                diagLastWallMs = -1L
                return
            }
            val nowMs = SystemClock.elapsedRealtime()
            val nowPosUs = editor.nowTime()
            val cpuJiffies = readProcessCpuJiffies()

            val prevMs = diagLastWallMs
            val prevPosUs = diagLastPosUs
            val prevCpu = diagLastCpuJiffies
            diagLastWallMs = nowMs
            diagLastPosUs = nowPosUs
            diagLastCpuJiffies = cpuJiffies
            if (prevMs < 0) return

            val wallDeltaMs = nowMs - prevMs
            val posDeltaMs = (nowPosUs - prevPosUs) / 1000.0
            // A backwards position change, for example after a seek or an end-of-timeline loop, is
            // dropped without being counted.
            if (wallDeltaMs <= 0 || posDeltaMs < 0) return

            // Measures media time advanced per wall time: 700 ms advanced in 1000 ms gives 0.7 and
            // is logged as slow, while 800 ms gives 0.8 and is not.
            val rate = posDeltaMs / wallDeltaMs
            // CPU ticks times milliseconds per tick over wall time; 20 ticks at 10 ms over 1000 ms
            // give 20%. Process time sums across threads, so values can pass 100. It is -1 without
            // two valid readings.
            val cpuPct = if (prevCpu >= 0 && cpuJiffies >= 0) {
                (cpuJiffies - prevCpu) * diagJiffyMs * 100.0 / wallDeltaMs
            } else -1.0

            diagTotalSampleCount++
            if (rate >= DIAG_SLOW_RATE_THRESHOLD) return
            diagSlowSampleCount++

            val tempC = readBatteryTempC()
            LogUtil.w(
                "OneClickCut", TAG,
                "[diag/slow] rate=${"%.2f".format(rate)} posMs=${nowPosUs / 1000} " +
                    "advancedMs=${(nowPosUs - prevPosUs) / 1000} wallMs=$wallDeltaMs " +
                    "cpu=${"%.0f".format(cpuPct)}% tempC=$tempC " +
                    "slow=$diagSlowSampleCount/$diagTotalSampleCount"
            )
        } catch (e: Throwable) {
            LogUtil.w("OneClickCut", TAG, "[diag/slow] sample failed: ${e.message}")
            uiHandler.removeCallbacks(diagRunnable)
        }
    }

    /** 读取本进程 /proc/self/stat 的 CPU jiffies（utime+stime），失败返回 -1。 */
    private fun readProcessCpuJiffies(): Long = try {
        // Splits after the last closing parenthesis because the command name can contain spaces or
        // parentheses. The state field is index 0 after it, which puts utime and stime at 11 and
        // 12.
        val stat = java.io.File("/proc/self/stat").readText()
        val afterComm = stat.substring(stat.lastIndexOf(')') + 1).trim().split(" ")
        // stat 格式：pid (comm) state ppid ... utime(离 ')' 第11项) stime(第12项)
        afterComm[11].toLong() + afterComm[12].toLong()
    } catch (e: Throwable) { -1L }

    /** 读取电池温度（摄氏度），失败返回 -1。 */
    private fun readBatteryTempC(): Int = try {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing.
        val sticky = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val raw = sticky?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) ?: -1
        // The extra is in tenths of a degree and is truncated, so 325 becomes 32. A missing or
        // non-positive reading gives -1.
        if (raw > 0) raw / 10 else -1
    } catch (e: Throwable) { -1 }

    /**
     * Milliseconds per clock tick: a 100 Hz clock gives 10 ms, and 10.0 is also used when sysconf
     * fails or returns a non-positive value.
     */
    private val diagJiffyMs: Double by lazy {
        val hz = try { Os.sysconf(OsConstants._SC_CLK_TCK) } catch (e: Throwable) { -1L }
        if (hz > 0) 1000.0 / hz.toDouble() else 10.0
    }

    /**
     * Needs a timeline from operator. When playing, it pauses. Otherwise it resumes from the
     * current time, restarting from 0 when at the end or when the time falls outside the timeline,
     * and resets the bar only in that restart case.
     */
    private fun togglePlay() {
        val editor = EditorController.getInstance()
        val timeline = operator?.timeline ?: return
        if (editor.isPlaying) {
            isUserPaused = true
            editor.stop()
            updatePlayIcon(false)
        } else {
            isUserPaused = false
            var startTime = 0L
            if (!isAtTimelineEnd) {
                startTime = editor.nowTime()
                if (startTime < 0 || startTime >= timelineDurationUs) startTime = 0L
            }
            isAtTimelineEnd = false
            if (startTime == 0L) {
                seekBar.progress = 0
                timeCurrent.text = formatTime(0)
            }
            editor.playNow2(startTime)
            updatePlayIcon(true)
        }
    }

    private fun updatePlayIcon(isPlaying: Boolean) {
        playBtn.setImageResource(
            if (isPlaying) R.mipmap.control_bar_ic_pause else R.mipmap.control_bar_ic_play
        )
    }

    /**
     * Runs on each progress tick. Progress is on a 0–1000 scale, so 2,500,000 µs of 10,000,000
     * gives 250. The icon is refreshed every tick, so it also follows playback that stops on its
     * own.
     */
    private fun updatePlaybackUi() {
        if (operator?.timeline == null || timelineDurationUs <= 0) return
        val editor = EditorController.getInstance()
        val isPlaying = editor.isPlaying
        if (!isUserSeeking) {
            // Pins the bar at the end after an end seek, because the engine reports a time
            // slightly before the end.
            if (isAtTimelineEnd && !isPlaying) {
                seekBar.progress = seekBar.max
                timeCurrent.text = formatTime(timelineDurationUs)
            } else {
                val currentPos = editor.nowTime().coerceIn(0, timelineDurationUs)
                val progressVal = (currentPos * 1000L) / timelineDurationUs
                seekBar.progress = progressVal.toInt()
                timeCurrent.text = formatTime(currentPos)
            }
        }
        updatePlayIcon(isPlaying)
    }

    /**
     * Inverse of the tick scale: progress 250 of a 10,000,000 µs timeline gives 2,500,000. Long
     * arithmetic keeps the product from overflowing Int.
     */
    private fun progressToUs(progress: Int): Long {
        if (timelineDurationUs <= 0) return 0L
        return ((progress.toLong() * timelineDurationUs) / 1000L)
            .coerceIn(0L, timelineDurationUs)
    }

    /**
     * At the bar maximum the target is END_SEEK_OFFSET_US before the end, for example 9,999,000
     * for 10,000,000, and 0 for timelines under 1 ms.
     */
    private fun seekTargetForProgress(progress: Int): Long {
        val raw = progressToUs(progress)
        return if (progress >= seekBar.max) {
            (timelineDurationUs - END_SEEK_OFFSET_US).coerceAtLeast(0L)
        } else raw
    }

    /**
     * Truncates to whole seconds and does not roll minutes into hours: 125,900,000 µs shows 02:05
     * and 3700 s shows 61:40.
     */
    private fun formatTime(us: Long): String {
        val totalSec = (us / 1_000_000L).toInt()
        val min = totalSec / 60
        val sec = totalSec % 60
        return String.format("%02d:%02d", min, sec)
    }

    /**
     * A null text keeps whatever message the overlay showed last.
     */
    private fun showLoading(show: Boolean, text: String?) {
        loadingView.visibility = if (show) View.VISIBLE else View.GONE
        text?.let { loadingText.text = it }
    }


    companion object {
        private const val TAG = "OneClickCut/Activity"
        /**
         * Intent keys shared by start() and parseIntent; the metadata arrays are read only when
         * all three are present.
         */
        private const val EXTRA_MEDIA_PATHS = "extra_media_paths"
        private const val EXTRA_DEVICE_SERIAL = "extra_device_serial"
        private const val EXTRA_SOURCE_MAP_KEY = "extra_source_map_key"
        private const val EXTRA_NEED_CELLULAR = "extra_need_cellular"
        private const val EXTRA_MEDIA_DURATIONS_MS = "extra_media_durations_ms"
        private const val EXTRA_MEDIA_WIDTHS = "extra_media_widths"
        private const val EXTRA_MEDIA_HEIGHTS = "extra_media_heights"

        private const val TEMPLATE_SUFFIX = ".template"
        private const val LIC_SUFFIX = ".lic"

        /**
         * Also the column count passed to the spacing decoration, so the two stay in step.
         */
        private const val TEMPLATE_SPAN_COUNT = 4

        /** 「成片」导出按钮四周各扩大的触摸热区（dp），方便用户点击 */
        private const val EXPORT_TOUCH_EXPAND_DP = 15

        // ======= 播放卡顿诊断 =======
        /** 卡顿采样间隔（ms） */
        private const val DIAG_SAMPLE_INTERVAL_MS = 1000L
        /** 单次推进速率低于该阈值即判定为卡顿，打印 [diag/slow]（1.0 为正常，<1 为卡顿） */
        private const val DIAG_SLOW_RATE_THRESHOLD = 0.8
        /** 停在片尾时 seek 目标相对片尾的偏移（微秒） */
        private const val END_SEEK_OFFSET_US = 1000L

        /**
         * 给定视频文件路径列表，启动「一键智能成片」独立页面。
         *
         * 可选传入源映射 key（[sourceMapKey]）、是否需要蜂窝网络（[needCellular]），
         * 以及预先读取的素材时长（ms）/ 宽 / 高，三者长度需与 [mediaPaths] 一致。
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            mediaPaths: ArrayList<String>,
            deviceSerial: String?,
            sourceMapKey: String? = null,
            needCellular: Boolean = false,
            durationsMs: LongArray? = null,
            widths: IntArray? = null,
            heights: IntArray? = null
        ) {
            // Null serial and key are written as empty strings, and parseIntent turns an empty key
            // back into null. Metadata arrays are added only when given. FLAG_ACTIVITY_NEW_TASK is
            // added because a non-Activity context cannot start an activity without it.
            val intent = Intent(context, OneClickGenerationActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_MEDIA_PATHS, mediaPaths)
                putExtra(EXTRA_DEVICE_SERIAL, deviceSerial ?: "")
                putExtra(EXTRA_SOURCE_MAP_KEY, sourceMapKey ?: "")
                putExtra(EXTRA_NEED_CELLULAR, needCellular)
                if (durationsMs != null) putExtra(EXTRA_MEDIA_DURATIONS_MS, durationsMs)
                if (widths != null) putExtra(EXTRA_MEDIA_WIDTHS, widths)
                if (heights != null) putExtra(EXTRA_MEDIA_HEIGHTS, heights)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
