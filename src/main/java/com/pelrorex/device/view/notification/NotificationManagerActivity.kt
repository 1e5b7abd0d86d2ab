/*
 * Shows a watch's notification settings as a list of switch rows and one interval selector row,
 * built from a resource array and from values cached in HealthVariable for the device serial. A
 * tap on a row first waits for BluetoothHelper to report the device ready, then sends the new
 * switch state or interval to the device. Only a success reply updates the cache and the row,
 * through a payload notify that redraws just the changed value. The main switch also inserts or
 * removes the selector row, using the position and item remembered by initView, so initView must
 * run before any update.
 */
package com.pelrorex.device.view.notification

import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblatix.design.wheel.EDSelectSingleListDialog
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityNotificationManagerBinding
import com.pelrorex.device.model.AppSwitchInfo
import com.pelrorex.device.model.ItemSelectorInfo
import com.pelrorex.device.widget.CustomPositionsItemDecoration
import com.videogo.main.RootActivity
import com.videogo.util.FormatUtil
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

/**
 * Flow for each setting: row click, then a *WhenReady method, then a device write, then a
 * callback, then HealthVariable and an update* method, then a payload rebind.
 */
class NotificationManagerActivity : RootActivity() {
    companion object {
        private const val TAG = "NotificationManagerActivity.class"
        /**
         * Switch id whose state decides whether the interval selector row is in the list.
         */
        private const val MAIN_SWITCH_KEY = 10
    }

    private lateinit var binding: ActivityNotificationManagerBinding

    private lateinit var deviceSerial: String
    private lateinit var device: BaseEZWatchDevice
    private lateinit var adapter: BaseBinderAdapter
    private lateinit var itemDecoration: CustomPositionsItemDecoration

    /**
     * Interval in minutes that is preselected when the dialog opens; set from the cache in
     * initView and after each accepted write.
     */
    private var selectorValue: Int = 0
    private var mIntervalSelectDailog: EDSelectSingleListDialog? = null
    private var mSelectorItemInfo: ItemSelectorInfo? = null
    /**
     * Index of the selector in the resource array, reused as its adapter position when the main
     * switch turns on; -1 until initView finds a type-2 row.
     */
    private var selectorPosition: Int = -1

    /**
     * Converts minutes to hours as a float before formatting, so 90 becomes 1.5 and 120 becomes
     * 2.0.
     */
    private fun formatHours(minites: Int): String {
        val hourText = FormatUtil.getOneDigit(minites / 60f)
        return hourText.toString()
    }

    private fun isSwitchOn(id: Int, defaultState: Int): Boolean {
        return HealthVariable.getSwitch(deviceSerial, id, defaultState) == 1
    }

    /**
     * Used only to choose which error toast to show; the device must have reported the mapped
     * capability key as "1" to count as supported.
     */
    private fun isUnsupported(id: Int): Boolean {
        LogUtil.d(TAG, "isDeviceNotSupport id:$id")
        // capability key reported by the device for each switch or config id
        val key: String = when (id) {
            20 -> "2"
            21 -> "3"
            10 -> "4"
            22 -> "5"
            23 -> "6"
            else -> ""
        }
        LogUtil.d(TAG, "isDeviceNotSupport key:$key")
        return "1" != HealthVariable.getCapability(deviceSerial, key)
    }

    private fun setExerciseReminderInterval(minites: Int) {
        LogUtil.d(TAG, "set interval minites: $minites")
        // Sends key 21 with the value in minutes; the result array holds a status code per key,
        // read back below.
        device.setKeyValue(21, minites, object : BluetoothSendDataCallback<SparseIntArray> {

            override fun onError(errorCode: Int) {

                showToast(R.string.warning_handle_error)
            }

            override fun onSuccess(result: SparseIntArray) {
                var errCode = result.get(21)
                // A status of 0 means the device accepted the value; only then are the UI and the
                // cache changed, so a rejected value leaves the old one on screen.
                if (errCode == 0) {
                    selectorValue = minites

                    updateSelectorText(21, minites)

                    HealthVariable.setConfig(
                        deviceSerial,
                        21,
                        minites
                    )
                } else {
                    // A non-zero status goes down the same error path as a transport failure.
                    onError(errCode)
                }
            }
        })
    }

