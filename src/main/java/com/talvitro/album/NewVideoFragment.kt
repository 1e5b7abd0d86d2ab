/*
 * Plays one album video inside the album detail screen and drives the timeline, operate, edit and
 * clip panels around it. onCreateView reads the arguments, builds the views and creates an
 * ExoPreviewController. onResume gets a cellular binding for cloud HTTP sources and calls
 * startStreamPlayback, which builds a VideoResource on an IO thread, loads the saved clip range,
 * binds the four controllers and plays that range. Preview callbacks move loadingStatus from
 * loading to loaded or failed, send render times to the timeline or clip controller according to
 * mState, and start or cancel the native playback memory optimisation. USB-read sources fall back
 * to the HTTP url when opening or playback fails, and onPause and onDestroyView stop playback and
 * release the fd, the cellular binding and the pending subscription.
 */
package com.talvitro.album

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.talvitro.album.controller.ExoPreviewController
import com.talvitro.album.controller.VideoClipController
import com.talvitro.album.controller.VideoEditController
import com.talvitro.album.controller.VideoOperateController
import com.talvitro.album.controller.VideoPlayTimelineController
import com.talvitro.album.databinding.FragmentVideoNewBinding
import com.talvitro.album.event.AlbumBackClickEvent
import com.talvitro.album.event.AlbumStateChangeEvent
import com.talvitro.album.model.CloudFileDetailInfo
import com.talvitro.album.model.State
import com.talvitro.album.model.VideoTagInfo
import com.talvitro.album.util.AKOperateRecordManager
import com.talvitro.album.util.HardwareDecodeChecker
import com.talvitro.album.util.MediaUtil
import com.talvitro.album.view.VideoDownloadStatusView
import com.talvitro.album.widget.FileDetailBottomSheetDialog
import com.bumptech.glide.Glide
import com.oblatix.videoeditor.base.model.resource.VideoResource
import com.videogo.akdown.download.VideoDownloadTask
import com.videogo.akdown.util.AKMediaStoreUtil
import com.videogo.akdown.util.CellularBindManager
import com.videogo.akdown.util.UsbDirectReadCapability
import com.videogo.data.talvitro.OperateRecordRepository
import com.videogo.eventbus.talvitro.DeviceWiFiConnectStatusChangedEvent
import com.videogo.log.event.AppSHPlaybackMonitorEvent
import com.videogo.main.RootFragment
import com.videogo.model.v3.talvitro.AlbumFeature
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.performance.NativeMediaMemoryAdapter
import com.videogo.stat.HikStat
import com.videogo.util.LogUtil
import com.videogo.util.ToastUtils
import com.videogo.util.Utils
import com.videogo.widget.oblatix.dialog.EZDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The host must be AlbumDetailsActivity, because several methods cast requireActivity() to it to
 * read and store the mute flag. The arguments must carry an "intent_data" parcelable, or initData
 * throws.
 */
class NewVideoFragment : RootFragment() {

    /**
     * Entered with a readiness predicate by updatePerformanceMemory and cancelled by
     * resetPlaybackState, so each buffering, error, pause or clip state turns the optimisation off
     * again.
     */
    private val performanceMemory = NativeMediaMemoryAdapter()
    /**
     * Taken from the "intent_serial" argument through toString(), so a missing argument becomes
     * the text "null" instead of failing.
     */
    private lateinit var mDeviceSerial: String
    /**
     * Non-null only between onCreateView and onDestroyView; getViewBinding throws outside that
     * window, and the memory predicate treats null as "page gone".
     */
    private var _binding: FragmentVideoNewBinding? = null
    /**
     * Created in initViews; lifecycle, event and restore paths check isInitialized before touching
     * it.
     */
    private lateinit var previewController: ExoPreviewController

    private lateinit var mAlbumMediaInfo: AlbumMediaInfo
    /**
     * Read only in log messages, so that logs from several pages can be told apart.
     */
    private var mPosition: Int = 0
    /**
     * Set only for source 0 when getUsbPlaybackPath returned a path. It decides whether a player
     * error switches to HTTP and whether releaseUsbResourcesOnDisconnect does anything.
     */
    private var isUsbModePlaying: Boolean = false
    /**
     * Set together with mIsCellularAcquired in acquireCellularNet and cleared in
     * releaseCellularNet, so the release uses the same application context as the acquire.
     */
    private var cloudPlaybackApplicationContext: Context? = null
    /**
     * Changed only through changeToState; CLIP and DOWNLOAD send render times to the clip
     * controller and block the memory optimisation.
     */
    private var mState = State.STATE_INIT
    /**
     * Assigned by initOperateRecordManager each time a VideoResource is built. Playback, clip
     * handle positions and restore read its current and initial record ranges.
     */
    private lateinit var mOperateRecordManager: AKOperateRecordManager
    /**
     * Bit flags from the "intent_video_support" argument; bit 0x20 shows the More button, and the
     * whole value is passed to VideoOperateController.
     */
    private var mVideoSupport: Int = 0
    /**
     * Duration of the current VideoResource, used as the denominator when changeToState turns
     * record times into clip handle fractions.
     */
    private var videoDurationMs = 0L
    /**
     * Last render time seen outside the clip and download states; other classes can read it, but
     * only this fragment writes it.
     */
    var playTime = 0L
        private set
    /**
     * True from onResume until onPause. It gates binding and playing after an async load, error
     * toasts, initial frame loading and the memory optimisation.
     */
    private var isResumed = false
    /**
     * Starts from a DCIM lookup in initData and becomes true on a download callback;
     * updateDownloadTips reads it for sources 0 and 2.
     */
    private var mDownloaded = false
    /**
     * Start offset in ms to the highest-priority tag starting there, built once in initData and
     * passed to the timeline and clip controllers at construction.
     */
    private var tagMap: LinkedHashMap<Long, VideoTagInfo>? = null
    private var loadingStatus = 0  // 0 加载中, 1 已加载, 2 加载失败
    /**
     * Set when a stream load starts; onFirstFrame reports the elapsed time to the playback
     * monitor.
     */
    private var loadStartTimeMs = 0L
    /**
     * Reset by every playWithVideoResource. The first frame sets it, and onResume then reloads the
     * timeline thumbnails only if a frame has already been shown.
     */
    private var hasRenderedFirstFrameRun = false
    /**
     * Recorded in onPause so that onResume restarts playback only if it was playing when the page
     * left.
     */
    private var wasPlayingBeforePause = false
    /**
     * Set by onReady and reset for each new prepare; onResume restarts playback only when it is
     * true.
     */
    private var isPlayerReady = false
    /**
     * Subscription of the async VideoResource build; onPause and onDestroyView dispose it so a
     * late result is not delivered to a stopped page.
     */
    private var videoResourceDisposable: Disposable? = null
    /**
     * Path or URL that playWithVideoResource prepares; a USB fallback switches it to the HTTP url.
     */
    private var mPlayPath: String = ""
    /**
     * Kept open while a "/proc/self/fd/N" path is playing, since that path only resolves while the
     * descriptor is open. It is closed on fallback, disconnect and destroy.
     */
    private var mUsbPfd: ParcelFileDescriptor? = null

