/*
 * Shows a swipeable full-screen viewer over a list of album media passed in the launching Intent,
 * creating one page per item. The intent is read first, then the pager is built, then USB-unplug
 * and device-recording watchers are registered; onDestroy undoes each of these. Media items are
 * selected by type and source, and pages signal back through EventBus for back navigation, paging
 * lock and deletion. Every removal goes through refreshViewPager, which keeps at least one
 * placeholder item in the list so the pager never becomes empty.
 */
package com.talvitro.album

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.Px
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talvitro.album.databinding.ActivityAlbumDetailBinding
import com.talvitro.album.event.AlbumBackClickEvent
import com.talvitro.album.event.AlbumDeleteEvent
import com.talvitro.album.event.AlbumStateChangeEvent
import com.talvitro.album.model.State
import com.talvitro.album.util.DeviceRecordStatusMonitor
import com.talvitro.album.util.LocalEditManager
import com.talvitro.album.util.MediaUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.videoeditor.base.common.cache.EzBitmapCache
import com.videogo.akdown.download.VideoFlowDownloadManager
import com.videogo.akdown.util.AKMediaStoreUtil
import com.videogo.common.ActivityStack
import com.videogo.eventbus.talvitro.GoToDeviceAlbumEvent
import com.videogo.main.RootActivity
import com.videogo.model.v3.talvitro.AlbumMediaInfo
import com.videogo.util.GlobalVariable
import com.videogo.util.LogUtil
import com.videogo.util.StatusBarUtil
import com.videogo.util.ToastUtils
import com.videogo.util.UsbDisconnectHelper
import com.videogo.widget.oblatix.dialog.EZDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/talvitro_album/AlbumDetailsActivity")
class AlbumDetailsActivity : RootActivity() {

    /**
     * Set in onCreate before any other member reads it.
     */
    lateinit var mViewBinding: ActivityAlbumDetailBinding
    /**
     * Built by string interpolation, so a missing extra becomes the literal text "null" rather
     * than a Kotlin null; registerRecordStatusListener checks for that text.
     */
    private var mDeviceSerial: String = ""
    private var mInitIndex = 0
    private var mImageSupport = 0
    private var mVideoSupport = 0

    /**
     * Backs the adapter directly: positions, item ids and page count are all read from this list,
     * so changes must be followed by notifyDataSetChanged.
     */
    private var mMediaList: ArrayList<AlbumMediaInfo> = ArrayList()
    private var mAdapter: DetailAdapter? = null

    /** 设备录像状态监听及录像提示框 */
    private var mRecordStatusListener: DeviceRecordStatusMonitor.Listener? = null
    /**
     * The dialog and the activity it was shown on are kept as a pair so a second recording report
     * can tell if the dialog is still visible on a live host.
     */
    private var mRecordingDialog: EZDialog? = null
    private var mRecordingDialogHost: Activity? = null

    /** USB拔出检测 */
    private var mUsbDisconnectHelper: UsbDisconnectHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityAlbumDetailBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        initData(intent)
        initView()

        // 注册 USB 拔出检测（由 UsbDisconnectHelper 弹框提示）
        LogUtil.i(TAG, "[USB监听] 注册 UsbDisconnectHelper")
        // The block runs before the helper's own dialog appears; an exception there is logged and
        // swallowed so the dialog is still shown.
        mUsbDisconnectHelper = UsbDisconnectHelper.registerWithDialog(this,
            message = "USB连接已断开",
            buttonText = "确定") {
            // 弹框前清理视频页USB资源
            try {
                LogUtil.i(TAG, "[USB监听] USB 已拔出，准备弹框前清理")
                releaseUsbResourcesOfVideoFragments()
            } catch (e: Exception) {
                LogUtil.w(TAG, "[USB监听] 清理异常但继续: ${e.message}")
            }
        }

