/*
 * Runs a single blood-pressure measurement screen for one Bluetooth health device passed in by
 * intent. onCreate inflates the view binding, loads the device info and its Bluetooth device, and
 * wires the measure button. A press checks the device through BluetoothHelper; once it is ready,
 * updateState moves to WORKING, which starts a one-second timer, and the stored device is handed
 * on to measureWithDevice. updateState is where the state field and the on-screen views change
 * together, and the timer callback reads that same state to decide whether a timeout becomes an
 * error.
 */
package com.pelrorex.home.view.bloodpress

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.btbusiness.BluetoothHelper
import com.pelrorex.btbusiness.EZBluetoothDeviceManager
import com.pelrorex.btbusiness.device.BaseEZWatchDevice
import com.pelrorex.btprotocol.device.IEZBluetoothDevice
import com.pelrorex.home.R
import com.pelrorex.home.databinding.ActivityBloodPressMeasureBinding
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

@Route(path = "/homepage/BloodPressMeasureActivity")
class BloodPressMeasureActivity : RootActivity() {
    companion object {
        val TAG: String? = BloodPressMeasureActivity::class.simpleName
    }

    enum class State {
        PREPARE,
        WORKING,
        DONE,
        ERROR
    }
    /**
     * Starts as PREPARE, a state that updateState stores but does not redraw for, so the initial
     * layout stays as initView left it.
     */
    private var mCurrentState: State = State.PREPARE

    private var mDeviceInfo: HealthDeviceInfo? = null

    lateinit var mViewBinding : ActivityBloodPressMeasureBinding
    private var mBleDevice : BaseEZWatchDevice? = null

    /**
     * Holds the running timer subscription; stopTimer disposes it on ERROR, DONE, timeout and
     * onDestroy, so ticks stop once the measurement ends or the screen goes away.
     */
    private var mSubscribe : Disposable? = null

    /**
     * Stores the new state before touching the views, so a timer tick that follows sees it. The
     * code argument is read only in the ERROR branch, where it selects the notice text; the other
     * states ignore it.
     */
    fun updateState(state: State, code: Int) {
        mCurrentState = state
        when(mCurrentState){
            // Entering WORKING restarts the timer, so the 180-second limit counts from each new
            // measurement.
            State.WORKING ->
            {
                startTimer()
                mViewBinding.measureDoneLayout.visibility = View.GONE
                mViewBinding.measureStatusTopIv.visibility = View.GONE
                mViewBinding.measureStatusTopTv.text = getString(R.string.blood_press_measure_working)
                mViewBinding.measureStatusTopTv.setTextColor(getColor(R.color.more_dark_text))

                mViewBinding.measureStatusIv.visibility = View.VISIBLE
                mViewBinding.measureStatusIv.setBackgroundResource(R.drawable.blood_press_measure_working)
                mViewBinding.measureStatusNotice.visibility = View.VISIBLE
                mViewBinding.measureStatusNotice.setText(getString(R.string.blood_press_measure_working_notice))
                mViewBinding.measureStatusNotice.setGravity(Gravity.CENTER)

                mViewBinding.measureBt.setText(getString(R.string.common_measure_bt_working))
                mViewBinding.measureBt.setState(2)
            }
            // Stops the timer first, so a late tick cannot turn this error into a second timeout
            // error.
            State.ERROR ->
            {
                stopTimer()
                mViewBinding.measureDoneLayout.visibility = View.GONE
                mViewBinding.measureStatusTopIv.visibility = View.VISIBLE
                mViewBinding.measureStatusTopIv.setBackgroundResource(R.drawable.ic_measure_fail)
                mViewBinding.measureStatusTopTv.text = getString(R.string.common_measure_error)
                mViewBinding.measureStatusTopTv.setTextColor(getColor(R.color.heart_abnormal_color))

                mViewBinding.measureStatusIv.setBackgroundResource(R.drawable.blood_press_measure_error)
                showErrorNotice(code)

                mViewBinding.measureBt.setText(getString(R.string.common_measure_bt_again))
                mViewBinding.measureBt.setState(0)
            }
            State.DONE ->
            {
                stopTimer()
                mViewBinding.measureStatusTopIv.visibility = View.VISIBLE
                mViewBinding.measureStatusTopIv.setBackgroundResource(R.drawable.ic_measure_success)
                mViewBinding.measureStatusTopTv.text = getString(R.string.common_measure_done)
                mViewBinding.measureStatusTopTv.setTextColor(getColor(R.color.more_dark_text))

                mViewBinding.measureStatusIv.visibility = View.INVISIBLE
                mViewBinding.measureStatusNotice.visibility = View.INVISIBLE
                mViewBinding.measureDoneLayout.visibility = View.VISIBLE

                mViewBinding.measureBt.setText(getString(R.string.common_measure_bt_once_more))
                mViewBinding.measureBt.setState(0)
            }
            else -> return
        }
    }