    private var videoClipController: VideoClipController? = null
    private var videoEditController: VideoEditController? = null
    private var videoOperateController: VideoOperateController? = null
    private var videoPlayTimelineController: VideoPlayTimelineController? = null
    /**
     * A non-null value makes startStreamPlayback return at once, so resuming does not rebuild a
     * resource; failure paths set it back to null.
     */
    private var mVideoResource: VideoResource? = null
    /**
     * Created for each stream start; logPlaybackEvent fills in its result code and load time and
     * reports it.
     */
    private var mPlaybackMonitorEvent: AppSHPlaybackMonitorEvent? = null
    private var videoPrepared = false
    /**
     * Mirrors the last onBuffering value. The memory optimisation is skipped while it is true.
     */
    private var isBuffering = false
    /**
     * Generation of the preview controller last entered into performanceMemory; -1 means none, so
     * the next update always enters again.
     */
    private var lastPerformanceGeneration = -1L
    /**
     * Render time of the previous frame, or -1 after a reset, so the first frame after a reset
     * never counts as progress.
     */
    private var lastRenderTimeMs = -1L
    /**
     * Set once two render times grow while the player is playing; the memory predicate requires
     * it, so a player that only pops out of buffering does not qualify.
     */
    private var hasPlayedPastMark = false
    /**
     * elapsedRealtime of the last frame counted as progress; the memory predicate allows a playing
     * player only within 1000 ms of it.
     */
    private var lastPlayTimestamp = 0L
    /**
     * Main-thread handler for the delayed download-view reset; onDestroyView removes all its
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Guards acquireCellularNet and releaseCellularNet so that each acquire is released at most
     * once.
     */
    private var mIsCellularAcquired = false

    private var readyWhilePaused = false

    /**
     * Shows the More button only when bit 0x20 of mVideoSupport is set. For example 0x21 masks to
     * 0x20 = 32 and shows it, while 0x11 masks to 0 and hides it.
     */
    private fun initVideoMoreButton() {
        val showVideoMore = mVideoSupport and 0x20
        LogUtil.i(
            TAG,
            "initVideoMore mVideoSupport = $mVideoSupport showVideoMore = $showVideoMore"
        )
        if (showVideoMore == 32) {
            getViewBinding().videoMore.visibility = View.VISIBLE
        } else {
            getViewBinding().videoMore.visibility = View.GONE
        }
        // The listener is set even when the button is hidden; a click posts
        // AlbumBackClickEvent(true) for the host to handle.
        getViewBinding().videoMore.setOnClickListener {
            //点击更多
            EventBus.getDefault().post(AlbumBackClickEvent(true))
        }
    }



    /**
     * Builds the VideoResource for the current media on an IO thread and, if the page is still
     * resumed, binds the controllers and starts playback on the main thread. Failures end in the
     * loading-failed state, except that USB-derived paths for source 0 first retry with the HTTP
     * url.
     */
    private fun startStreamPlayback() {
        // Returns when a resource already exists, so a repeated onResume only resumes the existing
        // player.
        if (mVideoResource != null) return

        // A cloud HTTP source with no network goes straight to the failed state instead of waiting
        // for a stream that cannot load.
        if (isCloudHttpSource() && !Utils.isNetworkConnected(context)) {
            LogUtil.w(TAG, "[stream play] position = $mPosition 云盘在线回放但当前无网络，快速失败不空等")
            onPlaybackLoadFailed()
            return
        }

        mPlaybackMonitorEvent = AppSHPlaybackMonitorEvent(mDeviceSerial)
        loadStartTimeMs = System.currentTimeMillis()

        // Shared by the deferred builder and the observer, so log lines and the fallback check see
        // the path actually chosen.
        var playUri = ""
        // defer runs this block at subscription time on the IO scheduler, so an exception from the
        // VideoResource constructor reaches onError.
        Observable.defer {
            when (mAlbumMediaInfo.source) {
                0 -> {
                    // 优先尝试USB模式获取本地播放路径
                    val usbPath = getUsbPlaybackPath()
                    // A readable USB copy is preferred; without one the device's HTTP url is
                    // streamed.
                    if (usbPath != null) {
                        playUri = usbPath
                        isUsbModePlaying = true
                        LogUtil.i(TAG, "[stream play] position = $mPosition 使用USB模式播放: $playUri")
                    } else {
                        playUri = mAlbumMediaInfo.url
                        isUsbModePlaying = false
                        LogUtil.i(TAG, "[stream play] position = $mPosition 使用HTTP模式播放: $playUri")
                    }
                }
                // Sources 1 and 2 play a local path and leave isUsbModePlaying as it was.
                1,
                2 -> {
                    //给视频播放控件配置视频文件path
                    playUri = mAlbumMediaInfo.path
                }

                3 -> {
                    //给视频播放控件配置网络流文件url
                    playUri = mAlbumMediaInfo.url
                    isUsbModePlaying = false
                    LogUtil.i(TAG, "[stream play] position = $mPosition$playUri")
                }
            }
            val uri = playUri
            LogUtil.i(TAG, "[stream play] position = $mPosition init VideoResource start path = $uri")

            // 构建 VideoResource.Param
            // 设备源且宽高、时长完整时直接使用 AlbumMediaInfo 的信息，否则交由 VideoResource 自行解析
            val param: VideoResource.Param? = if ((mAlbumMediaInfo.source == 0) &&
                mAlbumMediaInfo.width > 0 && mAlbumMediaInfo.height > 0 && mAlbumMediaInfo.duration > 0
            ) {
                VideoResource.Param().apply {
                    duration = mAlbumMediaInfo.duration.toLong()
                    sourceWidth = mAlbumMediaInfo.width
                    sourceHeight = mAlbumMediaInfo.height
                    rotation = mAlbumMediaInfo.rotation
                }.also {
                    LogUtil.i(
                        TAG, "[stream play] position = $mPosition init VideoResource with param " +
                                "duration = ${it.duration} sourceWidth = ${it.sourceWidth} sourceHeight = ${it.sourceHeight} rotation = ${it.rotation}"
                    )
                }
            } else {
                null
            }

            // Written before the build, so playWithVideoResource prepares the same path the
            // resource was built from.
            mPlayPath = uri

            val videoResource = VideoResource(requireContext(), uri, param)
            // Runs on the IO thread, so the record repository lookup does not block the UI.
            initOperateRecordManager(videoResource)
            Observable.just(videoResource)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<VideoResource> {

                // Kept so that onPause or onDestroyView can cancel a build still in flight.
                override fun onSubscribe(d: Disposable) {
                    videoResourceDisposable = d
                }

                override fun onNext(videoResource: VideoResource) {
                    LogUtil.i(TAG, "[stream play] position = $mPosition init VideoResource success path = $playUri")
                    mVideoResource = videoResource
                    LogUtil.i(
                        TAG,
                        "[stream play] position = $mPosition " +
                                " VideoResource duration = ${videoResource.duration} " +
                                "sourceWidth = ${videoResource.sourceWidth} " +
                                "sourceHeight = ${videoResource.sourceHeight} " +
                                "rotation = ${videoResource.rotation}"
                    )
                    // Binding and playing need a resumed page; otherwise the built resource is
                    // only stored.
                    if (isResumed) {
                        bindControllers()
                        playWithVideoResource()
                    } else {
                        readyWhilePaused = true
                    }
                }

                // Runs on the main thread, so the fallback below builds its resource and reads the
                // record repository there.
                override fun onError(e: Throwable) {
                    videoResourceDisposable = null
                    LogUtil.errorLog(TAG, "[stream play] position = $mPosition  init VideoResource error path = $playUri")
                    e.printStackTrace()

                    // Only USB-derived paths (an fd path or a content URI) for source 0 are
                    // retried over HTTP; any other failure goes straight to the failed state.
                    if (playUri.startsWith("/proc/self/fd/") || playUri.startsWith("content://")) {
                        if (mAlbumMediaInfo.source == 0) {
                            LogUtil.w(TAG, "${mAlbumMediaInfo.url}")
                            isUsbModePlaying = false
                            mVideoResource = null

                            // 降级为 HTTP 流，播放路径改为原始 URL
                            val httpPath = mAlbumMediaInfo.url
                            playUri = httpPath
                            mPlayPath = httpPath

                            // 重新为 HTTP 降级构建 param
                            val httpParam: VideoResource.Param? = if (mAlbumMediaInfo.width > 0 && mAlbumMediaInfo.height > 0 && mAlbumMediaInfo.duration > 0) {
                                VideoResource.Param().apply {
                                    duration = mAlbumMediaInfo.duration.toLong()
                                    sourceWidth = mAlbumMediaInfo.width
                                    sourceHeight = mAlbumMediaInfo.height
                                    rotation = mAlbumMediaInfo.rotation
                                }
                            } else {
                                null
                            }

                            // A successful fallback returns before the failure handling, so no
                            // error toast or failed state is shown.
                            try {
                                val videoResource = VideoResource(requireContext(), httpPath, httpParam)
                                initOperateRecordManager(videoResource)
                                mVideoResource = videoResource
                                if (isResumed) {
                                    bindControllers()
                                    playWithVideoResource()
                                }
                                return
                            } catch (e2: Exception) {
                                LogUtil.e(TAG, "[stream play] HTTP降级也失败: ${e2.message}")
                            }
                        }
                    }
                    // Failure handling: frees the cellular binding, reports code 0, hides the
                    // spinner, toasts only while resumed, and marks loading as failed (2) so that
                    // the mute button answers with the error toast.
                    releaseCellularNet()
                    logPlaybackEvent(0, 0)
                    hideLoading()
                    if (isResumed) {
                        ToastUtils.showShort(getString(R.string.talvitro_video_play_error))
                    }
                    loadingStatus = 2
                    videoOperateController?.updateVideoLoadingStatus(loadingStatus)
                }

                // Clears the handle once the single emission is done; the resource itself stays in
                // mVideoResource.
                override fun onComplete() {
                    videoResourceDisposable = null
                }
            })
    }

