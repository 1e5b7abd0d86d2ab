/*
 * Builds the clickable agreement sentence for a login screen and sends taps on its phrases to
 * policy pages. getLoginContactUs loads a description string and several phrase strings from
 * resources. It finds each phrase inside the description and lays a CustomClickSpan subclass over
 * it. The text view then gets the spanned text and a LinkMovementMethod so that the spans receive
 * taps. Each policy tap goes through openPolicyUrl, which uses the global privacy-agreement flag
 * to choose between the external browser and the routed in-app web view.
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

object LoginCheckHelper {

    /**
     * Sends an implicit ACTION_VIEW intent carrying the parsed URL, so whichever installed app
     * handles that scheme opens it; startActivity throws ActivityNotFoundException when no app
     * matches.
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
     * Every phrase string must occur inside the description string, because indexOf returns -1 for
     * a missing phrase and setSpan would then get a negative start. Only the first occurrence of
     * each phrase is linked.
     */
    fun getLoginContactUs(activity: Activity, textView: TextView, agreeColor: Int) {
        val agree = activity.getString(R.string.oblatix_user_read_agree)
        val service = activity.getString(R.string.oblatix_user_service_agreement)
        val login = activity.getString(R.string.oblatix_user_login_policy)
        val passport = activity.getString(R.string.oblatix_user_passport_policy)
        val spannableString = SpannableString(activity.getString(R.string.oblatix_user_read_agree_desc))
        var start: Int
        var end: Int
        start = spannableString.indexOf(agree)
        end = start + agree.length
        // The lead-in phrase is recolored with agreeColor and drawn without bold or underline, and
        // its onClick is empty, so tapping it opens no page.
        spannableString.setSpan(object : CustomClickSpan() {

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = agreeColor
                ds.isUnderlineText = false
                ds.isFakeBoldText = false
            }

            override fun onClick(view: View) {
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = spannableString.indexOf(service)
        end = start + service.length
        // Each policy phrase keeps the view's text color but is drawn fake-bold, and a tap passes
        // that phrase's own policy address to openPolicyUrl.
        spannableString.setSpan(object : CustomClickSpan() {
            override fun onClick(view: View) {
                openPolicyUrl(activity, "https://service.brand.example/policy?id=1046&f=app&policy=1")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = spannableString.indexOf(login)
        end = start + login.length
        spannableString.setSpan(object : CustomClickSpan() {
            override fun onClick(view: View) {
                openPolicyUrl(activity, "https://service.brandcn.example/policy?id=1052&f=app&policy=1")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = spannableString.indexOf(passport)
        end = start + passport.length
        spannableString.setSpan(object : CustomClickSpan() {
            override fun onClick(view: View) {
                openPolicyUrl(activity, "https://service.brand.example/policy?id=608&f=app&policy=1")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isFakeBoldText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod passes touches on to the ClickableSpans; without it the spans are
        // drawn but onClick is never called.
        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Adds 2dp of extra line spacing, converted to pixels, and keeps the spacing multiplier at
        // 1.
        textView.setLineSpacing(CommonUtils.dip2px(activity, 2f).toFloat(), 1f)
    }

    /**
     * Replaces ClickableSpan's default styling without calling super, so spans get neither the
     * link color nor an underline; subclasses that call super only get the underline removed.
     */
    abstract class CustomClickSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}