    private fun setSwitchState(id: Int, enabled: Boolean) {
        device.setSwitch(id, if (enabled) 1 else 0, object : BluetoothSendDataCallback<SparseIntArray> {

            override fun onError(errorCode: Int) {
                // The capability check tells the user whether the device lacks the feature or the
                // command simply failed.
                if (isUnsupported(id)) {
                    showToast(R.string.warning_no_capability)
                } else {
                    showToast(R.string.warning_handle_error)
                }
            }

            override fun onSuccess(result: SparseIntArray) {
                // The cache write and the row update run on the UI thread, because
                // updateSwitchState touches the adapter.
                runOnUiThread {
                    HealthVariable.setSwitch(deviceSerial, id, if (enabled) 1 else 0)
                    updateSwitchState(id, if (enabled) 1 else 0)
                }
            }
        })
    }

    private fun setIntervalWhenReady(minites: Int) {
        // The write happens only in onDeviceReadyAlready; no other listener callback is overridden
        // here, so nothing is sent unless that callback fires.
        BluetoothHelper.checkForDeviceSerial(this, deviceSerial, object : BluetoothHelper.BleCheckListener() {

            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                setExerciseReminderInterval(minites)
            }
        })
    }

    private fun setSwitchWhenReady(id: Int, enabled: Boolean) {
        BluetoothHelper.checkForDeviceSerial(this, deviceSerial, object : BluetoothHelper.BleCheckListener() {

            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                setSwitchState(id, enabled)
            }
        })
    }

    /**
     * Arguments are in minutes, and the options are shown in hours.
     */
    private fun showIntervalSelectDailog(minValue: Int, maxValue: Int, interval: Int) {
        val unitText = getString(R.string.device_setting_interval_unit_hour)
        val selectValue = formatHours(selectorValue) + unitText
        // The option list is built only when the dialog is first created; later calls only move
        // the preselected value, so a different min, max or interval passed then has no effect.
        if (null == mIntervalSelectDailog) {
            val values = ArrayList<String>()
            var itemValue = minValue / 60f
            val maxItemValue = maxValue / 60f
            val step = interval / 60f
            // Example: min 60, max 240 and interval 30 give 1, 1.5, 2 and so on up to 4, each
            // followed by the unit text; whole values are printed without a decimal part. The
            // float step also accumulates rounding error.
            while (itemValue <= maxItemValue) {
                val stringValue = if (itemValue % 1 == 0f) itemValue.toInt() else itemValue
                values.add(stringValue.toString() + unitText)
                itemValue += step
            }
            mIntervalSelectDailog = EDSelectSingleListDialog(
                this@NotificationManagerActivity,
                getString(R.string.device_setting_exercise_reminder_interval_title),
                null,
                true,
                selectValue,
                values.toTypedArray(),
                object : EDSelectSingleListDialog.OnResultSelectListener {

                    override fun onSelect(dialog: EDSelectSingleListDialog?, selected: String?) {
                        // The unit suffix is stripped before parsing, so the text 1.5 becomes 90
                        // minutes.
                        val endTimeIndex = selected?.indexOf(unitText)
                        // If the unit text is not found, nothing is sent, but the dialog is still
                        // dismissed.
                        if (null != endTimeIndex && endTimeIndex >= 0) {
                            val hourText = selected!!.substring(0, endTimeIndex)
                            val minitesValue = (hourText.toFloat() * 60).toInt()
                            setIntervalWhenReady(minitesValue)
                        }
                        dialog?.dismiss()
                    }

                    override fun onCanceled() {
                    }
                }
            )
        } else {
            mIntervalSelectDailog?.setSelected(selectValue)
        }
        if (!mIntervalSelectDailog!!.isShowing) {
            mIntervalSelectDailog!!.show()
        }
    }

    private fun initView() {
        binding.titleBar.addBackButtonFinish()

        val items: ArrayList<Any> = ArrayList()
        val mainSwitchOn: Boolean = isSwitchOn(MAIN_SWITCH_KEY, 0)
        val settings = resources.obtainTypedArray(R.array.notification_setting_list)
        val settingsLen = settings.length()
        // Each entry of the outer array is itself a typed array; index 0 holds the row type, which
        // defaults to 1 (a switch) when it is missing.
        for (i in 0 until settingsLen) {
            val setting = resources.obtainTypedArray(settings.getResourceId(i, -1))
            // rows of type 2 are integer selectors, all others are switches
            if (2 == setting.getInt(0, 1)) {
                // Selector layout: 1 title, 2 config key, 3 default, 4 min, 5 max, 6 step, all
                // numbers in minutes.
                val info: ItemSelectorInfo = ItemSelectorInfo()
                info.titleResId = setting.getResourceId(1, 0)
                info.key = setting.getInt(2, 0)
                info.defaultValue = setting.getInt(3, 0)
                info.minValue = setting.getInt(4, 0)
                info.maxValue = setting.getInt(5, 0)
                info.interval = setting.getInt(6, 0)
                // The current value comes from the cache, not the device, so the screen shows the
                // last known value until a write succeeds.
                info.value = HealthVariable.getConfig(deviceSerial, info.key, info.defaultValue as Int)
                selectorValue = info.value as Int
                // If more than one type-2 row exists, only the last one is remembered for later
                // insertion.
                selectorPosition = i
                mSelectorItemInfo = info
                // The selector is built even when the main switch is off, so updateSwitchState can
                // insert it later.
                if (mainSwitchOn) {
                    items.add(info)
                }
            } else {
                // Switch layout: 1 title, 2 summary, 3 switch id, 4 default state. Switch rows are
                // always added.
                val info: AppSwitchInfo = AppSwitchInfo()
                info.titleResId = setting.getResourceId(1, -1)
                info.summaryResId = setting.getResourceId(2, -1)
                info.id = setting.getInt(3, -1)
                info.defaultState = setting.getInt(4, -1)
                info.isEnabled = isSwitchOn(info.id, info.defaultState)
                items.add(info)
            }
            // Each nested typed array is recycled once it has been read.
            setting.recycle()
        }
        settings.recycle()

        itemDecoration = CustomPositionsItemDecoration(
            resources.getDimensionPixelSize(R.dimen.spacing_dp_4),
            getColor(R.color.line_divider)
        )
        // The divider positions depend on whether the selector row is present.
        if (mainSwitchOn) {
            itemDecoration.setDividerPositions(arrayListOf(1))
        } else {
            itemDecoration.setDividerPositions(arrayListOf(0))
        }

        adapter = BaseBinderAdapter()
        adapter.addItemBinder(AppSwitchInfo::class.java, NotificationSwitchItemBinder(), null)
        adapter.addItemBinder(ItemSelectorInfo::class.java, SelectorIntegerItemBinder(), null)

        binding.rlvNotificationSettings.layoutManager =
            LinearLayoutManager(this@NotificationManagerActivity)
        binding.rlvNotificationSettings.adapter = adapter
        binding.rlvNotificationSettings.addItemDecoration(itemDecoration)
        // Turning off the item animator means payload updates redraw in place without the change
        // animation.
        binding.rlvNotificationSettings.itemAnimator = null

        adapter.setList(items)
    }

    private fun updateSelectorText(key: Int, value: Any) {
        LogUtil.d(TAG, "updateSelectorTextUI key:$key value:$value")
        var position = -1
        val isSelected = 1 == value
        // Only the first selector with a matching key is updated. Nothing changes if that row is
        // not in the list, for example while the main switch is off.
        for (i in 0 until adapter.data.size) {
            val item = adapter.data[i]
            if (item is ItemSelectorInfo && item.key == key) {
                if (item.value != value) {
                    item.value = value
                    position = i
                }
                break
            }
        }
        if (position >= 0) {
            // The payload sends the rebind down the payload convert path, which refreshes only the
            // value text.
            adapter.notifyItemChanged(position, 1)
        }
    }

    private fun updateSwitchState(id: Int, value: Int) {
        LogUtil.d(TAG, "switch state id:$id value:$value")
        val isEnabled = 1 == value
        var position = -1
        for (i in 0 until adapter.data.size) {
            val item = adapter.data[i]
            if (item is AppSwitchInfo && item.id == id) {
                // Only a real change records a position. This stops the selector row below from
                // being inserted or removed twice when the same state is confirmed again.
                if (item.isEnabled != isEnabled) {
                    item.isEnabled = isEnabled
                    position = i
                }
                break
            }
        }
        if (position >= 0) {
            adapter.notifyItemChanged(position, 1)
            if (id == MAIN_SWITCH_KEY) {
                if (isEnabled) {
                    itemDecoration.setDividerPositions(arrayListOf(1, 3))
                    // The remembered selector goes back at its resource index. This assumes every
                    // row before it is a switch and therefore already in the list.
                    adapter.addData(selectorPosition, mSelectorItemInfo!!)
                } else {
                    itemDecoration.setDividerPositions(arrayListOf(0, 2))
                    adapter.remove(selectorPosition)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The serial is required; a missing extra throws here, before initView runs.
        deviceSerial = intent.getStringExtra("intent_data")!!
        // The cast assumes the manager returns a BaseEZWatchDevice for this serial.
        device = EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceSerial) as BaseEZWatchDevice
        initView()
    }

    inner class NotificationSwitchItemBinder : BaseItemBinder<AppSwitchInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_message_switch, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: AppSwitchInfo) {
            holder.setText(R.id.tv_title, getString(data.titleResId))
            holder.setText(R.id.tv_summary, getString(data.summaryResId))
            val iv = holder.getView<ImageView>(R.id.iv_switch)
            iv.isSelected = data.isEnabled
            // The click asks for the opposite of the icon's current state, but it does not change
            // the icon; the icon flips only after the device confirms, through updateSwitchState.
            iv.setOnClickListener { v ->
                val selected = !v.isSelected
                setSwitchWhenReady(data.id, selected)
            }
        }

        override fun convert(holder: BaseViewHolder, data: AppSwitchInfo, payloads: List<Any>) {
            // A non-empty payload comes from notifyItemChanged(position, 1); only the switch icon
            // is refreshed.
            if (payloads.isNotEmpty()) {
                val iv = holder.getView<ImageView>(R.id.iv_switch)
                iv.isSelected = data.isEnabled
            }
        }
    }

    inner class SelectorIntegerItemBinder : BaseItemBinder<ItemSelectorInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_setting_title_selector, parent, false)
            return BaseViewHolder(view)
        }

        override fun convert(holder: BaseViewHolder, data: ItemSelectorInfo) {
            holder.setText(R.id.tv_title, getString(data.titleResId))
            // The stored value is in minutes and is shown in hours without the unit.
            holder.getView<TextView>(R.id.tv_selector).text = formatHours(data.value as Int)
            with(holder.itemView) {
                setOnClickListener {
                    // The row's min, max and step are passed on, but they only take effect on the
                    // first opening (see showIntervalSelectDailog).
                    showIntervalSelectDailog(
                        data.minValue as Int,
                        data.maxValue as Int,
                        data.interval as Int
                    )
                }
            }
        }

        override fun convert(holder: BaseViewHolder, data: ItemSelectorInfo, payloads: List<Any>) {
            // On a payload rebind, only the interval text is refreshed.
            if (payloads.isNotEmpty()) {
                val tvValue = holder.getView<TextView>(R.id.tv_selector)
                tvValue.text = formatHours(data.value as Int)
            }
        }
    }
}
