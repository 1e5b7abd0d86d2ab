/*
 * Builds the styled, partly clickable text of the privacy consent prompt and opens linked pages in
 * an external viewer. getPrivacyPolicy reads string resources from the given activity and joins
 * them into one SpannableStringBuilder. It turns four label phrases inside the third paragraph
 * into links that call openUrl with fixed policy addresses, and it sets the closing paragraphs to
 * normal black text. The links respond to taps only when the TextView showing the result has a
 * link movement method.
 */
package com.videogo.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.videogo.R

object PrivacyPolicyContentHelper {
    /**
     * Sends an ACTION_VIEW intent for the parsed URL, so the system picks whichever installed app
     * handles that address, usually a browser; startActivity throws ActivityNotFoundException when
     * nothing can handle it.
     */
    fun openUrl(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        activity.startActivity(intent)
    }

    /**
     * Paragraphs are appended in a fixed order, with one newline after each, or two after the
     * third and fifth. Every span is set on a paragraph's own SpannableString before it is
     * appended, because append copies the spans into the builder at that moment.
     */
    fun getPrivacyPolicy(activity: Activity): SpannableStringBuilder {
        val contentUserServicePolicy = activity.getString(R.string.content_user_service_policy)
        val contentPrivacyPolicy = activity.getString(R.string.content_privacy_policy)
        val contentThirdInfoShareList = activity.getString(R.string.content_third_info_share_list)
        val contentPermissionList = activity.getString(R.string.content_permission_list)
        val builder = SpannableStringBuilder().apply {
            SpannableString(activity.getString(R.string.privacy_policy_content1)).let {
                append(it).append("\n")
            }

            SpannableString(activity.getString(R.string.privacy_policy_content2)).let {
                append(it).append("\n")
            }

            // Each of the four label strings must appear inside this paragraph, since the link
            // span starts at the label's found index and runs for the label's length.
            val wordSpan = SpannableString(activity.getString(R.string.privacy_policy_content3))
            // The search is case-sensitive and starts at 0, so only the first occurrence of the
            // label becomes a link. For example, a label of length 14 found at index 5 gets a span
            // from 5 to 19.
            wordSpan.indexOf(contentUserServicePolicy, 0, false).let { index ->
                wordSpan.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openUrl(activity,"https://service.vendor.example/policy?id=1046&f=app&policy=1")
                        }

                        // super sets the link color and an underline. These are then overridden so
                        // that each link uses the text_label_link color and shows no underline.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(activity, R.color.text_label_link)
                            ds.isUnderlineText = false
                        }
                    },
                    index,
                    index + contentUserServicePolicy.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            wordSpan.indexOf(contentPrivacyPolicy, 0, false).let { index ->
                wordSpan.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openUrl(activity,"https://service.vendor.example/policy?id=954&f=app&policy=1")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(activity, R.color.text_label_link)
                            ds.isUnderlineText = false
                        }
                    },
                    index,
                    index + contentPrivacyPolicy.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            wordSpan.indexOf(contentThirdInfoShareList, 0, false).let { index ->
                wordSpan.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openUrl(activity,"https://service.vendor.example/policy?id=958&f=app&policy=1")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(activity, R.color.text_label_link)
                            ds.isUnderlineText = false
                        }
                    },
                    index,
                    index + contentThirdInfoShareList.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            wordSpan.indexOf(contentPermissionList, 0, false).let { index ->
                wordSpan.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openUrl(activity,"https://service.vendor.example/policy?id=956&f=app&policy=1")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(activity, R.color.text_label_link)
                            ds.isUnderlineText = false
                        }
                    },
                    index,
                    index + contentPermissionList.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            append(wordSpan).append("\n\n")

            SpannableString(activity.getString(R.string.privacy_policy_content5)).let {
                // The normal style and black color cover the whole paragraph, from 0 to its
                // length, so it stands apart from the link-colored labels above.
                it.setSpan(StyleSpan(Typeface.NORMAL), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(Color.BLACK), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(it).append("\n\n")
            }

            SpannableString(activity.getString(R.string.privacy_policy_content6)).let {
                it.setSpan(StyleSpan(Typeface.NORMAL), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(Color.BLACK), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(it).append("\n")
            }

            SpannableString(activity.getString(R.string.privacy_policy_content7)).let {
                it.setSpan(StyleSpan(Typeface.NORMAL), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(Color.BLACK), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(it).append("\n")
            }
        }
        return builder
    }
}