    fun measureWithDevice(healthBtDevice: BaseEZWatchDevice?) {


    }

    fun loadDeviceFromIntent(intent: Intent) {
        // Reads the HealthDeviceInfo stored under the "intent_device" extra, then looks up the
        // matching Bluetooth device by the info's serial.
        mDeviceInfo = intent.getParcelableExtra("intent_device")
        mBleDevice = EZBluetoothDeviceManager.INSTANCE().getBtDevice(mDeviceInfo?.deviceSerial) as BaseEZWatchDevice
    }

    fun initView() {
        mViewBinding.measureTitleBar.addBackButton{
            onBackPressed()
        }
        mViewBinding.measureTitleBar.setTitle(R.string.blood_press_measure)

        mViewBinding.measureBt.setOnClickListener{
            checkDeviceAndMeasure()
        }

        // Builds the prepare notice from three string pieces, with only the middle piece in dark,
        // bold text.
        mViewBinding.measureStatusNotice.text = SpannableStringUtils.getBuilder(getString(R.string.blood_press_measure_prepare_notice1))
            .append(getString(R.string.blood_press_measure_prepare_notice2)).setForegroundColor(getColor(R.color.more_dark_text))
            .setBold().append(getString(R.string.blood_press_measure_prepare_notice3))
            .create()
    }

    fun checkDeviceAndMeasure(){
        // Without device info or a BLE address there is nothing to connect to, so the press does
        // nothing.
        if (mDeviceInfo?.bleAddress == null) return
        BluetoothHelper.checkForDevice(this, mDeviceInfo?.bleAddress!!, object : BluetoothHelper.BleCheckListener() {
            override fun onDeviceReadyAlready(btDevice: IEZBluetoothDevice) {
                // The ready callback can arrive while a measurement is already running, and this
                // guard keeps it from starting a second measurement and a second timer.
                if (mCurrentState == State.WORKING) return
                updateState(State.WORKING, 0)
                startMeasurement()
            }
        })
    }
    fun startMeasurement(){
        measureWithDevice(mBleDevice)
    }

    fun stopTimer(){
        mSubscribe?.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityBloodPressMeasureBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        loadDeviceFromIntent(intent)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops the interval from calling updateState on a destroyed activity's
        // views.
        stopTimer()
    }

    fun showErrorNotice(errorCode: Int) {
        LogUtil.debugLog(TAG, "updateNoticeText errorCode = $errorCode")
        // Gravity is reset to centre first because code 1 switches it to START, and otherwise a
        // later error would keep that alignment.
        mViewBinding.measureStatusNotice.setGravity(Gravity.CENTER)
        // Example: code 1 shows the over-wear text left-aligned, -1 is the code startTimer passes
        // on timeout and shows the response-timeout text, and an unlisted code such as 5 falls to
        // the generic text.
        when (errorCode) {
            1 -> {
                mViewBinding.measureStatusNotice.setGravity(Gravity.START)
                mViewBinding.measureStatusNotice.setText(getString(R.string.blood_press_measure_error_device_over_wear))
            }
            2 -> mViewBinding.measureStatusNotice.setText(getString(R.string.blood_press_measure_error_device_move))
            3 -> mViewBinding.measureStatusNotice.setText(getString(R.string.blood_press_measure_error_device_wear_error))
            4 -> mViewBinding.measureStatusNotice.setText(getString(R.string.blood_press_measure_error_device_rest))
            16 -> mViewBinding.measureStatusNotice.setText(getString(R.string.blood_press_measure_error_device_quit))
            700013 -> mViewBinding.measureStatusNotice.setText(getString(R.string.blood_press_measure_error_disconnect))
            -1 -> mViewBinding.measureStatusNotice.setText(getString(R.string.blood_press_measure_error_resp_timeout))
            else -> mViewBinding.measureStatusNotice.setText(getString(R.string.common_measure_exception_other))
        }
    }

    fun startTimer() {
        // Ticks every second; after 180 seconds an unfinished measurement fails as timed out
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe{
            // The interval emits 0 at once, then 1, 2 and so on each second, so this test first
            // passes at the tick numbered 180, about 180 seconds after start.
            if (180-it <= 0){
                stopTimer()
                // A measurement that already reached DONE or ERROR keeps its result; only one
                // still WORKING is turned into a timeout error.
                if (mCurrentState == State.WORKING)
                    updateState(State.ERROR, -1)
            }
        }
    }
}
