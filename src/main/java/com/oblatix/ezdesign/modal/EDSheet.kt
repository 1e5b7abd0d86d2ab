/*
 * Shows a bottom sheet with an optional title and subtitle, a list of text action items and
 * caller-supplied views, and a cancel button. Content can be given through the constructor or the
 * setters before the sheet is shown. onCreate sets the layout, and initWidget then fills in the
 * title, the action items and the custom views, in that order. Setters that touch views first
 * check whether the layout exists: title text is stored and applied later, and custom views added
 * early wait in a pending list. Taps on an item or on cancel are reported through
 * sheetItemClickListener, and the sheet is kept fully expanded.
 */
package com.oblatix.ezdesign.modal

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ui.theme.ThemeHolder
import com.oblatix.design.IEZDesignWidget
import com.oblatix.ezdesign.R
import com.oblatix.ezdesign.widget.EDHeightRestrictContainerLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 类功能描述：列表弹窗
 */
class EDSheet(
    context: Context,
    var title: String = "",
    var subTitle: String = "",
    val items: ArrayList<Item> = ArrayList(),
    var selectedIndex: Int = -1,
    private val customItems: List<View> = ArrayList(),
    var sheetItemClickListener: SheetItemClickListener? = null,
) : BottomSheetDialog(context, R.style.EDSheetTheme), IEZDesignWidget {

    /**
     * The whole Item, including key, is passed back on click; textColor and textDarkColor are
     * strings for Color.parseColor, used in day and night mode respectively.
     */
    class Item(
        val key: String,
        val text: String?,
        val textColor: String? = null,
        val textDarkColor: String? = null,
        val description: String? = ""
    )

    /**
     * onCancel has an empty default body, so implementers need only override onItemClick.
     */
    interface SheetItemClickListener {
        fun onCancel(sheet: EDSheet) {
        }

        fun onItemClick(sheet: EDSheet, item: Item)
    }

    /**
     * Holds views passed to addCustomItem before the content layout exists; initCustomItems adds
     * them and then clears the list.
     */
    private val pendingCustomItems = ArrayList<View>()

    private fun createActionItem(item: Item, isSelected: Boolean = false): View {
        val itemTextView = AppCompatTextView(context)
        itemTextView.text = item.text
        itemTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            itemTextView.resources.getDimensionPixelSize(R.dimen.ed_font_size_16).toFloat()
        )
        // The selected item takes the brand color over its own colors; an item's own colors apply
        // only when textColor is not blank.
        when {
            isSelected -> {
                itemTextView.setTextColor(ContextCompat.getColor(itemTextView.context, R.color.ed_brand_color))
            }
            !item.textColor.isNullOrBlank() -> {
                try {
                    // Masks uiMode down to its night bits: e.g. 0x21 and 0x30 gives 0x20, which
                    // equals UI_MODE_NIGHT_YES.
                    val isNight =
                        itemTextView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                    // Night mode parses textDarkColor; if that string is null or not a valid
                    // color, parseColor throws and the catch sets the primary label color.
                    itemTextView.setTextColor(
                        Color.parseColor(
                        if (isNight) {
                            item.textDarkColor
                        } else {
                            item.textColor
                        }
                    ))
                } catch (e: Exception) {
                    // 颜色无法解析时使用默认文字颜色
                    itemTextView.setTextColor(
                        ContextCompat.getColor(
                            itemTextView.context,
                            R.color.ed_label_colors_primary
                        )
                    )
                }
            }

            else -> {
                itemTextView.setTextColor(
                    ContextCompat.getColor(
                        itemTextView.context,
                        R.color.ed_label_colors_primary
                    )
                )
            }
        }
        // Text stays on one centered line and ends with an ellipsis when it is too long.
        itemTextView.maxLines = 1
        itemTextView.ellipsize = TextUtils.TruncateAt.END
        itemTextView.isSingleLine = true
        itemTextView.gravity = Gravity.CENTER
        itemTextView.textDirection = View.TEXT_DIRECTION_LOCALE
        itemTextView.background =
            ContextCompat.getDrawable(itemTextView.context, R.drawable.ed_sheet_action_item_bg)
        // A click only reports the item; the sheet stays open unless the listener closes it.
        itemTextView.setOnClickListener {
            sheetItemClickListener?.onItemClick(this, item)
        }
        return itemTextView
    }

    private fun initActionItems() {
        // Constructor items go into the custom views container, each with the dp_45 dimension as
        // height; the one at selectedIndex is drawn as selected, and -1 matches none.
        items.forEachIndexed { index, item ->
            (findViewById<LinearLayout>(R.id.ll_custom_views_container)!!).addView(
                createActionItem(item, index == selectedIndex),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.dp_45)
                )
            )
        }
    }

    private fun initCustomItems() {
        // Constructor views get the sheet item background and are added before any pending views.
        customItems.forEach {
            it.background = ContextCompat.getDrawable(context, R.drawable.ed_sheet_action_item_bg)
            (findViewById<LinearLayout>(R.id.ll_custom_views_container)!!).addView(
                it,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // Pending views go through addCustomItem, which now finds the container; they keep their
        // own background.
        pendingCustomItems.forEach { addCustomItem(it) }
        pendingCustomItems.clear()
    }

    private fun initTitle() {
        // Before onCreate sets the layout this view is missing, so the call only keeps the stored
        // text, which initWidget applies later.
        if (findViewById<LinearLayout>(R.id.ll_title_container) == null) return
        when {
            // When both texts are blank the whole title area is hidden; otherwise each line shows
            // only if its text is not blank.
            title.isBlank() && subTitle.isBlank() -> {
                findViewById<LinearLayout>(R.id.ll_title_container)!!.visibility = View.GONE
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_title_container)!!.visibility = View.VISIBLE
                if (title.isBlank()) {
                    findViewById<AppCompatTextView>(R.id.tv_title)!!.visibility = View.GONE
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_title)!!.visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.tv_title)!!.text = title
                if (subTitle.isBlank()) {
                    findViewById<AppCompatTextView>(R.id.tv_subtitle)!!.visibility = View.GONE
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_subtitle)!!.visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.tv_subtitle)!!.text = subTitle

                // 如果title为空，副标题则显示标题字体大小
                if (title.isBlank() && !subTitle.isBlank()) {
                    findViewById<AppCompatTextView>(R.id.tv_subtitle)!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(
                            R.dimen.ed_font_size_16
                        ).toFloat()
                    )
                }
            }
        }
    }

    /**
     * 添加列表项
     * @param item Item
     */
    fun addActionItem(item: Item) {
        // The item is always recorded in items; a view for it is added only if the action
        // container is found.
        items.add(item)
        findViewById<LinearLayout>(R.id.ll_action_views_container)?.addView(
            createActionItem(item),
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * 添加自定义项
     * @param itemView View
     */
    fun addCustomItem(itemView: View) {
        val container = findViewById<LinearLayout>(R.id.ll_custom_views_container)
        // Before the layout exists the view is kept, and initCustomItems adds it during onCreate.
        if (container == null) {
            pendingCustomItems.add(itemView)
            return
        }
        container.addView(
            itemView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun setSubtitle(subTitle: String) {
        this.subTitle = subTitle
        initTitle()
    }

    /**
     * Both setTitle overloads store the text and rerun initTitle, which changes views only once
     * the layout exists.
     */
    override fun setTitle(@StringRes titleId: Int) {
        this.title = context.getString(titleId)
        initTitle()
    }

    override fun setTitle(title: CharSequence?) {
        // A null title keeps the previous one but still refreshes the title area.
        title?.let {
            this.title = title.toString()
        }
        initTitle()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            // The dim behind the sheet comes from ThemeHolder.helper for the current
            // configuration.
            it.setDimAmount(
                ThemeHolder.helper.getAlpha(
                    context.resources.configuration
                )
            )
        }
        setContentView(R.layout.ed_sheet_layout)
        // initWidget must follow setContentView because it looks up views with non-null
        // assertions.
        initWidget(context)
        // Opens fully expanded; with skipCollapsed, hiding goes straight to hidden without
        // stopping at the collapsed height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Each drag start is answered by resetting the state to expanded, which pushes the
                // sheet back to full height.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun readAttr(context: Context, set: AttributeSet) {
        super.readAttr(context, set)
    }

    override fun initWidget(context: Context) {
        super.initWidget(context)
        // 显式所有内容
        findViewById<EDHeightRestrictContainerLayout>(R.id.ed_sheet_container)!!.setMinimumHeight(0)

        initTitle()

        initActionItems()

        initCustomItems()

        // The listener's onCancel runs before cancel() closes the sheet.
        findViewById<AppCompatTextView>(
            R.id.tv_btn_cancel
        )!!.setOnClickListener {
            try {
                sheetItemClickListener?.onCancel(this)
            } catch (e: Error) {

            }
            cancel()
        }
    }

    override fun isRtl(view: View): Boolean {
        return super.isRtl(view)
    }

    /**
     * After showing, the window is stretched to fill the screen in both directions; an exception
     * from either step is caught, and show then returns without doing more.
     */
    override fun show() {
        try {
            super.show()
            // 设置全屏
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } catch (e: Exception) {
        }
    }
}
