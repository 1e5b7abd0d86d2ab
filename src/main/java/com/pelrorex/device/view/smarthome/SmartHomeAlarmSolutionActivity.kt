/*
 * Shows one of three help pages, chosen by the integer extra "com.oblatix.talvitro.EXTRA_TYPE": 0
 * or a missing extra gives the alarm page, 1 the voice page and 2 the device network page. Only
 * the binding for the chosen page is inflated, so the other two lateinit fields stay unset and
 * must not be read. The network page adds a tappable phrase to its first description. For a
 * logged-in user it opens a health web page, otherwise the login screen.
 */
package com.pelrorex.device.view.smarthome

import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.oblatix.xrouter.XRouter
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivitySmartHomeAlarmSolutionBinding
import com.pelrorex.device.databinding.ActivitySmartHomeDeviceNetworkSolutionBinding
import com.pelrorex.device.databinding.ActivitySmartHomeVoiceSolutionBinding
import com.videogo.constant.UrlManager
import com.videogo.main.RootActivity
import com.videogo.privacy.PrivacyMethod
import com.videogo.util.ActivityUtil
import com.videogo.util.LocalInfo
import com.videogo.util.SpannableStringUtils
import com.videogo.xrouter.navigator.WebNavigator

class SmartHomeAlarmSolutionActivity : RootActivity() {
    lateinit var alarmViewBinding: ActivitySmartHomeAlarmSolutionBinding
    lateinit var voiceViewBinding: ActivitySmartHomeVoiceSolutionBinding
    lateinit var deviceNetworkViewBinding: ActivitySmartHomeDeviceNetworkSolutionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A value other than 0, 1 or 2 matches no branch, so no content view is set.
        val type = intent.getIntExtra("com.oblatix.talvitro.EXTRA_TYPE", 0)
        when (type) {
            0 -> {
                alarmViewBinding = ActivitySmartHomeAlarmSolutionBinding.inflate(layoutInflater)
                setContentView(alarmViewBinding.root)
                alarmViewBinding.titleBar.addBackButtonFinish()
            }
            1 -> {
                voiceViewBinding = ActivitySmartHomeVoiceSolutionBinding.inflate(layoutInflater)
                setContentView(voiceViewBinding.root)
                voiceViewBinding.titleBar.addBackButtonFinish()
            }
            2 -> {
                deviceNetworkViewBinding = ActivitySmartHomeDeviceNetworkSolutionBinding.inflate(layoutInflater)
                setContentView(deviceNetworkViewBinding.root)
                deviceNetworkViewBinding.titleBar.addBackButtonFinish()

                // Kept because inside the ClickableSpan object below, "this" refers to the span,
                // not the activity that goToLogin needs.
                val activity = this
                // Builds the first description followed by the go-setting text, with the click
                // handling and link styling supplied through setClickSpan.
                val contentBulder = SpannableStringUtils
                    .getBuilder(getString(R.string.smart_home_device_network_solution_first_desc))
                    .append(getString(R.string.smart_home_device_network_solution_go_setting))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            if (LocalInfo.getInstance().isLogin()) {
                                // The first configured locale supplies the language code. For an
                                // English locale the parameters become "brand=<brand>&lang=en".
                                val locale = resources.configuration.locales[0]
                                val params = "brand=${PrivacyMethod.brand()}&lang=${locale.language}"
                                // The parameters come after the "#", so they belong to the
                                // fragment route read by the H5 page rather than to the server
                                // query string.
                                val web = UrlManager.getInstance().getHealthUrl("/h5/SportHealthyBfeh5/index.html#/appProtection?$params")
                                XRouter.getRouter().create(WebNavigator::class.java)
                                    .toWebViewActivity(web)
                            } else {
                                // A user who is not logged in is sent to the login screen instead
                                // of the web page.
                                ActivityUtil.goToLogin(
                                    activity,
                                    true,
                                    "",
                                    false
                                )
                            }

                        }

                        // Draws the link in the brand text colour and removes the default
                        // underline.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = getColor(R.color.brand_text_normal)
                            ds.isUnderlineText = false
                        }
                    })
                deviceNetworkViewBinding.solutionFirstDesc.movementMethod = LinkMovementMethod.getInstance()//不加这行不能响应点击
                deviceNetworkViewBinding.solutionFirstDesc.text = contentBulder.create()
            }
        }
    }
}
