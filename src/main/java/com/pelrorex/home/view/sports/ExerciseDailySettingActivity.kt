/*
 * Lets the user view and change four daily exercise targets for one device: steps, duration,
 * calories and count. The device serial comes from the intent. On create, each target is read from
 * HealthVariable under keys 17 to 20 (with defaults) and shown with its unit. Tapping a row first
 * passes a Bluetooth readiness check, then opens a single-choice dialog built once from index
 * ranges. A picked entry is parsed back to a number, re-checked and sent to the watch. Only a zero
 * result code for that key saves the value locally and refreshes the row, and finishing posts
 * refresh events.
 */
package com.pelrorex.home.view.sports

import android.os.Bundle
import android.util.SparseIntArray
import com.alibaba.android.arouter.facade.annotation.Route
import com.oblatix.design.wheel.EDSelectSingleListDialog
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ActivityExerciseDailySettingBinding
import com.pelrorex.home.presenter.ExerciseDailySettingContract
import com.videogo.eventbus.health.DailyTargetChangeEvent
import com.videogo.eventbus.health.RefreshHomeEvent
import com.videogo.ui.BaseActivity
import com.videogo.util.HealthVariable
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import org.greenrobot.eventbus.EventBus

/**
 * desc: 运动每日目标设置(显示默认值)
 */
