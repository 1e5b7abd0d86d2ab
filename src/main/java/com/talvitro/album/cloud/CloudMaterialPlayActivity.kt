/*
 * Plays one cloud-stored video clip described by Intent extras, and offers to delete that clip.
 * onCreate reads the extras into fields, and setupPlayer turns the start and stop text into a
 * millisecond window and gives a playback source to the video view; streaming starts in onResume.
 * Status callbacks are re-posted to the main handler and reach handleStatusChange, which switches
 * the loading, control and error views and starts or stops a 100 ms progress poll. The seek bar
 * counts in 100 ms units from playStartMs, so progress, seeking and time text all convert through
 * that unit. The flags playerReady, playRequested, playing, seeking and retrying are shared
 * main-thread state that gate these paths.
 */
package com.talvitro.album.cloud

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvitro.album.R
import com.talvitro.album.databinding.ActivityCloudMaterialPlayBinding
import com.talvitro.cutsame.widget.AkPlayControlView
import com.ez.player.EZMediaPlayer
import com.cydalin.param.model.CloudBusinessType
import com.cydalin.param.model.PlayCloudStorageFile
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.listener.PlayListener
import com.cydalin.stream.source.CloudStoragePlaybackSource
import com.oblatix.design.sheet.EDSelectItemDialog
import com.videogo.main.RootActivity
import com.videogo.playermidware.AkPlayerMidware
import com.videogo.stat.HikStat
import com.videogo.util.LogUtil
import com.videogo.util.StatusBarUtil
import com.videogo.util.ToastUtils
import com.videogo.util.Utils
import com.videogo.widget.oblatix.dialog.EZDialog
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 云端素材播放界面
 *
 * 入参通过 Intent 携带（见 [buildIntent]）
 */
class CloudMaterialPlayActivity : RootActivity() {

    /**
     * Assigned in onCreate before any other method runs; every view access goes through it.
     */
    lateinit var binding: ActivityCloudMaterialPlayBinding

    private var videoTitle: String = ""
    private var segId: String = ""
    /**
     * Copied into the PlayCloudStorageFile built by setupPlayer.
     */
    var seqId: Long = 0L
    private var fileIndex: String = ""
    /**
     * Stays 0 only when no Intent arrives; parseIntentParams uses 2 when the extra is missing.
     */
    var storageVersion: Int = 0
    /**
     * An empty URL makes setupPlayer fail, so the error view is shown instead of playback.
     */
    private var fileUrl: String = ""
    /**
     * Raw server text, parsed by parseServerTimeMillis for playback and sent unchanged in the
     * delete request.
     */
    private var startTimeText: String = ""
    private var stopTimeText: String = ""
    /**
     * An empty checksum is passed to the cloud file as null.
     */
    private var checksum: String = ""
    private var deviceSerial: String = ""
    var channelNo: Int = 1
    var crypt: Int = 0
    var videoType: Int = 8
    /** 是否已进入播放态（取流结束时据此补满进度） */
    var playing: Boolean = false

    /** 播放器是否已就绪（SDK 初始化 + source 成功设置） */
    var playerReady: Boolean = false
    /** 是否已请求开始取流 */
    var playRequested: Boolean = false

    // 时间基准：取流起始时间(ms) 与 进度条最大对应的时长(ms)
    var playStartMs: Long = 0L
    /**
     * stopMs minus startMs. For example, a start of 1,700,000,000,000 and a stop of
     * 1,700,000,030,000 give 30,000, which makes the seek bar maximum 300.
     */
    var durationMs: Long = 0L

    /** 用户拖动进度条中，期间暂停进度更新 */
    var seeking: Boolean = false

    /** 重试中标记：重试失败时延迟出失败态 */
    var retrying: Boolean = false

    /** 取流结束时把进度补满的动画 */
    private var endFillAnimator: ValueAnimator? = null

    /** 重试失败后延迟 1000ms 切换失败态的任务 */
    private var pendingErrorTask: Runnable? = null

    /**
     * The main looper's handler runs the progress poll, the delayed error task, status changes and
     * the delete result, so all state changes happen on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself every 100 ms until removed. Only removeCallbacks in stopProgressUpdates or
     * startProgressUpdates ends the chain.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            refreshProgress()
            mainHandler.postDelayed(this, 100)
        }
    }

    /**
     * Re-posts each status change to the main handler, so handleStatusChange touches views on the
     * main thread whatever thread the player calls from.
     */
    private val playListener = object : PlayListener {

        override fun onStatusChange(oldStatus: StreamStatus, newStatus: StreamStatus) {
            mainHandler.post { handleStatusChange(newStatus) }
        }
    }

