package com.oblatix.design.sheet

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.oblatix.design.R
import com.oblatix.design.adapter.MultiChoiceAdapter

/**
 * A bottom sheet with a check list: each tap tells the listener the item and its new state (the
 * checked array is updated in place), the confirm button calls onConfirm.
 */
class EDSelectMultiChoiceDialog(
    context: Context,
    private val title: String?,
    private val items: Array<String>,
    private val checkedItems: BooleanArray,
    private val listener: OnSelectListener?
) : BottomSheetDialog(context, R.style.ED_BottomSheetDialog) {

    interface OnSelectListener {
        fun onItemClick(dialog: EDSelectMultiChoiceDialog, which: Int, isChecked: Boolean)
        fun onConfirm(dialog: EDSelectMultiChoiceDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.ed_popup_color))
        }
        root.addView(TextView(context).apply {
            text = title ?: ""
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.ed_label_colors_primary))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.ed_font_size_16))
            minHeight = resources.getDimensionPixelSize(R.dimen.dp_50)
        })
        val adapter = MultiChoiceAdapter(context, items, checkedItems)
        adapter.setOnItemClickListener(object : MultiChoiceAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, checked: Boolean) {
                checkedItems[position] = checked
                listener?.onItemClick(this@EDSelectMultiChoiceDialog, position, checked)
            }
        })
        root.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(Button(context).apply {
            setText(R.string.ed_confirm)
            setOnClickListener { listener?.onConfirm(this@EDSelectMultiChoiceDialog) }
        })
        setContentView(root)
    }
}
