package com.oblatix.design.sheet

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oblatix.design.R

/**
 * A bottom sheet that lists items to pick one from: the item at selectedIndex is marked, a click on
 * an item tells the listener, the cancel row (or cancelling the sheet) calls onCancel.
 */
class EDSelectItemDialog(
    context: Context,
    private val title: String?,
    private val subTitle: String?,
    private val items: List<Item>,
    private val selectedIndex: Int,
    private val listener: SheetItemClickListener?
) : BottomSheetDialog(context, R.style.ED_BottomSheetDialog) {

    data class Item @JvmOverloads constructor(
        val key: String,
        val title: String,
        val desc: String? = null,
        val icon: Drawable? = null,
        val tag: Any? = null
    )

    interface SheetItemClickListener {
        fun onItemClick(dialog: EDSelectItemDialog, item: Item)
        fun onCancel(dialog: EDSelectItemDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.ed_popup_color))
        }
        if (!title.isNullOrEmpty()) root.addView(row(title, R.color.ed_label_colors_primary))
        if (!subTitle.isNullOrEmpty()) root.addView(row(subTitle, R.color.ed_label_colors_secondary))
        items.forEachIndexed { index, item ->
            val color = if (index == selectedIndex) R.color.ed_brand_color else R.color.ed_label_colors_primary
            root.addView(row(item.title, color).apply {
                item.icon?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null) }
                setOnClickListener { listener?.onItemClick(this@EDSelectItemDialog, item) }
            })
            item.desc?.let { root.addView(row(it, R.color.ed_label_colors_secondary)) }
        }
        root.addView(row(context.getString(R.string.ed_cancel), R.color.ed_label_colors_secondary).apply {
            setOnClickListener { cancel() }
        })
        setOnCancelListener { listener?.onCancel(this) }
        setContentView(root)
    }

    private fun row(text: CharSequence, colorRes: Int): TextView = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, colorRes))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.ed_font_size_16))
        minHeight = resources.getDimensionPixelSize(R.dimen.dp_50)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textAlignment = View.TEXT_ALIGNMENT_CENTER
    }
}
