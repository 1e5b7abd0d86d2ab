/*
 * Shows a device's smart-home features (linkage, alarm and voice), each marked open or closed
 * according to a list of granted auth keys fetched through the presenter. Each onResume calls
 * refreshAuthList, which shows a wait dialog and asks the presenter for the list. The answer
 * arrives in querySuccess or queryFail; both dismiss the dialog and switch between the normal view
 * and the error overlay. The last successful key list is kept in mAuthList and is sent to each
 * child screen together with the device from the launching intent.
 */
package com.pelrorex.device.view.smarthome

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySmartHomeBinding
import com.pelrorex.device.presenter.SmartHomeContract
import com.pelrorex.device.presenter.SmartHomePresenter
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.StatusBarUtil

class SmartHomeActivity : BaseActivity<SmartHomeContract.Presenter>(), SmartHomeContract.QueryAuthListView {
    lateinit var viewBinding: ActivitySmartHomeBinding
    lateinit var smartHomePresenter: SmartHomePresenter

    /**
     * Device passed in under "intent_device". If the extra is missing it stays null, and
     * refreshAuthList then does nothing.
     */
    private var mDeviceInfo : HealthDeviceInfo? = null
    /**
     * Starts empty and is refilled in place by updateAuthStatus. After a failed query it keeps its
     * previous contents, which the child screens still receive.
     */
    private val mAuthList  = ArrayList<String>()
    fun initView() {
        mDeviceInfo = intent.getParcelableExtra("intent_device")

        viewBinding.titleBar.addBackButtonFinish()
        // Sets the top margin to the system window top inset so the bar sits below the status bar,
        // which querySuccess makes transparent. The cast requires the bar's parent to be a
        // FrameLayout.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.titleBar) { v, insets ->
            val barParams = v.layoutParams as FrameLayout.LayoutParams
            barParams.topMargin = insets.systemWindowInsetTop
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.errorTitleBar) { v, insets ->
            val barParams = v.layoutParams as FrameLayout.LayoutParams
            barParams.topMargin = insets.systemWindowInsetTop
            insets
        }
        viewBinding.errorTitleBar.addBackButtonFinish()

        viewBinding.linkageLayout.setOnClickListener {
            startLinkageActivity()
        }
        viewBinding.alarmLayout.setOnClickListener {
            startAlarmActivity()
        }
        viewBinding.voiceLayout.setOnClickListener {
            startVoiceActivity()
        }

        // The retry button runs the same query as onResume.
        val retryBtn: Button = viewBinding.layoutPageError.findViewById(R.id.btn_retry)!!
        retryBtn.setOnClickListener {
            refreshAuthList()
        }
    }

    fun startAlarmActivity() {
        val intent = Intent(this, SmartHomeAlarmActivity::class.java)
        intent.putExtra("intent_device", mDeviceInfo)
        intent.putStringArrayListExtra("intent_data", mAuthList)
        startActivity(intent)
    }

    fun startLinkageActivity() {
        val intent = Intent(this, SmartHomeLinkageActivity::class.java)
        intent.putExtra("intent_device", mDeviceInfo)
        intent.putStringArrayListExtra("intent_data", mAuthList)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySmartHomeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // initView runs before the presenter exists. This works because no query starts until
        // onResume, which comes after onCreate has assigned smartHomePresenter.
        initView()
        smartHomePresenter = SmartHomePresenter(this, null, null)
    }

    override fun onResume() {
        super.onResume()
        refreshAuthList()
    }

    fun startVoiceActivity() {
        val intent = Intent(this, SmartHomeVoiceActivity::class.java)
        intent.putExtra("intent_device", mDeviceInfo)
        intent.putStringArrayListExtra("intent_data", mAuthList)
        startActivity(intent)
    }

    fun refreshAuthList() {
        // Both the device and its serial must be non-null. Otherwise no dialog is shown and no
        // request is made.
        mDeviceInfo?.let {
            val deviceSerial = it.deviceSerial
            deviceSerial?.let {
                showWaitDialog()
                smartHomePresenter.queryAuthList(deviceSerial)
            }
        }
    }


    /**
     * mAuthList and the status labels are left as they were, so the screens keep showing the
     * previous result behind the error overlay.
     */
    override fun queryFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()

        StatusBarUtil.clearPreviousSetting(this)
        StatusBarUtil.setStatusBarMode(this, false, Color.WHITE, viewBinding.smartHomeIv)
        viewBinding.errorTitleBar.visibility = View.VISIBLE
        viewBinding.layoutPageError.visibility = View.VISIBLE
    }

    override fun querySuccess(authList: List<String>) {
        dismissWaitDialog()
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setStatusBarMode(this, false, 0, viewBinding.smartHomeIv)
        viewBinding.errorTitleBar.visibility = View.GONE
        viewBinding.layoutPageError.visibility = View.GONE
        updateAuthStatus(authList)
    }

    /**
     * Each label reads open only when its key is in the list. For example, ["alarm"] gives alarm
     * open and linkage and voice closed. The voice row is driven by the key "remote", not "voice".
     */
    fun updateAuthStatus(authList: List<String>) {
        mAuthList.clear()
        mAuthList.addAll(authList)
        if (mAuthList.contains("linkage")) {
            viewBinding.linkageStatus.text = getString(R.string.smart_home_status_open)
        } else {
            viewBinding.linkageStatus.text = getString(R.string.smart_home_status_close)
        }

        if (mAuthList.contains("alarm")) {
            viewBinding.alarmStatus.text = getString(R.string.smart_home_status_open)
        } else {
            viewBinding.alarmStatus.text = getString(R.string.smart_home_status_close)
        }

        if (mAuthList.contains("remote")) {
            viewBinding.voiceStatus.text = getString(R.string.smart_home_status_open)
        } else {
            viewBinding.voiceStatus.text = getString(R.string.smart_home_status_close)
        }
    }
}
