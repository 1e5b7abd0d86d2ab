/*
 * A screen that lets the user grant or withdraw the "linkage" authorization for one device.
 * initView reads the device and its granted authorization names from the launching intent, then
 * sets the switch and the offline notice from them. Tapping the switch opens a close or open
 * confirmation, picked by the switch's current state. Confirming shows a wait dialog and calls the
 * presenter. The presenter's success or failure callbacks dismiss that dialog and, only on
 * success, flip the switch, so the switch follows the last confirmed result. A separate query
 * reports whether the device is online, which shows or hides the offline notice.
 */
package com.pelrorex.device.view.smarthome

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View

import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySmartHomeLinkageBinding
import com.pelrorex.device.presenter.SmartHomeContract
import com.pelrorex.device.presenter.SmartHomePresenter
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity
import com.videogo.util.LogUtil
import com.videogo.util.SpannableStringUtils
import com.videogo.util.ToastUtils
import com.videogo.widget.oblatix.dialog.EZDialog

class SmartHomeLinkageActivity : BaseActivity<SmartHomeContract.Presenter>(),
    SmartHomeContract.ControlAuthView {

    /**
     * Assigned in onCreate before initView runs; any earlier access throws because the property is
     * lateinit.
     */
    lateinit var viewBinding: ActivitySmartHomeLinkageBinding

    lateinit var deviceInfo: HealthDeviceInfo

    /**
     * Authorization names granted for the device; only the "linkage" entry is checked here.
     */
    lateinit var authList: ArrayList<String>

    /**
     * Both dialogs are built on first use and reused on every later tap.
     */
    private var mCloseDialog: EZDialog? = null
    private var mOpenDialog: EZDialog? = null

    lateinit var mPresenter: SmartHomePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflating must come before initView, which reads viewBinding throughout.
        viewBinding = ActivitySmartHomeLinkageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the animation and parks it on its end frame, hidden, as the activity goes away.
        resetManualLottie()
    }

    fun initView() {
        mPresenter = SmartHomePresenter(null, this, null)

        // Casting to the non-null type throws if the intent has no "intent_device" extra.
        deviceInfo =
            intent.getParcelableExtra<HealthDeviceInfo>("intent_device") as HealthDeviceInfo
        // The !! throws if the launching intent carries no "intent_data" list.
        authList = intent.getStringArrayListExtra("intent_data")!!


        viewBinding.titleBar.addBackButtonFinish()

        viewBinding.switchIv.setOnClickListener {
            handleSwitchClick(it)
        }

        // Linkage already granted: the switch starts on and the online query decides the notice
        // later. Not granted: the notice is hidden and no query is made.
        if (authList.contains("linkage")) {
            viewBinding.switchIv.isSelected = true

            mPresenter.queryDeviceOnlineStatus(deviceInfo)
        } else {
            viewBinding.deviceOfflineNotice.visibility = View.GONE
        }

        setupAutoTips()

        setupDeviceOfflineNotice()

        playManualLottie()
    }

    fun setupAutoTips() {
        viewBinding.autoTips.movementMethod = LinkMovementMethod.getInstance()

        // The link on this text opens the auto scene guide, and the full stop is appended after
        // the linked part.
        viewBinding.autoTips.text = SpannableStringUtils.getBuilder(getString(R.string.smart_home_linkage_auto_scene_tips_start))
            .append(getString(R.string.smart_home_linkage_auto_scene_tips_end))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@SmartHomeLinkageActivity, SmartHomeAutoSceneGuideActivity::class.java)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link draws in the brand text color, underlined.
                    ds.color = getColor(R.color.brand_text_normal)
                    ds.isUnderlineText = true
                }
            })
            .append("。")
            .create()
    }

    fun setupDeviceOfflineNotice() {
        viewBinding.deviceOfflineNotice.movementMethod = LinkMovementMethod.getInstance()

        viewBinding.deviceOfflineNotice.text = SpannableStringUtils.getBuilder(getString(R.string.smart_home_device_network_notice_start))
            .append(getString(R.string.smart_home_device_network_notice_end))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@SmartHomeLinkageActivity, SmartHomeAlarmSolutionActivity::class.java)
                    // The solution screen receives type 2 under this extra key.
                    intent.putExtra("com.oblatix.talvitro.EXTRA_TYPE", 2)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // This link is drawn in the incorrect_color, underlined, unlike the
                    // brand-colored auto tips link.
                    ds.color = getColor(R.color.incorrect_color)
                    ds.isUnderlineText = true
                }
            })
            .create()
    }

    private fun handleSwitchClick(view: View) {
        showToggleDialog()
    }

    fun showToggleDialog() {
        // A selected switch means linkage is on, so the tap offers closing; otherwise it offers
        // opening.
        if (viewBinding.switchIv.isSelected) {
            if (mCloseDialog == null) {
                mCloseDialog = EZDialog.Builder(this)
                    .setTitle(R.string.smart_home_linkage_close_title)
                    .setMessage(R.string.smart_home_linkage_close_message)
                    .setMessageGravity(Gravity.START)
                    .setPositiveButton(R.string.common_btn_close,
                        DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                            onCloseConfirmed(
                                dialogInterface, i
                            )
                        })
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create()
            }

            mCloseDialog?.show()
        } else {
            if (mOpenDialog == null) {
                mOpenDialog = EZDialog.Builder(this)
                    .setTitle(R.string.smart_home_linkage_open_title)
                    .setMessage(R.string.smart_home_linkage_open_message)
                    .setMessageGravity(Gravity.START)
                    .setPositiveButton(R.string.smart_home_agree,
                        DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                            onOpenConfirmed(
                                dialogInterface, i
                            )
                        })
                    .setNegativeButton(R.string.negative_btn_cancel, null)
                    .create()
            }

            mOpenDialog?.show()
        }
    }

    private fun onCloseConfirmed(dialogInterface: DialogInterface?, i: Int) {
        disableLinkage()
    }

    private fun onOpenConfirmed(dialogInterface: DialogInterface?, i: Int) {
        enableLinkage()
    }

    /**
     * The switch is not changed here. It only flips in deviceAuthSuccess, and either auth callback
     * dismisses the wait dialog.
     */
    fun enableLinkage() {
        LogUtil.infoLog(TAG, "linkage open switch")

        showWaitDialog()

        val deviceSerial = deviceInfo.deviceSerial

        mPresenter.deviceAuth(deviceSerial, "linkage")
    }

    /**
     * Mirrors enableLinkage. The switch only turns off in cancelDeviceAuthSuccess.
     */
    fun disableLinkage() {
        LogUtil.infoLog(TAG, "linkage close switch")

        showWaitDialog()

        val deviceSerial = deviceInfo.deviceSerial

        mPresenter.cancelDeviceAuth(deviceSerial, "linkage")
    }

    override fun deviceAuthSuccess() {
        dismissWaitDialog()

        // Once linkage is granted, the online status is queried again so onDeviceRemoteStatus can
        // show or hide the offline notice.
        mPresenter.queryDeviceOnlineStatus(deviceInfo)

        viewBinding.switchIv.isSelected = true

        ToastUtils.showShort(R.string.smart_home_auth_success)
    }

    override fun deviceAuthFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()

        // 10043: no linked account, show the explanatory dialog instead of a toast
        if (exception.code == 10043) {
            EZDialog.Builder(this)
                .setMessage(R.string.smart_home_no_account_tips)
                .setPositiveButton(R.string.positive_btn_confirm, null)
                .create().show()
        } else {
            // Every other error code gets a short toast, and the switch keeps its previous state.
            ToastUtils.showShort(R.string.smart_home_auth_fail)
        }
    }

    override fun cancelDeviceAuthSuccess() {
        dismissWaitDialog()

        viewBinding.switchIv.isSelected = false

        // Hidden just as initView hides it when linkage is not granted.
        viewBinding.deviceOfflineNotice.visibility = View.GONE

        ToastUtils.showShort(R.string.smart_home_cancel_auth_success)
    }

    override fun cancelDeviceAuthFail(exception: VideoGoNetSDKException) {
        dismissWaitDialog()

        // On failure the switch is left selected.
        ToastUtils.showShort(R.string.smart_home_cancel_auth_fail)
    }

    override fun onDeviceRemoteStatus(code: Int) {
        LogUtil.i(TAG, "onDeviceRemoteStatus code = $code ")

        // Only code 1 hides the notice; any other value, for example 0, shows it.
        if (code == 1) {
            viewBinding.deviceOfflineNotice.visibility = View.GONE
        } else {
            viewBinding.deviceOfflineNotice.visibility = View.VISIBLE
        }
    }


    /**
     * Cancelling and rewinding to progress 0 first makes each call replay from the start, even if
     * an animation is already running.
     */
    fun playManualLottie() {
        viewBinding.manualLottie.cancelAnimation()
        viewBinding.manualLottie.progress = 0.0F
        viewBinding.manualLottie.visibility = View.VISIBLE
        viewBinding.manualLottie.playAnimation()
    }

    fun resetManualLottie() {
        viewBinding.manualLottie.cancelAnimation()
        // Progress 1.0 leaves the animation on its last frame before it is hidden.
        viewBinding.manualLottie.progress = 1.0F
        viewBinding.manualLottie.visibility = View.GONE
    }

    companion object {
        private const val TAG = "SmartHomeLinkageActivity"
    }
}
