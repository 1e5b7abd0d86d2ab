/*
 * Drives the action bar under a video in the album: favourite, edit, download or export, delete
 * and screenshot. The constructor wires each button through runWhenPlayable, so an action only
 * runs once updateVideoLoadingStatus has reported status 1, and it registers the instance in a
 * static map keyed by album name. bind supplies the preview, video resource and operate-record
 * manager that screenshots, clip exports and downloads read, and unBind cancels screenshot work,
 * clears the main-thread handler and unregisters. Most actions branch on albumMediaInfo.source (0
 * and 3 get device and cloud handling). Blocking work runs on a thread pool and posts back to the
 * main looper, and download progress comes back through WeakDownloadCallback, which finds the live
 * controller by album name.
 */
package com.talvitro.album.controller

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.Image
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.talvitro.album.NewVideoFragment
import com.talvitro.album.R
import com.talvitro.album.event.AlbumCollectEvent
import com.talvitro.album.event.AlbumDeleteEvent
import com.talvitro.album.model.State
import com.talvitro.album.util.AKOperateRecordManager
import com.talvitro.album.util.AkBitmapUtil
import com.talvitro.album.util.LocalEditManager
import com.talvitro.album.util.MediaEditManager
import com.talvitro.album.util.MediaUtil
import com.talvitro.album.util.OriginFrameLocator
import com.talvitro.album.util.VideoFrameExtractor
import com.talvitro.album.view.VideoDownloadStatusView.DownloadState
import com.talvitro.album.widget.DownloadVideoDialog
import com.oblatix.videoeditor.base.model.resource.VideoResource
import com.oblatix.videoeditor.base.utils.ImageUtils
import com.oblatix.xrouter.XRouter
import com.videogo.akdown.download.LocalDownloadManager
import com.videogo.akdown.download.VideoDownloadFlowCallback
import com.videogo.akdown.download.VideoDownloadTask
import com.videogo.akdown.download.VideoFlowDownloadManager
import com.videogo.akdown.model.VideoSegInfo
import com.videogo.akdown.util.AKMediaStoreUtil
import com.videogo.akdown.util.AKPermissionHelper
import com.videogo.eventbus.talvitro.AlbumDownloadProgressEvent
import com.videogo.eventbus.talvitro.AlbumDownloadResultEvent
import com.videogo.eventbus.talvitro.AlbumProcessEvent
import com.videogo.externalstorage.ExternalStorageManager
import com.videogo.externalstorage.ExternalStoragePathStore
import com.videogo.ezlink.EzLinkManager
import com.videogo.http.api.v3.talvitro.CloudVideoApi
import com.videogo.http.bean.v3.BaseRespV3
import com.videogo.http.core.RetrofitFactory
import com.videogo.http.core.adapter.call.OblatixCall
import com.videogo.http.core.adapter.call.OblatixCallback
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.model.v3.talvitro.DownAlbumMediaInfo
import com.videogo.model.v3.talvitro.OperateRecordInfo
import com.videogo.permission.PermissionHelper
import com.videogo.permission.PermissionWrapper
import com.videogo.stat.HikStat
import com.videogo.util.GlobalVariable
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager
import com.videogo.util.ToastUtils
import com.videogo.util.Utils
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.xrouter.navigator.TalvitroVeltatixNavigator
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * 视频操作业务控制器
 *
 * 统一处理视频操作栏（收藏 / 编辑 / 下载 / 导出 / 删除 / 截图）的业务逻辑，
 * 持有 Fragment 和 ExoPreviewController 的引用。
 *
 * @param fragment     持有 Fragment 引用，用于跳转页面、显示 Dialog、获取 Context 等
 * @param operateLayout 视频操作栏 UI 层引用
 * @param serial       设备序列号
 * @param albumMediaInfo 当前视频信息
 * @param videoSupport 功能标志位（截图 16 / 收藏 1）
 */
