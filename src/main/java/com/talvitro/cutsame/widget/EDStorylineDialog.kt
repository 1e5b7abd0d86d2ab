/*
 * Parses storylineText with AkStorylineParser into a summary plus beats and types both out
 * character by character through a TypingEffect on a main-thread handler. Typing restarts whenever
 * the dialog is shown, and again when updateStoryline is called while the dialog is showing.
 * Before each restart and on dismiss, cancelTyping removes the pending runnable, so only one
 * typing chain stays scheduled. A touch listener on the scroll view stops its parent from
 * intercepting drags.
 */
package com.talvitro.cutsame.widget

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.talvitro.album.R
import com.talvitro.cutsame.AkStorylineParser
import com.oblatix.design.IEZDesignWidget
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.videogo.util.LogUtil

class EDStorylineDialog constructor(
    context: Context,
    private var storylineText: String? = null,
    val charIntervalMs: Long = 45L
) : BottomSheetDialog(context, com.oblatix.design.R.style.ED_BottomSheetDialog),
    IEZDesignWidget {
    lateinit var scrollView: NestedScrollView
    lateinit var summaryTv: TextView
    lateinit var contentTv: TextView

    /**
     * This is internal so TypingEffect can reschedule itself on it; the main looper keeps text
     * view updates on the UI thread.
     */
    internal val mMainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * This holds the active runnable so it can later be removed from the handler.
     */
    private var mTypingRunnable: Runnable? = null

    // Keeps the parent from intercepting touches while the storyline is being scrolled
    private fun onScrollTouch(v: View, event: MotionEvent): Boolean {
        val parent = v.parent
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                // Returning false lets the scroll view still handle the event itself.
                return false
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                return false
            }

            else -> return false
        }
    }

    private fun onDialogShow(di: DialogInterface) {
        refreshStoryline()
    }

    override fun dismiss() {
        // Typing stops first so no queued step keeps updating the views after the dialog closes.
        cancelTyping()
        super.dismiss()
    }

    private fun refreshStoryline() {
        cancelTyping()

        val content = AkStorylineParser.parse(storylineText)
        LogUtil.i(
            TAG,
            "show storyline summaryLen=${content.summary.length}, beats=${content.beats.size}, plainLen=${content.plainText.length}"
        )

        val beatText = if (content.beats.isNotEmpty()) {
            // Beats are numbered from one; for example, beats a and b become "1. a" and "2. b" on
            // separate lines.
            content.beats.mapIndexed { index, beat -> "${index + 1}. $beat" }
                .joinToString("\n")
        } else {
            content.plainText
        }

        val segments = listOf(
            summaryTv to content.summary,
            contentTv to beatText
        ).map { (tv, text) ->
            tv.text = ""
            // Every view is cleared first so earlier text doesn't remain, and a view with empty
            // text is hidden.
            tv.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            tv to text
        }.filter { (_, text) -> text.isNotEmpty() }

        if (segments.isEmpty()) {
            // When both texts are empty, both views are already hidden and there is nothing to
            // type.
            return
        }

        val typing = TypingEffect(segments, this)
        mTypingRunnable = typing
        mMainHandler.post(typing)
    }

    private fun cancelTyping() {
        // TypingEffect reposts this same instance, so removing it stops the whole chain.
        mTypingRunnable?.let(mMainHandler::removeCallbacks)
        mTypingRunnable = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = it
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        setContentView(R.layout.ed_dialog_storyline)
        scrollView = findViewById(R.id.storyline_scroll_view)!!
        summaryTv = findViewById(R.id.tv_storyline_summary)!!
        contentTv = findViewById(R.id.tv_storyline_content)!!
        scrollView.setOnTouchListener(::onScrollTouch)
        // Typing begins when the dialog is shown, not during onCreate.
        setOnShowListener(::onDialogShow)
    }

    fun updateStoryline(storyline: String?) {
        storylineText = storyline
        // When the dialog isn't showing, the new text is only stored and gets typed at the next
        // show.
        if (isShowing) {
            refreshStoryline()
        }
    }

    companion object {
        private const val TAG = "AICut EDStorylineDialog"
    }
}