    /**
     * Turns the features' ISO appearance times into offsets from baseTimeShiftMillis and keeps one
     * tag for each start offset. With base 10_000, an appearance from 12_500 to 14_000 becomes
     * (2_500, 4_000), and any time before the base becomes -1. Returns null when there are no
     * features or no appearances.
     */
    private fun convertToTagMap(baseTimeShiftMillis: Long, features: List<AlbumFeature>): LinkedHashMap<Long, VideoTagInfo>? {
        if (features.isEmpty()) return null

        // Only "human" has a distinctly named priority; any type the lookup below does not find
        // counts as 0.
        val priorityMap = mapOf("human" to 3, "" to 2, "" to 1)
        val allAppearances: MutableList<VideoTagInfo> = mutableListOf()

        LogUtil.errorLog(TAG, "start covertToTagMap: startTime $baseTimeShiftMillis")
        for (feature in features) {
            val appearances = feature.appearances
            for (appearance in appearances) {
                val startTimeMills: Long = MediaUtil.formatISOTime(appearance.start)
                val endTimeMills: Long = MediaUtil.formatISOTime(appearance.end)
                LogUtil.errorLog(TAG, "covertToTagMap: $appearance")
                LogUtil.errorLog(TAG, "covertToTagMap: startTimeMills: $startTimeMills endTimeMills : $endTimeMills")
                // Every start before the base is stored as -1, so all such appearances share the
                // single key -1 and only one of them survives.
                var startTime = if (startTimeMills >= baseTimeShiftMillis) {
                    startTimeMills - baseTimeShiftMillis
                } else {
                    -1
                }
                val endTime = if (endTimeMills >= baseTimeShiftMillis) {
                    endTimeMills - baseTimeShiftMillis
                } else {
                    -1
                }
                val type = feature.type
                allAppearances.add(VideoTagInfo(type, startTime, endTime))
            }
        }

        if (allAppearances.isNotEmpty()) {
            // 按startTime从小到大排序
            val sort = allAppearances.sortedBy { it.startTime }
            val tagMap: LinkedHashMap<Long, VideoTagInfo> = LinkedHashMap()
            for (appearance in sort) {
                val startTime: Long = appearance.startTime

                // 同一起始时间仅保留优先级最高的标签
                val current: VideoTagInfo? = tagMap[startTime]
                if (current == null) {
                    tagMap[startTime] = appearance
                } else {
                    // Suppose two tags start at 2_500 and the second is "human" (3) while the
                    // first has priority 0: since 3 > 0, the "human" tag replaces the first one.
                    val newPriority = priorityMap[appearance.type] ?: 0
                    val currentPriority = priorityMap[current.type] ?: 0
                    if (newPriority > currentPriority) {
                        tagMap[startTime] = appearance
                    }
                }
            }
            return tagMap
        }

        return null
    }

    /**
     * Reports the click (the event id depends on whether the source is 0), inverts the mute flag
     * stored in the activity, applies it to the player if one exists, and writes it back. The
     * title bar only calls this once loading has succeeded.
     */
    private fun toggleMute() {
        if (mAlbumMediaInfo.source == 0) {
            HikStat.onClickEvent("20017")
        } else {
            HikStat.onClickEvent("20011")
        }
        // 切换静音状态（读取 Activity 已持久化的值并取反）
        val muted = !(requireActivity() as AlbumDetailsActivity).isMuted()
        //视频控件静音
        if (::previewController.isInitialized) {
            previewController.setMute(muted)
        }
        //更新静音状态缓存
        (requireActivity() as AlbumDetailsActivity).setMuted(muted)
        //设置静音按钮icon变化
        getViewBinding().titleVoiceIv.setImageResource(if (muted) R.drawable.talvitro_album_volume_off else R.drawable.talvitro_album_volume_on)

    }

    /**
     * Starts a fresh prepare of mPlayPath and plays the current record range, ending 1 ms before
     * its end time; for example a range of 0 to 10_000 plays 0 to 9_999. It needs
     * mOperateRecordManager and previewController to exist, and it resets the load flags so the
     * next first frame counts as a new load.
     */
    private fun playWithVideoResource() {
        LogUtil.infoLog(TAG, "[stream play] position = $mPosition playWithVideoResource path=$mPlayPath")
        loadingStatus = 0
        hasRenderedFirstFrameRun = false
        videoPrepared = false
        isPlayerReady = false
        videoOperateController?.updateVideoLoadingStatus(0)
        val muted = (requireActivity() as AlbumDetailsActivity).isMuted()
        LogUtil.infoLog(TAG, "position = $mPosition playWithVideoResource isMuted = $muted")
        // Marks the controller inactive if this runs while the page is not resumed.
        previewController.active = isResumed
        previewController.prepare(mPlayPath)
        previewController.setMute(muted)
        val startMs = mOperateRecordManager.currentRecordInfo.getStartTime()
        previewController.playMs(startMs, mOperateRecordManager.currentRecordInfo.getEndTime() - 1)

    }

