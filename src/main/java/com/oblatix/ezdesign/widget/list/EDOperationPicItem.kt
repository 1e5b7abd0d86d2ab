/*
 * Inflates a list row with optional picture and operation-icon slots and copies an
 * EDOperationPicItemModel onto it. bindItem runs the base binding, then the picture, title,
 * description and icon helpers, and sets the padding last. The two slot helpers follow one
 * pattern: empty the container, then either hide it together with its Space or add the given view
 * and show both. Views are found by id with safe calls, so an id absent from the layout is
 * skipped.
 */
package com.oblatix.ezdesign.widget.list

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.oblatix.ezdesign.R

/**
 * @Description 带图片的操作Item
 * 页面中所有文字可定义
 */

@SuppressLint("ViewConstructor")
class EDOperationPicItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EDListItem(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ed_operation_pic_item, this, true)
    }

    /**
     * 辅助文字
     */
    private fun bindItemDescribe(describe: String, describeMaxLine: Int, enable: Boolean) {
        val describeView = this@EDOperationPicItem.findViewById<TextView?>(R.id.tv_describe)
        describeView?.apply {
            visibility = if (describe.isBlank()) {
                GONE
            } else VISIBLE
            isEnabled = enable
            text = describe
            maxLines = describeMaxLine
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * 动作图标
     */
    private fun bindItemOperationIcon(operationIconView: View?) {
        // Clearing first keeps a rebind from stacking icons. It also detaches a view added by an
        // earlier bind, so the same view can be added again; a view whose parent is some other
        // layout would be rejected by addView.
        this@EDOperationPicItem.findViewById<FrameLayout?>(R.id.fl_operation_icon_container)?.apply {
            removeAllViews()
        }
        // The Space is hidden with the container so no gap is left where the icon would be.
        if (operationIconView == null) {
            this@EDOperationPicItem.findViewById<FrameLayout?>(R.id.fl_operation_icon_container)?.apply {
                visibility = GONE
            }
            this@EDOperationPicItem.findViewById<Space?>(R.id.operation_icon_container_space)?.apply {
                visibility = GONE
            }
        } else {
            this@EDOperationPicItem.findViewById<FrameLayout?>(R.id.fl_operation_icon_container)?.apply {
                addView(operationIconView)
            }
            this@EDOperationPicItem.findViewById<Space?>(R.id.operation_icon_container_space)?.apply {
                visibility = VISIBLE
            }
            this@EDOperationPicItem.findViewById<FrameLayout?>(R.id.fl_operation_icon_container)?.apply {
                visibility = VISIBLE
            }
        }
    }

    /**
     * 图片
     */
    private fun bindItemPic(picView: View?) {
        // This uses the same clear-then-add steps as the icon slot, applied to the picture
        // container.
        this@EDOperationPicItem.findViewById<FrameLayout?>(R.id.fl_pic_container)?.apply {
            removeAllViews()
        }
        // For example, a null picView hides both fl_pic_container and pic_container_space; a
        // non-null view is added first, then both are shown.
        if (picView == null) {
            this@EDOperationPicItem.findViewById<FrameLayout?>(R.id.fl_pic_container)?.apply {
                visibility = GONE
            }
            this@EDOperationPicItem.findViewById<Space?>(R.id.pic_container_space)?.apply {
                visibility = GONE
            }
        } else {
            this@EDOperationPicItem.findViewById<FrameLayout?>(R.id.fl_pic_container)?.apply {
                addView(picView)
            }
            this@EDOperationPicItem.findViewById<Space?>(R.id.pic_container_space)?.apply {
                visibility = VISIBLE
            }
            this@EDOperationPicItem.findViewById<FrameLayout?>(R.id.fl_pic_container)?.apply {
                visibility = VISIBLE
            }
        }
    }

    /**
     * 主标题
     */
    private fun bindItemTitle(strTitle: String?, titleMaxLine: Int, enable: Boolean) {
        val titleView = this@EDOperationPicItem.findViewById<TextView?>(R.id.tv_title)
        // Unlike the description, the title stays visible when its text is empty.
        titleView?.apply {
            isEnabled = enable
            text = strTitle
            maxLines = titleMaxLine
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun bindItem(operationPicItemModel: EDOperationPicItemModel) {
        // Each helper touches only its own views, so the order among them does not change the
        // result.
        super.bindItem(operationPicItemModel)
        bindItemPic(operationPicItemModel.picView)
        bindItemTitle(operationPicItemModel.title, operationPicItemModel.titleMaxLine, operationPicItemModel.enable)
        bindItemDescribe(operationPicItemModel.describe, operationPicItemModel.describeMaxLine, operationPicItemModel.enable)
        bindItemOperationIcon(operationPicItemModel.operationIcon)

        // Vertical padding is fixed at the dp_15 dimension in pixels; only the start and end
        // padding come from the model.
        val defaultPadding = context.resources.getDimensionPixelSize(R.dimen.dp_15)
        findViewById<ConstraintLayout?>(R.id.cl_item_root)?.setPaddingRelative(operationPicItemModel.paddingStart, defaultPadding, operationPicItemModel.paddingEnd, defaultPadding)
    }
}
