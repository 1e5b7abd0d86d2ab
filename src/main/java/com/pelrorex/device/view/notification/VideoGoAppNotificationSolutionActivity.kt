/*
 * Shows help text for a notification problem, with one tappable phrase that opens the system
 * Settings screen. The summary view gets LinkMovementMethod so the span's onClick can fire, and
 * the styled text is built before it is assigned to that view.
 */
package com.pelrorex.device.view.notification

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.pelrorex.device.R
import com.pelrorex.device.databinding.ActivityVideogoAppNotificationSolutionBinding
import com.videogo.main.RootActivity
import com.videogo.util.SpannableStringUtils
import com.videogo.util.ToastUtils

class VideoGoAppNotificationSolutionActivity : RootActivity() {

    lateinit var viewBinding: ActivityVideogoAppNotificationSolutionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityVideogoAppNotificationSolutionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleBar.addBackButtonFinish()
        // Without this movement method, a TextView does not pass taps to a ClickableSpan, so the
        // link would show but do nothing.
        viewBinding.tvSummary.movementMethod = LinkMovementMethod.getInstance()
        val text = SpannableStringUtils.getBuilder(getString(R.string.solution_videoGo_notification_content))
            .append(getString(R.string.solution_videoGo_notification_click)).setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        ToastUtils.showShort(R.string.device_module_tip_settings_page_not_found)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Recolours the link and drops the default underline so it matches the brand
                    // text colour.
                    ds.color = getColor(R.color.brand_text_normal)
                    ds.isUnderlineText = false
                }
            }).create()
        viewBinding.tvSummary.text = text
    }
}