    /**
     * Does nothing unless a binding is held. The flag and context are cleared first, so a second
     * call returns at once even if the context was missing.
     */
    private fun releaseCellularNet() {
        if (!mIsCellularAcquired) return
        mIsCellularAcquired = false
        val ctx = cloudPlaybackApplicationContext
        cloudPlaybackApplicationContext = null
        if (ctx == null) {
            LogUtil.e(TAG, "")
            return
        }
        CellularBindManager.release(ctx)
        LogUtil.i(TAG, "[CellularNet] 云盘回放 release position=$mPosition")
    }

    /**
     * Order matters: the loading spinner is shown before anything loads, the controllers exist
     * before createPreviewController, and all of them are bound later in bindControllers once a
     * resource is built.
     */
    private fun initViews() {
        showLoading()
        initVideoMoreButton()
        initTitleBar()
        initViewControllers()
        createPreviewController()
    }

    private fun createPreviewController() {
        previewController = ExoPreviewController(requireContext(), getViewBinding().videoView, getViewBinding().videoViewMask)
        LogUtil.i(TAG, "[ExoPlay/frag] position=$mPosition ExoPreviewController created")
        setPreviewListener()
    }

    /**
     * Connects the player's callbacks to the loading state, the controllers and the memory
     * optimisation; all the callbacks read and write this fragment's fields.
     */
    private fun setPreviewListener() {
        previewController.setListener(object : ExoPreviewController.PreviewListener {
            // Gives the timeline the real container duration, which may differ from the metadata
            // duration, and allows onResume to restart playback.
            override fun onReady(durationMs: Long) {
                updatePerformanceMemory()
                LogUtil.i(TAG, "[ExoPlay/frag] position=$mPosition onReady durationMs=$durationMs")
                isPlayerReady = true
                videoPlayTimelineController?.updateContainerDuration(durationMs)
            }

            override fun onPlayStatusChange(isPlaying: Boolean) {
                updatePerformanceMemory()
                LogUtil.debugLog(TAG, "position = $mPosition onPlayStatusChange isPlaying = $isPlaying")
                videoClipController?.updatePlayStatus(isPlaying)
                videoPlayTimelineController?.updatePlayStatus(isPlaying)
            }

            // Buffering always resets the memory state. The spinner only follows buffering after
            // the first frame (loadingStatus 1); before that the spinner from loading is already
            // showing and onFirstFrame hides it.
            override fun onBuffering(buffering: Boolean) {
                isBuffering = buffering
                if (buffering) {
                    resetPlaybackState()
                } else {
                    updatePerformanceMemory()
                }
                if (loadingStatus != 1) return
                LogUtil.i(TAG, "[ExoPlay/frag] position=$mPosition onBuffering=$buffering")
                if (buffering) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }

            // The first frame of each prepare reports the load time, for example 1_250 ms if
            // loading started 1_250 ms earlier, then hides the spinner and marks the load as done.
            // Later frames skip this.
            override fun onFirstFrame() {
                updatePerformanceMemory()
                if (loadingStatus != 1) {
                    val loadSpend = System.currentTimeMillis() - loadStartTimeMs
                    logPlaybackEvent(1, loadSpend.toInt())
                    hideLoading()
                    loadingStatus = 1
                    videoOperateController?.updateVideoLoadingStatus(loadingStatus)
                }
                // Loads the timeline thumbnails once per prepare, and only while resumed;
                // otherwise onResume loads them.
                if (!hasRenderedFirstFrameRun) {
                    hasRenderedFirstFrameRun = true
                    LogUtil.i(TAG, "[stream play] position = $mPosition start render frame")
                    if (isResumed) {
                        videoPlayTimelineController?.loadInitialFrames()
                    }
                }
            }

            override fun onPerformanceDiscontinuity() {
                resetPlaybackState()
            }

            override fun onRenderTimeChange(timeMs: Long) {
                // 按进度判断：两帧之间时间戳增大表示真正播放，而非缓冲自动弹起
                val prevTime = lastRenderTimeMs
                // Counts as progress only when the player is playing and the time grew, for
                // example 1_000 then 1_040; a repeated 1_000 or the first frame after a reset (-1)
                // does not count.
                if (prevTime >= 0 && timeMs > prevTime && previewController.isPlaying) {
                    hasPlayedPastMark = true
                    lastPlayTimestamp = SystemClock.elapsedRealtime()
                }
                lastRenderTimeMs = timeMs

                // 剪辑/下载状态下不启用播放内存优化
                val isEditing = mState == State.STATE_CLIP || mState == State.STATE_DOWNLOAD
                if (isEditing) {
                    resetPlaybackState()
                } else {
                    updatePerformanceMemory()
                }
                // Clip and download states send times only to the clip controller and leave
                // playTime unchanged; the other states update playTime and the timeline. Both
                // sides ignore times until the first frame has arrived.
                when (mState) {
                    State.STATE_CLIP, State.STATE_DOWNLOAD -> {
                        if (loadingStatus == 1) {
                            videoClipController?.renderTimeChange(timeMs)
                        }
                    }

                    else -> {
                        playTime = timeMs
                        if (loadingStatus == 1) {
                            videoPlayTimelineController?.renderTimeChange(timeMs)
                        }
                    }
                }
            }

            // For a USB-played source 0 the error closes the fd, stops the player and rebuilds the
            // resource from the HTTP url on the main thread, rebinding and replaying if resumed.
            // Any other error, or a failed rebuild, ends in the same failed state as a failed
            // load.
            override fun onError(msg: String) {
                resetPlaybackState()
                LogUtil.e(TAG, "[ExoPlay/frag] position=$mPosition onError msg=$msg mIsUsbModePlaying=$isUsbModePlaying")
                if (isUsbModePlaying && mAlbumMediaInfo.source == 0) {
                    LogUtil.w(TAG, "${mAlbumMediaInfo.url}")
                    isUsbModePlaying = false
                    mUsbPfd?.close()
                    mUsbPfd = null
                    previewController.stop()
                    mVideoResource = null

                    val httpPath = mAlbumMediaInfo.url
                    val httpParam: VideoResource.Param? = if (mAlbumMediaInfo.width > 0 && mAlbumMediaInfo.height > 0 && mAlbumMediaInfo.duration > 0) {
                        VideoResource.Param().apply {
                            duration = mAlbumMediaInfo.duration.toLong()
                            sourceWidth = mAlbumMediaInfo.width
                            sourceHeight = mAlbumMediaInfo.height
                            rotation = mAlbumMediaInfo.rotation
                        }
                    } else {
                        null
                    }

                    try {
                        val videoResource = VideoResource(requireContext(), httpPath, httpParam)
                        initOperateRecordManager(videoResource)
                        mVideoResource = videoResource
                        mPlayPath = httpPath
                        LogUtil.i(TAG, "$httpPath")
                        if (isResumed) {
                            bindControllers()
                            playWithVideoResource()
                        }
                        return
                    } catch (e2: Exception) {
                        LogUtil.e(TAG, "[USB-FALLBACK] USB→HTTP降级也失败: ${e2.message}")
                    }
                }
                logPlaybackEvent(0, 0)
                hideLoading()
                if (isResumed) {
                    ToastUtils.showShort(getString(R.string.talvitro_video_play_error))
                }
                loadingStatus = 2
                videoOperateController?.updateVideoLoadingStatus(loadingStatus)
            }

            // End of playback reaches the timeline only in the normal states and only after a
            // successful load.
            override fun onPlaybackEOF() {
                updatePerformanceMemory()
                LogUtil.i(TAG, "[ExoPlay/frag] position=$mPosition onPlaybackEOF")
                if (mState == State.STATE_CLIP || mState == State.STATE_DOWNLOAD) return
                if (loadingStatus != 1) return
                videoPlayTimelineController?.renderPlaybackEnd()
            }
        })
    }

