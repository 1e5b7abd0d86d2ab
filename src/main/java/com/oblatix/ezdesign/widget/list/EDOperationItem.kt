/*
 * Inflates a list row with a switch and copies an EDOperationItemModel onto it. bindItem runs the
 * base binding first, then fills the title, description and switch through private helpers,
 * attaches the model's listener and sets the padding. Every view is looked up by id on each call
 * with safe calls, so a view missing from the layout is skipped without error. One instance can be
 * bound again with another model, because each helper rewrites every property it owns.
 */
package com.oblatix.ezdesign.widget.list

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.oblatix.ezdesign.R
import com.oblatix.ezdesign.basic.EDSwitch

/**
 * @Description 带开关的操作Item
 * 页面中所有文字可定义
 */
@SuppressLint("ViewConstructor")
class EDOperationItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EDListItem(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ed_operation_item, this, true)
    }

    /**
     * 辅助文字
     */
    private fun bindItemDescribe(describe: String, describeMaxLine: Int, enable: Boolean) {
        val describeView = this@EDOperationItem.findViewById<TextView?>(R.id.tv_describe)
        describeView?.apply {
            // isBlank treats whitespace-only text as empty, so it hides the description just as an
            // empty string does.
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
     * 显示开关
     */
    private fun bindItemSwitch(showSwitch: Boolean, switchStatus: Boolean, enable: Boolean) {
        // Status and state are written only when the switch is shown, so a hidden switch keeps its
        // earlier values. For example, switchStatus true with enable false gives ON and DISABLE.
        if (showSwitch) {
            findViewById<EDSwitch?>(R.id.ed_item_switch)?.visibility = VISIBLE
            findViewById<EDSwitch?>(R.id.ed_item_switch)?.setMSwitchStatus(
                if (switchStatus) EDSwitch.SwitchStatus.ON else EDSwitch.SwitchStatus.OFF)
            findViewById<EDSwitch?>(R.id.ed_item_switch)?.setMSwitchState(
                if (enable) EDSwitch.SwitchState.NORMAL else EDSwitch.SwitchState.DISABLE)
        } else {
            findViewById<EDSwitch?>(R.id.ed_item_switch)?.visibility = GONE
        }
    }

    /**
     * 主标题
     */
    private fun bindItemTitle(strTitle: String?, titleMaxLine: Int, enable: Boolean) {
        val titleView = findViewById<TextView?>(R.id.tv_title)
        titleView?.apply {
            isEnabled = enable
            text = strTitle
            maxLines = titleMaxLine
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun bindItem(itemModel: EDOperationItemModel) {
        super.bindItem(itemModel)
        bindItemTitle(itemModel.title, itemModel.titleMaxLine, itemModel.enable)
        bindItemDescribe(itemModel.describe, itemModel.describeMaxLine, itemModel.enable)
        bindItemSwitch(itemModel.showSwitch, itemModel.switchStatus, itemModel.enable)
        // The listener is attached even when showSwitch is false.
        findViewById<EDSwitch?>(R.id.ed_item_switch)?.setSwitchStatusChangeListener(itemModel.switchStatusChangeListener)
        // Top and bottom padding come from the dp_15 dimension in pixels. Start and end padding
        // follow the layout direction.
        val defaultPadding = context.resources.getDimensionPixelSize(R.dimen.dp_15)
        findViewById<ConstraintLayout?>(R.id.cl_item_root)?.setPaddingRelative(itemModel.paddingStart, defaultPadding, itemModel.paddingEnd, defaultPadding)
    }
}
