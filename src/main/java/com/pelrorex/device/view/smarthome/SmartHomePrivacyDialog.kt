/*
 * A non-dismissable privacy consent dialog whose message contains a tappable policy phrase that
 * opens a web page. The constructor sets the layout and wires all views, so setRejectButtonText
 * can be called right after construction. The reject and agree buttons only forward to the
 * optional listener and never close the dialog themselves.
 */
package com.pelrorex.device.view.smarthome

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.oblatix.xrouter.XRouter
import com.pelrorex.device.R
import com.videogo.ui.BaseContract
import com.videogo.ui.BaseDialog
import com.videogo.xrouter.navigator.WebNavigator

/**
 * With a null listener, both buttons do nothing.
 */
class SmartHomePrivacyDialog(val activity: Activity, private val listener: PrivacyButtonListener?) :
    BaseDialog<BaseContract.Presenter?>(activity) {

    init {
        setContentView(R.layout.smart_home_privacy_dialog)
        setupViews()
    }

    interface PrivacyButtonListener {
        fun onRejectClick()
        fun onAgreeClick()
    }

    fun setupViews() {
        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false)

        // The !! throws if the layout has no view with this id.
        val messageTextView =
            findViewById<TextView>(R.id.message)!!

        messageTextView.text = buildPrivacyText(activity)

        // Without this movement method, the ClickableSpan would never receive taps.
        messageTextView.movementMethod = LinkMovementMethod.getInstance()

        findViewById<TextView>(R.id.privacy_reject)!!
            .setOnClickListener { view -> handleRejectClick(view) }

        findViewById<TextView>(R.id.privacy_agree)!!
            .setOnClickListener { view -> handleAgreeClick(view) }
    }

    fun buildPrivacyText(activity: Activity): SpannableString {
        val policy = activity.getString(R.string.smart_home_dialog_policy)

        val message =
            SpannableString(activity.getString(R.string.smart_home_dialog_message))

        // The span covers the first match only. For the message "Read the Privacy Policy" and the
        // phrase "Privacy Policy", the start is 9 and the end is 23. If the phrase is absent,
        // startIndex is -1 and setSpan throws.
        val startIndex = message.indexOf(policy)

        message.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the policy page in the in-app web view through XRouter's WebNavigator.
                XRouter.getRouter().create(WebNavigator::class.java)
                    .toWebViewActivity(
                        "https://service.example/policy?id=684&f=app&policy=1"
                    )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(activity, R.color.brand_color)
                // The phrase is drawn in the brand color with no underline.
                ds.isUnderlineText = false
            }
        }, startIndex, startIndex + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return message
    }

    /**
     * The id is a string resource id applied to the reject button.
     */
    fun setRejectButtonText(id: Int) {
        findViewById<TextView>(R.id.privacy_reject)!!
            .setText(id)
    }

    private fun handleRejectClick(view: View) {
        if (listener != null) {
            listener.onRejectClick()
        }
    }

    private fun handleAgreeClick(view: View) {
        if (listener != null) {
            listener.onAgreeClick()
        }
    }
}