    /**
     * Creates the four panel controllers and wires their callbacks to each other. They are not
     * bound to the player here; bindControllers does that once a resource exists.
     */
    private fun initViewControllers() {
        videoPlayTimelineController = VideoPlayTimelineController(getViewBinding().videoPlayTimelineLayout, tagMap)

        videoOperateController = VideoOperateController(this, getViewBinding().videoOperateLayout, mDeviceSerial, mAlbumMediaInfo, mVideoSupport)
        // A finished download sets the tip unless the download state is showing its own tip, and
        // after 5000 ms returns the download button to INIT; onDestroyView removes that pending
        // reset.
        videoOperateController?.onDownloadSuccess = {
            mDownloaded = true
            if (mState != State.STATE_DOWNLOAD) {
                getViewBinding().videoDownloadTips.setText(R.string.talvitro_already_download)
            }
            handler.postDelayed({ videoOperateController?.updateDownloadViewStatus(VideoDownloadStatusView.DownloadState.INIT)}, 5000)
        }

        videoEditController = VideoEditController(this, getViewBinding().videoEditLayout)
        // The edit and clip panels both send their time range changes to the timeline controller.
        videoEditController?.onChangeTimeLine = { startTime: Long, endTime: Long, interval: Long ->
            videoPlayTimelineController?.changeTimeRange(startTime, endTime, interval)
        }

        videoClipController = VideoClipController(this, getViewBinding().videoClipLayout, tagMap)
        videoClipController?.onClipChanged = {
            videoEditController?.setVideoResetLayoutEnable(true)
            videoEditController?.setEditSaveLayoutEnable(true)
        }

        videoClipController?.onChangeTimeLine = { startTime: Long, endTime: Long, interval: Long ->
            videoPlayTimelineController?.changeTimeRange(startTime, endTime, interval)
        }

        // 剪辑确认下载按钮
        videoClipController?.onClipDownloadClick = {
            videoOperateController?.startDownloadToAlbum()
        }
    }

    /**
     * Lets the host read the current panel state; it only changes through changeToState.
     */
    fun getState(): State {
        return mState
    }

    /**
     * Loads the saved operate record for this media, keyed by source and name (for example
     * "0_clip.mp4"). Without a local record, the full range from 0 to the resource duration is
     * used. It also sets videoDurationMs, so it must run before any handle fractions are computed.
     */
    private fun initOperateRecordManager(videoResource: VideoResource) {
        LogUtil.infoLog(
            TAG,
            "[stream play] position = $mPosition initOperateRecordManager start duration = ${videoResource.duration} albumMediaInfo duration = ${mAlbumMediaInfo.duration}"
        )
        videoDurationMs = videoResource.duration
        val operateRecordPid = "${mAlbumMediaInfo.source}_${mAlbumMediaInfo.name}"
        val rxOperateRecord = OperateRecordRepository.getRecordInfo(operateRecordPid)
        var operateRecordInfo: OperateRecordInfo? = rxOperateRecord.local()
        if (operateRecordInfo == null) {
            operateRecordInfo = OperateRecordInfo().apply {
                setPid(operateRecordPid)
                setStartTime(0)
                setEndTime(videoDurationMs)
                setSource(mAlbumMediaInfo.source)
            }
        }
        mOperateRecordManager = AKOperateRecordManager(videoDurationMs, mAlbumMediaInfo.source).apply {
            setInitRecordInfoValue(operateRecordInfo)
        }
        LogUtil.infoLog(
            TAG,
            "[stream play] position = $mPosition initOperateRecordManager end mAlbumMediaInfo = $mAlbumMediaInfo " +
                    "mOperateRecordInfo =  $operateRecordInfo "
        )
    }

    /**
     * Must run before initViews, because the controllers take tagMap and mAlbumMediaInfo at
     * construction. Registers for EventBus (onDestroyView unregisters) and throws if the media
     * argument is missing.
     */
    fun initData() {
        EventBus.getDefault().register(this)
        arguments?.let {
            mPosition = it.getInt("intent_index")
            mDeviceSerial = it.getString("intent_serial").toString()
            mAlbumMediaInfo = it.getParcelable("intent_data")!!
            mVideoSupport = it.getInt("intent_video_support")
            if (mAlbumMediaInfo.features.isNotEmpty()) {
                // The media date is cut to whole seconds before use as the tag base, for example
                // 1_234_567 becomes 1_234_000.
                val startTimeInMilliseconds = mAlbumMediaInfo.date.toLong()
                val convertStartTime = (startTimeInMilliseconds / 1000) * 1000
                LogUtil.infoLog(TAG, "covertToTagMap startTimeInMilliseconds = $startTimeInMilliseconds convertStartTime = $convertStartTime")
                tagMap = convertToTagMap(convertStartTime, mAlbumMediaInfo.features)
                tagMap?.let {
                    for ((key, value) in it) {
                        LogUtil.infoLog(TAG, "covertToTagMap result key = $key value = $value")
                    }
                }
            }
        }
        // Starts the downloaded flag from whether a file with this name already exists in DCIM.
        mDownloaded = AKMediaStoreUtil.isFileExistsInDCIM(requireContext(), mAlbumMediaInfo.name, true, "")
        LogUtil.i(TAG, "position = $mPosition initData name = ${mAlbumMediaInfo.name} mDownloaded = $mDownloaded")
    }

    /**
     * Posts the new state, stores it and swaps panel visibility. Entering clip or download stops
     * the player and places the clip handles as fractions of videoDurationMs. For example start
     * 2_000, end 8_000, position 5_000 and duration 10_000 give 0.2, 0.8 and 0.5; a duration of 0
     * gives NaN or infinite fractions under float division.
     */
    fun changeToState(state: State) {
        EventBus.getDefault().post(AlbumStateChangeEvent(state))
        mState = state
        updateDownloadTips()
        when (state) {
            State.STATE_INIT -> {
                getViewBinding().videoPlayTimelineLayout.visibility = View.VISIBLE
                getViewBinding().videoOperateLayout.visibility = View.VISIBLE
                getViewBinding().videoEditLayout.visibility = View.GONE
                getViewBinding().videoClipLayout.visibility = View.GONE
            }
            State.STATE_CLIP, State.STATE_DOWNLOAD -> {
                previewController.stop()

                // mState has already been assigned, so this tells download apart from clip within
                // the shared branch.
                if (mState == State.STATE_DOWNLOAD) {
                    videoClipController?.setFinishButton(getString(R.string.talvitro_download))
                    getViewBinding().videoDownloadTips.setText(R.string.talvitro_download_tips)
                } else {
                    videoClipController?.setFinishButton(getString(R.string.common_finish))
                }

                getViewBinding().videoPlayTimelineLayout.visibility = View.GONE
                getViewBinding().videoOperateLayout.visibility = View.GONE
                getViewBinding().videoEditLayout.visibility = View.GONE
                getViewBinding().videoClipLayout.visibility = View.VISIBLE
                val operateStartPos: Float = mOperateRecordManager.currentRecordInfo.getStartTime() / videoDurationMs.toFloat()
                val operateEndPos: Float = mOperateRecordManager.currentRecordInfo.getEndTime() / videoDurationMs.toFloat()
                val playStartPos: Float = previewController.currentTimeMs / videoDurationMs.toFloat()
                videoClipController?.setHandlePosition(operateStartPos, operateEndPos, playStartPos)

            }
            State.STATE_EDIT -> {
                getViewBinding().videoPlayTimelineLayout.visibility = View.VISIBLE
                getViewBinding().videoOperateLayout.visibility = View.GONE
                getViewBinding().videoEditLayout.visibility = View.VISIBLE
                getViewBinding().videoClipLayout.visibility = View.GONE

            }
            else -> {}
        }
    }

