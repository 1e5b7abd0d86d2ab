/*
 * Positions its PopupWindow below an anchor rectangle and shifts an upward triangle child so the
 * arrow keeps pointing at the anchor. refreshTrianglePosition only stores the popup and the
 * anchor. Each later onLayout centres the popup on the anchor, clamps it to the screen edges,
 * moves the triangle by the clamped amount and calls PopupWindow.update. Right-to-left and
 * left-to-right layouts run the same steps. The same layout pass also recentres the close icon
 * when the tip message fits on one line.
 */
package com.oblatix.ezdesign.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.oblatix.ezdesign.R
import kotlin.math.abs

class BubbleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Minimum gap kept between the popup and either screen edge.
     */
    private var mPadding = context.resources.getDimensionPixelSize(R.dimen.dp_2)
    /**
     * Both stay null until refreshTrianglePosition runs, and the arrow refresh returns early while
     * either is null.
     */
    private var mBubblePop: PopupWindow? = null
    private var mAnchorRect: Rect? = null

    /**
     * Used for right-to-left layouts, with the same steps as refreshArrowPosition.
     */
    private fun refreshArrowPositionRTL() {
        val PopUp: PopupWindow
        val BottomB: Int
        if (mBubblePop == null) {
            return
        }
        if (mAnchorRect == null) {
            return
        }
        // The `!!` throws if the inflated content has no view with this id.
        findViewById<TriangleView>(R.id.triangle_view_up)!!.visibility = VISIBLE
        val anchorWidth = mAnchorRect?.width() ?: 0
        val screenWidth = resources.displayMetrics.widthPixels
        val anchorLeft = mAnchorRect?.left ?: 0
        // Centres the popup on the anchor, and both branches reduce to anchorLeft + (anchorWidth -
        // width) / 2; for example, anchorLeft 100, anchorWidth 40 and width 200 give 100 - 80 =
        // 20.
        var left = if (anchorWidth >= width) anchorLeft + (anchorWidth - width) / 2 else anchorLeft - (width - anchorWidth) / 2
        // When the popup would start left of the padding, it moves right to mPadding. The triangle
        // then shifts by left - mPadding, a negative amount, so it stays over the anchor. For
        // example, with left -30 and mPadding 4, the popup moves 34 right and the triangle moves
        // 34 left.
        if (left < mPadding) {
            findViewById<TriangleView>(R.id.triangle_view_up)!!.layout(
                findViewById<TriangleView>(R.id.triangle_view_up)!!.left + left - mPadding,
                findViewById<TriangleView>(R.id.triangle_view_up)!!.top,
                findViewById<TriangleView>(R.id.triangle_view_up)!!.right + left - mPadding,
                findViewById<TriangleView>(R.id.triangle_view_up)!!.bottom
            )
            left = mPadding
        } else if (left + width >= screenWidth - mPadding) {
            // xAnFix is the anchor's centre and xFix is the popup's centre after clamping. For
            // example, with screen 1080, mPadding 4, width 200 and an anchor at 1000 that is 40
            // wide: left = 920 is clamped to 876, xAnFix = 1020, xFix = 976, and the triangle
            // moves 44 right.
            val xAnFix = (mAnchorRect?.left ?: 0) + anchorWidth / 2
            left = screenWidth - mPadding - width
            val xFix = screenWidth - mPadding - width / 2
            findViewById<TriangleView>(R.id.triangle_view_up)!!.layout(
                findViewById<TriangleView>(R.id.triangle_view_up)!!.left + abs(xAnFix - xFix),
                findViewById<TriangleView>(R.id.triangle_view_up)!!.top,
                findViewById<TriangleView>(R.id.triangle_view_up)!!.right + abs(xAnFix - xFix),
                findViewById<TriangleView>(R.id.triangle_view_up)!!.bottom
            )
        }
        // The popup's y is the anchor's bottom, so the bubble opens below it, sized to this view's
        // laid-out width and height.
        if (mAnchorRect == null) {
            BottomB = 0
        } else {
            BottomB = mAnchorRect!!.bottom
        }
        if (mBubblePop != null) {
            PopUp = mBubblePop!!
            PopUp.update(left, BottomB, width, height, true)
        }
    }

    /**
     * Used for left-to-right layouts.
     */
    private fun refreshArrowPosition() {
        val PopUp: PopupWindow
        val BottomB: Int
        if (mBubblePop == null) {
            return
        }
        if (mAnchorRect == null) {
            return
        }
        findViewById<TriangleView>(R.id.triangle_view_up)!!.visibility = VISIBLE
        val anchorWidth = mAnchorRect?.width() ?: 0
        val screenWidth = resources.displayMetrics.widthPixels
        val anchorLeft = mAnchorRect?.left ?: 0
        var left = if (anchorWidth >= width) anchorLeft + (anchorWidth - width) / 2 else anchorLeft - (width - anchorWidth) / 2
        if (left < mPadding) {
            findViewById<TriangleView>(R.id.triangle_view_up)!!.layout(
                findViewById<TriangleView>(R.id.triangle_view_up)!!.left + left - mPadding,
                findViewById<TriangleView>(R.id.triangle_view_up)!!.top,
                findViewById<TriangleView>(R.id.triangle_view_up)!!.right + left - mPadding,
                findViewById<TriangleView>(R.id.triangle_view_up)!!.bottom
            )
            left = mPadding
        } else if (left + width >= screenWidth - mPadding) {
            val xAnFix = (mAnchorRect?.left ?: 0) + anchorWidth / 2
            left = screenWidth - mPadding - width
            val xFix = screenWidth - mPadding - width / 2
            findViewById<TriangleView>(R.id.triangle_view_up)!!.layout(
                findViewById<TriangleView>(R.id.triangle_view_up)!!.left + abs(xAnFix - xFix),
                findViewById<TriangleView>(R.id.triangle_view_up)!!.top,
                findViewById<TriangleView>(R.id.triangle_view_up)!!.right + abs(xAnFix - xFix),
                findViewById<TriangleView>(R.id.triangle_view_up)!!.bottom
            )
        }
        if (mAnchorRect == null) {
            BottomB = 0
        } else {
            BottomB = mAnchorRect!!.bottom
        }
        if (mBubblePop != null) {
            PopUp = mBubblePop!!
            PopUp.update(left, BottomB, width, height, true)
        }
    }

    /**
     * Only stores the references and requests no layout, so the new position takes effect on the
     * next onLayout.
     */
    fun refreshTrianglePosition(anchorRect: Rect, bubblePop: PopupWindow) {
        mBubblePop = bubblePop
        mAnchorRect = anchorRect
    }

    /**
     * Changes the icon only when it is visible and the message has exactly one line; a lineCount
     * of 0 or more than 1 leaves it unchanged.
     */
    private fun resetCloseIcon() {
        val isSingleLine: Boolean
        val halfPadding: Int
        val closeIcon: ImageView = findViewById(R.id.iv_btn_tip_close)!!
        if (closeIcon.visibility == View.VISIBLE) {
            val tipMessage: TextView? = findViewById(R.id.tv_tip_message)
            if (tipMessage != null && tipMessage.lineCount == 1) {
                isSingleLine = true
            } else {
                isSingleLine = false
            }
            if (isSingleLine) {
                // The cast requires the icon's parent to be a LinearLayout.
                val layoutParams = closeIcon.layoutParams as LayoutParams
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                val dimensionPixelSize: Int = context.resources.getDimensionPixelSize(R.dimen.dp_16)
                // A 16px dimension gives 8px padding at the top and bottom and 16px at the end.
                halfPadding = dimensionPixelSize / 2
                closeIcon.setPaddingRelative(0, halfPadding, dimensionPixelSize, halfPadding)
            }
        }
    }

    /**
     * super.onLayout places the children first, and the triangle shifts start from those
     * positions.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val isRtlLayout: Boolean
        val layoutDirection = ViewCompat.getLayoutDirection(this)
        if (layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL) {
            isRtlLayout = true
        } else {
            isRtlLayout = false
        }
        if (isRtlLayout) {
            refreshArrowPositionRTL()
        } else {
            refreshArrowPosition()
        }
        resetCloseIcon()
    }

    /**
     * ViewGroups skip onDraw by default, so this turns drawing back on.
     */
    init {
        setWillNotDraw(false)
    }
}
