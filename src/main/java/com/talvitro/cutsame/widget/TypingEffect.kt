/*
 * Runs on the dialog's main handler and reposts itself every charIntervalMs, so a single instance
 * drives the whole animation until it is removed; segmentIndex and charCount are its only progress
 * state.
 */
package com.talvitro.cutsame.widget

import android.view.View
import android.widget.TextView

// Reveals each segment one character at a time, keeping the scroll view at the bottom
class TypingEffect(
    private val segments: List<Pair<TextView, String>>,
    private val dialog: EDStorylineDialog
) : Runnable {
    var segmentIndex = 0
    var charCount = 0

    override fun run() {
        // After the last segment it returns without reposting, which ends the chain.
        if (segmentIndex >= segments.size) {
            return
        }
        val (textView, text) = segments[segmentIndex]
        // For example, with the text "Hi", one run shows "H" and the next shows "Hi", then the
        // next segment starts from zero.
        charCount++
        textView.text = text.substring(0, charCount)
        if (charCount >= text.length) {
            segmentIndex++
            charCount = 0
        }
        dialog.scrollView.post { scrollToBottom(dialog) }
        dialog.mMainHandler.postDelayed(this, dialog.charIntervalMs)
    }

    private fun scrollToBottom(dialog: EDStorylineDialog) {
        dialog.scrollView.fullScroll(View.FOCUS_DOWN)
    }
}