    /**
     * Logs the record manager and passes the target range to the preview controller's
     * applyEditTodo as text; currentState is not read.
     */
    fun changeVideoWithRecordInfo(currentState: OperateRecordInfo, targetState: OperateRecordInfo) {
        LogUtil.debugLog(
            TAG,
            "position = $mPosition changeVideoWithRecordInfo (ExoPlayer: 时间裁剪由播放区间覆盖，旋转/镜像不可达故不生效)"
        )
        mOperateRecordManager.print()
        if (::previewController.isInitialized) {
            previewController.applyEditTodo("changeVideoWithRecordInfo target[${targetState.getStartTime()},${targetState.getEndTime()}]")
        }
    }

    /**
     * Only cloud HTTP sources bind cellular, and a binding already held is kept. The application
     * context is stored only when acquire succeeds, so releaseCellularNet then has something to
     * release.
     */
    private fun acquireCellularNet() {
        if (!isCloudHttpSource() || mIsCellularAcquired) return
        val ctx = context?.applicationContext
        if (ctx == null) {
            LogUtil.e(TAG, "")
            return
        }
        val result = CellularBindManager.acquire(ctx)
        if (result) {
            mIsCellularAcquired = true
            cloudPlaybackApplicationContext = ctx
        }
        LogUtil.i(TAG, "[CellularNet] 云盘回放 acquire position=$mPosition, result=$result")
    }

    /**
     * USB直读回放：获取USB已缓存文件的播放路径（统一使用 VideoDownloadTask.buildFileUriFromDirFixed）
     * @return fd 路径或 content:// 地址字符串，失败返回 null
     */
    private fun getUsbPlaybackPath(): String? {
        // Only "wired" media are read over USB. The relative path comes from urlUsb, or else from
        // the path part of an http url. Any exception on the way returns null, which makes the
        // caller stream over HTTP.
        return try {
            if (mAlbumMediaInfo.downloadMode != "wired") {
                LogUtil.i(TAG, "[stream play] 当前素材不是有线模式，跳过 USB name=${mAlbumMediaInfo.name}, downloadMode=${mAlbumMediaInfo.downloadMode}")
                return null
            }

            // 从 urlUsb 或 url 中提取相对路径
            val urlPath: String? = if (mAlbumMediaInfo.urlUsb.isNotBlank()) {
                mAlbumMediaInfo.urlUsb.trimStart(*charArrayOf())
            } else if (mAlbumMediaInfo.url.startsWith("http")) {
                Uri.parse(mAlbumMediaInfo.url).path?.trimStart(*charArrayOf())
            } else null

            if (urlPath.isNullOrBlank()) return null

            // 统一使用 VideoDownloadTask.buildFileUriFromDirFixed 查找文件
            val uri = VideoDownloadTask.buildFileUriFromDirFixed(requireContext(), urlPath, mDeviceSerial)
            if (uri == null) return null

            // The descriptor is stored in mUsbPfd because the returned fd path only works while it
            // stays open.
            val pfd = requireContext().contentResolver.openFileDescriptor(uri, "")
            if (pfd == null) {
                LogUtil.w(TAG, "[stream play] USB openFileDescriptor 返回 null: $uri")
                return null
            }
            // Any descriptor left from an earlier attempt is closed before it is replaced, so only
            // one stays open.
            mUsbPfd?.close()
            mUsbPfd = pfd

            // fd 路径不可读时关闭 fd，回退为原始 content:// 地址
            val fdPath = "/proc/self/fd/${pfd.fd}"
            if (!isFdPathReadable(fdPath)) {
                try { pfd.close() } catch (e: Exception) {}
                mUsbPfd = null
                val uriStr = uri.toString()
                LogUtil.w(TAG, "[stream play] USB fd 路径不可读(系统限制)，改用SAF文档地址直接播放: $uriStr")
                return uriStr
            }

            LogUtil.i(TAG, "[stream play] USB fd 路径构建成功: $fdPath (from $uri)")
            fdPath
        } catch (e: Exception) {
            LogUtil.w(TAG, "[stream play] tryGetUsbContentUri 失败，降级HTTP: ${e.message}")
            null
        }
    }

    private fun isFdPathReadable(fdPath: String): Boolean {
        return UsbDirectReadCapability.isFdPathReadable(fdPath)
    }

    private fun isCloudHttpSource(): Boolean {
        val url = mAlbumMediaInfo.url
        return mAlbumMediaInfo.source == 3 &&
                (mAlbumMediaInfo.isCloud &&
                        (url.startsWith("http://", true) ||
                                url.startsWith("https://", true)))
    }

    /**
     * Does nothing until startStreamPlayback has created the monitor event. Code 1 with a load
     * time marks success and code 0 with 0 marks failure.
     */
    fun logPlaybackEvent(code: Int, time: Int) {
        val event = mPlaybackMonitorEvent ?: return
        LogUtil.i(TAG, "logPlaybackEvent code = $code time = $time")
        event.code = code
        event.playbackTime = time
        HikStat.onSHEvent(event)
    }

    /**
     * Shows the animated waiting image with its text; the memory predicate treats a visible
     * spinner as not ready.
     */
    private fun showLoading() {
        getViewBinding().videoWaitAnim.visibility = View.VISIBLE
        Glide.with(requireContext())
            .asDrawable()
            .load(com.oblatix.library.view.R.drawable.waiting)
            .into(getViewBinding().videoWaitAnim)
        getViewBinding().videoWaitTv.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        getViewBinding().videoWaitAnim.visibility = View.GONE
        getViewBinding().videoWaitTv.visibility = View.GONE
    }

    /**
     * Same failure handling as the end of the async onError, used when a cloud source has no
     * network before the build starts.
     */
    private fun onPlaybackLoadFailed() {
        releaseCellularNet()
        logPlaybackEvent(0, 0)
        hideLoading()
        if (isResumed) {
            ToastUtils.showShort("")
        }
        loadingStatus = 2
        videoOperateController?.updateVideoLoadingStatus(2)
    }

    /**
     * Needs mVideoResource and mOperateRecordManager to be set, and throws if the resource is
     * null. The edit controller gets only the player and the record manager.
     */
    private fun bindControllers() {
        videoPlayTimelineController?.bind(previewController, mVideoResource!!, mOperateRecordManager)
        videoOperateController?.bind(previewController, mVideoResource!!, mOperateRecordManager)
        videoEditController?.bind(previewController, mOperateRecordManager)
        videoClipController?.bind(previewController, mVideoResource!!, mOperateRecordManager)
    }