    /**
     * Parameters must be parsed before setupPlayer, because it needs fileUrl and the time texts.
     * The source is prepared here, but streaming waits for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudMaterialPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        parseIntentParams(intent)
        initView()

        // 播放器在 onCreate 就准备好（取流放到 onResume）
        playerReady = setupPlayer()
        // A failed setup shows the error view at once, and onResume then skips startPlay because
        // playerReady is false.
        if (!playerReady) {
            showErrorState()
        }

        HikStat.onClickEvent("21050")
    }

    /**
     * playRequested makes only the first resume with a ready player start the stream. Later
     * resumes rely on the play button or a retry.
     */
    override fun onResume() {
        super.onResume()
        // 已可见，开始取流播放
        if (playerReady && !playRequested) {
            playRequested = true
            startPlay()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving during a retry skips the 1000 ms spinner delay. showErrorState also clears
        // retrying and any pending error task.
        if (retrying) {
            // 重试期间离开，直接切到失败态
            showErrorState()
        }
        stopProgressUpdates()
        // playing is cleared before stop(), so the Stop status that follows does not run the
        // end-fill animation in handleStatusChange.
        playing = false
        if (playerReady) {
            try {
                binding.videoView.stop()
            } catch (e: Exception) {
                LogUtil.w(TAG, "[onPause] stop 异常: ${e.message}")
            }
        }
        binding.playControl.changPlayState(false)
    }

    override fun onDestroy() {
        // The animator and the poll are cancelled first. The status listener is then detached
        // before release, so the player no longer reports to this activity.
        cancelEndFillAnimator()
        stopProgressUpdates()
        if (playerReady) {
            try {
                binding.videoView.setControllerListener(null)
                binding.videoView.release()
            } catch (e: Exception) {
                LogUtil.w(TAG, "[onDestroy] release 异常: ${e.message}")
            }
        }
        super.onDestroy()
    }

    /** 状态栏与导航栏均为黑色 */
    override fun setStatusBar() {
        StatusBarUtil.setStatusBarMode(this, true, Color.BLACK)
        StatusBarUtil.setNavigationBarColor(this, Color.BLACK)
    }

    /**
     * A null Intent leaves the field defaults. Missing string extras become empty strings; missing
     * numbers fall back to 2, 1, 0 and 8 as written below. The log shows only whether the URL and
     * checksum are present.
     */
    fun parseIntentParams(intent: Intent?) {
        if (intent == null) return
        videoTitle = intent.getStringExtra(EXTRA_VIDEO_TITLE) ?: ""
        segId = intent.getStringExtra(EXTRA_SEG_ID) ?: ""
        seqId = intent.getLongExtra(EXTRA_SEQ_ID, 0L)
        fileIndex = intent.getStringExtra(EXTRA_FILE_INDEX) ?: ""
        storageVersion = intent.getIntExtra(EXTRA_STORAGE_VERSION, 2)
        fileUrl = intent.getStringExtra(EXTRA_FILE_URL) ?: ""
        startTimeText = intent.getStringExtra(EXTRA_START_TIME) ?: ""
        stopTimeText = intent.getStringExtra(EXTRA_STOP_TIME) ?: ""
        checksum = intent.getStringExtra(EXTRA_CHECKSUM) ?: ""
        deviceSerial = intent.getStringExtra(EXTRA_DEVICE_SERIAL) ?: ""
        channelNo = intent.getIntExtra(EXTRA_CHANNEL_NO, 1)
        crypt = intent.getIntExtra(EXTRA_CRYPT, 0)
        videoType = intent.getIntExtra(EXTRA_VIDEO_TYPE, 8)
        LogUtil.i(
            TAG,
            "[parseIntentParams] title=$videoTitle, fileIndex=$fileIndex, segId=$segId, seqId=$seqId, storageVersion=$storageVersion, videoType=$videoType, channelNo=$channelNo, crypt=$crypt, " +
                "urlPresent=${fileUrl.isNotEmpty()}, checksumPresent=${checksum.isNotEmpty()}, start=$startTimeText, stop=$stopTimeText"
        )
    }

    fun initView() {
        // Sizes the video area before the controls are wired; it measures the play control itself
        // rather than waiting for layout.
        applyPlayViewRatio()

        binding.titleBackIv.setOnClickListener { finish() }

        // 顶部更多：展示删除菜单
        binding.titleMoreIv.setOnClickListener { showMoreMenu() }

        applyTypefaces()

        // 播放/暂停
        binding.playControl.setOnPlayClickListener { togglePlay() }

        // 失败态重试
        binding.errorRetryTv.setOnClickListener { retryPlay() }

        // 拖动进度条：拖动时更新时间文本，松手 seek
        binding.playControl.setListener(object : AkPlayControlView.OnSeekBarListener {
            // Only user drags update the start text. Progress is in 100 ms units, so 150 becomes
            // 15,000 ms and shows as "00:15".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.playControl.setStartText(formatDuration(progress * 100L))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While seeking is true, refreshProgress skips its updates so the poll does not
                // move the thumb under the user's finger.
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // doSeek always clears seeking again, including on early return and exception.
                doSeek(binding.playControl.getProgress())
            }
        })
    }

