/*
 * Shows a bottom sheet saying an AI cut task has finished, with "check now" and "check later"
 * buttons that call an optional listener and then close the sheet. onCreate stretches the window
 * to full width, inflates the layout, binds the text and clicks, and then calls setupWindow, which
 * lets the window draw behind the navigation bar. onAttachedToWindow stops the bottom sheet's own
 * container views from fitting system windows, so the navigation bar inset reaches the layout's
 * root view. An insets listener on that root view adds only the part of the navigation bar height
 * that the later button's own bottom margin does not already cover.
 */
package com.videogo.pushui.androidpn

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.oblatix.design.IEZDesignWidget
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.videogo.pushui.R
import com.videogo.util.LogUtil

/**
 * AI Cut 完成通知 Dialog（BottomSheetDialog）。
 */
class EDAICutDoneDialog(
    context: Context,
    var taskName: String,
    var clickListener: AICutDialogClickListener? = null
) : BottomSheetDialog(
    context,
    com.oblatix.design.R.style.ED_BottomSheetDialog
), IEZDesignWidget {

    private lateinit var messageView: TextView
    private lateinit var checkNowButton: Button
    private lateinit var checkLaterButton: Button
    /**
     * Last navigation bar bottom inset that was applied. -1 means none has been applied yet, so
     * the first insets callback always sets the padding, because real insets are never negative.
     */
    private var navBottomInset: Int = -1

    companion object {
        private const val TAG = "EDAICutDoneDialog"
    }

    interface AICutDialogClickListener {
        fun onCheckNowClick()
        fun onCheckLaterClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the decor padding so the MATCH_PARENT width really reaches both screen edges.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val params = window!!.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window!!.attributes = params

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        setContentView(R.layout.ed_dialog_ai_cut)

        // The !! throws if the layout lacks one of these ids. These fields must be set before
        // bindMessageAndButtons and setupWindow read them.
        messageView = findViewById<TextView>(R.id.tv_message)!!
        checkNowButton = findViewById<Button>(R.id.btn_now)!!
        checkLaterButton = findViewById<Button>(R.id.btn_later)!!

        bindMessageAndButtons(context, taskName)
        setupWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // These are the bottom sheet's wrapper views. With fitsSystemWindows off, they no longer
        // pad for the navigation bar themselves, which leaves that space to applyBottomEdgeToEdge.
        findViewById<View>(com.google.android.material.R.id.container)?.fitsSystemWindows = false
        findViewById<View>(com.google.android.material.R.id.coordinator)?.fitsSystemWindows = false
    }

    private fun setupWindow() {
        window?.let { window ->
            window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            val buttonParams = checkLaterButton.layoutParams as? ViewGroup.MarginLayoutParams
            // Reads the bottom margin from the layout once, before any inset padding is applied.
            // It counts as the design's existing space under the last button.
            val baseBottomMargin = buttonParams?.bottomMargin ?: 0

            WindowCompat.setDecorFitsSystemWindows(window, false)
            // On API 26 and above, the navigation bar becomes transparent with dark icons, and on
            // API 29 and above the system contrast scrim is turned off. Older versions keep a
            // black bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.navigationBarColor = Color.TRANSPARENT
                WindowInsetsControllerCompat(window, window.decorView).apply {
                    isAppearanceLightNavigationBars = true
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
            } else {
                @Suppress("DEPRECATION")
                window.navigationBarColor = Color.BLACK
            }

            // If the root id is missing, no insets listener is installed and no extra bottom
            // padding is ever added.
            val rootView = findViewById<View>(R.id.layout_ai_cut_root) ?: return
            ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                applyBottomEdgeToEdge(view, insets, baseBottomMargin)
            }
        }
    }

    private fun applyBottomEdgeToEdge(
        target: View,
        insets: WindowInsetsCompat,
        baseBottomSpace: Int
    ): WindowInsetsCompat {
        val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        if (navBottom != navBottomInset) {
            navBottomInset = navBottom
            // Example: navBottom 48 and base 16 give 32 px of padding. A navBottom of 0 would give
            // -16, so it is coerced to 0. The result replaces the bottom padding rather than
            // adding to it.
            val extraBottom = (navBottom - baseBottomSpace).coerceAtLeast(0)
            target.setPadding(
                target.paddingLeft,
                target.paddingTop,
                target.paddingRight,
                extraBottom
            )
            LogUtil.i(
                "COMMON",
                TAG,
                "[applyBottomEdgeToEdge] navBottom=$navBottom, " +
                        "designBottomSpace=$baseBottomSpace, extraBottom=$extraBottom"
            )
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    override fun isRtl(view: View): Boolean {
        return super.isRtl(view)
    }

    private fun bindMessageAndButtons(context: Context, taskNameArg: String) {
        // An empty task name falls back to the default name string, placed into the same message
        // template.
        if (taskNameArg.isEmpty()) {
            messageView.text = context.getString(
                R.string.ai_cut_check_message,
                context.getString(R.string.ai_cut_check_default_task_name)
            )
        } else {
            messageView.text = context.getString(R.string.ai_cut_check_message, taskNameArg)
        }
        // The listener runs before dismiss. With a null listener, the button only closes the
        // dialog.
        checkNowButton.setOnClickListener {
            clickListener?.onCheckNowClick()
            dismiss()
        }
        checkLaterButton.setOnClickListener {
            clickListener?.onCheckLaterClick()
            dismiss()
        }
    }

}