    /**
     * USB 断开时调用，释放播放源并关闭 USB ParcelFileDescriptor（fd）资源
     */
    fun releaseUsbResourcesOnDisconnect() {
        LogUtil.i(TAG, "[USB-DISCONNECT] releaseUsbResourcesOnDisconnect mIsUsbModePlaying=$isUsbModePlaying, source=${mAlbumMediaInfo.source}")
        // Does nothing unless source 0 is playing from USB. Each release step has its own try, so
        // a failure in one still lets the fd close, and the finally block always clears the fd and
        // the USB flag.
        if (!isUsbModePlaying) return
        if (mAlbumMediaInfo.source != 0) return
        try {
            if (::previewController.isInitialized) {
                previewController.releaseSource()
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "[USB-DISCONNECT] releaseSource 异常: ${e.message}")
        }
        try {
            videoPlayTimelineController?.stopFrameLoading()
        } catch (e: Exception) {
            LogUtil.w(TAG, "[USB-DISCONNECT] stopFrameLoading 异常: ${e.message}")
        }
        try {
            mUsbPfd?.close()
        } catch (e: Exception) {
            LogUtil.w(TAG, "[USB-DISCONNECT] close fd 异常: ${e.message}")
        } finally {
            mUsbPfd = null
            isUsbModePlaying = false
        }
    }

    /**
     * Does nothing unless the page is resumed, not buffering, has a view and player, and is
     * outside clip or download. For the same player generation it only calls ensure(). A new
     * generation is recorded and entered with a predicate that performanceMemory can check again
     * later.
     */
    private fun updatePerformanceMemory() {
        val activity = activity ?: return
        if (!isResumed || isBuffering || _binding == null) return
        if (!::previewController.isInitialized) return
        if (mState == State.STATE_CLIP || mState == State.STATE_DOWNLOAD) return
        val performanceGeneration = previewController.performanceGeneration
        if (lastPerformanceGeneration == performanceGeneration) {
            performanceMemory.ensure()
            return
        }
        lastPerformanceGeneration = performanceGeneration
        // 弱引用持有页面，避免回调延长 Fragment 生命周期
        val pageRef = WeakReference(this)
        performanceMemory.enter(activity, previewController, "video_playback", null, null) {
            val page = pageRef.get()
            // Ready only if the page still exists and is visible, the generation is unchanged, the
            // player reports memory-ready, real progress was seen, nothing is buffering, a playing
            // player showed progress within the last 1000 ms, the page is outside clip and
            // download, and no spinner shows.
            page != null && page._binding != null && page.isResumed && page.isVisible &&
                page.previewController.performanceGeneration == performanceGeneration &&
                page.previewController.isPlaybackMemoryReady &&
                page.hasPlayedPastMark && !page.isBuffering &&
                (!page.previewController.isPlaying ||
                    SystemClock.elapsedRealtime() - page.lastPlayTimestamp < 1000) &&
                page.mState != State.STATE_CLIP &&
                page.mState != State.STATE_DOWNLOAD &&
                page._binding?.videoWaitAnim?.visibility != View.VISIBLE
        }
    }

    /**
     * Cancels the optimisation and clears the progress markers, so the next update enters again
     * and progress must be seen anew.
     */
    private fun resetPlaybackState() {
        performanceMemory.cancel()
        lastPerformanceGeneration = -1L
        lastRenderTimeMs = -1L
        hasPlayedPastMark = false
        lastPlayTimestamp = 0L
    }

    /**
     * Shows the already-downloaded tip only for sources 0 and 2; every other case clears the text.
     */
    fun updateDownloadTips() {
        when {
            mDownloaded && mAlbumMediaInfo.source == 0 -> {
                getViewBinding().videoDownloadTips.setText(R.string.talvitro_already_download)
            }
            mDownloaded && mAlbumMediaInfo.source == 2 -> {
                getViewBinding().videoDownloadTips.setText(R.string.talvitro_already_download)
            }
            else -> {
                getViewBinding().videoDownloadTips.setText("")
            }
        }
    }

    /**
     * initData must run before initViews, since the views read the media info, tag map and support
     * flags it sets.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoNewBinding.inflate(layoutInflater, container, false)
        initData()
        initViews()
        return getViewBinding().root
    }

    /**
     * Resets the memory state before the view goes away, then releases the player, cancels any
     * pending build, frees the cellular binding and delayed callbacks, drops the binding and
     * closes any USB fd.
     */
    override fun onDestroyView() {
        resetPlaybackState()
        super.onDestroyView()
        if (::previewController.isInitialized) {
            previewController.release()
        }
        videoResourceDisposable?.dispose()
        videoResourceDisposable = null
        releaseCellularNet()
        videoOperateController?.unBind()
        handler.removeCallbacksAndMessages(null)
        _binding = null

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mUsbPfd?.close()
        mUsbPfd = null
    }

    /**
     * Resets the memory state first, then remembers whether the player was playing, stops it and
     * marks it inactive. Disposing the pending build stops onNext from binding controllers on a
     * paused page.
     */
    override fun onPause() {
        resetPlaybackState()
        super.onPause()
        isResumed = false
        if (::previewController.isInitialized) {
            wasPlayingBeforePause = previewController.isPlaying
            previewController.stop()
            previewController.active = false
        }
        videoResourceDisposable?.dispose()
        videoResourceDisposable = null
        videoPlayTimelineController?.stopFrameLoading()
        releaseCellularNet()
    }

    companion object {
        private const val TAG = "NewVideoFragment"
    }

    /**
     * Reapplies the stored mute flag, then either shows the unsupported-decoder dialog for source
     * 1 and starts nothing, or gets the cellular binding before the stream starts. On a first
     * resume the async onNext starts playback; on later resumes a ready player that was playing is
     * restarted with -1 as the start and the record's end time minus 1.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        updatePerformanceMemory()
        // 重新应用静音状态（读取 Activity 已持久化的值）
        val muted = (requireActivity() as AlbumDetailsActivity).isMuted()
        if (muted) {
            getViewBinding().titleVoiceIv.setImageResource(R.drawable.talvitro_album_volume_off)
        } else {
            getViewBinding().titleVoiceIv.setImageResource(R.drawable.talvitro_album_volume_on)
        }
        applyMute(muted)
        // H.265 不支持弹窗，无需播放
        if (mAlbumMediaInfo.source == 1) {
            val supportH2654KDecode = HardwareDecodeChecker.checkH2654KSupport()
            if (!supportH2654KDecode) {
                showNotSupportDialog()
                return
            }
        }
        acquireCellularNet()
        startStreamPlayback()
        videoPlayTimelineController?.resumeFrameLoading()
        if (hasRenderedFirstFrameRun) {
            videoPlayTimelineController?.loadInitialFrames()
        }
        if (::previewController.isInitialized) {
            previewController.active = true
            if (wasPlayingBeforePause) {
                wasPlayingBeforePause = false
                if (isPlayerReady) {
                    previewController.playMs(-1, mOperateRecordManager.currentRecordInfo.getEndTime() - 1)
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled; confirming posts AlbumBackClickEvent(false) for the host.
     */
    private fun showNotSupportDialog() {
        EZDialog.Builder(requireContext())
            .setMessage(R.string.talvitro_not_support)
            .setCancelable(false)
            .setPositiveButton(R.string.common_btn_know) { dialog, which ->
                dialog.dismiss()
                EventBus.getDefault().post(AlbumBackClickEvent(false))
            }.show()
    }

    /**
     * Throws when called outside the onCreateView to onDestroyView window.
     */
    private fun getViewBinding(): FragmentVideoNewBinding {
        return (_binding)!!
    }

