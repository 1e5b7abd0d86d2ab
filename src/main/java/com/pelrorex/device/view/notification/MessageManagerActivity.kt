/*
 * Shows and edits the notification-sync settings of one Bluetooth watch: a main sync switch, a
 * switch for not syncing when the watch is taken off, and a list of per-app switches. Settings are
 * first read from HealthVariable, a cache keyed by device serial, and drawn at once. They are then
 * replaced by the values pulled from the device in initData. Every user toggle passes
 * BluetoothHelper.checkForDeviceSerial and is sent to the device. Only on success is it written to
 * the cache and shown; a failure leaves the view as it was and shows a toast. Refreshes draw the
 * main switch off whenever the system notification listener is disabled.
 */
package com.pelrorex.device.view.notification

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityMessageManagerBinding
import com.pelrorex.device.model.AppSwitchInfo
import com.pelrorex.device.model.VideoGoSwitchInfo
import com.videogo.main.RootActivity
import com.videogo.util.HealthVariable
import com.videogo.util.NotificationListenerUtil
import com.videogo.util.SpannableStringUtils
import com.videogo.widget.oblatix.dialog.EZDialog
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.adapter.BaseQuickAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.listener.OnItemChildClickListener
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

/**
 * onCreate must set deviceSerial and deviceHandler before initView and initData run, since both
 * use them.
 */
class MessageManagerActivity : RootActivity() {

    /**
     * Maps AppSwitchInfo rows to NormalAppItemBinder and VideoGoSwitchInfo rows to
     * VideoGoAppItemBinder. It is built in initView, so refreshAppSwitches must not run before
     * that.
     */
    lateinit var binderAdapter: BaseBinderAdapter
    /**
     * Serial taken from the launching intent; it keys every HealthVariable read and write and both
     * readiness checks.
     */
    lateinit var deviceSerial: String
    lateinit var deviceHandler: BaseEZWatchDevice
    lateinit var viewBinding: ActivityMessageManagerBinding