class VideoOperateController(
    internal val fragment: NewVideoFragment,
    internal val operateLayout: VideoOperateLayout,
    private val serial: String,
    internal val albumMediaInfo: AlbumMediaInfo,
    private val videoSupport: Int = 31
) {
    /**
     * Process-wide registry that lets a download callback created by one controller reach
     * whichever controller currently shows the same album name.
     */
    companion object {
        private const val TAG = "VideoOperateController"

        /** 视频下载去重重名后缀，如 "1776227796297 (2)" */
        private val DEDUP_SUFFIX_REGEX = Regex("""(\s*\(\d+\))+$""")

        /**
         * One slot per album name, holding weak references so a registered controller can still be
         * collected; every access goes through the synchronized functions below.
         */
        private val activeControllers = mutableMapOf<String, WeakReference<VideoOperateController>>()

        /**
         * Returns null both when the name was never registered and when its controller has been
         * collected; in the second case it also prunes the stale entry.
         */
        @Synchronized
        fun findActive(albumName: String): VideoOperateController? {
            val ref = activeControllers[albumName] ?: return null
            val controller = ref.get()
            if (controller == null) {
                activeControllers.remove(albumName)
            }
            return controller
        }

        /**
         * Overwrites any earlier entry for the same name, so the most recently constructed
         * controller for a name is the one findActive returns.
         */
        @Synchronized
        fun register(albumName: String, controller: VideoOperateController) {
            activeControllers[albumName] = WeakReference(controller)
        }

        /**
         * Removes the entry only if it still points at this exact instance, so an older
         * controller's unBind cannot drop a newer controller registered later under the same name.
         */
        @Synchronized
        fun unregister(albumName: String, controller: VideoOperateController) {
            val ref = activeControllers[albumName]
            if (ref?.get() === controller) {
                activeControllers.remove(albumName)
            }
        }
    }

    /**
     * Main-looper handler created at the end of init and set to null in unBind; the many
     * handler?.post calls become no-ops once it is null.
     */
    private var handler: Handler? = null
    /**
     * Set by bind; takeScreenshot reads its current position and falls back to 0 ms while it is
     * still null.
     */
    private var preview: ExoPreviewController? = null
    /**
     * Set by bind; screenshots take the rotation and, for local capture, the path from it.
     */
    private var videoResource: VideoResource? = null
    /**
     * Set by bind; supplies the clip range, mirror flag and rotation angle used by downloads, clip
     * export and saved screenshots.
     */
    private var operateManager: AKOperateRecordManager? = null
    /**
     * Busy flag shared by the device and cloud favourite paths: compareAndSet claims it on tap and
     * each completion path sets it back to false, so taps while a request is in flight are
     * ignored.
     */
    internal val isClickCollect = AtomicBoolean(false)
    /**
     * Volatile because pool threads and network callbacks read it to drop results that arrive
     * after unBind.
     */
    @Volatile
    private var unbound = false
    /**
     * Kept so a second tap while the confirmation is still showing does not stack another dialog.
     */
    private var delDialog: EZDialog? = null

    /**
     * True from the start of an original-frame screenshot until finishOriginCapture or
     * cancelOriginCapture; a second request while it is true is ignored.
     */
    private var capturing = false
    /**
     * Incremented on start, finish and cancel, so a late callback carrying an older number fails
     * isSessionValid; e.g. start makes it 1, finish makes it 2, and a locate result still tagged 1
     * is then dropped.
     */
    private var session = 0

    /**
     * Invoked on the main thread by WeakDownloadCallback.onSuccess, just before the status view is
     * switched to SUCCESS.
     */
    var onDownloadSuccess: (() -> Unit)? = null

    /**
     * Reflects the model's favourite flag on the icon before any click handling exists; only a
     * value of 1 shows it as selected.
     */
    init {
        updateCollectState(albumMediaInfo.isCollected)

        // 下载/导出图标控制
        when (albumMediaInfo.source) {
            // For source 0 and 3 the download button's visibility is left as the layout declares
            // it; only the status view and a running task are restored.
            0 -> {
                // 设备文件：恢复后台下载任务状态
                operateLayout.viewBinding.downloadStatusView.visibility = View.VISIBLE
                operateLayout.viewBinding.exportLayout.visibility = View.GONE
                operateLayout.viewBinding.screenshotLayout.visibility = View.VISIBLE
                // Picks up a download for this album name that is still running, so reopening the
                // page shows its progress instead of an idle view.
                restoreDownloadStatus()
            }
            3 -> {
                // 云相册文件
                operateLayout.viewBinding.downloadStatusView.visibility = View.VISIBLE
                operateLayout.viewBinding.exportLayout.visibility = View.GONE
                operateLayout.viewBinding.screenshotLayout.visibility = View.VISIBLE
                restoreDownloadStatus() // 恢复后台下载任务状态
            }
            else -> {
                // 其他来源：展示下载入口
                operateLayout.viewBinding.downloadLayout.visibility = View.VISIBLE
                operateLayout.viewBinding.downloadStatusView.visibility = View.VISIBLE
                operateLayout.viewBinding.exportLayout.visibility = View.GONE
                operateLayout.viewBinding.screenshotLayout.visibility = View.VISIBLE
            }
        }

        // 截图图标：由 videoSupport 的截图标志位（16）控制显隐
        operateLayout.viewBinding.screenshotLayout.visibility =
            if (MediaUtil.hasFeature(videoSupport, 16)) View.VISIBLE else View.GONE

        // 收藏图标：由 videoSupport 的收藏标志位（1）控制显隐
        val showCollect = MediaUtil.hasFeature(videoSupport, 1)
        // videoSupport is a bit set checked through MediaUtil.hasFeature; the default 31 passes
        // both the 1 and 16 checks used here.
        LogUtil.i(TAG, "init videoSupport = $videoSupport showCollect = $showCollect")
        operateLayout.viewBinding.collectLayout.visibility =
            if (showCollect) View.VISIBLE else View.GONE

        // 控件点击
        operateLayout.viewBinding.collectLayout.setOnClickListener {
            // videoLoadingStatus sits inside the click lambda, so it is read at the moment of the
            // tap, not when the listener is installed.
            runWhenPlayable({ dispatchCollect() }, videoLoadingStatus)
        }
        operateLayout.viewBinding.editLayout.setOnClickListener {
            runWhenPlayable({ openEditPage() }, videoLoadingStatus)
        }
        operateLayout.viewBinding.downloadLayout.setOnClickListener {
            runWhenPlayable({ handleDownloadClick() }, videoLoadingStatus)
        }
        operateLayout.viewBinding.exportLayout.setOnClickListener {
            runWhenPlayable({ exportVideo() }, videoLoadingStatus)
        }
        operateLayout.viewBinding.deleteLayout.setOnClickListener {
            runWhenPlayable({ showDeleteDialog() }, videoLoadingStatus)
        }
        operateLayout.viewBinding.screenshotLayout.setOnClickListener {
            runWhenPlayable({ takeScreenshot() }, videoLoadingStatus)
        }

        // Created after the listeners are set; any screenshot or download work that posts through
        // it needs this to be non-null.
        handler = Handler(Looper.getMainLooper())

        // Registered last, so findActive only returns a fully initialised controller; two pages
        // showing the same name share one slot and the newer one wins.
        register(albumMediaInfo.name, this)
    }

    // ================================================================================================
    // 公开入口方法
    // ================================================================================================

    /**
     * 初始化 Controller
     *
     * @param previewController ExoPreviewController 引用
     * @param resource          当前视频资源
     * @param manager           录制操作管理器
     */
    fun bind(
        previewController: ExoPreviewController,
        resource: VideoResource,
        manager: AKOperateRecordManager
    ) {
        // Must be called before any screenshot or clip export: captureVideoFrame and
        // saveCapturedImage dereference videoResource and operateManager with !!, and exportClip
        // returns early without a manager.
        this.preview = previewController
        this.videoResource = resource
        this.operateManager = manager
    }

    /**
     * 资源加载状态变化时调用，更新最新播放状态
     * @param status 资源加载状态（0:loading 1:success 其他:failure）
     */
    private var videoLoadingStatus = 0
    /**
     * The status starts at 0, so taps before the first report only show the loading toast.
     */
    fun updateVideoLoadingStatus(status: Int) {
        videoLoadingStatus = status
    }

    /**
     * 统一处理资源加载状态分发：
     * - status == 0（加载中）：Toast 提示"加载视频"，不执行操作
     * - status == 1（加载完成）：执行操作
     * - 其他（加载失败）：Toast 提示"视频播放失败"，不执行操作
     */
    private fun runWhenPlayable(action: () -> Unit, status: Int) {
        // The status is passed in rather than read here; e.g. a value of 2 shows the play-error
        // toast and the action is never run.
        when (status) {
            0 -> ToastUtils.showShort(fragment.getString(R.string.talvitro_video_play_loading))
            1 -> action()
            else -> ToastUtils.showShort(fragment.getString(R.string.talvitro_video_play_error))
        }
    }

    /** 释放资源 */
    fun unBind() {
        // unbound is set first so pool threads and callbacks that check it stop early;
        // cancelOriginCapture runs before the handler is cleared because it uses the handler to
        // remove the pending timeout.
        LogUtil.i(TAG, "unBind")
        unbound = true
        cancelOriginCapture()
        handler?.removeCallbacksAndMessages(null)
        handler = null
        unregister(albumMediaInfo.name, this)
    }

    /** 弹出删除确认 Dialog */
    private fun showDeleteDialog() {
        // Guards against stacking confirmation dialogs on repeated taps.
        if (delDialog?.isShowing == true) return
        if (albumMediaInfo.source == 0) {
            HikStat.onClickEvent("20013")
        } else {
            HikStat.onClickEvent("20008")
        }
        // The dialog cannot be dismissed by tapping outside; confirming routes by source, and a
        // successful delete is reported only by posting AlbumDeleteEvent for other components to
        // act on.
        delDialog = EZDialog.Builder(fragment.requireContext())
            .setMessage(R.string.talvitro_del_message)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.talvitro_confirm) { dialog, _ ->
                dialog.dismiss()
                if (albumMediaInfo.source == 0) {
                    deleteVideo()
                } else if (albumMediaInfo.source == 3) {
                    cloudDelete()
                } else {
                    systemDelete()
                }
            }.create().also { it.show() }
    }

    /**
     * 更新下载状态视图
     */
    fun updateDownloadViewStatus(state: DownloadState) {
        // The state set here is also what handleDownloadClick reads to decide its branch.
        operateLayout.viewBinding.downloadStatusView.state = state
    }

    /** 触发下载流程 */
    fun startDownloadToAlbum() {
        // Public entry for callers outside the action bar; it goes through the same clip snapshot
        // and dialog as the download button.
        showDownloadDialog()
    }

    // ================================================================================================
    // 内部实现方法
    // ================================================================================================

    private fun updateCollectState(collected: Int) {
        // Any value other than 1 shows the icon as not selected.
        operateLayout.viewBinding.collectIv.isSelected = collected == 1
    }

    /**
     * 编辑：跳转到草稿编辑页
     */
    private fun openEditPage() {
        // The statistics code depends only on whether the file is from source 0; the codes
        // themselves are passed through unchanged.
        if (albumMediaInfo.source == 0) {
            HikStat.onClickEvent("20014")
        } else {
            HikStat.onClickEvent("20009")
        }
        LogUtil.i(TAG, "onEditClick source=${albumMediaInfo.source}, name=${albumMediaInfo.name}")
        try {
            // The edit page is always given a one-element list holding the current file.
            val albumMediaInfos = ArrayList<AlbumMediaInfo>()
            albumMediaInfos.add(albumMediaInfo)

            // 设备/云端文件传入设备序列号，其他来源为空
            val deviceSerial =
                if (albumMediaInfo.source == 0
                    || albumMediaInfo.source == 3
                ) {
                    serial
                } else {
                    ""
                }
            LogUtil.i(
                TAG,
                "onEditClick navigating to DraftEditActivity, deviceSerial=$deviceSerial, url=${albumMediaInfo.url}, path=${albumMediaInfo.path}"
            )
            // Routing failures are caught and reported with the generic failure toast, so a tap
            // never crashes the page.
            XRouter.getRouter().create(TalvitroVeltatixNavigator::class.java)
                .toDraftEditActivity(1, deviceSerial, albumMediaInfos)
        } catch (e: Exception) {
            LogUtil.e(TAG, "onEditClick error: ${e.message}")
            ToastUtils.showShort(fragment.getString(R.string.talvitro_fail))
        }
    }

    /**
     * 导出：检查权限后分发下载
     */
    private fun exportVideo() {
        // Export reuses the download routing with no clip snapshot, so device and cloud files fall
        // back to the current record range.
        LogUtil.i(TAG, "onExportClick")
        HikStat.onClickEvent("20010")
        checkPermissionAndDownload()
    }

    /**
     * 收藏/取消收藏，根据文件来源分发到对应类型
     */
    private fun dispatchCollect() {
        // Source 0 and 3 go to remote requests guarded by isClickCollect; every other source is
        // handled by LocalEditManager without that guard.
        if (albumMediaInfo.source == 0) {
            deviceCollect()
        } else if (albumMediaInfo.source == 3) {
            cloudCollect()
        } else {
            systemCollect()
        }
    }

    /**
     * On success it updates the model, the icon and posts AlbumCollectEvent (1 for favourite, 0
     * for removal) so other views can follow; on failure nothing changes but a toast.
     */
    private fun systemCollect() {
        LogUtil.i(TAG, "systemCollect")
        if (albumMediaInfo.isCollected == 1) {
            HikStat.onClickEvent("20027")
            LocalEditManager.cancelCollectMediaInfo(arrayListOf(albumMediaInfo)) { success ->
                if (success) {
                    ToastUtils.showShort(fragment.getString(R.string.talvitro_cancel_star_success))
                    albumMediaInfo.isCollected = 0
                    operateLayout.viewBinding.collectIv.isSelected = false
                    EventBus.getDefault().post(AlbumCollectEvent(0, albumMediaInfo))
                } else {
                    ToastUtils.showShort(R.string.talvitro_cancel_star_fail)
                }
            }
        } else {
            HikStat.onClickEvent("20007")
            LocalEditManager.collectMediaInfo(arrayListOf(albumMediaInfo)) { success ->
                if (success) {
                    ToastUtils.showShort(fragment.getString(R.string.talvitro_star_success))
                    albumMediaInfo.isCollected = 1
                    operateLayout.viewBinding.collectIv.isSelected = true
                    EventBus.getDefault().post(AlbumCollectEvent(1, albumMediaInfo))
                } else {
                    ToastUtils.showShort(R.string.talvitro_star_fail)
                }
            }
        }
    }

    /**
     * 设备文件的收藏/取消收藏
     */
    private fun deviceCollect() {
        // compareAndSet claims the busy flag atomically; a second tap during the request is logged
        // and ignored.
        if (!isClickCollect.compareAndSet(false, true)) {
            LogUtil.i(TAG, "deviceCollect busy, ignore duplicate click")
            return
        }
        if (albumMediaInfo.isCollected == 1) {
            HikStat.onClickEvent("20026")
        } else {
            HikStat.onClickEvent("20012")
        }
        // The target value is fixed here at tap time, before the thread hop, so a tap on a
        // favourite sends 0 and a tap on a non-favourite sends 1.
        val isCollected = if (albumMediaInfo.isCollected == 1) 0 else 1
        // resolveLinkedSerial may query the device and block, so it runs on the pool and the
        // request itself is sent from the main thread.
        ThreadManager.getLongPool().execute {
            val effectiveSerial = resolveLinkedSerial()
            Handler(Looper.getMainLooper()).post {
                // If the page was unbound meanwhile, the request is skipped and the busy flag
                // released so no stale state remains.
                if (unbound) {
                    isClickCollect.set(false)
                    return@post
                }
                collectVideoOnDevice(effectiveSerial, isCollected)
            }
        }
    }

    @WorkerThread
    private fun resolveLinkedSerial(): String {
        if (EzLinkManager.getInstance().isDeviceLinked(serial)) {
            return serial
        }
        LogUtil.w(TAG, "resolveLinkedSerial: $serial not linked, searching alternatives")

        // 1. 通过 queryDevice 查询设备
        try {
            // Errors from this query are logged and the search moves on to the paired list.
            val pairDeviceInfo = EzLinkManager.getInstance().queryDevice(5, 1)
            val deviceSerial = pairDeviceInfo?.deviceSerial
            if (!deviceSerial.isNullOrEmpty() && EzLinkManager.getInstance().isDeviceLinked(deviceSerial)) {
                LogUtil.i(TAG, "resolveLinkedSerial: found online device via queryDevice: $deviceSerial")
                return deviceSerial
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "resolveLinkedSerial: queryDevice error: ${e.message}")
        }

        // 2. 遍历本地配对设备列表
        try {
            // Without a context the paired-list search is skipped and the original serial is
            // returned at once.
            val context = fragment.context ?: return serial
            val localDevices = EzLinkManager.getInstance().getLocalPairedDevices(context)
            for (info in localDevices) {
                // Null entries and entries without a serial are skipped rather than ending the
                // search.
                val deviceSerial = info?.deviceSerial ?: continue
                if (EzLinkManager.getInstance().isDeviceLinked(deviceSerial)) {
                    LogUtil.i(TAG, "resolveLinkedSerial: found linked device $deviceSerial from paired list")
                    return deviceSerial
                }
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "resolveLinkedSerial error: ${e.message}")
        }

        LogUtil.w(TAG, "resolveLinkedSerial: no linked device found, fallback to $serial")
        return serial
    }

    /**
     * Sends the change to the device through MediaEditManager and applies it to the model and icon
     * only when the callback reports success.
     */
    private fun collectVideoOnDevice(effectiveSerial: String, isCollected: Int) {
        val infos = mutableListOf(albumMediaInfo)
        MediaEditManager.collectVideo(
            effectiveSerial,
            infos,
            isCollected
        ) { success ->
            isClickCollect.set(false)
            // The busy flag is released before this check, so it is cleared even when the page has
            // gone away.
            if (unbound) return@collectVideo
            if (success) {
                // On failure the model keeps its old value, so the next tap retries the same
                // change.
                operateLayout.viewBinding.collectIv.isSelected = isCollected == 1
                if (isCollected == 1) {
                    ToastUtils.showShort(fragment.getString(R.string.talvitro_star_success))
                } else {
                    ToastUtils.showShort(fragment.getString(R.string.talvitro_cancel_star_success))
                }
                albumMediaInfo.isCollected = isCollected
                operateLayout.viewBinding.collectIv.isSelected = isCollected == 1
            } else {
                if (isCollected == 1) {
                    ToastUtils.showShort(fragment.getString(R.string.talvitro_star_fail))
                } else {
                    ToastUtils.showShort(fragment.getString(R.string.talvitro_cancel_star_fail))
                }
            }
        }
    }

    /**
     * 云相册文件的收藏/取消收藏
     */
    private fun cloudCollect() {
        // Same busy guard as the device path, applied before the file id is checked so an early
        // return must release it itself.
        if (!isClickCollect.compareAndSet(false, true)) {
            LogUtil.i(TAG, "cloudCollect busy, ignore duplicate click")
            return
        }
        val fileId = albumMediaInfo.fileId
        // A cloud file without a file id cannot be addressed, so the request is not sent.
        if (fileId.isNullOrEmpty()) {
            LogUtil.e(TAG, "cloudCollect: fileId is empty, cannot favorite")
            ToastUtils.showShort(R.string.talvitro_cancel_star_fail)
            isClickCollect.set(false)
            return
        }

        // Toggles the current flag; the new value goes into the request body and is only written
        // back to the model on a 200 response.
        val newIsCollected = if (albumMediaInfo.isCollected == 1) 0 else 1
        if (newIsCollected == 0) {
            HikStat.onClickEvent("20026")
        } else {
            HikStat.onClickEvent("20012")
        }

        // Builds a body such as {"fileIds":["id"],"favoriteType":1} for a single file.
        val body = JSONObject().apply {
            put("fileIds", JSONArray().apply { put(fileId) })
            put("favoriteType", newIsCollected)
        }.toString()
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), body)

        val api = RetrofitFactory.createV3().create(CloudVideoApi::class.java)
        api.favoriteFiles(requestBody).enqueue(object : OblatixCallback<BaseRespV3> {
            override fun onPrepare(call: OblatixCall<BaseRespV3?>?) {}
            override fun onFailure(call: OblatixCall<BaseRespV3?>?, t: Throwable?) {
                isClickCollect.set(false)
                LogUtil.e(TAG, "cloudFavorite onFailure: ${t?.message}")
                ToastUtils.showShort(
                    if (newIsCollected == 1) R.string.talvitro_star_fail
                    else R.string.talvitro_cancel_star_fail
                )
            }

            override fun onResponse(call: OblatixCall<BaseRespV3?>?, response: BaseRespV3?) {
                // The busy flag is released before the unbound check; a response without meta is
                // treated as code -1, and only code 200 counts as success.
                isClickCollect.set(false)
                val code = if (response?.meta != null) response.meta.code else -1
                LogUtil.i(TAG, "cloudFavorite onResponse code=$code")
                if (unbound) return
                if (code == 200) {
                    albumMediaInfo.isCollected = newIsCollected
                    operateLayout.viewBinding.collectIv.isSelected = newIsCollected == 1
                    ToastUtils.showShort(
                        if (newIsCollected == 1) R.string.talvitro_star_success
                        else R.string.talvitro_cancel_star_success
                    )
                } else {
                    ToastUtils.showShort(
                        if (newIsCollected == 1) R.string.talvitro_star_fail
                        else R.string.talvitro_cancel_star_fail
                    )
                }
            }
        })
    }

    /** 设备文件删除：有线模式走外部存储删除，其他走设备接口删除 */
    private fun deleteVideo() {
        // Wired mode deletes files directly from external storage; any other mode goes through the
        // device request after resolving a linked serial.
        if (albumMediaInfo.downloadMode == "wired") {
            wiredDelete()
            return
        }
        ThreadManager.getLongPool().execute {
            val effectiveSerial = resolveLinkedSerial()
            Handler(Looper.getMainLooper()).post {
                // Success is reported only by posting AlbumDeleteEvent; the failure toast is shown
                // only while the fragment is still added.
                MediaEditManager.deleteVideo(effectiveSerial, mutableListOf(albumMediaInfo)) { success ->
                    if (success) {
                        EventBus.getDefault().post(AlbumDeleteEvent(albumMediaInfo))
                    } else if (fragment.isAdded) {
                        ToastUtils.showShort(fragment.getString(R.string.talvitro_fail))
                    }
                }
            }
        }
    }

    /** 有线模式：直接删除外部存储上的原片、缩略图和 metadata 文件 */
    private fun wiredDelete() {
        // Deletes the high-resolution originals, the main file, the thumbnail and its metadata
        // file through the external storage tree URI, treating the delete as done if any single
        // file is removed.
        LogUtil.i(TAG, "wiredDelete: name=${albumMediaInfo.name}")
        // The context is taken on the main thread before the hop, since the fragment may detach
        // while the pool is working.
        val context = fragment.context
        if (context == null) {
            LogUtil.e(TAG, "wiredDelete: context is null")
            ToastUtils.showShort(R.string.talvitro_fail)
            return
        }
        ThreadManager.getLongPool().execute {
            try {
                // Collects every non-blank high-resolution path plus the main url; with none there
                // is nothing to delete and a failure toast is shown.
                val paths = ArrayList<String>()
                paths.addAll(albumMediaInfo.highResVideos.map { it.path }.filter { it.isNotBlank() })
                if (albumMediaInfo.url.isNotBlank()) {
                    paths.add(albumMediaInfo.url)
                }
                if (paths.isEmpty()) {
                    LogUtil.e(TAG, "wiredDelete: 无可删除路径")
                    Handler(Looper.getMainLooper()).post {
                        ToastUtils.showShort(R.string.talvitro_fail)
                    }
                    return@execute
                }

                // 收集已知的外部存储盘根
                val roots = LinkedHashSet<String>()
                // LinkedHashSet keeps the order device root, SD card, then saved roots, and drops
                // exact duplicates.
                ExternalStoragePathStore.get(context, serial)?.path?.takeIf { it.isNotEmpty() }?.let { roots.add(it) }
                ExternalStoragePathStore.getSdCard(context)?.path?.takeIf { it.isNotEmpty() }?.let { roots.add(it) }
                for (saved in ExternalStoragePathStore.getAll(context)) {
                    if (saved.path.isNotEmpty()) {
                        roots.add(saved.path)
                    }
                }
                // Trailing slashes are removed so the "root/" prefix test works; e.g.
                // "/storage/ABCD/" becomes "/storage/ABCD", and a bare "/" becomes empty and is
                // dropped.
                val normalizedRoots = roots.map { it.trimEnd('/') }.filter { it.isNotEmpty() }.distinct()
                // Only the first path decides the root; every other path in the list is then made
                // relative to that same root.
                val firstPath = paths.first().trim()
                // Matching on "root/" keeps "/storage/AB" from claiming "/storage/ABCD/x.mp4". The
                // first match wins, in the order device root, SD card, then all saved roots. A path
                // relative to the disk (as the album gives them) is on the device's root, else the SD card.
                val root = normalizedRoots.firstOrNull { firstPath.startsWith("$it/") }
                    ?: (ExternalStoragePathStore.get(context, serial) ?: ExternalStoragePathStore.getSdCard(context))?.path?.trimEnd('/')
                // Null only when no root prefixes the first path and neither the device root nor
                // the SD card root is stored.
                if (root == null) {
                    LogUtil.e(TAG, "wiredDelete: 无法匹配盘根 firstPath=$firstPath")
                    Handler(Looper.getMainLooper()).post {
                        ToastUtils.showShort(R.string.talvitro_fail)
                    }
                    return@execute
                }
                // A root that cannot be turned into a tree URI means no file can be deleted, so
                // the whole operation fails here.
                val treeUri = ExternalStorageManager.parseTreeUri(root)
                if (treeUri == null) {
                    LogUtil.e(TAG, "wiredDelete: 盘根无法解析为 tree uri: $root")
                    Handler(Looper.getMainLooper()).post {
                        ToastUtils.showShort(R.string.talvitro_fail)
                    }
                    return@execute
                }

                // Absolute paths under the root are made relative; e.g. with root "/storage/ABCD",
                // "/storage/ABCD/DCIM/a.mp4" becomes "DCIM/a.mp4", while an already relative path
                // is passed through unchanged.
                val prefix = "$root/"
                // One successful delete is enough to post AlbumDeleteEvent; the failure toast
                // appears only when every attempt failed.
                var anySuccess = false
                for (path in paths) {
                    var relativePath = path.trim()
                    if (relativePath.isEmpty()) continue
                    if (relativePath.startsWith(prefix)) {
                        relativePath = relativePath.removePrefix(prefix)
                    }
                    // A path equal to the bare prefix becomes empty after stripping and is
                    // skipped.
                    if (relativePath.isEmpty()) continue
                    val ok = ExternalStorageManager.deleteFile(context, treeUri, relativePath)
                    LogUtil.i(TAG, "wiredDelete: file=$relativePath ok=$ok")
                    if (ok) anySuccess = true
                }
                // The thumbnail path is used as given, without prefix stripping.
                val thumb = albumMediaInfo.urlUsb
                if (thumb.isNotBlank()) {
                    val ok = ExternalStorageManager.deleteFile(context, treeUri, thumb)
                    LogUtil.i(TAG, "wiredDelete: thumb=$thumb ok=$ok")
                    if (ok) anySuccess = true
                }
                // The metadata file sits next to the thumbnail with its extension replaced; e.g.
                // "thumb/a.jpg" becomes "thumb/a.metadata", and a thumbnail without a dot is
                // skipped.
                if (thumb.isNotBlank() && thumb.contains(".")) {
                    val metadata = thumb.substringBeforeLast('.') + ".metadata"
                    val ok = ExternalStorageManager.deleteFile(context, treeUri, metadata)
                    LogUtil.i(TAG, "wiredDelete: metadata=$metadata ok=$ok")
                    if (ok) anySuccess = true
                }
                Handler(Looper.getMainLooper()).post {
                    if (anySuccess) {
                        EventBus.getDefault().post(AlbumDeleteEvent(albumMediaInfo))
                    } else {
                        ToastUtils.showShort(R.string.talvitro_fail)
                    }
                }
            } catch (e: Exception) {
                // Any exception during the delete is logged and reported with the same failure
                // toast as the other failure paths.
                LogUtil.e(TAG, "wiredDelete error: ${e.message}")
                Handler(Looper.getMainLooper()).post {
                    ToastUtils.showShort(R.string.talvitro_fail)
                }
            }
        }
    }

    /** 云相册文件删除 */
    private fun cloudDelete() {
        // Without a file id the request is never sent and the failure toast is shown at once.
        val fileId = albumMediaInfo.fileId
        if (fileId.isNullOrEmpty()) {
            LogUtil.e(TAG, "cloudDelete: fileId is empty, cannot delete")
            ToastUtils.showShort(R.string.talvitro_fail)
            return
        }
        LogUtil.i(TAG, "cloudDelete fileId=$fileId name=${albumMediaInfo.name}")
        val body = JSONObject().apply {
            put("fileIds", JSONArray().apply { put(fileId) })
        }.toString()
        val requestBody = RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), body)

        val api = RetrofitFactory.createV3().create(CloudVideoApi::class.java)
        api.deleteFiles(requestBody).enqueue(object : OblatixCallback<BaseRespV3> {
            override fun onPrepare(call: OblatixCall<BaseRespV3?>?) {}
            override fun onFailure(call: OblatixCall<BaseRespV3?>?, t: Throwable?) {
                LogUtil.e(TAG, "cloudDelete onFailure: ${t?.message}")
                ToastUtils.showShort(R.string.talvitro_fail)
            }

            override fun onResponse(call: OblatixCall<BaseRespV3?>?, response: BaseRespV3?) {
                // A response without meta is treated as code -1; only code 200 posts
                // AlbumDeleteEvent.
                val code = if (response?.meta != null) response.meta.code else -1
                LogUtil.i(TAG, "cloudDelete onResponse code=$code")
                if (code == 200) {
                    EventBus.getDefault().post(AlbumDeleteEvent(albumMediaInfo))
                } else {
                    ToastUtils.showShort(R.string.talvitro_fail)
                }
            }
        })
    }

    /** 系统相册文件删除：需先具备读取权限 */
    private fun systemDelete() {
        LogUtil.i(TAG, "systemDelete: name=${albumMediaInfo.name}")
        // Nothing is deleted here: with read permission it posts AlbumDeleteEvent for a listener
        // to act on; without it, only a granted request posts the event, and cancel or denial just
        // log.
        val checkReadPermission = AKPermissionHelper.checkReadPermission(fragment.requireContext())
        LogUtil.i(TAG, "systemDelete: checkReadPermission=$checkReadPermission")
        if (checkReadPermission) {
            EventBus.getDefault().post(AlbumDeleteEvent(albumMediaInfo))
        } else {
            PermissionWrapper.requestExternalStorageReadPermission(
                fragment.requireActivity(),
                fragment.getString(R.string.request_storage_permission_for_download),
                object : PermissionHelper.PermissionListener {
                    override fun permissionCancel(requestCode: Int) {
                        LogUtil.i(TAG, "permissionCancel")
                    }

                    override fun permissionDenied(requestCode: Int) {
                        LogUtil.i(TAG, "permissionDenied")
                    }

                    override fun permissionGranted(requestCode: Int) {
                        LogUtil.i(TAG, "permissionGranted")
                        EventBus.getDefault().post(AlbumDeleteEvent(albumMediaInfo))
                    }

                    override fun permissionRationale(requestCode: Int) {
                        LogUtil.i(TAG, "permissionRationale")
                    }

                    override fun permissionSetting(requestCode: Int) {
                        LogUtil.i(TAG, "permissionSetting")
                    }
                }, true
            )
        }
    }

    /**
     * 弹出水印选择弹框并触发下载
     * 下载触发场景：
     * 1.点击"下载"图标
     * 2.文件下载失败状态下，点击"需要"按钮重新拉起
     */
    private fun showDownloadDialog() {
        // 裁剪状态下触发下载：先保存裁剪时间快照，再复位预览
        val mgr = operateManager
        // For source 0 or 3 with a clipped time range, a copy of the record is taken before the
        // preview is restored, so the clip range chosen by the user survives the reset and travels
        // with the dialog's choice.
        val clipSnapshot: OperateRecordInfo? =
            if ((albumMediaInfo.source == 0 || albumMediaInfo.source == 3) && mgr != null && mgr.currentTimeClipped()) {
                val snapshot = OperateRecordInfo(mgr.currentRecordInfo)
                fragment.restorePreviewToOriginal()
                snapshot
            } else {
                null
            }
        // The dialog's confirm callback carries the snapshot: with watermark it opens the compile
        // page, otherwise it runs the permission check and download with the same range.
        val dialog = DownloadVideoDialog(
            fragment.requireContext(),
            serial,
            object : DownloadVideoDialog.DownloadVideoDialogListener {
                override fun onConfirmDownload(watermarkEnabled: Boolean) {
                    if (watermarkEnabled) {
                        openWatermarkDownloadPage(clipSnapshot)
                    } else {
                        checkPermissionAndDownload(clipSnapshot)
                    }
                }
            })
        dialog.show()
        // The dialog is shown first with its own default text; the query only replaces that text
        // later if it produces a result.
        preQueryVideoInfo(dialog)
    }

    /**
     * 预查询原视频的分辨率和帧率，回填到下载弹框
     * - 设备文件：有线模式读取高清原片，其他模式向设备查询
     * - 云相册：解析 customInfo
     * - 其他：读取本地文件元数据
     */
    private fun preQueryVideoInfo(dialog: DownloadVideoDialog) {
        // Source 0 queries the device or, in wired mode, reads the high-resolution file; source 3
        // parses customInfo on the main thread; other sources read the local file on a new thread.
        when (albumMediaInfo.source) {
            0 -> {
                if (albumMediaInfo.downloadMode == "wired") {
                    startWiredVideoInfoQuery(dialog)
                } else {
                    queryDeviceVideoInfo(dialog)
                }
            }
            3 -> {
                val text = parseCloudVideoInfoText(albumMediaInfo.customInfo)
                if (text != null) dialog.setVideoInfo(text)
            }
            else -> {
                val filePath = albumMediaInfo.path
                if (filePath.isNotEmpty()) {
                    // A plain thread is used for the local file; nothing happens if the path is
                    // empty or no video track can be read.
                    Thread {
                        val text = getLocalVideoInfoText(filePath)
                        if (text != null) {
                            Handler(Looper.getMainLooper()).post { dialog.setVideoInfo(text) }
                        }
                    }.start()
                }
            }
        }
    }

    /** 向设备查询视频文件信息，拼装为权益文案 */
    private fun queryDeviceVideoInfo(dialog: DownloadVideoDialog) {
        // Fields are read on the main thread before the hop to the pool.
        val fileId = albumMediaInfo.fileId
        val fileName = albumMediaInfo.name
        ThreadManager.getLongPool().execute {
            val effectiveSerial = resolveLinkedSerial()
            // Skips the device query when the page was unbound while the serial was being
            // resolved.
            if (unbound) return@execute
            VideoFlowDownloadManager.preQueryVideoFileInfo(effectiveSerial, fileId, fileName) { data ->
                if (data != null) {
                    // e.g. resolution "1920x1080" with fps 25 gives "1080P/25FPS（原视频）", fps 0
                    // gives "1080P（原视频）", and an empty resolution (formatResolution returns "--")
                    // gives just "原视频".
                    val resolutionLabel = formatResolution(data.resolution)
                    val fpsLabel = if (data.fps > 0) "${data.fps}FPS" else ""
                    val infoText = if (resolutionLabel == "--") {
                        "原视频"
                    } else if (fpsLabel.isNotEmpty()) {
                        "$resolutionLabel/$fpsLabel（原视频）"
                    } else {
                        "$resolutionLabel（原视频）"
                    }
                    // The callback's thread is not known here, so the dialog update is posted to
                    // the main looper.
                    Handler(Looper.getMainLooper()).post { dialog.setVideoInfo(infoText) }
                }
            }
        }
    }

    /**
     * 解析云相册 customInfo JSON，将分辨率和帧率拼装为权益文案
     *
     * 示例 customInfo：
     *   {"fps":20,"resolution":"1920x1080"}
     *
     * @param customInfo 原始 JSON 字符串，null / 空串 / 解析失败时返回 null
     * @return 权益文案（如 "1080P/20FPS（原视频）"），或 null（让调用方保留降级文案）
     */
    private fun parseCloudVideoInfoText(customInfo: String?): String? {
        // Null or blank input returns null, which leaves the dialog's default text in place.
        if (customInfo.isNullOrBlank()) return null
        return try {
            val json = JSONObject(customInfo)
            val rawResolution = json.optString("resolution", "")
            // A fractional rate is rounded; e.g. 29.97 becomes 30, and a missing key gives 0,
            // which drops the FPS part.
            val fps = Math.round(json.optDouble("fps", 0.0)).toInt()

            // 格式化分辨率：将 "1920x1080" 映射为标准档位名称（1080P / 720P / 4K 等）
            val resolutionLabel = formatResolution(rawResolution)
            // Only an empty resolution returns null here; a string formatResolution cannot parse,
            // such as "abc", is passed through and shows as "abc（原视频）".
            if (resolutionLabel == "--") return null

            val fpsLabel = if (fps > 0) "${fps}FPS" else ""
            if (fpsLabel.isNotEmpty()) "$resolutionLabel/$fpsLabel（原视频）" else "$resolutionLabel（原视频）"
        } catch (e: Exception) {
            LogUtil.w(TAG, "[parseCloudVideoInfoText] parse customInfo failed: ${e.message}")
            null
        }
    }

    /** 按长边/短边映射为标准分辨率档位名称 */
    private fun getResolutionLabel(width: Int, height: Int): String {
        // K labels are decided by the long side, P labels by the short side, so portrait and
        // landscape get the same label; e.g. 3840x2160 is 4K, 2560x1440 is 2K, 1080x1920 is 1080P
        // and 640x360 falls through to "640x360".
        val longSide = maxOf(width, height)
        val shortSide = minOf(width, height)
        return when {
            longSide >= 7600 -> "8K"
            longSide >= 3800 -> "4K"
            longSide >= 2600 -> "2.7K"
            longSide >= 2000 -> "2K"
            shortSide >= 1070 -> "1080P"
            shortSide >= 710 -> "720P"
            shortSide >= 470 -> "480P"
            else -> "${width}x$height"
        }
    }

    /** 将 "宽x高" 形式的分辨率格式化为档位名称，无法解析时原样返回，空值返回 "--" */
    private fun formatResolution(resolution: String?): String {
        if (resolution.isNullOrEmpty()) return "--"
        // Accepts x, X, * or × with optional spaces, such as "1280 * 720", and uses the first
        // match; a string with no match is returned unchanged.
        val match = Regex("(\\d+)\\s*[xX*\u00d7]\\s*(\\d+)").find(resolution) ?: return resolution
        val width = match.groupValues[1].toIntOrNull() ?: 0
        val height = match.groupValues[2].toIntOrNull() ?: 0
        // A zero side, such as "0x720", returns the raw string instead of a label.
        return if (width > 0 && height > 0) getResolutionLabel(width, height) else resolution
    }

    /** 读取本地视频文件的权益文案 */
    private fun getLocalVideoInfoText(filePath: String): String? =
        extractVideoInfoText { it.setDataSource(filePath) }

    /**
     * 用 MediaExtractor 读取第一条视频轨的分辨率和帧率，拼装为权益文案
     *
     * @param setDataSource 为 MediaExtractor 设置数据源
     */
    private fun extractVideoInfoText(setDataSource: (MediaExtractor) -> Unit): String? {
        // Reads only the first track whose MIME type starts with "video/"; the extractor is
        // released in finally on every path.
        val extractor = MediaExtractor()
        try {
            setDataSource(extractor)
            var width = 0
            var height = 0
            var fps = 0
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime == null || !mime.startsWith("video/")) continue
                // A track without width or height makes getInteger throw, which is caught and
                // turned into null.
                width = format.getInteger(MediaFormat.KEY_WIDTH)
                height = format.getInteger(MediaFormat.KEY_HEIGHT)
                fps = if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    format.getInteger(MediaFormat.KEY_FRAME_RATE)
                } else {
                    0
                }
                break
            }
            // With no video track, or with zero dimensions, null is returned so callers keep their
            // default text.
            if (width > 0 && height > 0) {
                val resolutionLabel = getResolutionLabel(width, height)
                val fpsLabel = if (fps > 0) "${fps}FPS" else ""
                return if (fpsLabel.isNotEmpty()) "$resolutionLabel/$fpsLabel（原视频）" else "$resolutionLabel（原视频）"
            }
            return null
        } catch (e: Exception) {
            LogUtil.e(TAG, "getVideoInfoText error: ${e.message}")
            return null
        } finally {
            extractor.release()
        }
    }

    /**
     * 有线视频：通过 highResVideos 中的高清原片路径读取分辨率和帧率
     *
     * @param dialog 下载弹框实例，用于回填分辨率和帧率
     */
    private fun startWiredVideoInfoQuery(dialog: DownloadVideoDialog) {
        // The application context is used so the background read does not hold the fragment; with
        // no context the query is skipped.
        val appContext = fragment.context?.applicationContext ?: return

        // 从 highResVideos 列表中取第一条非空路径
        val highResPath = albumMediaInfo.highResVideos
            .firstOrNull { it.path.isNotBlank() }
            ?.path ?: run {
            LogUtil.w(TAG, "[queryWiredVideoInfo] highResVideos 为空，保留默认文案 name=${albumMediaInfo.name}")
            return
        }
        val name = albumMediaInfo.name
        ThreadManager.getLongPool().execute {
            val uri = try {
                // Errors while resolving the wired path are logged and treated like an
                // inaccessible file.
                VideoFlowDownloadManager.resolveWiredFileUri(
                    appContext, serial, highResPath
                )
            } catch (e: Exception) {
                LogUtil.e(TAG, "[queryWiredVideoInfo] 路径还原异常 name=$name err=${e.message}")
                null
            }
            if (uri == null) {
                LogUtil.w(TAG, "[queryWiredVideoInfo] 高清原片不可访问，保留默认文案 name=$name")
                return@execute
            }
            val text = extractVideoInfoText { it.setDataSource(appContext, uri, null) }
            LogUtil.i(TAG, "[queryWiredVideoInfo] name=$name info=$text")
            // Dropped once unbound, so a late result never updates a dialog of a page that has
            // gone away.
            if (text != null && !unbound) {
                Handler(Looper.getMainLooper()).post { dialog.setVideoInfo(text) }
            }
        }
    }

    /**
     * Routes by source: 0 and 3 download with the optional clip range, 2 copies the local file to
     * the album, and any other source either copies a timestamp-named file or exports the current
     * clip; the permission-granted branch repeats the same routing.
     */
    private fun checkPermissionAndDownload(clipRecordInfo: OperateRecordInfo? = null) {
        LogUtil.i(TAG, "checkPermissionAndDownload: source=${albumMediaInfo.source}, name=${albumMediaInfo.name}, type=${albumMediaInfo.type}")
        val checkReadPermission = AKPermissionHelper.checkReadPermission(fragment.requireContext())
        LogUtil.i(TAG, "checkPermissionAndDownload: checkReadPermission=$checkReadPermission")
        if (checkReadPermission) {
            if (albumMediaInfo.source == 0 || albumMediaInfo.source == 3) {
                downloadVideo(clipRecordInfo)
            } else if (albumMediaInfo.source == 2) {
                saveToAlbum()
            } else {
                // 系统相册来源
                if (isTimestampNamedVideo()) {
                    // 名称为纯毫秒时间戳的文件，直接保存到相册
                    saveToAlbum()
                } else {
                    // 其他系统相册来源：按当前裁剪范围导出
                    exportClip()
                }
            }
        } else {
            PermissionWrapper.requestExternalStorageReadPermission(
                fragment.requireActivity(),
                fragment.getString(R.string.request_storage_permission_for_download),
                object : PermissionHelper.PermissionListener {
                    override fun permissionGranted(requestCode: Int) {
                        LogUtil.i(TAG, "permissionGranted")
                        if (albumMediaInfo.source == 0 || albumMediaInfo.source == 3) {
                            downloadVideo(clipRecordInfo)
                        } else if (albumMediaInfo.source == 2) {
                            // 沙盒文件：文件已在本地，拷贝到相册
                            saveToAlbum()
                        } else {
                            // 系统相册来源
                            if (isTimestampNamedVideo()) {
                                saveToAlbum()
                            } else {
                                exportClip()
                            }
                        }
                    }

                    // Cancel and denial both open the guide dialog that leads to the app settings;
                    // rationale and settings only log.
                    override fun permissionCancel(requestCode: Int) {
                        LogUtil.i(TAG, "checkPermissionAndDownload permissionCancel")
                        showPermissionGuideDialog()
                    }

                    override fun permissionRationale(requestCode: Int) {
                        LogUtil.i(TAG, "checkPermissionAndDownload permissionRationale")
                    }

                    override fun permissionDenied(requestCode: Int) {
                        LogUtil.i(TAG, "checkPermissionAndDownload permissionDenied")
                        showPermissionGuideDialog()
                    }

                    override fun permissionSetting(requestCode: Int) {
                        LogUtil.i(TAG, "checkPermissionAndDownload permissionSetting: 跳转设置页")
                    }
                }, true
            )
        }
    }

    /** 视频未裁剪，且名称（去掉重名后缀后）为 13 位毫秒时间戳 */
    private fun isTimestampNamedVideo(): Boolean {
        // Only unclipped videos (type 0) with a local path qualify; e.g. "1776227796297 (2).mp4"
        // strips to "1776227796297", 13 digits, so it returns true, while any clip sends the file
        // through exportClip instead.
        if (albumMediaInfo.type != 0) return false
        if (albumMediaInfo.path.isEmpty()) return false
        if (operateManager?.currentTimeClipped() == true) return false
        val baseName = albumMediaInfo.name.substringBeforeLast('.')
        val stripped = DEDUP_SUFFIX_REGEX.replace(baseName, "").trim()
        return stripped.length == 13 && stripped.all { it.isDigit() }
    }

    /** 将本地文件拷贝到相册 */
    private fun saveToAlbum() {
        // Copies the local file into the media store on the pool and reports the result on the
        // main thread through the status view, a toast and AlbumDownloadResultEvent (0 for
        // success, -1 for failure).
        val path = albumMediaInfo.path
        val name = albumMediaInfo.name
        if (path.isNotEmpty() && name.isNotEmpty()) {
            // The status view switches to DOWNLOADING on the main thread before the copy starts,
            // so a second tap reaches the busy toast in handleDownloadClick.
            operateLayout.viewBinding.downloadStatusView.state = DownloadState.DOWNLOADING
            val context = fragment.requireContext().applicationContext
            // Sandbox files go to TalvitroDownload; other sources pass null, logged as DCIM.
            val folder = if (albumMediaInfo.source == 2) "TalvitroDownload" else null
            ThreadManager.getLongPool().execute {
                val uri = try {
                    // Any exception from the copy is treated the same as a null URI, that is, as
                    // failure.
                    AKMediaStoreUtil.copyFileToDCIM(context, File(path), name, getMimeType(name), folder)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[startSandboxSaveToAlbum] save error=${e.message}")
                    null
                }
                val success = uri != null
                LogUtil.i(
                    TAG,
                    "[startSandboxSaveToAlbum] done success=$success name=$name source=${albumMediaInfo.source} folder=${folder ?: "DCIM"}"
                )
                Handler(Looper.getMainLooper()).post {
                    if (success) {
                        operateLayout.viewBinding.downloadStatusView.state = DownloadState.SUCCESS
                        ToastUtils.showShort(R.string.talvitro_export_success)
                        EventBus.getDefault().post(AlbumDownloadResultEvent(name, 0, ""))
                    } else {
                        operateLayout.viewBinding.downloadStatusView.state = DownloadState.FAILED
                        // On failure the permission is checked again: missing permission opens the
                        // settings guide, otherwise a plain failure toast is shown.
                        if (!AKPermissionHelper.checkReadPermission(context)) {
                            LogUtil.w(TAG, "[startSandboxSaveToAlbum] 保存失败且权限不足, 弹权限引导对话框")
                            showPermissionGuideDialog()
                        } else {
                            ToastUtils.showShort(R.string.talvitro_fail)
                        }
                        EventBus.getDefault().post(AlbumDownloadResultEvent(name, -1, ""))
                    }
                }
            }
            return
        }
        // An empty path or name never starts the copy and only shows the failure toast.
        LogUtil.e(TAG, "[startSandboxSaveToAlbum] invalid path/name path=$path name=$name")
        ToastUtils.showShort(R.string.talvitro_fail)
    }

    /** 根据扩展名和媒体类型确定 MIME 类型 */
    private fun getMimeType(fileName: String): String {
        // The extension is compared in lower case; e.g. "clip.MOV" for a video gives
        // video/quicktime, and a name without an extension gives video/mp4 or image/jpeg depending
        // on type.
        val extension = fileName.substringAfterLast('.', "").lowercase(Locale.ROOT)
        return if (albumMediaInfo.type == 0) {
            if (extension == "mov") "video/quicktime" else "video/mp4"
        } else {
            when (extension) {
                "gif" -> "image/gif"
                "png" -> "image/png"
                "webp" -> "image/webp"
                else -> "image/jpeg"
            }
        }
    }

    /** 权限被拒时弹出引导对话框，可跳转到应用设置页 */
    private fun showPermissionGuideDialog() {
        // Does nothing without a context; the positive button opens this package's system app
        // details page, and a failure to start it is only logged.
        val context = fragment.context ?: return
        LogUtil.i(TAG, "showPermissionGuideDialog: 弹出权限引导对话框")
        EZDialog.Builder(context)
            .setTitle(R.string.talvitro_permission_denied)
            .setMessage(R.string.request_storage_permission_for_download)
            .setCancelable(false)
            .setPositiveButton(R.string.go_setting) { dialog, _ ->
                dialog.dismiss()
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "showPermissionGuideDialog: 跳转设置页失败: ${e.message}")
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /** 开始单帧截图流程：检查权限后根据来源分发 */
    private fun takeScreenshot() {
        HikStat.onClickEvent("20016")
        // The position is captured at tap time, before any permission prompt, so the saved frame
        // is the one shown when the button was pressed.
        val timeMs = preview?.currentTimeMs ?: 0L
        LogUtil.i(TAG, "onScreenshotClick: time=$timeMs, name=${albumMediaInfo.name}")

        // 检查存储权限
        val checkReadPermission =
            AKPermissionHelper.checkReadPermission(fragment.requireActivity())
        LogUtil.i(TAG, "onScreenshotClick: checkReadPermission=$checkReadPermission")
        if (checkReadPermission) {
            startScreenshot(fragment.requireContext(), timeMs)
        } else {
            LogUtil.w(TAG, "onScreenshotClick: 权限不足, 开始请求权限")
            PermissionWrapper.requestExternalStorageReadPermission(
                fragment.requireActivity(),
                fragment.requireActivity()
                    .getString(R.string.request_storage_permission_for_download),
                object : PermissionHelper.PermissionListener {
                    override fun permissionGranted(requestCode: Int) {
                        LogUtil.i(TAG, "permissionGranted")
                        startScreenshot(fragment.requireContext(), timeMs)
                    }

                    override fun permissionCancel(requestCode: Int) {
                        LogUtil.i(TAG, "onScreenshotClick permissionCancel")
                        showPermissionGuideDialog()
                    }

                    override fun permissionRationale(requestCode: Int) {
                        LogUtil.i(TAG, "onScreenshotClick permissionRationale")
                    }

                    override fun permissionDenied(requestCode: Int) {
                        LogUtil.i(TAG, "onScreenshotClick permissionDenied")
                        showPermissionGuideDialog()
                    }

                    override fun permissionSetting(requestCode: Int) {
                        LogUtil.i(TAG, "onScreenshotClick permissionSetting: 跳转设置页")
                    }
                }, true
            )
        }
    }

    private fun startScreenshot(context: Context, timeMs: Long) {
        // Source 0, or a source-3 file flagged as cloud with a non-blank fileId, takes the
        // original-file path; a source-3 file missing either condition falls back to local frame
        // capture.
        if (albumMediaInfo.source == 0 || isCloudFile()) {
            // 设备/云端文件：先定位含该时间点的原片，再截帧
            startOriginScreenshot(context, timeMs)
        } else {
            // 其他来源：直接从当前视频资源截帧
            captureVideoFrame(context, timeMs) { success, uri ->
                LogUtil.i(TAG, "saveBitmapToDCIM success = $success uri = $uri")
                postScreenshotResult(success)
            }
        }
    }

    /** 云相册文件且带有 fileId */
    private fun isCloudFile(): Boolean =
        albumMediaInfo.source == 3 && albumMediaInfo.isCloud && albumMediaInfo.fileId.isNotBlank()

    /** 切到主线程提示本地截图结果，失败且缺少权限时弹出权限引导 */
    private fun postScreenshotResult(success: Boolean) {
        // Posted to the main looper because the capture callback may arrive on another thread;
        // nothing is shown once the fragment is no longer added.
        Handler(Looper.getMainLooper()).post {
            if (!fragment.isAdded) return@post
            if (success) {
                ToastUtils.showShort(fragment.getString(R.string.talvitro_screenshot_success))
            } else if (!AKPermissionHelper.checkReadPermission(fragment.requireContext())) {
                LogUtil.w(TAG, "showScreenshotResultToast: 权限不足, 弹权限引导对话框")
                showPermissionGuideDialog()
            } else {
                ToastUtils.showShort(fragment.getString(R.string.talvitro_fail))
            }
        }
    }

    /**
     * 原画截帧入口：
     * - 设备端：按设备序列号定位含该时间点的原片
     * - 云端：按云端文件信息定位原片
     * 定位成功后用 VideoFrameExtractor 从原片截帧保存
     */
    private fun startOriginScreenshot(context: Context, timeMs: Long) {
        // Only one original-frame screenshot can run at a time; later taps are dropped until it
        // finishes or is canceled.
        if (capturing) {
            LogUtil.w(TAG, "[Screenshot/origin] stage=start reason=busy_ignored")
            return
        }
        capturing = true
        // The new session number tags every callback of this attempt; e.g. with session at 2, this
        // attempt is 3 and anything from attempt 2 is ignored.
        val expectedSession = ++session
        val isCloud = isCloudFile()
        val src = if (isCloud) "cloud" else "device"
        // The loading dialog and the 15-second timeout are both set up before the locate request,
        // so each later exit path must go through finishOriginCapture to clear them.
        showScreenshotLoading(context)
        scheduleOriginCaptureTimeout(expectedSession)
        LogUtil.i(
            TAG,
            "[Screenshot/origin] stage=start session=$expectedSession src=$src " +
                "serial=${OriginFrameLocator.maskSerial(serial)} timeMs=$timeMs"
        )
        // May be called from any thread; it snapshots the handler and hops to the main thread,
        // where an expired session is dropped before the result is acted on.
        val onLocated: (
            target: OriginFrameLocator.Target?,
            error: OriginFrameLocator.Error?
        ) -> Unit = { target, error ->
            val h = handler
            if (h == null) {
                LogUtil.w(TAG, "[Screenshot/origin] stage=locate reason=unbound session=$expectedSession")
            } else {
                h.post {
                    if (!isSessionValid(expectedSession)) {
                        LogUtil.w(
                            TAG,
                            "[Screenshot/origin] stage=locate reason=session_expired session=$expectedSession"
                        )
                        return@post
                    }
                    // A missing target with no error is reported as QUERY_FAILED.
                    if (target == null) {
                        finishOriginCapture(
                            expectedSession,
                            false,
                            error ?: OriginFrameLocator.Error.QUERY_FAILED
                        )
                    } else {
                        extractOriginFrame(context, expectedSession, target)
                    }
                }
            }
        }
        if (isCloud) {
            OriginFrameLocator.locateCloud(
                albumMediaInfo.fileId,
                albumMediaInfo.name,
                albumMediaInfo.url,
                timeMs,
                onLocated
            )
        } else {
            OriginFrameLocator.locate(
                serial,
                albumMediaInfo.fileId,
                albumMediaInfo.name,
                timeMs,
                onLocated
            )
        }
    }

    /**
     * Failures to show or dismiss the wait dialog are logged and never stop the capture flow.
     */
    private fun showScreenshotLoading(context: Context) {
        try {
            Utils.showWaitDialogWithTheme(
                context,
                R.style.AlbumWaitingDialog,
                context.getString(R.string.talvitro_on_screenshot)
            )
        } catch (e: Exception) {
            LogUtil.w(TAG, "[Screenshot/origin] stage=loading reason=show_failed msg=${e.message}")
        }
    }

    private fun dismissWaitDialog() {
        try {
            Utils.dismissWaitDialog()
        } catch (e: Exception) {
            LogUtil.w(TAG, "[Screenshot/origin] stage=loading reason=dismiss_failed msg=${e.message}")
        }
    }

    /** 原画截帧超时保护：15 秒内未完成则按超时失败收口 */
    private fun scheduleOriginCaptureTimeout(expectedSession: Int) {
        // Fires only if the same session is still running; the runnable is stored so
        // finishOriginCapture and cancelOriginCapture can remove it.
        val runnable = Runnable {
            if (isSessionValid(expectedSession)) {
                finishOriginCapture(expectedSession, false, OriginFrameLocator.Error.TIMEOUT)
            }
        }
        originCaptureTimeoutRunnable = runnable
        handler?.postDelayed(runnable, 15000L)
    }

    /** 从定位到的原片中抽取目标帧 */
    private fun extractOriginFrame(context: Context, expectedSession: Int, target: OriginFrameLocator.Target) {
        // Rotation comes from the resource given to bind; without it the capture ends as
        // EXTRACT_FAILED rather than saving an unrotated frame.
        val rotation = videoResource?.rotation
        if (rotation == null) {
            LogUtil.e(TAG, "[Screenshot/origin] stage=extract reason=video_resource_null session=$expectedSession")
            finishOriginCapture(expectedSession, false, OriginFrameLocator.Error.EXTRACT_FAILED)
            return
        }
        LogUtil.i(
            TAG,
            "[Screenshot/origin] stage=extract session=$expectedSession segment=${target.segmentIndex + 1}" +
                "/${target.segmentCount} offsetMs=${target.offsetMs} rotation=$rotation" +
                " originSize=${target.originWidth}x${target.originHeight} file=" +
                OriginFrameLocator.maskUrl(target.url)
        )
        // Whichever of onFrame, onFinished and onError arrives first reports the result; later
        // calls return at once.
        var finished = false
        // The end position is kept at least 1 ms, so an offset of 0 asks for the range 0 to 1
        // instead of an empty one.
        val extractor = VideoFrameExtractor(
            context, target.url, target.offsetMs, Math.max(target.offsetMs, 1L), 1000L,
            object : VideoFrameExtractor.FrameListener {
                override fun onFrame(image: Image, ptsUs: Long) {
                    if (finished) return
                    finished = true
                    // The frame is converted and saved inside the listener, before the result hops
                    // to the main thread through postOriginCaptureFinish.
                    val (uri, error) = saveCapturedImage(context, image, rotation, "[Screenshot/origin]")
                    postOriginCaptureFinish(expectedSession, uri != null, error)
                }

                override fun onFinished() {
                    if (finished) return
                    finished = true
                    postOriginCaptureFinish(expectedSession, false, OriginFrameLocator.Error.EXTRACT_FAILED)
                }

                override fun onError(e: Exception) {
                    if (finished) return
                    finished = true
                    postOriginCaptureFinish(expectedSession, false, OriginFrameLocator.Error.EXTRACT_FAILED)
                }
            }
        )
        // Stored so finishOriginCapture and cancelOriginCapture can stop it.
        originCaptureExtractor = extractor
        extractor.start()
    }

    /** 切回主线程收口原画截帧结果 */
    internal fun postOriginCaptureFinish(expectedSession: Int, success: Boolean, error: OriginFrameLocator.Error?) {
        // If the handler is gone the controller has been unbound, and the result is dropped after
        // logging.
        val h = handler
        if (h == null) {
            LogUtil.w(TAG, "[Screenshot/origin] stage=finish reason=unbound session=$expectedSession")
            return
        }
        h.post { finishOriginCapture(expectedSession, success, error) }
    }

    /** 取消进行中的原画截帧 */
    private fun cancelOriginCapture() {
        // Does nothing when no capture is running; otherwise it bumps the session so pending
        // callbacks are ignored, removes the timeout, stops the extractor and closes the wait
        // dialog.
        if (!capturing) return
        LogUtil.w(
            TAG,
            "[Screenshot/origin] stage=cancel session=$session reason=${OriginFrameLocator.Error.CANCELED.reason}"
        )
        capturing = false
        session++
        originCaptureTimeoutRunnable?.let { handler?.removeCallbacks(it) }
        originCaptureTimeoutRunnable = null
        stopOriginCaptureExtractor()
        dismissWaitDialog()
    }

    /**
     * Also reached from finishOriginCapture; stopping and clearing makes a second call a no-op.
     */
    internal fun stopOriginCaptureExtractor() {
        originCaptureExtractor?.stop()
        originCaptureExtractor = null
    }

    /**
     * Used only for original-frame captures; unlike postScreenshotResult it uses the
     * screenshot-specific failure text and never checks permission.
     */
    private fun showScreenshotResult(success: Boolean) {
        if (!fragment.isAdded) return
        if (success) {
            ToastUtils.showShort(fragment.getString(R.string.talvitro_screenshot_success))
        } else {
            ToastUtils.showShort(fragment.getString(R.string.talvitro_screenshot_fail))
        }
    }

    /**
     * 通过 LocalDownloadManager 按当前裁剪范围导出本地视频
     */
    private fun exportClip() {
        // Exports one segment covering the current record range; the wait dialog is dismissed in
        // the success and failure callbacks, posted through the handler.
        Utils.showWaitDialogWithTheme(
            fragment.requireContext(),
            R.style.AlbumWaitingDialog,
            fragment.requireContext().getString(R.string.talvitro_on_export)
        )
        val mgr = operateManager ?: return
        val recordInfo = mgr.currentRecordInfo ?: return
        // The segment length is end minus start; e.g. start 2000 and end 7000 give 5000 for the
        // same local path.
        val segmentList = mutableListOf(
            VideoSegInfo(
                recordInfo.startTime,
                recordInfo.endTime,
                recordInfo.endTime - recordInfo.startTime,
                albumMediaInfo.path
            )
        )
        val albumItem = DownAlbumMediaInfo().apply {
            fileId = albumMediaInfo.fileId
            type = albumMediaInfo.type
            source = albumMediaInfo.source
            name = albumMediaInfo.name
            url = albumMediaInfo.url
            this.path = albumMediaInfo.path
            // Integer division drops the remainder; e.g. 12500 becomes 12.
            duration = (albumMediaInfo.duration / 1000)
        }
        LocalDownloadManager.startLocalDownload(
            fragment.requireContext(),
            serial, albumItem, segmentList, recordInfo,
            object : VideoDownloadFlowCallback {
                override fun onFailed(code: Int) {
                    handler?.post {
                        Utils.dismissWaitDialog()
                        // Code 2 opens the storage dialog; every other code shows the generic
                        // export failure toast.
                        if (code == 2) {
                            // 存储空间不足
                            EZDialog.Builder(fragment.requireContext())
                                .setCancelable(false)
                                .setTitle(R.string.talvitro_storage_title)
                                .setMessage(R.string.talvitro_storage_message)
                                .setPositiveButton(R.string.talvitro_sure) { dialog, _ ->
                                    dialog.dismiss()
                                }.show()
                        } else {
                            ToastUtils.showShort(fragment.getString(R.string.talvitro_export_fail))
                        }
                    }
                }

                override fun onSuccess(filePath: String) {
                    handler?.post {
                        Utils.dismissWaitDialog()
                        ToastUtils.showShort(fragment.getString(R.string.talvitro_export_success))
                    }
                }

                override fun onProgress(progress: Float) {}
                override fun onHandle(code: Int) {}
            })
    }

    /** 将选定时间范围的视频异步下载到相册 */
    private fun downloadVideo(clipRecordInfo: OperateRecordInfo? = null) {
        // The status view turns to DOWNLOADING on the main thread before the serial is resolved,
        // so repeated taps see the busy state.
        operateLayout.viewBinding.downloadStatusView.state = DownloadState.DOWNLOADING
        val albumInfo = DownAlbumMediaInfo().apply {
            fileId = albumMediaInfo.fileId
            type = albumMediaInfo.type
            source = albumMediaInfo.source
            name = albumMediaInfo.name
            url = albumMediaInfo.url
            this.path = albumMediaInfo.path
            duration = (albumMediaInfo.duration / 1000)
            downloadMode = albumMediaInfo.downloadMode
            this.highResVideos = albumMediaInfo.highResVideos
        }
        // A clip snapshot from the dialog takes priority. Otherwise a new OperateRecordInfo is
        // built from the current record (none yet when the page restores a running download).
        val recordInfo = clipRecordInfo ?: OperateRecordInfo(operateManager?.currentRecordInfo ?: OperateRecordInfo())
        val appContext = fragment.requireContext().applicationContext
        // The callback holds this controller only weakly and also knows the album name, so a later
        // controller for the same name can receive the progress.
        val weakCallback = WeakDownloadCallback(WeakReference(this), albumMediaInfo.name)
        // Wired mode uses the stored serial without the background lookup and starts at once.
        if (albumMediaInfo.downloadMode == "wired") {
            // 有线模式直接使用当前序列号下载
            MediaEditManager.startDownloadVideo(
                appContext, serial, albumInfo, recordInfo, false, weakCallback
            )
            return
        }
        // 其他模式：在后台线程解析已连接的设备序列号后再下载
        ThreadManager.getLongPool().execute {
            val effectiveSerial = resolveLinkedSerial()
            Handler(Looper.getMainLooper()).post {
                MediaEditManager.startDownloadVideo(
                    appContext, effectiveSerial, albumInfo, recordInfo, false, weakCallback
                )
            }
        }
    }

    /** 恢复面板打开时已存在的下载任务状态 */
    private fun restoreDownloadStatus() {
        // Called from init, before bind, so downloadVideo runs with no manager and a fresh record;
        // only the statuses 0, 1 and 2 restart it.
        val info = VideoFlowDownloadManager.getDownloadInfo(albumMediaInfo.name) ?: return
        if (info.status == 0 || info.status == 1 || info.status == 2) {
            downloadVideo()
        }
    }

    /**
     * 静态弱引用 Callback：防止后台下载内存泄漏
     */
    class WeakDownloadCallback(
        private val controllerRef: WeakReference<VideoOperateController>,
        private val albumName: String
    ) : VideoDownloadFlowCallback {

        /**
         * Prefers the controller currently registered for the album name, then the one that
         * started the download, and returns null if that one is unbound, collected, not added or
         * detached.
         */
        private fun getController(): VideoOperateController? {
            val active = findActive(albumName)
            if (active != null && !active.unbound) {
                return active
            }
            val controller = controllerRef.get()
            if (controller == null || controller.unbound) {
                return null
            }
            return try {
                if (!controller.fragment.isAdded || controller.fragment.isDetached) null
                else controller
            } catch (e: Exception) {
                LogUtil.e(TAG, "getController error: ${e.message}")
                null
            }
        }

        override fun onProgress(progress: Float) {
            // Drops the last four characters of the album name to find the task; e.g.
            // "1776227796297.mp4" becomes "1776227796297".
            val originName = albumName.dropLast(4)
            val task = VideoDownloadTask.getTask(originName)
            if (task == null) {
                LogUtil.e(
                    TAG,
                    "错误：找不到 Task！albumNameoutfilename = $albumName"
                )
                LogUtil.e(TAG, "请检查是否调用了 registerTask，以及 key 是否一致")
            } else {
                val data = task.latestProgressInfo
                if (data == null) {
                    LogUtil.e(TAG, "错误：Task 存在，但 ProgressInfo 为 null")
                } else {
                    LogUtil.i(TAG, "数据正常：total=${data.totalSize}, downloaded=${data.downloadedSize}")
                }
            }
            // 广播下载进度事件
            val progressInfo = task?.latestProgressInfo
            EventBus.getDefault().post(
                AlbumDownloadProgressEvent(
                    albumName, progress,
                    progressInfo?.totalSize ?: 0L,
                    progressInfo?.downloadedSize ?: 0L,
                    progressInfo?.speed ?: 0L
                )
            )
            val controller = getController() ?: return
            LogUtil.i(TAG, "startDownloadToAlbum onProgress = $progress")
            // The controller is looked up again inside the post, since the page may have been
            // unbound between the progress callback and the main-thread run.
            controller.handler?.post {
                val c = getController() ?: return@post
                c.operateLayout.viewBinding.downloadStatusView.progress = progress
            }
        }

        /**
         * The result event is posted before any controller check, so listeners hear about success
         * even after the page closed.
         */
        override fun onSuccess(filePath: String) {
            EventBus.getDefault().post(AlbumDownloadResultEvent(albumName, 0, ""))
            val controller = getController() ?: return
            LogUtil.i(TAG, "startDownloadToAlbum onSuccess ")
            controller.handler?.post {
                val c = getController() ?: return@post
                c.onDownloadSuccess?.invoke()
                c.operateLayout.viewBinding.downloadStatusView.state = DownloadState.SUCCESS
            }
        }

        /**
         * Posts AlbumProcessEvent with the code and switches the view to HANDLING on the main
         * thread.
         */
        override fun onHandle(code: Int) {
            EventBus.getDefault().post(AlbumProcessEvent(albumName, code))
            val controller = getController() ?: return
            LogUtil.i(TAG, "startDownloadToAlbum onHandle = $code")
            controller.handler?.post {
                val c = getController() ?: return@post
                c.operateLayout.viewBinding.downloadStatusView.state = DownloadState.HANDLING
            }
        }

        /**
         * Code 2 opens the storage dialog, 7 shows the device-preview toast and any other code the
         * generic toast; in every case the view ends as FAILED.
         */
        override fun onFailed(code: Int) {
            // 失败结果同时以事件形式广播
            EventBus.getDefault().post(AlbumDownloadResultEvent(albumName, code, ""))
            val controller = getController() ?: return
            LogUtil.i(TAG, "startDownloadToAlbum onFailed = $code")
            controller.handler?.post {
                val c = getController() ?: return@post
                when (code) {
                    2 -> {
                        // 存储空间不足
                        try {
                            if (c.fragment.isAdded && !c.fragment.isDetached) {
                                EZDialog.Builder(c.fragment.requireContext())
                                    .setCancelable(false)
                                    .setTitle(R.string.talvitro_storage_title)
                                    .setMessage(R.string.talvitro_storage_message)
                                    .setPositiveButton(R.string.talvitro_sure) { dialog, _ ->
                                        dialog.dismiss()
                                    }.show()
                            }
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "show dialog error: ${e.message}")
                        }
                    }

                    7 -> {
                        // 设备预览中导致下载失败
                        try {
                            if (c.fragment.isAdded && !c.fragment.isDetached) {
                                ToastUtils.showShort(
                                    c.fragment.getString(R.string.talvitro_download_fail_device_preview)
                                )
                            }
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "show toast error: ${e.message}")
                        }
                    }

                    else -> {
                        try {
                            if (c.fragment.isAdded && !c.fragment.isDetached) {
                                ToastUtils.showShort(c.fragment.getString(R.string.talvitro_download_fail))
                            }
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "show toast error: ${e.message}")
                        }
                    }
                }
                c.operateLayout.viewBinding.downloadStatusView.state = DownloadState.FAILED
            }
        }
    }

    /** 下载按钮点击：根据当前下载状态分发 */
    private fun handleDownloadClick() {
        // The branch depends on the status view's current state, which the download callbacks and
        // restoreDownloadStatus keep up to date.
        HikStat.onClickEvent("20015")
        val state = operateLayout.viewBinding.downloadStatusView.state
        when (state) {
            // While a download or processing is running, another tap only shows a toast and
            // nothing restarts.
            DownloadState.DOWNLOADING, DownloadState.HANDLING -> {
                ToastUtils.showShort(R.string.talvitro_on_download_handle)
            }

            DownloadState.FAILED -> {
                var descRes = R.string.talvitro_download_fail_msg
                EZDialog.Builder(fragment.requireContext())
                    .setMessage(descRes)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                        // Declining the retry resets the view to INIT, so the next tap takes the
                        // normal download path.
                        operateLayout.viewBinding.downloadStatusView.state = DownloadState.INIT
                    }
                    .setPositiveButton(R.string.talvitro_need) { dialog, _ ->
                        dialog.dismiss()
                        if (albumMediaInfo.source == 0 || albumMediaInfo.source == 3) {
                            // For source 0 or 3 an already clipped range goes straight to the
                            // download dialog; otherwise the fragment switches to its download
                            // state.
                            if (operateManager?.initTimeClipped() == true) {
                                showDownloadDialog()
                            } else {
                                fragment.changeToState(State.STATE_DOWNLOAD)
                            }
                        } else {
                            showDownloadDialog()
                        }
                    }.show()
            }

            DownloadState.INIT, DownloadState.SUCCESS -> {
                if (albumMediaInfo.source == 0 || albumMediaInfo.source == 3) {
                    if (operateManager?.initTimeClipped() == true) {
                        showDownloadDialog()
                    } else {
                        fragment.changeToState(State.STATE_DOWNLOAD)
                    }
                } else {
                    showDownloadDialog()
                }
            }

            else -> {}
        }
    }

    /** 跳转到合成页用于带水印下载 */
    private fun openWatermarkDownloadPage(clipSnapshot: OperateRecordInfo?) {
        // With a clip snapshot the compile page receives its start and end times; routing errors
        // are only logged.
        try {
            val albumMediaInfos = ArrayList<AlbumMediaInfo>()
            albumMediaInfos.add(albumMediaInfo)
            val navigator = XRouter.getRouter().create(TalvitroVeltatixNavigator::class.java)
            if (clipSnapshot != null) {
                navigator.toCompileActivity(
                    serial, albumMediaInfos,
                    clipSnapshot.startTime, clipSnapshot.endTime
                )
            } else {
                navigator.toCompileActivity(serial, albumMediaInfos)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "openWatermarkDownloadPage error: ${e.message}")
        }
    }

    /**
     * 启动单帧提取，完成后调用回调
     */
    private fun captureVideoFrame(
        context: Context,
        time: Long, callback: (Boolean, Uri?) -> Unit
    ) {
        // Local capture takes a single frame at the given time from the bound resource's path,
        // stops the extractor after the first frame, and reports the saved URI or failure through
        // the callback.
        var videoFrameExtractor: VideoFrameExtractor? = null
        var finished = false
        // Requires bind to have set videoResource, because both the rotation and the path are read
        // with !!.
        val rotation = videoResource!!.rotation
        videoFrameExtractor = VideoFrameExtractor(
            context, videoResource!!.path, time, time, 1000L,
            object : VideoFrameExtractor.FrameListener {
                override fun onFrame(image: Image, ptsUs: Long) {
                    if (finished) return
                    finished = true
                    val (uri, _) = saveCapturedImage(context, image, rotation, "captureVideoFrame")
                    videoFrameExtractor?.stop()
                    callback(uri != null, uri)
                }

                override fun onFinished() {
                    if (!finished) callback(false, null)
                }

                override fun onError(e: Exception) {
                    if (!finished) callback(false, null)
                }
            }
        )
        videoFrameExtractor.start()
    }

    /**
     * 将截到的帧处理后保存到相册
     *
     * @return 保存成功的 Uri，失败时为对应错误
     */
    internal fun saveCapturedImage(
        context: Context,
        image: Image,
        rotation: Int?,
        logPrefix: String
    ): Pair<Uri?, OriginFrameLocator.Error?> {
        // Converts the frame to a bitmap, crops decoder padding, applies the recorded mirror and
        // rotation, adds the watermark and saves a JPEG; the returned pair holds either the URI or
        // the failing stage.
        val cropRect = image.cropRect
        LogUtil.i(
            TAG,
            "$logPrefix image width=${image.width} height=${image.height} cropRect=$cropRect rotation=$rotation"
        )
        val bitmap = ImageUtils.convertImageForCache(image, rotation ?: 0, 1.0f)
        if (bitmap == null) {
            LogUtil.e(TAG, "$logPrefix bitmap is null")
            return null to OriginFrameLocator.Error.PROCESS_FAILED
        }
        LogUtil.i(TAG, "$logPrefix convertedBitmap=${bitmap.width}x${bitmap.height}")

        // 1. 裁掉 stride 带来的多余 padding
        val outW = cropRect.width()
        val outH = cropRect.height()
        // The bitmap is cut back to the crop rectangle from its top-left corner; e.g. a 1920x1088
        // bitmap with a 1920x1080 crop becomes 1920x1080, and a bitmap that already fits is kept.
        val safeBitmap = if (outW > 0 && outH > 0 &&
            (bitmap.width > outW || bitmap.height > outH)
        ) {
            val cropW = minOf(outW, bitmap.width)
            val cropH = minOf(outH, bitmap.height)
            Bitmap.createBitmap(bitmap, 0, 0, cropW, cropH)
                .also {
                    // The uncropped bitmap is recycled only when a new one was created.
                    if (it != bitmap) bitmap.recycle()
                    LogUtil.i(
                        TAG,
                        "$logPrefix cropped stride padding: ${bitmap.width}x${bitmap.height} -> ${cropW}x$cropH"
                    )
                }
        } else bitmap

        // 2. 左右镜像
        val mirrored = if (operateManager!!.currentRecordInfo.isMirroring == 1) {
            AkBitmapUtil.mirrorHorizontal(safeBitmap, false)
        } else safeBitmap

        // 3. 按记录的角度旋转
        val rotationDegree = MediaUtil.convertRecordInfoAngleToRotate(
            operateManager!!.currentRecordInfo.rotationAngle
        )
        val bitmapToSave = if (rotationDegree != 0) {
            AkBitmapUtil.rotate(mirrored, rotationDegree.toFloat(), false)
        } else {
            mirrored
        }

        // 4. 叠加水印：由 GlobalVariable.WATERMARK_SETTINGS_PHOTO 决定是否叠加及样式
        val finalBitmap = applyWatermark(context, bitmapToSave)

        // Names are unique per millisecond and saved as JPEG at quality 100 into TalvitroDownload.
        val name = "talvitro_camera_capture_${System.currentTimeMillis()}.jpg"
        // A null URI means the media store save failed and is reported as SAVE_FAILED.
        val uri = AKMediaStoreUtil.saveBitmapToDCIM(
            context, finalBitmap, name, "TalvitroDownload",
            Bitmap.CompressFormat.JPEG, 100
        )
        if (uri == null) {
            LogUtil.e(TAG, "$logPrefix saveBitmapToDCIM returns null")
            return null to OriginFrameLocator.Error.SAVE_FAILED
        }
        LogUtil.i(TAG, "$logPrefix saved=${finalBitmap.width}x${finalBitmap.height} fileName=$name")
        return uri to null
    }

    /**
     * 按水印设置在图片底部居中叠加水印，未开启或失败时返回原图
     */
    private fun applyWatermark(context: Context, srcBitmap: Bitmap): Bitmap {
        // Empty settings mean the watermark is on with "default_watermark1"; JSON settings may
        // turn it off or name another watermark.
        try {
            val settings = GlobalVariable.WATERMARK_SETTINGS_PHOTO.get()
            val enabled: Boolean
            val fileName: String
            if (!settings.isNullOrEmpty()) {
                val settingsJson = JSONObject(settings)
                enabled = settingsJson.optBoolean("enabled", true)
                fileName = settingsJson.optString("fileName", "default_watermark1")
            } else {
                enabled = true
                fileName = "default_watermark1"
            }
            if (!enabled) return srcBitmap

            // The watermark is scaled to 20% of the shorter side; e.g. a 1920x1080 frame gives a
            // width of 216.
            val targetWidth = (minOf(srcBitmap.width, srcBitmap.height) * 0.2f).toInt()
            // Any name other than the two defaults is looked up in the watermark_cache folder of
            // the external cache by file name prefix, and the first match is used.
            val watermark: Bitmap? = if (fileName != "default_watermark1" && fileName != "default_watermark2") {
                // 设备水印：从缓存目录中按文件名前缀查找
                val file = File(context.externalCacheDir, "watermark_cache").listFiles()
                    ?.firstOrNull { it.name.startsWith(fileName) }
                if (file != null && file.exists() && file.length() > 0L) {
                    val options = BitmapFactory.Options()
                    options.inScaled = false
                    val rawBm = BitmapFactory.decodeFile(file.absolutePath, options)
                    if (rawBm != null) {
                        // Keeps the aspect ratio; e.g. a 400x100 file at width 216 scales by 0.54
                        // to 216x54.
                        val scale = targetWidth.toFloat() / rawBm.width
                        Bitmap.createScaledBitmap(rawBm, targetWidth, (rawBm.height * scale).toInt(), true)
                            .also { if (it != rawBm) rawBm.recycle() }
                    } else {
                        null
                    }
                } else {
                    LogUtil.w(TAG, "applyWatermarkIfEnabled: 设备水印文件未找到 fileName=$fileName")
                    null
                }
            } else {
                // 默认水印：从 drawable 资源绘制
                val resName = if (fileName == "default_watermark2") "pic_watermark2_svg" else "pic_watermark1_svg"
                // getIdentifier returns 0 when the drawable does not exist, which leaves the image
                // without a watermark.
                val resId = context.resources.getIdentifier(resName, "drawable", context.packageName)
                if (resId == 0) {
                    LogUtil.w(TAG, "applyWatermarkIfEnabled: 未找到资源 $resName")
                    null
                } else {
                    val drawable = ContextCompat.getDrawable(context, resId)
                    if (drawable != null) {
                        // The drawable is rendered at the target width with a height following its
                        // intrinsic aspect ratio.
                        val targetHeight =
                            (targetWidth * (drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth)).toInt()
                        Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888).also {
                            val canvas = Canvas(it)
                            drawable.setBounds(0, 0, targetWidth, targetHeight)
                            drawable.draw(canvas)
                        }
                    } else {
                        null
                    }
                }
            }
            if (watermark == null) return srcBitmap

            // Draws on a mutable copy, centred horizontally with a bottom margin of 3% of the
            // height; e.g. on a 1080-high image a 54-high watermark starts at y = 1080 - 54 - 32.4
            // = 993.6.
            val resultBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(resultBitmap).drawBitmap(
                watermark,
                (resultBitmap.width - watermark.width) / 2.0f,
                resultBitmap.height - watermark.height - resultBitmap.height * 0.03f,
                null
            )
            watermark.recycle()
            LogUtil.i(
                TAG,
                "applyWatermarkIfEnabled: 水印已叠加 fileName=$fileName size=${watermark.width}x${watermark.height}"
            )
            return resultBitmap
        } catch (e: Exception) {
            LogUtil.e(TAG, "applyWatermarkIfEnabled error: ${e.message}")
            // Any exception while building or drawing the watermark returns the source bitmap
            // unchanged.
            return srcBitmap
        }
    }

    /**
     * The pending 15-second timeout of the running original-frame capture; cleared on finish and
     * cancel.
     */
    private var originCaptureTimeoutRunnable: Runnable? = null

    /**
     * Volatile because it is set when extraction starts and read when the capture is finished or
     * canceled.
     */
    @Volatile
    private var originCaptureExtractor: VideoFrameExtractor? = null

    /**
     * 原画截帧流程完成回调（成功/失败都经过这里收口）。
     * - 清理超时任务 & 停止 Extractor
     * - 关闭加载对话框
     * - 结果 Toast
     */
    private fun finishOriginCapture(expectedSession: Int, success: Boolean, error: OriginFrameLocator.Error?) {
        // A stale or already finished session is ignored, so the timeout and a late frame cannot
        // both report a result.
        if (!isSessionValid(expectedSession)) {
            LogUtil.w(
                TAG,
                "[Screenshot/origin] stage=finish reason=session_expired session=$expectedSession"
            )
            return
        }
        // Bumping the session here invalidates every other callback still pending for this
        // attempt.
        capturing = false
        session++
        originCaptureTimeoutRunnable?.let { handler?.removeCallbacks(it) }
        originCaptureTimeoutRunnable = null
        stopOriginCaptureExtractor()
        dismissWaitDialog()
        if (success) {
            LogUtil.i(TAG, "[Screenshot/origin] stage=finish result=success session=$expectedSession")
        } else {
            LogUtil.e(
                TAG,
                "[Screenshot/origin] stage=finish result=fail session=$expectedSession reason=${error?.reason ?: "unknown"}"
            )
        }
        showScreenshotResult(success)
    }

    /**
     * All three must hold: not unbound, a capture running, and the caller's number equal to the
     * current session.
     */
    private fun isSessionValid(expectedSession: Int): Boolean =
        !unbound && capturing && expectedSession == session

}