    /**
     * Keeps the title bar below the status bar by setting its top margin from the insets. The
     * voice button toasts until loading has succeeded and mutes only in state 1. The info button
     * appears only for source 3.
     */
    private fun initTitleBar() {
        ViewCompat.setOnApplyWindowInsetsListener(getViewBinding().titleBar) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val params = v.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = statusBars.top
            v.layoutParams = params
            v.requestLayout()
            LogUtil.i(TAG, "params.topMargin = ${statusBars.top}")
            insets
        }
        getViewBinding().titleBackIv.setOnClickListener {
            EventBus.getDefault().post(AlbumBackClickEvent(false))
        }
        getViewBinding().titleTv.text = MediaUtil.formatMediaTime(requireContext(), mAlbumMediaInfo.date.toLongOrNull() ?: 0L)
        getViewBinding().titleVoiceIv.setOnClickListener {
            when (loadingStatus) {
                0 -> ToastUtils.showShort(getString(R.string.talvitro_video_play_loading))
                1 -> toggleMute()
                else -> ToastUtils.showShort(getString(R.string.talvitro_video_play_error))
            }
        }
        updateDownloadTips()

        if (mAlbumMediaInfo.source == 3) {
            getViewBinding().titleInfoIv.visibility = View.VISIBLE
            getViewBinding().titleInfoIv.setOnClickListener {
                val detail = buildFileDetailInfo()
                if (!detail.hasAnyValidInfo()) {
                    LogUtil.w(TAG, "[buildFileDetailFromMedia] position = $mPosition")
                    ToastUtils.showShort(getString(R.string.talvitro_file_detail_unavailable))
                    return@setOnClickListener
                }
                FileDetailBottomSheetDialog(requireContext(), detail).show()
            }
        } else {
            getViewBinding().titleInfoIv.visibility = View.GONE
        }

        // Sync voice button icon with initial mute state (no side effects)
        val isMuted = (requireActivity() as AlbumDetailsActivity).isMuted()
        getViewBinding().titleVoiceIv.setImageResource(
            if (isMuted) R.drawable.talvitro_album_volume_off else R.drawable.talvitro_album_volume_on
        )
    }

    /**
     * Builds the detail sheet data. The date becomes local time text, or empty if it is not
     * positive, and the size is rounded to whole MiB, for example 5_767_168 bytes is 5.5 and
     * rounds to 6. Values from customInfo JSON override the defaults, with fps 29.97 rounding to
     * 30. Invalid JSON keeps all defaults.
     */
    private fun buildFileDetailInfo(): CloudFileDetailInfo {
        val startTimeMs = mAlbumMediaInfo.date.toLongOrNull()?.takeIf { it > 0 }
        val startTime = startTimeMs?.let {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(it))
        } ?: ""
        val fileSizeMb = if (mAlbumMediaInfo.fileSize > 0) {
            Math.round(mAlbumMediaInfo.fileSize / (1024.0 * 1024.0)).toInt()
        } else 0

        val deviceMap = if (mAlbumMediaInfo.deviceImage.isNotBlank()) mapOf("1" to mAlbumMediaInfo.deviceImage) else emptyMap()
        var imgSize = ""; var frameRate = 0; var avgRate = 0; var encode = ""
        var deviceInfo = mAlbumMediaInfo.deviceName

        if (mAlbumMediaInfo.customInfo.isNotBlank()) {
            try {
                val json = JSONObject(mAlbumMediaInfo.customInfo)
                imgSize = json.optString("resolution", "")
                frameRate = Math.round(json.optDouble("fps", 0.0)).toInt()
                avgRate = Math.round(json.optDouble("bitrate", 0.0)).toInt()
                encode = json.optString("encoder", "")
                val ci = json.optString("deviceInfo", "")
                if (ci.isNotBlank()) deviceInfo = ci
            } catch (e: Exception) {
                LogUtil.w(TAG, "[buildFileDetailFromMedia] parse customInfo failed: ${e.message}")
            }
        }

        return CloudFileDetailInfo(
            deviceName = deviceInfo,
            fileName = mAlbumMediaInfo.name,
            captureTime = startTime,
            resolution = imgSize,
            frameRate = frameRate,
            bitRate = avgRate,
            duration = formatDuration(mAlbumMediaInfo.duration.toLong()),
            fileSize = fileSizeMb,
            codec = encode,
            deviceImages = deviceMap
        )
    }

    private fun formatDuration(durationMs: Long): String {
        return MediaUtil.formatDurationAtLeastSecond(durationMs)
    }

    /**
     * Unlike toggleMute, this also writes the value back to the activity, so the stored flag, the
     * player and the icon agree.
     */
    private fun applyMute(muted: Boolean) {
        LogUtil.i(TAG, "setVoice, muted:$muted")
        (requireActivity() as AlbumDetailsActivity).setMuted(muted)
        if (::previewController.isInitialized) {
            previewController.setMute(muted)
        }
        getViewBinding().titleVoiceIv.setImageResource(
            if (muted) R.drawable.talvitro_album_volume_off else R.drawable.talvitro_album_volume_on
        )
    }

    /**
     * Only status 0 is handled, and only for source 0 while resumed. event.deviceSerial is logged
     * but not compared with mDeviceSerial. The player stops and a dialog that cannot be cancelled
     * leaves the album on confirm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceWiFiConnectStatusChanged(event: DeviceWiFiConnectStatusChangedEvent) {
        LogUtil.d(TAG, "DeviceWiFiConnectStatusChangedEvent deviceSerial = ${event.deviceSerial} status = ${event.status}")
        if (event.status == 0) {
            // 当为设备回放，Wifi断线弹框提示
            if (mAlbumMediaInfo.source == 0 && isResumed) {
                LogUtil.e(TAG, "WiFi  DisConnect，Quit Album")
                if (::previewController.isInitialized) {
                    previewController.stop()
                }
                EZDialog.Builder(requireContext())
                    .setMessage(R.string.talvitro_device_wifi_disconnect)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_btn_know) { dialog, which ->
                        dialog.dismiss()
                        //退出相册
                        EventBus.getDefault().post(AlbumBackClickEvent(false))
                    }.show()
            }
        }
    }

    /**
     * 将预览恢复到未裁剪的原始时长并重新播放
     */
    fun restorePreviewToOriginal() {
        // Returns unless both the record manager and the player exist and the current range is
        // clipped.
        if (!::mOperateRecordManager.isInitialized || !::previewController.isInitialized) return
        if (!mOperateRecordManager.currentTimeClipped()) return
        try {
            // Drops the clip, resets the timeline to the initial range at a 1000 ms interval, then
            // seeks and plays it up to 1 ms before its end; for example an initial range of 0 to
            // 30_000 replays 0 to 29_999. Any exception is logged, and the preview keeps its
            // state.
            changeVideoWithRecordInfo(mOperateRecordManager.currentRecordInfo, mOperateRecordManager.initRecordInfo)
            mOperateRecordManager.cancelTimeClippingOperation()
            videoPlayTimelineController?.changeTimeRange(mOperateRecordManager.initRecordInfo.startTime, mOperateRecordManager.initRecordInfo.endTime, 1000L)
            previewController.seekMs(mOperateRecordManager.initRecordInfo.startTime)
            previewController.playMs(mOperateRecordManager.initRecordInfo.startTime, mOperateRecordManager.initRecordInfo.endTime - 1)
        } catch (e: Exception) {
            LogUtil.e(TAG, "[NewVideoFragment/restorePreviewToOriginal] 恢复原长失败 err=${e.message}")
        }
    }
}
