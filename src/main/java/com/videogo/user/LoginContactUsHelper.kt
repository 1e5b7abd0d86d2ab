/*
 * Turns the login screen's contact sentence into text with several tappable phrases, each opening
 * its own page. getLoginContactUs reads the full sentence and the phrase strings from resources.
 * It locates each linked phrase with indexOf and covers it with a CustomClickSpan whose onClick
 * passes a fixed address to openPolicyUrl. openPolicyUrl checks the global privacy-agreement flag
 * to choose between the external browser and the routed in-app web view. The finished
 * SpannableString goes on the text view together with a LinkMovementMethod so that taps reach the
 * spans.
 */
package com.videogo.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.oblatix.xrouter.XRouter
import com.videogo.util.CommonUtils
import com.videogo.util.GlobalVariable
import com.videogo.xrouter.navigator.WebNavigator

object LoginContactUsHelper {

    /**
     * Fires an implicit ACTION_VIEW intent, so the system picks an app for the URL's scheme;
     * startActivity throws ActivityNotFoundException when nothing can handle it.
     */
    fun openUrlInBrowser(activity: Activity, url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        val uri = Uri.parse(url)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * Uses the system browser until the privacy policy is agreed, the in-app web view afterwards.
     */
    fun openPolicyUrl(activity: Activity, url: String) {
        if (!GlobalVariable.PRIVACY_POLICY_AGREE.get()) {
            openUrlInBrowser(activity, url)
            return
        }
        val webProvider = XRouter.getRouter().create(WebNavigator::class.java)
        webProvider.toWebViewActivity(url)
    }

    /**
     * Each linked phrase must appear in the contact sentence, since indexOf returns -1 for a
     * missing phrase and that negative start is passed to setSpan. Only the first match of each
     * phrase becomes a link.
     */
    fun getLoginContactUs(activity: Activity, textView: TextView) {
        val secure = activity.getString(R.string.oblatix_user_secure)
        val sendSpanableString = activity.getString(R.string.oblatix_user_service_agreement)
        val policy = activity.getString(R.string.oblatix_user_privacy_policy)
        val passport = activity.getString(R.string.oblatix_user_passport_policy)
        val record = activity.getString(R.string.login_record_number)
        val contact = activity.getString(R.string.login_contact_service_privacy_policy)
        val spannableString = SpannableString(activity.getString(R.string.login_contact_us))

        var start: Int
        var end: Int

        start = spannableString.indexOf(contact)
        end = start + contact.length

        // These spans are styled only by CustomClickSpan, so linked phrases keep the text view's
        // color and appear without underline or bold.
        start = spannableString.indexOf(secure)
        end = start + secure.length
        spannableString.setSpan(object : CustomClickSpan() {
            override fun onClick(view: View) {
                openPolicyUrl(activity, "https://src.brandcn.example")
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        start = spannableString.indexOf(sendSpanableString)
        end = start + sendSpanableString.length
        spannableString.setSpan(object : CustomClickSpan() {
            override fun onClick(view: View) {
                openPolicyUrl(activity, "https://service.brand.example/policy?id=1046&f=app&policy=1")
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        start = spannableString.indexOf(policy)
        end = start + policy.length
        spannableString.setSpan(object : CustomClickSpan() {
            override fun onClick(view: View) {
                openPolicyUrl(activity, "https://service.brand.example/policy?id=954&f=app&policy=1")
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        start = spannableString.indexOf(passport)
        end = start + passport.length
        spannableString.setSpan(object : CustomClickSpan() {
            override fun onClick(view: View) {
                openPolicyUrl(activity, "https://service.brand.example/policy?id=608&f=app&policy=1")
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The record-number phrase is linked the same way as the policies and also goes through
        // openPolicyUrl, so before agreement it too opens in the external browser.
        start = spannableString.indexOf(record)
        end = start + record.length
        spannableString.setSpan(object : CustomClickSpan() {
            override fun onClick(view: View) {
                openPolicyUrl(activity, "https://beian.miit.gov.cn")
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would draw the spans but never dispatch taps to
        // their onClick.
        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Adds 3dp of extra space between lines, converted to pixels, with the multiplier left at
        // 1.
        textView.setLineSpacing(CommonUtils.dip2px(activity, 3f).toFloat(), 1f)
    }

    /**
     * Overrides the default ClickableSpan drawing without calling super, so spans are shown in the
     * view's normal text color and are never underlined.
     */
    abstract class CustomClickSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
