/*
 * Renders a list row with an optional picture, a title line, up to three body texts and an end
 * area. The title line holds a label chip, the title, a red dot and a short note. The end area
 * holds a description, a red dot and a navigation arrow. bindItem pushes an
 * EDNavigationPicItemModel into the inflated child views by id, and hides each blank or
 * switched-off part together with its spacer. onMeasure caps the end description at a share of the
 * width left after padding, the picture and the other visible end and title parts.
 */
package com.oblatix.ezdesign.widget.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.oblatix.ezdesign.R

class EDNavigationPicItem : EDListItem {

    @JvmField
    val mInnerMargin = resources.getDimensionPixelSize(R.dimen.dp_5)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.ed_navigation_pic_item, this, true)
    }

    private fun bindItemPic(picView: View?) {
        // The old picture is removed before the new one is added, the same replace-on-rebind rule
        // used for the line item's icons.
        findViewById<FrameLayout>(R.id.fl_pic_container)?.removeAllViews()
        if (picView == null) {
            findViewById<FrameLayout>(R.id.fl_pic_container)?.visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.fl_pic_container)?.addView(picView)
            findViewById<FrameLayout>(R.id.fl_pic_container)?.visibility = View.VISIBLE
        }
    }

    private fun createLabelBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, R.color.ed_popup_color))
            val radius = resources.getDimensionPixelSize(R.dimen.dp_8).toFloat()
            // The values are x/y pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, so every corner except bottom-left is rounded by the dp_8 radius.
            cornerRadii = floatArrayOf(
                radius, radius, radius, radius,
                radius, radius, 0f, 0f,
            )
        }
    }

    private fun createRedDot(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val radius = resources.getDimensionPixelSize(R.dimen.dp_2).toFloat()
            // The side is twice the radius and the corner radius is half the side, so the square
            // draws as a circle. For example, a 3 px radius gives a 6 px dot. A new drawable is
            // built on each bind.
            setSize(radius.toInt() * 2, radius.toInt() * 2)
            setColor(ContextCompat.getColor(context, R.color.ed_incorrect_color))
            cornerRadius = radius
        }
    }

    private fun bindItemTitle(
        titleLabel: String,
        redDot: Boolean,
        titleStr: String,
        titleDes: String,
        enable: Boolean
    ) {
        // isNotBlank treats a label made only of spaces as absent, which hides the chip.
        if (titleLabel.isNotBlank()) {
            findViewById<TextView>(R.id.tv_title_label)?.apply {
                visibility = View.VISIBLE
                text = titleLabel
                isEnabled = enable
                background = createLabelBackground()
            }
        } else {
            findViewById<TextView>(R.id.tv_title_label)?.visibility = View.GONE
        }
        // The title is set with no blank check, so an empty title leaves its view's visibility as
        // it was.
        findViewById<TextView>(R.id.tv_title)?.text = titleStr

        if (redDot) {
            findViewById<View>(R.id.v_title_red_dot)?.visibility = View.VISIBLE
            findViewById<View>(R.id.v_title_red_dot)?.background = createRedDot()
        } else {
            findViewById<View>(R.id.v_title_red_dot)?.visibility = View.GONE
        }

        if (titleDes.isNotBlank()) {
            findViewById<TextView>(R.id.tv_title_des)?.apply {
                isEnabled = enable
                visibility = View.VISIBLE
                text = titleDes
            }
        } else {
            findViewById<TextView>(R.id.tv_title_des)?.visibility = View.GONE
        }
    }

    private fun bindItemBody(
        primaryBody: String,
        primaryBodyMaxLine: Int,
        secondaryBody: String,
        secondaryBodyMaxLine: Int,
        warningDes: String,
        warningDesMaxLine: Int,
        enable: Boolean
    ) {
        findViewById<TextView>(R.id.tv_primary_body)?.apply {
            // Each body text is hidden when blank. maxLines together with END ellipsize cuts
            // longer text after that many lines and ends it with an ellipsis.
            visibility = if (primaryBody.isBlank()) View.GONE else View.VISIBLE
            isEnabled = enable
            text = primaryBody
            maxLines = primaryBodyMaxLine
            ellipsize = TextUtils.TruncateAt.END
        }
        findViewById<TextView>(R.id.tv_secondary_body)?.apply {
            visibility = if (secondaryBody.isBlank()) View.GONE else View.VISIBLE
            isEnabled = enable
            text = secondaryBody
            maxLines = secondaryBodyMaxLine
            ellipsize = TextUtils.TruncateAt.END
        }
        findViewById<TextView>(R.id.tv_warning_body)?.apply {
            visibility = if (warningDes.isBlank()) View.GONE else View.VISIBLE
            isEnabled = enable
            text = warningDes
            maxLines = warningDesMaxLine
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    private fun bindItemEndContent(
        itemDes: String,
        redDot: Boolean,
        showNavIcon: Boolean,
        enable: Boolean
    ) {
        findViewById<ImageView>(R.id.iv_navigation_arrow)?.apply {
            // The spacer belongs to this item, not to the arrow view
            val space01 = this@EDNavigationPicItem.findViewById<Space>(R.id.space_01)
            // Each branch sets the spacer as a side effect and yields the arrow's own visibility,
            // so the arrow and space_01 are shown or hidden together.
            visibility = if (showNavIcon) {
                space01?.apply { visibility = View.VISIBLE }
                View.VISIBLE
            } else {
                space01?.apply { visibility = View.GONE }
                View.GONE
            }
        }

        // space_02 is paired with the end red dot and follows its visibility.
        val space = findViewById<Space>(R.id.space_02)
        if (redDot) {
            space?.apply { visibility = View.VISIBLE }
            findViewById<View>(R.id.v_red_dot)?.apply {
                visibility = View.VISIBLE
                background = createRedDot()
            }
        } else {
            space?.apply { visibility = View.GONE }
            findViewById<View>(R.id.v_red_dot)?.visibility = View.GONE
        }

        if (itemDes.isNotBlank()) {
            findViewById<TextView>(R.id.tv_item_des)?.apply {
                visibility = View.VISIBLE
                text = itemDes
                isEnabled = enable
            }
        } else {
            findViewById<TextView>(R.id.tv_item_des)?.visibility = View.GONE
        }
        findViewById<Space>(R.id.space_end)?.apply {
            // The trailing spacer is shown whenever any of the description, red dot or arrow is
            // shown. When all three are off, the trailing gap collapses.
            visibility = if (itemDes.isBlank() && redDot.not() && showNavIcon.not()) View.GONE else View.VISIBLE
        }
    }

    fun bindItem(model: EDNavigationPicItemModel) {
        super.bindItem(model)
        bindItemPic(model.picView)
        bindItemTitle(model.titleLabel, model.titleRedDot, model.title, model.titleDes, model.enable)
        bindItemBody(
            model.primaryBody, model.primaryBodyMaxLine,
            model.secondaryBody, model.secondaryBodyMaxLine,
            model.warningDes, model.secondaryBodyMaxLine,
            model.enable
        )
        bindItemEndContent(model.itemDes, model.itemRedDot, model.itemNavigateIcon, model.enable)

        // This follows the same padding rule as the line item: fixed dp_15 top and bottom, with
        // start and end taken from the model in pixels.
        val defaultVerticalPadding = resources.getDimensionPixelSize(R.dimen.dp_15)
        (findViewById(R.id.cl_item_root) as ConstraintLayout?)?.setPaddingRelative(
            model.paddingStart,
            defaultVerticalPadding,
            model.paddingEnd,
            defaultVerticalPadding
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure runs first so that measuredWidth is known. The cap is computed only
        // while the end description is visible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if ((findViewById(R.id.tv_item_des) as TextView?)?.visibility == View.VISIBLE) {
            // The calculation starts from the measured width and removes the root's start and end
            // padding and the picture container's width. For each visible part among the arrow,
            // the end red dot and the title note, it removes that part's width plus mInnerMargin.
            // Finally it removes four more margins. Child widths come from the last layout pass,
            // so before the first layout they count as 0.
            val maxEndContentWidth =
                (this.measuredWidth - R.id.cl_item_root.let {
                    (findViewById(it) as ConstraintLayout?)?.paddingStart ?: 0
                } - R.id.cl_item_root.let {
                    (findViewById(it) as ConstraintLayout?)?.paddingEnd ?: 0
                } - R.id.fl_pic_container.let {
                    (findViewById(it) as FrameLayout?)?.width ?: 0
                }).let {
                    if ((findViewById(R.id.iv_navigation_arrow) as ImageView?)?.visibility == View.VISIBLE) {
                        it - R.id.iv_navigation_arrow.let {
                            (findViewById(it) as ImageView?)?.width ?: 0
                        } - mInnerMargin
                    } else {
                        it
                    }
                }.let {
                    if ((findViewById(R.id.v_red_dot) as View?)?.visibility == View.VISIBLE) {
                        it - R.id.v_red_dot.let {
                            (findViewById(it) as View?)?.width ?: 0
                        } - mInnerMargin
                    } else {
                        it
                    }
                }.let {
                    if ((findViewById(R.id.tv_title_des) as TextView?)?.visibility == View.VISIBLE) {
                        it - R.id.tv_title_des.let {
                            (findViewById(it) as TextView?)?.width ?: 0
                        } - mInnerMargin
                    } else {
                        it
                    }
                } - mInnerMargin * 4

            // Example: a 1000 px item with 40 px padding on each side, a 200 px picture, a visible
            // 48 px arrow and mInnerMargin of 10. That gives 1000-80-200=720, then 720-58=662,
            // then 662-40=622. Multiplying 622 by 0.35 gives 217.7, which is truncated to 217.
            val endMaxWidth = (maxEndContentWidth * 0.35).toInt()
            Log.e("EDNavigationPicItem", "onMeasure() called with: endMaxWidth = $endMaxWidth")
            // The children were already measured by super.onMeasure, so this cap affects the next
            // measure pass.
            R.id.tv_item_des.let { findViewById(it) as TextView? }?.maxWidth = endMaxWidth
        }
    }
}