    /**
     * 二次确认后删除当前素材
     */
    fun showDeleteConfirm() {
        // The dialog cannot be cancelled by touching outside it; only the positive button
        // dismisses it and calls doDeleteMaterial.
        HikStat.onClickEvent("21051")
        EZDialog.Builder(this)
            .setMessage(R.string.talvitro_del_message)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.talvitro_confirm) { dialog, _ ->
                dialog.dismiss()
                doDeleteMaterial()
            }
            .show()
    }

    /**
     * 视频区自适应高度：可用高度不足以放下 9:16 时，按可用最大高度设置比例
     */
    fun applyPlayViewRatio() {
        // If the params are not ConstraintLayout params, the ratio from the layout file is kept.
        val svpLp = binding.videoView.layoutParams as? ConstraintLayout.LayoutParams
        if (svpLp == null) {
            LogUtil.w(TAG, "[applyPlayViewRatio] layoutParams 类型异常，沿用布局默认比例")
            return
        }
        val playWidthPx = getScreenWidthPx()
        // Full-width 9:16 height; for example, a width of 1080 gives 1920.
        val designHeightPx = playWidthPx * 16 / 9
        val maxHeightPx = computeMaxPlayViewHeight(playWidthPx)

        // A usable height between 1 and designHeightPx - 1 becomes an explicit ratio such as
        // "H,1080:1885". A result of 0, a negative value or anything at least designHeightPx keeps
        // 9:16.
        val ratioStr = if (maxHeightPx in 1 until designHeightPx) {
            "H,$playWidthPx:$maxHeightPx"
        } else {
            // 可用高度足够或量不出时，使用默认 9:16
            "H,9:16"
        }
        // The layout params are reassigned only when the ratio string actually changes.
        if (svpLp.dimensionRatio != ratioStr) {
            svpLp.dimensionRatio = ratioStr
            binding.videoView.layoutParams = svpLp
        }
        LogUtil.i(
            TAG,
            "[applyPlayViewRatio] widthDp=${resources.configuration.screenWidthDp}, playWidthPx=$playWidthPx, " +
                "designHeightPx=$designHeightPx, maxHeightPx=$maxHeightPx, ratio=$ratioStr"
        )
    }

    /**
     * 视频区可用最大高度 = 屏高 - 播控条高度（扣除底部 margin） - 间距
     *
     * @param playWidthPx 播放区宽度
     * @return 可用最大高度（px），量不出时返回 0
     */
    fun computeMaxPlayViewHeight(playWidthPx: Int): Int {
        // Screen height in dp times density; for example, 800 dp at 2.75 gives 2200 px.
        val screenHeightPx = (resources.configuration.screenHeightDp * resources.displayMetrics.density).toInt()
        val controlHeightPx = measurePlayControlHeight(playWidthPx)
        val playControlLp = binding.playControlAnchor.layoutParams as? ViewGroup.MarginLayoutParams
        val controlBottomMarginPx = playControlLp?.bottomMargin ?: 0
        val safeGapPx = resources.getDimensionPixelSize(R.dimen.dp_20)
        return if (screenHeightPx > 0 && controlHeightPx > 0) {
            // The control's bottom margin is taken from its measured height, floored at 0.
            // Example: 2200 - (300 - 40) - 55 = 1885, which is below 1920, so an explicit ratio is
            // used.
            val available = screenHeightPx - (controlHeightPx - controlBottomMarginPx).coerceAtLeast(0) - safeGapPx
            available
            } else {
            LogUtil.w(TAG, "[maxPlayViewHeightPx] 量不出可用空间，跳过上限 availablePx=$screenHeightPx, controlPx=$controlHeightPx")
            0
        }
    }

    /**
     * 按播放区宽度预先测量播控条高度，异常时返回 0
     * @param playWidthPx 播放区宽度
     */
    fun measurePlayControlHeight(playWidthPx: Int): Int {
        // EXACTLY width with UNSPECIFIED height gives the control's natural height before any
        // layout pass. An exception yields 0, and computeMaxPlayViewHeight then returns 0.
        return try {
            binding.playControl.measure(
                View.MeasureSpec.makeMeasureSpec(playWidthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            binding.playControl.measuredHeight
        } catch (e: Exception) {
            LogUtil.w(TAG, "[measurePlayControlHeightPx] 预测量播控条异常: ${e.message}")
            0
        }
    }

    /** 播控条时间文本改用 sans-serif-medium 字体 */
    fun applyTypefaces() {
        val regular = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        // Looks up the two time labels inside the play control by id; a view that is not found is
        // skipped by the safe call.
        listOf(R.id.base_tv_start_text, R.id.base_tv_current_text).forEach { id ->
            binding.playControl.findViewById<TextView>(id)?.typeface = regular
        }
    }

    /**
     * 更多菜单（EDSelectItemDialog 底部弹窗），仅含删除
     */
    fun showMoreMenu() {
        // Prevents showing a dialog on a finishing or destroyed activity.
        if (isFinishing || isDestroyed) return
        val deleteItem = EDSelectItemDialog.Item(
            MORE_ITEM_DELETE,
            getString(R.string.talvitro_delete)
        )
        EDSelectItemDialog(
            this,
            null,
            null,
            arrayListOf(deleteItem),
            0,
            object : EDSelectItemDialog.SheetItemClickListener {
                override fun onItemClick(dialog: EDSelectItemDialog, item: EDSelectItemDialog.Item) {
                    dialog.dismiss()
                    // Only the item with the delete key leads on to the confirmation dialog.
                    if (item.key == MORE_ITEM_DELETE) {
                        showDeleteConfirm()
                    }
                }

                override fun onCancel(dialog: EDSelectItemDialog) = Unit
            }
        ).show()
        LogUtil.i(TAG, "[onMoreClick] 打开更多菜单 segId=$segId")
    }

    /**
     * 失败态点击重试：播放器未就绪时先重建播放源，再重新起播
     */
    fun retryPlay() {
        // Ignores taps while a retry is already running. retrying stays set until a Doing status
        // or showErrorState clears it.
        if (retrying) return
        LogUtil.i(TAG, "[onRetryClick] 重试 playerReady=$playerReady, segId=$segId")
        retrying = true
        // The spinner stays visible through a failed retry until scheduleErrorState's 1000 ms
        // delay ends.
        binding.errorView.visibility = View.GONE
        binding.loadingPb.visibility = View.VISIBLE
        // The source is rebuilt only when earlier setup failed; otherwise the existing source is
        // restarted.
        if (!playerReady) {
            playerReady = setupPlayer()
            if (!playerReady) {
                LogUtil.e(TAG, "[onRetryClick] 重建播放源仍失败")
                scheduleErrorState()
                return
            }
        }
        // Marks streaming as requested so a later onResume does not call startPlay a second time.
        playRequested = true
        startPlay()
    }

    /**
     * Each check returns false and the caller shows the error state. The steps run in order:
     * middleware init and privacy grant, URL check, time window, then source construction. When
     * the time check fails, playStartMs and durationMs keep their earlier values.
     */
    fun setupPlayer(): Boolean {
        // 中间件未初始化时先初始化
        if (!AkPlayerMidware.isInitialized()) {
            AkPlayerMidware.init(application)
        }
        if (!AkPlayerMidware.isInitialized()) {
            LogUtil.e(TAG, "[setupPlayer] 播放中间件未初始化，放弃起播")
            return false
        }
        AkPlayerMidware.onPrivacyAuthGranted()

        if (fileUrl.isEmpty()) {
            LogUtil.e(TAG, "[setupPlayer] fileURL 为空，无法起播 segId=$segId")
            return false
        }

        val startMs = parseServerTimeMillis(startTimeText)
        val stopMs = parseServerTimeMillis(stopTimeText)
        // A start that cannot be parsed comes back as 0, and a stop not after the start is
        // rejected, so durationMs is always positive once set.
        if (startMs <= 0L || stopMs <= startMs) {
            LogUtil.e(TAG, "[setupPlayer] 时间区间非法 start=$startMs, stop=$stopMs")
            return false
        }
        playStartMs = startMs
        durationMs = stopMs - startMs

        return try {
            val cloudFile = PlayCloudStorageFile().apply {
                this.seqId = this@CloudMaterialPlayActivity.seqId
                this.streamUrl = this@CloudMaterialPlayActivity.fileUrl
                this.startTime = startMs
                this.stopTime = stopMs
                this.storageVersion = this@CloudMaterialPlayActivity.storageVersion
                this.videoType = this@CloudMaterialPlayActivity.videoType
                this.checksum = this@CloudMaterialPlayActivity.checksum.ifEmpty { null }
            }
            // The three lambdas route the source's password, password-write and detail requests to
            // this activity's methods.
            val source = CloudStoragePlaybackSource(
                deviceSerial,
                channelNo,
                false,
                CloudBusinessType.Storage,
                cloudFile,
                false,
                { serial -> provideCloudPassword(serial) },
                { password -> onPasswordSet(password) },
                { ds, ch, item -> provideCloudDetail(ds, ch, item) },
                null
            )
            binding.videoView.setControllerListener(playListener)
            binding.videoView.setSource(source)
            binding.videoView.setSoundOpen(true)
            applyFitScaleType()
            // Must run after durationMs is set above, because the seek bar maximum and end text
            // come from it.
            resetControls()
            LogUtil.i(TAG, "[setupPlayer] 就绪 deviceSerial=$deviceSerial, channelNo=$channelNo, startMs=$startMs, durationMs=$durationMs")
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "[setupPlayer] 构建播放源异常: ${e.message}")
            false
        }
    }

    /**
     * 缩放模式设为 ScaleType_FIT
     */
    fun applyFitScaleType() {
        try {
            // The integer value comes from the player's own scale-type enum; a failure is only
            // logged.
            val scaleValue = EZMediaPlayer.EZPlayScaleType.ScaleType_FIT.value
            binding.videoView.setDisplayScaleType(scaleValue)
            LogUtil.i(TAG, "[applyFitScaleType] displayScaleType=$scaleValue")
        } catch (e: Exception) {
            LogUtil.w(TAG, "[applyFitScaleType] 设置缩放模式异常: ${e.message}")
        }
    }

    fun provideCloudDetail(
        deviceSerial: String,
        channelNo: Int,
        cloudFile: PlayCloudStorageFile
    ): PlayCloudStorageFile? {
        // No lookup is made: the same cloud file object the source passed in is returned.
        LogUtil.i(TAG, "[onGetCloudDetail] serial=${maskSerial(deviceSerial)}, channelNo=$channelNo, 直接复用入参详情")
        return cloudFile
    }

    fun provideCloudPassword(deviceSerial: String): String? {
        // Always returns null after logging the masked serial and crypt.
        LogUtil.w(TAG, "[onGetCloudPassword] 请求解密口令 serial=${maskSerial(deviceSerial)}, crypt=$crypt")
        return null
    }

    /** 中间件回写口令，仅记录日志 */
    fun onPasswordSet(password: String?) {
        LogUtil.i(TAG, "[onSetCloudPassword] 中间件回写口令 present=${!password.isNullOrEmpty()}")
    }

    /** 取消延迟的失败态任务 */
    fun cancelPendingError() {
        // Removes the delayed failure task, if any, so a later success or explicit error cannot be
        // followed by a second error view.
        pendingErrorTask?.let { mainHandler.removeCallbacks(it) }
        pendingErrorTask = null
    }

    /**
     * 非重试时直接显示失败态；重试中则保持 loading，1000ms 后再显示失败态
     */
    fun scheduleErrorState() {
        // Outside a retry the error shows at once. During a retry, the null check below allows at
        // most one delayed task, and that task clears its field before showing the error.
        if (isFinishing || isDestroyed) return
        if (!retrying) {
            showErrorState()
            return
        }
        if (pendingErrorTask != null) return
        LogUtil.i(TAG, "[showErrorStateAfterRetryLoading] 重试失败，菊花再转 1000ms 后出失败态 segId=$segId")
        val task = Runnable {
            pendingErrorTask = null
            showErrorState()
        }
        pendingErrorTask = task
        mainHandler.postDelayed(task, 1000L)
    }

    /**
     * 开始播放：清零进度后起播，无网直接进失败态
     */
    fun startPlay() {
        // With no network the error is scheduled rather than shown, so a retry still keeps its
        // 1000 ms spinner.
        if (!hasUsableNetwork()) {
            LogUtil.w(TAG, "[startPlay] 无网络，直接进失败态 segId=$segId")
            scheduleErrorState()
            return
        }
        try {
            // Cancels any end-fill animation and resets progress and playing before start(), so a
            // leftover Stop cannot refill the bar.
            cancelEndFillAnimator()
            playing = false
            updateProgressMs(0L)
            binding.videoView.start()
            LogUtil.i(TAG, "[startPlay] 起播 segId=$segId")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[startPlay] 起播异常: ${e.message}")
            scheduleErrorState()
        }
    }

    /**
     * A Doing status pauses, Pause resumes, and any other status, such as a stopped stream,
     * replays from the start.
     */
    fun togglePlay() {
        if (!playerReady) {
            ToastUtils.showShort(getString(R.string.talvitro_video_play_error))
            return
        }
        try {
            when (binding.videoView.getStatus()) {
                is StreamStatus.Doing -> binding.videoView.pause()
                is StreamStatus.Pause -> binding.videoView.resume()
                else -> restartFromBeginning()
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "[togglePlay] 播控异常: ${e.message}")
        }
    }

    /**
     * 非播放/暂停态下点击播放：seek 回起点（playStartMs）重播
     */
    fun restartFromBeginning() {
        // This path shows errors at once rather than scheduling them.
        if (!hasUsableNetwork()) {
            LogUtil.w(TAG, "[restartFromBeginning] 无网络，直接进失败态 segId=$segId")
            showErrorState()
            return
        }
        cancelEndFillAnimator()
        playing = false
        playRequested = true
        updateProgressMs(0L)
        try {
            // Replays by seeking to the absolute start time instead of calling start().
            binding.videoView.seek(playStartMs)
            LogUtil.i(TAG, "[restartFromBeginning] seek 回起点重播 playStartMs=$playStartMs")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[restartFromBeginning] 重播异常: ${e.message}")
            showErrorState()
        }
    }

    /** 显示取流失败态 */
    fun showErrorState() {
        // retrying and the pending task are cleared before the finishing check, so a delayed task
        // never fires after the activity is finishing.
        retrying = false
        cancelPendingError()
        if (isFinishing || isDestroyed) return
        cancelEndFillAnimator()
        stopProgressUpdates()
        binding.loadingPb.visibility = View.GONE
        // Hides the play control so only the retry view is shown.
        binding.playControl.visibility = View.GONE
        binding.playControl.changPlayState(false)
        binding.errorView.visibility = View.VISIBLE
        LogUtil.i(TAG, "[showErrorState] 显示取流失败态 segId=$segId")
    }

    /** 根据播放状态更新加载提示、播控条与进度 */
    fun handleStatusChange(status: StreamStatus) {
        // Load, Doing and Pause are handled one by one; every other status counts as a stop.
        when (status) {
            is StreamStatus.Load -> {
                binding.loadingPb.visibility = View.VISIBLE
                binding.playControl.changPlayState(false)
                stopProgressUpdates()
            }
            is StreamStatus.Doing -> {
                // Reaching Doing ends a retry and cancels any delayed failure.
                retrying = false
                cancelPendingError()
                binding.loadingPb.visibility = View.GONE
                showPlayControls()
                binding.playControl.changPlayState(true)
                playing = true
                startProgressUpdates()
            }
            is StreamStatus.Pause -> {
                binding.loadingPb.visibility = View.GONE
                binding.playControl.changPlayState(false)
                stopProgressUpdates()
            }
            else -> {
                // 其余状态：播放停止
                binding.playControl.changPlayState(false)
                seeking = false
                stopProgressUpdates()
                // Only a Stop flagged byError counts as a failure; other stops are treated as a
                // normal end.
                val byError = status is StreamStatus.Stop && status.byError
                // 重试中出错时保留 loading
                if (!byError || !retrying) {
                    binding.loadingPb.visibility = View.GONE
                }
                if (byError) {
                    LogUtil.e(TAG, "[handleStatusChange] 取流失败 errorCode=${(status as StreamStatus.Stop).getErrorCode()}, segId=$segId")
                    scheduleErrorState()
                } else if (playing) {
                    animateProgressToEnd()
                }
            }
        }
        LogUtil.i(TAG, "[handleStatusChange] status=${status.javaClass.simpleName}")
    }

    /**
     * 取流结束时在 320ms 内把进度动画补满到总时长；当前进度已到末尾则直接置满
     */
    fun animateProgressToEnd() {
        // Without a duration there is nothing to fill.
        if (durationMs <= 0L) return
        cancelEndFillAnimator()
        // Converts bar units back to ms. For example, progress 280 gives 28,000 and animates to
        // 30,000 when durationMs is 30,000.
        val startMs = binding.playControl.getProgress() * 100L
        if (startMs >= durationMs) {
            updateProgressMs(durationMs)
            return
        }
        val animator = ValueAnimator.ofFloat(startMs.toFloat(), durationMs.toFloat())
        animator.duration = 320L
        animator.addUpdateListener { va ->
            val value = (va.animatedValue as Float).toLong().coerceIn(0L, durationMs)
            updateProgressMs(value)
        }
        animator.start()
        // Kept so cancelEndFillAnimator can stop it on seek, restart, error or destroy.
        endFillAnimator = animator
        LogUtil.i(TAG, "[animateProgressToEnd] fromMs=$startMs, durationMs=$durationMs")
    }

    /** 隐藏失败态，显示播控条 */
    fun showPlayControls() {
        binding.errorView.visibility = View.GONE
        binding.playControl.visibility = View.VISIBLE
    }

    /**
     * Converts bar units to an offset, clamps it to the clip, and seeks to the absolute time. For
     * example, progress 150 seeks to playStartMs + 15,000.
     */
    fun doSeek(progress: Int) {
        if (!playerReady || durationMs <= 0L) {
            seeking = false
            return
        }
        cancelEndFillAnimator()
        val offsetMs = (progress * 100L).coerceIn(0L, durationMs)
        try {
            binding.videoView.seek(playStartMs + offsetMs)
            LogUtil.i(TAG, "[doSeek] offsetMs=$offsetMs")
        } catch (e: Exception) {
            LogUtil.e(TAG, "[doSeek] seek 异常 offsetMs=$offsetMs, ${e.message}")
        } finally {
            seeking = false
        }
    }

    fun startProgressUpdates() {
        // Removing first ensures only one self-reposting chain exists.
        mainHandler.removeCallbacks(progressTask)
        mainHandler.post(progressTask)
    }

    fun stopProgressUpdates() {
        mainHandler.removeCallbacks(progressTask)
    }

    fun cancelEndFillAnimator() {
        endFillAnimator?.cancel()
        endFillAnimator = null
    }

    /** 刷新当前播放进度（拖动中不刷新） */
    fun refreshProgress() {
        // Skips while the user drags, before setup, or when the duration is unknown.
        if (seeking || !playerReady || durationMs <= 0L) return
        val nowMs: Long
        try {
            // Play time is compared with playStartMs, so it is read on the same absolute
            // millisecond scale as the parsed start time.
            nowMs = binding.videoView.getPlayTime()
        } catch (e: Exception) {
            LogUtil.w(TAG, "[refreshProgress] 取播放时间异常: ${e.message}")
            return
        }
        // A value of 0 or less is read as not started yet.
        if (nowMs <= 0L) return // 尚未起播，跳过本轮
        // For example, now = playStartMs + 12,345 gives 12,345 ms, bar 123 and "00:12".
        updateProgressMs((nowMs - playStartMs).coerceIn(0L, durationMs))
    }

    fun updateProgressMs(offsetMs: Long) {
        // Integer division drops the last partial 100 ms; text and bar come from the same offset.
        binding.playControl.setProgress((offsetMs / 100L).toInt())
        binding.playControl.setStartText(formatDuration(offsetMs))
    }

    /**
     * Sets the end label to the full clip length and the icon to paused.
     */
    fun resetControls() {
        // 进度条单位为 100ms，总时长 durationMs 对应最大值
        binding.playControl.setMax(computeMaxProgress())
        binding.playControl.setProgress(0)
        binding.playControl.setStartText(formatDuration(0L))
        binding.playControl.setCurrentText(formatDuration(durationMs))
        binding.playControl.changPlayState(false)
    }

    fun computeMaxProgress(): Int {
        // For example, 30,000 ms gives 300. Clips shorter than 100 ms still get a maximum of 1
        // instead of 0.
        return (durationMs / 100L).toInt().coerceAtLeast(1)
    }

    /** 当前是否有可用网络 */
    fun hasUsableNetwork(): Boolean {
        // If the check throws, the device counts as connected, so a failing check does not block
        // playback.
        return try {
            Utils.isNetworkConnected(this)
        } catch (e: Exception) {
            // 无法判网时按"有网"处理
            LogUtil.w(TAG, "[hasUsableNetwork] 判网异常，按有网处理: ${e.message}")
            true
        }
    }

    /**
     * Pure numbers below 100,000,000,000 are seconds and are scaled, so "1700000000" becomes
     * 1,700,000,000,000 ms, while a 13-digit value is kept. Other text is parsed as yyyy-MM-dd
     * HH:mm:ss in the default time zone, and any failure returns 0.
     */
    fun parseServerTimeMillis(text: String): Long {
        val t = text.trim()
        if (t.isEmpty()) return 0L
        t.toLongOrNull()?.let { raw ->
            // 数值较小时视为秒级时间戳
            return if (raw < 100_000_000_000L) raw * 1000L else raw
        }
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(t)?.time ?: 0L
        } catch (e: Exception) {
            LogUtil.w(TAG, "[parseServerTimeMillis] 解析失败 text=$t, ${e.message}")
            0L
        }
    }

    /**
     * Prefers display pixels and falls back to screenWidthDp times density when the metrics report
     * 0.
     */
    fun getScreenWidthPx(): Int {
        val metricsWidth = resources.displayMetrics.widthPixels
        if (metricsWidth > 0) return metricsWidth
        return (resources.configuration.screenWidthDp * resources.displayMetrics.density).toInt()
    }

    /**
     * Hours appear only when nonzero: 3,725,000 ms gives "01:02:05" and 65,000 gives "01:05".
     * Negative input clamps to "00:00". Locale.US keeps ASCII digits.
     */
    fun formatDuration(millis: Long): String {
        val totalSec = (millis / 1000L).coerceAtLeast(0L)
        val h = totalSec / 3600
        val m = (totalSec % 3600) / 60
        val s = totalSec % 60
        return if (h > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        } else {
            String.format(Locale.US, "%02d:%02d", m, s)
        }
    }

    /**
     * 通过 CloudMaterialDeleteBridge 删除当前素材；成功后退出，失败提示并停留当前页面
     */
    fun doDeleteMaterial() {
        // A single-item list is sent, carrying the original time texts rather than the parsed
        // values.
        val item = mapOf(
            "segId" to segId,
            "startTime" to startTimeText,
            "stopTime" to stopTimeText,
            "deviceSerial" to deviceSerial,
            "channelNo" to channelNo,
            "storageVersion" to storageVersion
        )
        LogUtil.i(
            TAG,
            "[doDeleteMaterial] 发起删除 segId=$segId, deviceSerial=${maskSerial(deviceSerial)}, " +
                "channelNo=$channelNo, storageVersion=$storageVersion"
        )
        // The more button stays disabled until a result arrives, so repeated requests cannot be
        // started meanwhile.
        binding.titleMoreIv.isEnabled = false
        // The statistics event is recorded inside the callback itself; view work and finish() are
        // posted to the main handler.
        CloudMaterialDeleteBridge.deleteMaterials(listOf(item)) { success ->
            HikStat.onClickEvent(
                "21052",
                mapOf(
                    "delTotal" to 1,
                    "delOk" to (if (success) 1 else 0),
                    "delFail" to (if (success) 0 else 1)
                )
            )
            mainHandler.post {
                // Skips the UI update when the activity is already gone.
                if (isFinishing || isDestroyed) return@post
                binding.titleMoreIv.isEnabled = true
                LogUtil.i(TAG, "[doDeleteMaterial] 删除结果 success=$success")
                if (success) {
                    finish()
                } else {
                    ToastUtils.showShort(getString(R.string.talvitro_delete_fail))
                }
            }
        }
    }

    /**
     * Keeps only the last four characters; "ABCDEFGH" becomes "***EFGH", while four or fewer
     * characters are returned unchanged.
     */
    fun maskSerial(serial: String?): String {
        if (serial.isNullOrEmpty()) return ""
        return if (serial.length > 4) "***" + serial.takeLast(4) else serial
    }

    companion object {
        private const val TAG = "CloudMaterialPlay"

        /**
         * These keys must match between buildIntent and parseIntentParams.
         */
        private const val EXTRA_VIDEO_TITLE = "videoTitle"
        private const val EXTRA_SEG_ID = "segId"
        private const val EXTRA_SEQ_ID = "seqId"
        private const val EXTRA_FILE_INDEX = "fileIndex"
        private const val EXTRA_STORAGE_VERSION = "storageVersion"
        private const val EXTRA_FILE_URL = "fileURL"
        private const val EXTRA_START_TIME = "startTime"
        private const val EXTRA_STOP_TIME = "stopTime"
        private const val EXTRA_CHECKSUM = "checksum"
        private const val EXTRA_DEVICE_SERIAL = "deviceSerial"
        private const val EXTRA_CHANNEL_NO = "channelNo"
        private const val EXTRA_CRYPT = "crypt"
        private const val EXTRA_VIDEO_TYPE = "videoType"
        /** 更多菜单：删除素材项 key */
        private const val MORE_ITEM_DELETE = "delete"

        /** 构建播放界面 Intent */
        @JvmStatic
        fun buildIntent(
            context: Context,
            videoTitle: String,
            segId: String,
            seqId: Long,
            fileIndex: String,
            storageVersion: Int,
            fileUrl: String,
            startTime: String,
            stopTime: String,
            checksum: String,
            deviceSerial: String,
            channelNo: Int,
            crypt: Int,
            videoType: Int
        ): Intent {
            // Writes all thirteen extras under the same keys that parseIntentParams reads back.
            return Intent(context, CloudMaterialPlayActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_TITLE, videoTitle)
                putExtra(EXTRA_SEG_ID, segId)
                putExtra(EXTRA_SEQ_ID, seqId)
                putExtra(EXTRA_FILE_INDEX, fileIndex)
                putExtra(EXTRA_STORAGE_VERSION, storageVersion)
                putExtra(EXTRA_FILE_URL, fileUrl)
                putExtra(EXTRA_START_TIME, startTime)
                putExtra(EXTRA_STOP_TIME, stopTime)
                putExtra(EXTRA_CHECKSUM, checksum)
                putExtra(EXTRA_DEVICE_SERIAL, deviceSerial)
                putExtra(EXTRA_CHANNEL_NO, channelNo)
                putExtra(EXTRA_CRYPT, crypt)
                putExtra(EXTRA_VIDEO_TYPE, videoType)
            }
        }
    }
}