    /**
     * Rows of the app list in resource order. Adapter positions are used directly as indexes into
     * it, and refreshAppSwitches and setAppSwitch change its items' isEnabled flags in place.
     */
    private val mAppItemList = ArrayList<AppSwitchInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityMessageManagerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val intent = intent
        // The intent must carry the serial under "intent_data"; a missing extra makes !! throw.
        // The cast below also throws if the manager returns anything but a BaseEZWatchDevice, null
        // included.
        deviceSerial = intent.getStringExtra("intent_data")!!
        deviceHandler = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceSerial) as BaseEZWatchDevice
        // initView must come first: it fills mAppItemList and creates binderAdapter, which the
        // sync callbacks in initData update.
        initView()
        initData()
    }

    fun initView() {
        viewBinding.titleBar.addBackButtonFinish()

        // LinkMovementMethod is what lets the clickable span below receive taps; without it the
        // link text does not respond.
        viewBinding.tvSyncNotificationSummary.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvSyncNotificationSummary.text = SpannableStringUtils.getBuilder(getString(R.string.summary_sync_notification))
            .append(getString(R.string.title_solution))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(this@MessageManagerActivity, SyncAppsNotificationSolutionActivity::class.java))
                }

                // Draws the link in the brand text colour without the default underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = this@MessageManagerActivity.getColor(R.color.brand_text_normal)
                    ds.isUnderlineText = false
                }
            })
            .append("。")
            .create()

        viewBinding.ivSyncNotificationSwitch.setOnClickListener { v: View -> onSyncNotificationSwitchClick(v) }
        viewBinding.ivNotSyncWhenTakeOffSwitch.setOnClickListener { v: View -> onNotSyncWhenTakeOffSwitchClick(v) }

        // Each entry of the outer array is the resource id of an inner array laid out as icon,
        // name, switch id and default state, and a missing slot reads as -1. For example, an inner
        // array with default state 0 yields a row that starts off, while 1 starts on, and -1 also
        // starts off.
        val array = resources.obtainTypedArray(R.array.notification_switch_list_domestic)
        val size = array.length()
        for (i in 0 until size) {
            val appSwitchArray = resources.obtainTypedArray(array.getResourceId(i, -1))
            val iconResId = appSwitchArray.getResourceId(0, -1)
            val nameResId = appSwitchArray.getResourceId(1, -1)
            val id = appSwitchArray.getInt(2, -1)
            val defaultState = appSwitchArray.getInt(3, -1)
            // The entry with id 5 becomes a VideoGoSwitchInfo so the adapter renders it with
            // VideoGoAppItemBinder; all others use the plain binder. Both go into the same list,
            // so VideoGoSwitchInfo is an AppSwitchInfo.
            val switchInfo = if (id == 5) {
                VideoGoSwitchInfo(iconResId, nameResId, id, defaultState)
            } else {
                AppSwitchInfo(iconResId, nameResId, id, defaultState)
            }
            switchInfo.isEnabled = switchInfo.defaultState == 1
            mAppItemList.add(switchInfo)
            // Inner and outer typed arrays are recycled once read, as TypedArray requires.
            appSwitchArray.recycle()
        }
        array.recycle()

        binderAdapter = BaseBinderAdapter()
        binderAdapter.addItemBinder(AppSwitchInfo::class.java, NormalAppItemBinder())
        binderAdapter.addItemBinder(VideoGoSwitchInfo::class.java, VideoGoAppItemBinder())

        binderAdapter.setList(mAppItemList)
        // Only taps on the switch image reach the listener below; taps elsewhere on a row are
        // ignored.
        binderAdapter.addChildClickViewIds(R.id.iv_app_switch)
        binderAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = mAppItemList[position]
                // The requested state is the opposite of what the image shows now. The image
                // itself is not flipped here, only after the device confirms in setAppSwitch.
                onAppSwitchClick(item, !(view as ImageView).isSelected, view)
            }
        })

        viewBinding.rlvAppList.layoutManager = LinearLayoutManager(this)
        viewBinding.rlvAppList.adapter = binderAdapter

        // Renders cached or default states right away, before the device answers.
        refreshNotificationSwitches()
        refreshAppSwitches()
    }

    fun initData() {
        // Two independent requests: each reply is copied into the cache for this serial on the UI
        // thread and then redrawn, so they may arrive in either order. An error leaves the cached
        // values on screen.
        deviceHandler.syncAllSwitch(object : BluetoothSendDataCallback<SparseIntArray> {
            override fun onSuccess(result: SparseIntArray) {
                runOnUiThread {
                    val size = result.size()
                    for (i in 0 until size) {
                        val id = result.keyAt(i)
                        // result[id] is SparseIntArray.get, so this reads the value at the key
                        // just taken. Every pair the device reports is stored, whatever its id.
                        val state = result[id]
                        HealthVariable.setSwitch(deviceSerial, id, state)
                    }
                    refreshNotificationSwitches()
                }
            }

            override fun onError(error: Int) {

            }
        })

        deviceHandler.syncAllAppSwitch(object : BluetoothSendDataCallback<SparseIntArray> {
            override fun onSuccess(result: SparseIntArray) {
                runOnUiThread {
                    val size = result.size()
                    for (i in 0 until size) {
                        val id = result.keyAt(i)
                        val state = result[id]
                        HealthVariable.setAppSwitch(deviceSerial, id, state)
                    }
                    refreshAppSwitches()
                }
            }

            override fun onError(error: Int) {

            }
        })
    }


    /**
     * Everything below the main switch is shown only while notification sync is on: the app list,
     * and the take-off switch with its texts.
     */
    fun setSyncSubViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        viewBinding.rlvAppList.visibility = visibility
        viewBinding.tvSyncAppsTitle.visibility = visibility
        viewBinding.tvNotSyncWhenTakeOffSummary.visibility = visibility
        viewBinding.ivNotSyncWhenTakeOffSwitch.visibility = visibility
        viewBinding.tvNotSyncWhenTakeOffTitle.visibility = visibility
        viewBinding.viewDivider.visibility = visibility
    }

    /**
     * Reads each row's state from the cache, falling back to the row's default, and notifies only
     * rows whose flag changed. For example, a row with default 1 whose cached value is 0 flips
     * from enabled to disabled and gets one notifyItemChanged, while unchanged rows are not
     * rebound.
     */
    fun refreshAppSwitches() {
        val size = mAppItemList.size
        for (i in 0 until size) {
            val item = mAppItemList[i]
            val enable = HealthVariable.getAppSwitch(deviceSerial, item.id, item.defaultState) == 1
            if (enable != item.isEnabled) {
                item.isEnabled = enable
                binderAdapter.notifyItemChanged(i)
            }
        }
    }

    fun refreshNotificationSwitches() {
        // Without notification listener access the main switch is drawn off and the sub views
        // hidden, whatever the cache holds; the take-off switch is then left untouched.
        val isListenerEnabled = NotificationListenerUtil.isListenerEnabled(this)
        if (!isListenerEnabled) {
            viewBinding.ivSyncNotificationSwitch.isSelected = false
            setSyncSubViewsVisible(false)
            return
        }
        // Switch 13 defaults to on and switch 1 to off when the cache has no value for them.
        val checkStatus = HealthVariable.getSwitch(
            deviceSerial,
            13, 1
        )
        viewBinding.ivNotSyncWhenTakeOffSwitch.isSelected = checkStatus == 1

        val syncNoticeStatus = HealthVariable.getSwitch(deviceSerial, 1, 0) == 1
        viewBinding.ivSyncNotificationSwitch.isSelected = syncNoticeStatus
        setSyncSubViewsVisible(syncNoticeStatus)
    }

    /**
     * The change is sent only when the readiness check calls onDeviceReadyAlready; other outcomes
     * are left to BleCheckListener's own handling.
     */
    fun requestSwitch(messageId: Int, isChecked: Boolean) {
        BluetoothHelper.checkForDeviceSerial(
            this,
            deviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    setSwitch(messageId, isChecked)
                }
            })
    }

    fun setSwitch(messageId: Int, isChecked: Boolean) {
        // Turning switch 1 on needs notification listener access. Without it a dialog is shown
        // instead of sending, and its positive button starts the permission request. Turning
        // switch 1 off and any change to switch 13 skip this check.
        if (messageId == 1
            && isChecked
            && !NotificationListenerUtil.isListenerEnabled(this)
        ) {
            EZDialog.Builder(this)
                .setTitle(R.string.title_notification_listener_permission)
                .setMessage(R.string.message_notification_listener_permission)
                .setMessageGravity(Gravity.START)
                .setNegativeButton(R.string.negative_btn_cancel, null)
                .setPositiveButton(R.string.go_setting) { _, _ -> NotificationListenerUtil.requestListener(this) }
                .setCancelable(false)
                .create()
                .show()
            return
        }

        // The device protocol takes 1 for on and 0 for off.
        val state = if (isChecked) 1 else 0
        deviceHandler.setSwitch(
            messageId,
            state,
            object : BluetoothSendDataCallback<SparseIntArray> {
                override fun onSuccess(result: SparseIntArray) {
                    // The cache write and view update are posted to the UI thread, where views may
                    // be changed. The cache is written only after the device accepted the value.
                    runOnUiThread {
                        HealthVariable.setSwitch(deviceSerial, messageId, state)
                        updateSwitchView(messageId, state)
                    }
                }

                override fun onError(error: Int) {
                    runOnUiThread { showToast(R.string.warning_handle_error) }
                }
            })
    }

    // 1: 同步通知开关, 13: 摘下时不同步通知开关
    fun updateSwitchView(messageId: Int, state: Int) {
        // Any id other than 1 or 13 leaves the views unchanged; setting 1 also shows or hides the
        // sub views with it.
        val isChecked = state == 1
        when (messageId) {
            13 -> {
                viewBinding.ivNotSyncWhenTakeOffSwitch.isSelected = isChecked
            }
            1 -> {
                viewBinding.ivSyncNotificationSwitch.isSelected = isChecked
                setSyncSubViewsVisible(isChecked)
            }
        }
    }

    /**
     * 开启、关闭通知同步开关
     */
    private fun onSyncNotificationSwitchClick(v: View?) {
        // Turning off asks for confirmation in a non-cancelable dialog, and Cancel sends nothing.
        // Turning on goes straight to requestSwitch, where setSwitch may still stop for the
        // permission dialog.
        val isChecked = !viewBinding.ivSyncNotificationSwitch.isSelected
        if (!isChecked) {
            EZDialog.Builder(this@MessageManagerActivity)
                .setMessage(R.string.warning_close_notification_sync)
                .setMessageGravity(Gravity.START)
                .setNegativeButton(R.string.negative_btn_cancel, null)
                .setPositiveButton(R.string.common_btn_close) { _: DialogInterface, _: Int ->
                    requestSwitch(
                        1,
                        isChecked
                    )
                }
                .setCancelable(false)
                .create().show()
        } else {
            requestSwitch(1, isChecked)
        }
    }

    /**
     * Same readiness gate as requestSwitch: setAppSwitch runs only once the device is reported
     * ready.
     */
    fun onAppSwitchClick(info: AppSwitchInfo, isChecked: Boolean, switchView: View) {
        BluetoothHelper.checkForDeviceSerial(
            this,
            deviceSerial,
            object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    setAppSwitch(info, isChecked, switchView)
                }
            })
    }

    /**
     * switchView is the tapped switch image, captured at click time. On success the model flag,
     * that image and the cache are updated together, so a later refreshAppSwitches finds no
     * difference and does not rebind the row.
     */
    fun setAppSwitch(info: AppSwitchInfo, isChecked: Boolean, switchView: View) {
        val state = if (isChecked) 1 else 0
        deviceHandler.setAppSwitch(
            info.id,
            state,
            object : BluetoothSendDataCallback<SparseIntArray> {
                override fun onSuccess(result: SparseIntArray) {
                    runOnUiThread {
                        info.isEnabled = isChecked
                        (switchView as ImageView).isSelected = isChecked
                        HealthVariable.setAppSwitch(deviceSerial, info.id, state)
                    }
                }

                override fun onError(error: Int) {
                    runOnUiThread { showToast(R.string.warning_handle_error) }
                }
            })
    }

    /**
     * 开启、关闭摘下时不同步通知开关
     */
    private fun onNotSyncWhenTakeOffSwitchClick(v: View?) {
        // Turning on shows a notice that has only an acknowledge button and cannot be cancelled,
        // so closing it always sends the request. Turning off is sent directly.
        val isChecked = !viewBinding.ivNotSyncWhenTakeOffSwitch.isSelected
        if (isChecked) {
            EZDialog.Builder(this@MessageManagerActivity)
                .setMessage(R.string.warning_open_not_sync_notification_when_take_off)
                .setMessageGravity(Gravity.START)
                .setPositiveButton(R.string.common_btn_know) { _: DialogInterface, _: Int ->
                    requestSwitch(
                        13,
                        isChecked
                    )
                }
                .setCancelable(false)
                .create().show()
        } else {
            requestSwitch(13, isChecked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning with request code 4014 while the listener is now enabled retries turning
        // switch 1 on, so the user need not tap the switch again.
        if (requestCode == 4014
            && NotificationListenerUtil.isListenerEnabled(this)
        ) {
            requestSwitch(1, true)
        }
    }

    /**
     * Binds a plain app row: icon, name, and a switch image whose selected state mirrors
     * isEnabled.
     */
    class NormalAppItemBinder : BaseItemBinder<AppSwitchInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_app_switch, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: AppSwitchInfo) {
            holder.setImageResource(R.id.iv_app_icon, data.iconResId)
            holder.setText(R.id.tv_app_name, data.nameResId)
            holder.getView<ImageView>(R.id.iv_app_switch).isSelected = data.isEnabled
        }

    }

    /**
     * Binds the VideoGoSwitchInfo row with its own layout, which adds a summary text containing a
     * tappable link.
     */
    class VideoGoAppItemBinder : BaseItemBinder<VideoGoSwitchInfo, BaseViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_app_switch_custom, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: VideoGoSwitchInfo) {
            holder.setImageResource(R.id.iv_app_icon, data.iconResId)
            holder.setText(R.id.tv_app_name, data.nameResId)
            holder.getView<ImageView>(R.id.iv_app_switch).isSelected = data.isEnabled
            val tvSummary = holder.getView<TextView>(R.id.tv_summary)
            // The summary's middle segment opens VideoGoAppNotificationSolutionActivity.
            // LinkMovementMethod is needed for that tap to register, and the span is drawn in the
            // brand colour without an underline.
            tvSummary.movementMethod = LinkMovementMethod.getInstance()
            tvSummary.text = SpannableStringUtils.getBuilder(context.getString(R.string.describe_app_videoGo_switch_start))
                .append(context.getString(R.string.describe_app_videoGo_switch_click))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        context.startActivity(Intent(context, VideoGoAppNotificationSolutionActivity::class.java))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = context.getColor(R.color.brand_text_normal)
                        ds.isUnderlineText = false
                    }
                })
                .append(context.getString(R.string.describe_app_videoGo_switch_end))
                .create()
        }

    }
}