@Route(path = "/homepage/ExerciseDailySettingActivity")
class ExerciseDailySettingActivity :
    BaseActivity<ExerciseDailySettingContract.Presenter>(){

    /**
     * Tag used for every log line in this screen.
     */
    val TAG = ExerciseDailySettingActivity::class.java.simpleName

    /**
     * Assigned in onCreate before initView runs, and every view access goes through it, so reading
     * it earlier throws.
     */
    lateinit var mViewBinding: ActivityExerciseDailySettingBinding

    /**
     * Each dialog is built on its first open and then reused, so later opens only move the
     * selection to the current target.
     */
    private var mStepSelectDialog: EDSelectSingleListDialog? = null
    private var mDurationSelectDialog: EDSelectSingleListDialog? = null
    private var mConsumeSelectDialog: EDSelectSingleListDialog? = null
    private var mCountSelectDialog: EDSelectSingleListDialog? = null

    /**
     * Replaced in onCreate by the intent extra; it is the key both for HealthVariable storage and
     * for finding the Bluetooth device.
     */
    private var mDevSerial: String = ""

    // 步数目标
    var stepMaxIndex = 30
    /**
     * Dialog entries are index times increment over min..max, so 1..30 times 1000 gives 1000 to
     * 30000 steps, and 8000 is the eighth entry.
     */
    var stepMinIndex = 1
    var stepIncrement = 1000
    /**
     * Overwritten by syncLocalTarget and updateTargetView; it is also the text the step dialog
     * tries to preselect.
     */
    var stepTarget = 8000

    // 运动时长目标
    var durationMinIndex = 1
    /**
     * Gives 18 entries, 10 to 180 minutes in steps of 10; the default of 30 is the third.
     */
    var durationMaxIndex = 18
    var durationIncrement = 10
    var durationTarget = 30

    // 热量消耗目标
    var consumeMinIndex = 1
    /**
     * Gives 20 entries, 50 to 1000 in steps of 50; the default of 300 is the sixth.
     */
    var consumeMaxIndex = 20
    var consumeIncrement = 50
    var consumeTarget = 300

    // 运动次数目标
    var countMinIndex = 1
    /**
     * Gives 24 entries, 1 to 24, since the increment is 1.
     */
    var countMaxIndex = 24
    var countIncrement = 1
    var countTarget = 12

    /**
     * Changing any min, max or increment after a dialog has been built has no effect, because its
     * list is created only once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before initView, which wires listeners on the binding's views.
        mViewBinding = ActivityExerciseDailySettingBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // The extra is required, and the !! throws NullPointerException when it is missing.
        mDevSerial = intent.getStringExtra("intent_member_id")!!
        initView()
    }

    /**
     * Posted on every finish, whether or not a target changed, so other screens reload their
     * targets.
     */
    override fun finish() {
        EventBus.getDefault().post(RefreshHomeEvent(4, 4))
        EventBus.getDefault().post(DailyTargetChangeEvent())
        super.finish()
    }

    fun initView() {
        // Back goes through onBackPressed, which normally reaches finish and so posts the events.
        mViewBinding.titleBar.addBackButton { onBackPressed() }
        mViewBinding.sportNoticeSetting.setOnClickListener { openSportNoticeSetting() }
        // Each row opens its dialog only from onDeviceReadyAlready; any other outcome is left to
        // BleCheckListener's own handling.
        mViewBinding.stepNumberLayout.setOnClickListener {
            BluetoothHelper.checkForDeviceSerial(this, mDevSerial, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    showStepDialog()
                }
            })
        }
        mViewBinding.sportDurationLayout.setOnClickListener {
            BluetoothHelper.checkForDeviceSerial(this, mDevSerial, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    showDurationDialog()
                }
            })
        }
        mViewBinding.heatConsumeLayout.setOnClickListener {
            BluetoothHelper.checkForDeviceSerial(this, mDevSerial, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    showConsumeDialog()
                }
            })
        }
        mViewBinding.sportCountLayout.setOnClickListener {
            BluetoothHelper.checkForDeviceSerial(this, mDevSerial, object : BluetoothHelper.BleCheckListener() {
                override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                    showCountDialog()
                }
            })
        }

        // Runs after the listeners are set, and fills the four rows from stored values.
        syncLocalTarget()
    }

    /**
     * Uses the same key numbers as checkAndSetConfig and updateTargetView; each default applies
     * when nothing is stored for this serial.
     */
    fun syncLocalTarget() {
        LogUtil.d(TAG, "syncLocalTarget start")
        //步数目标
        stepTarget = HealthVariable.getConfig(mDevSerial, 17, 8000)
        // Text is the number followed by the unit string, for example "8000" plus the step unit.
        mViewBinding.stepNumberTarget.text = SpannableStringUtils.getBuilder(stepTarget.toString())
            .append(getString(R.string.sport_step_number_unit)).create()

        //运动时长目标
        durationTarget = HealthVariable.getConfig(mDevSerial, 18, 30)
        mViewBinding.sportDurationTarget.text =
            SpannableStringUtils.getBuilder(durationTarget.toString())
                .append(getString(R.string.common_minutes2_unit)).create()

        //热量消耗目标
        consumeTarget = HealthVariable.getConfig(mDevSerial, 19, 300)
        mViewBinding.heatConsumeTarget.text =
            SpannableStringUtils.getBuilder(consumeTarget.toString())
                .append(getString(R.string.sport_heat_consume_unit)).create()

        //次数目标
        countTarget = HealthVariable.getConfig(mDevSerial, 20, 12)
        mViewBinding.sportCountTarget.text =
            SpannableStringUtils.getBuilder(countTarget.toString())
                .append(getString(R.string.sport_counts_unit)).create()

        LogUtil.d(
            TAG,
            "syncLocalTarget end mStepTarget = $stepTarget mDurationTarget = $durationTarget mConsumeTarget = $consumeTarget  mCountTarget = $countTarget"
        )
    }

    /**
     * Empty, so tapping the notice-setting row does nothing.
     */
    fun openSportNoticeSetting() {

    }


    /**
     * The selected text is formed exactly like the list entries so the dialog can match it by
     * text; a stored value such as 8500 is not among the entries.
     */
    fun showStepDialog() {
        val suffix = getString(R.string.sport_step_number_unit)
        val selected = "$stepTarget$suffix"
        // First open builds the list; for example i = 8 yields "8000" plus the suffix.
        if (mStepSelectDialog == null) {
            val list = mutableListOf<String>()
            for (i in stepMinIndex..stepMaxIndex) {
                list.add("${i * stepIncrement}".plus(suffix))
            }
            mStepSelectDialog = EDSelectSingleListDialog(
                this,
                getString(R.string.daily_step_number_setting),
                "",
                true,
                selected,
                list.toTypedArray(),
                object : EDSelectSingleListDialog.OnResultSelectListener {
                    override fun onSelect(
                        selectDialog: EDSelectSingleListDialog?,
                        selectedValue: String?
                    ) {
                        // Passes the same suffix used to build the entries so checkAndSetConfig
                        // can strip it and recover the number.
                        checkAndSetConfig(selectedValue, 17, suffix)
                        selectDialog?.dismiss()
                    }

                    override fun onCanceled() {
                    }
                }
            )
        } else {
            // On reuse only the selection is updated to the current target; the entries stay as
            // first built.
            mStepSelectDialog?.setSelected(selected)
        }
        mStepSelectDialog?.show()
    }

    /**
     * Same flow as showStepDialog, using key 18 and minutes.
     */
    fun showDurationDialog() {
        val suffix = getString(R.string.common_minutes2_unit)
        val selected = "$durationTarget$suffix"
        if (mDurationSelectDialog == null) {
            val list = mutableListOf<String>()
            for (i in durationMinIndex..durationMaxIndex) {
                list.add("${i * durationIncrement}".plus(suffix))
            }
            mDurationSelectDialog = EDSelectSingleListDialog(
                this,
                getString(R.string.daily_sport_duration_setting),
                "",
                true,
                selected,
                list.toTypedArray(),
                object : EDSelectSingleListDialog.OnResultSelectListener {
                    override fun onSelect(
                        selectDialog: EDSelectSingleListDialog?,
                        selectedValue: String?
                    ) {
                        checkAndSetConfig(selectedValue, 18, suffix)
                        selectDialog?.dismiss()
                    }

                    override fun onCanceled() {
                    }
                }
            )
        } else {
            mDurationSelectDialog?.setSelected(selected)
        }
        mDurationSelectDialog?.show()
    }

    /**
     * Same flow as showStepDialog, using key 19 and the calorie unit.
     */
    fun showConsumeDialog() {
        val suffix = getString(R.string.sport_heat_consume_unit)
        val selected = "$consumeTarget$suffix"
        if (mConsumeSelectDialog == null) {
            val list = mutableListOf<String>()
            for (i in consumeMinIndex..consumeMaxIndex) {
                list.add("${i * consumeIncrement}".plus(suffix))
            }
            mConsumeSelectDialog = EDSelectSingleListDialog(
                this,
                getString(R.string.daily_heat_consume_setting),
                "",
                true,
                selected,
                list.toTypedArray(),
                object : EDSelectSingleListDialog.OnResultSelectListener {
                    override fun onSelect(
                        selectDialog: EDSelectSingleListDialog?,
                        selectedValue: String?
                    ) {
                        checkAndSetConfig(selectedValue, 19, suffix)
                        selectDialog?.dismiss()
                    }

                    override fun onCanceled() {
                    }
                }
            )
        } else {
            mConsumeSelectDialog?.setSelected(selected)
        }
        mConsumeSelectDialog?.show()
    }

    /**
     * Same flow as showStepDialog, using key 20 and the count unit.
     */
    fun showCountDialog() {
        val suffix = getString(R.string.sport_counts_unit)
        val selected = "$countTarget$suffix"
        if (mCountSelectDialog == null) {
            val list = mutableListOf<String>()
            for (i in countMinIndex..countMaxIndex) {
                list.add("${i * countIncrement}".plus(suffix))
            }
            mCountSelectDialog = EDSelectSingleListDialog(
                this,
                getString(R.string.daily_sport_count_setting),
                "",
                true,
                selected,
                list.toTypedArray(),
                object : EDSelectSingleListDialog.OnResultSelectListener {
                    override fun onSelect(
                        selectDialog: EDSelectSingleListDialog?,
                        selectedValue: String?
                    ) {
                        checkAndSetConfig(selectedValue, 20, suffix)
                        selectDialog?.dismiss()
                    }

                    override fun onCanceled() {
                    }
                }
            )
        } else {
            mCountSelectDialog?.setSelected(selected)
        }
        mCountSelectDialog?.show()
    }


    /**
     * Null or blank selections are ignored. The device is checked again because the connection can
     * change between opening the dialog and picking.
     */
    fun checkAndSetConfig(selectedValue: String?, key: Int, unit: String) {
        if (selectedValue.isNullOrBlank()) {
            return
        }
        BluetoothHelper.checkForDeviceSerial(this, mDevSerial, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                LogUtil.i(TAG, "selectedValue = $selectedValue")
                // Keeps the text before the unit, for example "30" plus the minutes unit becomes
                // 30; a prefix that is not digits makes toInt throw NumberFormatException.
                val value = selectedValue.substringBefore(unit).toInt()
                sendConfigToDevice(key, value)
            }
        })
    }

    /**
     * Returns silently, with no toast, when no device is registered for the serial or it is not a
     * BaseEZWatchDevice.
     */
    fun sendConfigToDevice(key: Int, value: Int) {
        val device =
            EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDevSerial) as? BaseEZWatchDevice ?: return

        LogUtil.d(TAG, "setConfigBle request: key = $key value = $value")

        // Local storage and the view are left untouched until the device answers, so a failed
        // write keeps the old target shown.
        device.setKeyValue(
            key,
            value,
            object : BluetoothSendDataCallback<SparseIntArray> {

                override fun onError(errorCode: Int) {
                    LogUtil.e(TAG, "setConfigBle errorCode: $errorCode")
                    showToast(R.string.warning_handle_error)
                }

                override fun onSuccess(result: SparseIntArray) {
                    LogUtil.d(TAG, "setConfigBle result: $result")
                    // The result maps each key to a code, and 0 is treated as accepted.
                    val code = result.get(key)
                    if (code == 0) {
                        //更新本地配置项
                        HealthVariable.setConfig(mDevSerial, key, value)
                        // 更新view
                        updateTargetView(key, value)
                    } else {
                        // A nonzero code takes the same path as a transport error: it is logged, a
                        // toast is shown, and nothing is saved.
                        onError(code)
                    }
                }
            }
        )
    }

    /**
     * Applies one accepted key the same way syncLocalTarget does. It also updates the field so the
     * next dialog open preselects the new value. Unknown keys are ignored.
     */
    fun updateTargetView(key: Int, value: Int) {
        when (key) {
            17 -> {
                stepTarget = value
                mViewBinding.stepNumberTarget.text = SpannableStringUtils
                    .getBuilder(stepTarget.toString())
                    .append(getString(R.string.sport_step_number_unit)).create()
            }
            18 -> {
                durationTarget = value
                mViewBinding.sportDurationTarget.text = SpannableStringUtils
                    .getBuilder(durationTarget.toString())
                    .append(getString(R.string.common_minutes2_unit)).create()
            }
            19 -> {
                consumeTarget = value
                mViewBinding.heatConsumeTarget.text = SpannableStringUtils
                    .getBuilder(consumeTarget.toString())
                    .append(getString(R.string.sport_heat_consume_unit)).create()
            }
            20 -> {
                countTarget = value
                mViewBinding.sportCountTarget.text = SpannableStringUtils
                    .getBuilder(countTarget.toString())
                    .append(getString(R.string.sport_counts_unit)).create()
            }
            else -> {
            }
        }
    }
}