        // 注册设备录像状态监听：录像时弹框提示
        registerRecordStatusListener()
    }

    /**
     * A getter, not a stored value, so each read builds a new object. Every placeholder therefore
     * has its own identity, which gives it its own item id in DetailAdapter. Type -1 makes
     * createFragment show an EmptyFragment.
     */
    val emptyInfo: AlbumMediaInfo
        get() = AlbumMediaInfo("", -1, 0, "", "", "", "", 0.0f, "", 0)

    private fun initView() {
        mAdapter = DetailAdapter(this)
        mViewBinding.viewPager.adapter = mAdapter
        /** 设置缓存ViewPager的页面数目 */
        mViewBinding.viewPager.offscreenPageLimit = 1
        mViewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(position: Int, positionOffset: Float, @Px positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                LogUtil.i(TAG, "onPageSelected,position:$position")
                // Indexes the live list, so the list must already match the adapter when the
                // callback fires.
                val info = mMediaList[position]
                // Videos and placeholders get a black status bar. Images get a transparent bar
                // only when MediaUtil reports that the image height covers the view, so the
                // picture can show under the bar. Other types leave the bar unchanged.
                when (info.type) {
                    -1, 0 -> {
                        StatusBarUtil.clearPreviousSetting(this@AlbumDetailsActivity)
                        val view = (window.decorView as ViewGroup).getChildAt(0)
                        if (view != null) {
                            StatusBarUtil.setStatusBarMode(this@AlbumDetailsActivity, true, Color.BLACK, view)
                        }
                    }
                    1 -> {
                        if (MediaUtil.willImageHeightCoverView(info.path)) {
                            StatusBarUtil.clearPreviousSetting(this@AlbumDetailsActivity)
                            val view = (window.decorView as ViewGroup).getChildAt(0)
                            if (view != null) {
                                StatusBarUtil.setStatusBarMode(this@AlbumDetailsActivity, true, Color.TRANSPARENT, view)
                            }
                        } else {
                            StatusBarUtil.clearPreviousSetting(this@AlbumDetailsActivity)
                            val view = (window.decorView as ViewGroup).getChildAt(0)
                            if (view != null) {
                                StatusBarUtil.setStatusBarMode(this@AlbumDetailsActivity, true, Color.BLACK, view)
                            }
                        }
                    }
                }
            }
        })
        // Passing false jumps without animation. An index beyond the list is handled by ViewPager2
        // itself.
        mViewBinding.viewPager.setCurrentItem(mInitIndex, false)
    }

    /**
     * Reads and writes the shared GlobalVariable flag, so the value is shared with every other
     * reader of that flag and outlives this activity.
     */
    fun isMuted(): Boolean {
        return GlobalVariable.NEW_VIDEO_VOICE_ENABLE.get() ?: false
    }

    fun setMuted(muted: Boolean) {
        LogUtil.i(TAG, "fcw setMuted, muted:$muted")
        GlobalVariable.NEW_VIDEO_VOICE_ENABLE.set(muted)
    }

    override fun setStatusBar() {
        val view = (window.decorView as ViewGroup).getChildAt(0)
        if (view != null) {
            StatusBarUtil.setStatusBarMode(this, true, 0, view)
        }
        StatusBarUtil.setNavigationBarColor(this, Color.BLACK)
    }

    private fun initData(intent: Intent) {
        // 屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The defaults of 31 for the two support values are passed unchanged to the pages as
        // intent_image_support and intent_video_support.
        mInitIndex = intent.getIntExtra("intent_index", 0)
        mDeviceSerial = "${intent.getStringExtra("intent_serial")}"
        mImageSupport = intent.getIntExtra("intent_image_support", 31)
        mVideoSupport = intent.getIntExtra("intent_video_support", 31)

        @Suppress("DEPRECATION")
        val list =
            intent.getParcelableArrayListExtra<AlbumMediaInfo>("intent_data")
        // An absent or empty list still yields one placeholder item, so the pager always has at
        // least one page.
        if (list != null && list.size > 0) {
            mMediaList.addAll(list)
        } else {
            mMediaList.add(emptyInfo)
        }
        LogUtil.i(
            TAG,
            "initData, mInitIndex:$mInitIndex, mDeviceSerial:$mDeviceSerial, mImageSupport:$mImageSupport, mVideoSupport:$mVideoSupport, mMediaList:$mMediaList"
        )
        EzBitmapCache.init(this)
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackClickEvent(event: AlbumStateChangeEvent) {
        // Swiping between pages is allowed only while the page reports STATE_INIT. Any other state
        // locks the pager on the current item.
        mViewBinding.viewPager.isUserInputEnabled = (event.state == State.STATE_INIT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackClickEvent(event: AlbumBackClickEvent) {
        LogUtil.i(TAG, "[onBackClickEvent] gotToAlbumTab=${event.gotToAlbumTab}")
        // When the album tab is wanted, GoToDeviceAlbumEvent is posted once at once and once more
        // 300 ms after finish(). The delayed post is made on the main looper and does not depend
        // on this activity still existing.
        if (!event.gotToAlbumTab) {
            finish()
        } else {
            EventBus.getDefault().post(GoToDeviceAlbumEvent())
            finish()
            Handler(Looper.getMainLooper()).postDelayed({
                EventBus.getDefault().post(GoToDeviceAlbumEvent())
            }, 300)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(event: AlbumDeleteEvent) {
        val info = event.info
        // source selects the delete path: 0 and 3 only drop the item from the pager and cancel its
        // pending download by name, 2 removes a sandbox file, and any other value goes through the
        // media store.
        if (info.source == 0) {
            LogUtil.i(TAG, "onDeleteEvent fromDevice, refreshViewPager")
            VideoFlowDownloadManager.cancelDownloadForDeletedMedia(listOf(info.name))
            refreshViewPager(info)
        } else if (info.source == 2) {
            LogUtil.i(TAG, "onDeleteEvent, fromSandbox, path=${info.path}")
            deleteSandboxFile(info)
        } else if (info.source == 3) {
            LogUtil.i(TAG, "onDeleteEvent fromCloud, refreshViewPager")
            VideoFlowDownloadManager.cancelDownloadForDeletedMedia(listOf(info.name))
            refreshViewPager(info)
        } else {
            LogUtil.i(TAG, "onDeleteEvent, fromLocal")
            // The boolean marks the item as a video, because type 0 is the video type throughout
            // this class.
            val fileNames = listOf(
                AKMediaStoreUtil.FileItem(
                    info.name,
                    info.type == 0,
                    "TalvitroDownload"
                )
            )

            AKMediaStoreUtil.deleteFilesSmartWithCallback(
                context = this,
                fileItems = fileNames,
                callback = object : AKMediaStoreUtil.DeleteResultCallback {
                    override fun onDeleteSuccess(successItems: List<AKMediaStoreUtil.FileItem>) {
                        LogUtil.i(TAG, "onDeleteSuccess, successItems.size:${successItems.size}")
                        // The callback may arrive off the main thread. The pager list and adapter
                        // must be changed on the UI thread, so both steps are posted there.
                        runOnUiThread {
                            refreshViewPager(info)
                            LocalEditManager.deleteMediaInfo(mutableListOf(info)) {}
                        }
                    }

                    override fun onDeleteFailed(
                        fileItems: List<AKMediaStoreUtil.FileItem>,
                        error: String,
                    ) {
                        LogUtil.e(TAG, "onDeleteFailed, fileItems.size:${fileItems.size}")
                        runOnUiThread {
                            ToastUtils.showShort(getString(R.string.talvitro_fail))
                        }
                    }

                    override fun onDeletePartial(
                        successItems: List<AKMediaStoreUtil.FileItem>,
                        failedItems: List<AKMediaStoreUtil.FileItem>,
                    ) {

                    }

                    override fun onDeleteCanceled(fileItems: List<AKMediaStoreUtil.FileItem>) {

                    }

                })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshViewPager(info: AlbumMediaInfo) {
        // Removes the first element equal to info, using AlbumMediaInfo's equality. If nothing
        // matches, the list is unchanged but the adapter is still refreshed.
        mMediaList.remove(info)
        LogUtil.i(TAG, "refreshViewPager delete size  = ${mMediaList.size}")
        // Example: deleting the only item leaves size 0, so a new placeholder is added and the
        // pager shows an EmptyFragment instead of having no pages.
        if (mMediaList.isEmpty()) {
            mMediaList.add(emptyInfo)
        }
        mAdapter?.notifyDataSetChanged()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10001 is handed to AKMediaStoreUtil; every other result is left to the
        // superclass.
        if (requestCode == 10001) {
            AKMediaStoreUtil.handleActivityResult(requestCode, resultCode, data)
        }
    }

    private fun deleteSandboxFile(info: AlbumMediaInfo) {
        try {
            val filePath = info.path
            // A null or empty path gives no file, and a file that is already gone also counts as
            // deleted. Only an existing file whose delete() returns false is reported as a
            // failure.
            val file = if (filePath.isNullOrEmpty()) null else File(filePath)

            // A local helper with no parameters. Inside it the call with info resolves to the
            // member refreshViewPager, then the item is also removed from LocalEditManager.
            fun refreshViewPager() {
                refreshViewPager(info)
                LocalEditManager.deleteMediaInfo(mutableListOf(info)) {}
            }

            if (file != null && file.exists() && !file.delete()) {
                LogUtil.e(TAG, "deleteSandboxFile failed, path=${filePath}")
                ToastUtils.showShort(getString(com.talvitro.album.R.string.talvitro_fail))
                return
            }
            LogUtil.i(TAG, "deleteSandboxFile success, name=${info.name}")

            refreshViewPager()
        } catch (e: Exception) {
            LogUtil.e(TAG, "deleteSandboxFile error: ${e.message}")
            ToastUtils.showShort(getString(com.talvitro.album.R.string.talvitro_fail))
        }
    }

    @Suppress("DEPRECATION")
    override fun onDestroy() {
        super.onDestroy()
        // 反注册 USB 拔出检测
        try {
            // Each cleanup step runs on its own, so an exception while unregistering USB detection
            // does not stop the later steps from running.
            mUsbDisconnectHelper?.unregister(this)
            mUsbDisconnectHelper = null
            LogUtil.i(TAG, "[USB监听] 已反注册 UsbDisconnectHelper")
        } catch (e: Exception) {
            LogUtil.w(TAG, "[USB监听] 反注册异常: ${e.message}")
        }
        // 清除设备录像状态监听与弹框
        clearRecordingState()
        // 清理媒体删除请求
        AKMediaStoreUtil.clearPendingRequests()
        // Pairs with EzBitmapCache.init in initData.
        EzBitmapCache.release()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    inner class DetailAdapter(activity: AlbumDetailsActivity) :
        FragmentStateAdapter(activity) {

        /**
         * Ids come from object identity, not content, so two equal items still get different ids.
         * containsItem scans the same list, so a removed item's id stops matching and
         * FragmentStateAdapter discards its fragment after notifyDataSetChanged.
         */
        override fun getItemId(position: Int): Long {
            return System.identityHashCode(mMediaList[position]).toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            for (info in mMediaList) {
                if (System.identityHashCode(info).toLong() == itemId) {
                    return true
                }
            }
            return false
        }

        override fun getItemCount(): Int {
            return mMediaList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Each page receives its item, the device serial and its position. Only the matching
            // support value is added: the image value for type 1, and the video value for every
            // other type.
            val bundle = Bundle().apply {
                putParcelable("intent_data", mMediaList[position])
                putString("intent_serial", mDeviceSerial)
                putInt("intent_index", position)
            }
            val fragment: Fragment = when (mMediaList[position].type) {
                -1 -> {
                    bundle.putInt("intent_video_support", mVideoSupport)
                    EmptyFragment()
                }
                1 -> {
                    bundle.putInt("intent_image_support", mImageSupport)
                    ImageFragment()
                }
                0 -> {
                    bundle.putInt("intent_video_support", mVideoSupport)
                    NewVideoFragment()
                }
                else -> {
                    bundle.putInt("intent_video_support", mVideoSupport)
                    EmptyFragment()
                }
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    /** 当前Activity对象是否存活（没被finish、没被销毁） */
    private fun isActivityAlive(activity: Activity): Boolean {
        // Both checks are needed: isFinishing is true after finish() but before destruction, and
        // isDestroyed is true after destruction.
        return !activity.isFinishing && !activity.isDestroyed
    }

    /** 收到录像状态上报；若设备正在录像则在当前前台页面弹框提示 */
    private fun showRecordingWarning(deviceSerial: String?, recordstatus: Int) {
        LogUtil.i(TAG, "[录像状态] 收到上报 deviceSerial=$deviceSerial, recordStatus=$recordstatus")
        // Reports that DeviceRecordStatusMonitor does not treat as recording are only logged.
        if (!DeviceRecordStatusMonitor.isRecording(recordstatus)) return

        // 当前Activity对象已被finish或销毁，不弹框
        if (isFinishing || isDestroyed) return

        val activity = mRecordingDialogHost
        // A repeated report is ignored only while the dialog is showing and its host is still
        // alive. If the host has gone, a new dialog is built and replaces the old reference.
        if (mRecordingDialog?.isShowing == true && activity != null && isActivityAlive(activity)) {
            LogUtil.i(TAG, "[录像状态] 提示框已在显示，忽略重复上报")
            return
        }

        // 获取当前前台Activity；不可用时使用当前详情页
        val host = ActivityStack.getInstance().currentActivity?.takeIf { isActivityAlive(it) } ?: this
        LogUtil.i(TAG, "[录像状态] 设备录像中，弹框提示, host=${host.javaClass.simpleName}")
        // 在当前页面弹提示框
        try {
            // The dialog cannot be cancelled, so its button is the only way to close it, and
            // pressing it always closes this page and the pages above it.
            mRecordingDialog = EZDialog.Builder(host)
                .setMessage(R.string.talvitro_device_recording_warning)
                .setCancelable(false)
                .setPositiveButton(R.string.common_btn_know) { dialog, _ ->
                    dialog.dismiss()
                    LogUtil.i(TAG, "[录像状态] 用户确认，退出详情页")
                    closeDetailAndAbove()
                }
                .show()
            // Assigned only after show() returns, so if building or showing throws, the previous
            // host reference is kept.
            mRecordingDialogHost = host
        } catch (e: Exception) {
            LogUtil.e(TAG, "[录像状态] 弹框异常: ${e.message}")
        }
    }

    /**
     * 关闭当前详情页，以及栈中位于详情页之上未关闭的页面
     */
    private fun closeDetailAndAbove() {
        val activityStack = ActivityStack.getInstance()
        // Searches from the top for this activity's position in the stack. If it is not found,
        // nothing above is closed and only this activity finishes.
        val startIndex = (activityStack.size - 1 downTo 0).firstOrNull {
            activityStack.getActivity(it) == this
        } ?: -1
        if (startIndex >= 0) {
            // Example: for a stack of [home, this, editor], startIndex is 1, so the loop visits
            // only index 2 and finishes the editor, then finish() closes this page.
            for (i in activityStack.size - 1 downTo startIndex + 1) {
                val above = activityStack.getActivity(i)
                if (above.isFinishing) continue
                LogUtil.i(TAG, "[录像状态] 关闭详情页之上的页面: ${above.javaClass.simpleName}")
                above.finish()
            }
        }
        finish()
    }

    /** 注册设备录像状态监听，仅设备来源的文件时注册 */
    private fun registerRecordStatusListener() {
        // Only the first item's source decides. A list whose first item has source 0 registers the
        // monitor, while any other first source skips both the listener and the initial query.
        val info = mMediaList.firstOrNull()
        if (info == null || info.source != 0) {
            return
        }
        val listener = DeviceRecordStatusMonitor.Listener { deviceSerial, recordstatus ->
            showRecordingWarning(deviceSerial, recordstatus)
        }
        mRecordStatusListener = listener
        DeviceRecordStatusMonitor.addListener(listener)
        LogUtil.i(TAG, "[录像状态] 注册设备录像状态监听, mDeviceSerial=$mDeviceSerial")

        // 进入即查询一次录像状态
        if (mDeviceSerial.isNotEmpty() && mDeviceSerial != "null") {
            DeviceRecordStatusMonitor.queryRecordStatus(mDeviceSerial) { recordStatus ->
                if (recordStatus != null && mRecordStatusListener === listener) {
                    showRecordingWarning(mDeviceSerial, recordStatus)
                }
            }
        }
    }

    /**
     * USB 拔出时释放详情页中视频页的 USB 资源，不关闭详情页。
     */
    private fun releaseUsbResourcesOfVideoFragments() {
        // Only fragments currently held by the fragment manager are reached, meaning the pages the
        // pager keeps alive. Video pages that were already released are not revisited.
        val videoFragments = supportFragmentManager.fragments.filterIsInstance<NewVideoFragment>()
        LogUtil.i(
            TAG,
            "[USB监听] 当前 item=${mViewBinding.viewPager.currentItem}, 视频页数=${videoFragments.size}"
        )
        for (fragment in videoFragments) {
            fragment.releaseUsbResourcesOnDisconnect()
        }
    }

    /** 清除录像监听与提示框引用 */
    private fun clearRecordingState() {
        // The listener is removed from the monitor before the dialog is dismissed, so no new
        // report can reopen it during cleanup.
        mRecordStatusListener?.let {
            DeviceRecordStatusMonitor.removeListener(it)
            LogUtil.i(TAG, "[录像状态] 已反注册设备录像状态监听")
        }
        mRecordStatusListener = null
        try {
            if (mRecordingDialog?.isShowing == true) {
                mRecordingDialog?.dismiss()
            }
        } catch (e: Exception) {
            LogUtil.w(TAG, "[录像状态] 关闭提示框异常: ${e.message}")
        }
        mRecordingDialog = null
        mRecordingDialogHost = null
    }

    companion object {

        /**
         * Used as the log tag for every message in this class.
         */
        private const val TAG = "AlbumDetailsActivity"
    }


}
