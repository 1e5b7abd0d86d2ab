/*
 * Renders one list row with an optional start icon, a title and a description, an optional switch
 * and an optional end icon. The constructor inflates the row layout into this view. bindItem then
 * pushes the fields of an EDNavigationLineItemModel into those child views by id, and hides each
 * optional part together with its paired spacer when the model leaves that part out. Because the
 * same view can be bound again, each step replaces or hides what an earlier bind set.
 */
package com.oblatix.ezdesign.widget.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblatix.ezdesign.R
import com.oblatix.ezdesign.basic.EDSwitch

class EDNavigationLineItem : EDListItem {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // attachToRoot is true, so the layout's views become children of this item and the
        // findViewById lookups below can find them. Every lookup is null-safe, so a missing id
        // only skips that step.
        LayoutInflater.from(context).inflate(R.layout.ed_navigation_line_item, this, true)
    }

    private fun bindItemDescribe(describe: String, enable: Boolean) {
        findViewById<TextView>(R.id.tv_describe)?.apply {
            isEnabled = enable
            text = describe
        }
    }

    private fun bindItemStartIcon(startIconView: View?) {
        // The container is cleared first so a rebind replaces the previous icon instead of adding
        // a second one. Android refuses to add a View that still has another parent, so one icon
        // View instance can sit in only one row at a time.
        findViewById<FrameLayout>(R.id.fl_start_icon_container)?.removeAllViews()
        // The spacer beside the icon is hidden along with it, so no gap is left where the icon
        // would be.
        if (startIconView == null) {
            findViewById<FrameLayout>(R.id.fl_start_icon_container)?.visibility = View.GONE
            findViewById<Space>(R.id.start_icon_space)?.visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.fl_start_icon_container)?.addView(startIconView)
            findViewById<Space>(R.id.start_icon_space)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_start_icon_container)?.visibility = View.VISIBLE
        }
    }

    private fun bindItemSwitch(showSwitch: Boolean, switchStatus: Boolean, enable: Boolean) {
        if (showSwitch) {
            findViewById<EDSwitch>(R.id.ed_item_switch)?.visibility = View.VISIBLE
            findViewById<Space>(R.id.switch_space)?.visibility = View.VISIBLE
            // Status and enabled state are pushed only while the switch is shown. A hidden switch
            // keeps whatever values it had from the last bind.
            findViewById<EDSwitch>(R.id.ed_item_switch)?.mSwitchStatus =
                if (switchStatus) EDSwitch.SwitchStatus.ON else EDSwitch.SwitchStatus.OFF
            findViewById<EDSwitch>(R.id.ed_item_switch)?.mSwitchState =
                if (enable) EDSwitch.SwitchState.NORMAL else EDSwitch.SwitchState.DISABLE
        } else {
            findViewById<EDSwitch>(R.id.ed_item_switch)?.visibility = View.GONE
            findViewById<Space>(R.id.switch_space)?.visibility = View.GONE
        }
    }

    private fun bindItemEndIcon(endIconView: View?) {
        findViewById<FrameLayout>(R.id.fl_end_icon_container)?.removeAllViews()
        if (endIconView == null) {
            findViewById<FrameLayout>(R.id.fl_end_icon_container)?.visibility = View.GONE
            findViewById<Space>(R.id.end_icon_space)?.visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.fl_end_icon_container)?.addView(endIconView)
            findViewById<Space>(R.id.end_icon_space)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_end_icon_container)?.visibility = View.VISIBLE
        }
    }

    private fun bindItemTitle(titleStr: String, enable: Boolean) {
        findViewById<TextView>(R.id.tv_title)?.apply {
            isEnabled = enable
            text = titleStr
        }
    }

    fun bindItem(model: EDNavigationLineItemModel) {
        super.bindItem(model)
        bindItemStartIcon(model.startIconView)
        bindItemTitle(model.title, model.enable)
        bindItemDescribe(model.describe, model.enable)
        bindItemSwitch(model.showSwitch, model.switchStatus, model.enable)
        // The listener is passed on every bind, even when showSwitch is false, so a model holding
        // null hands null to the switch in place of the listener from the previous bind.
        findViewById<EDSwitch>(R.id.ed_item_switch)?.setSwitchStatusChangeListener(model.switchStatusChangeListener)
        bindItemEndIcon(model.endIconView)

        // Top and bottom padding are fixed at the dp_15 dimension, while start and end come from
        // the model in pixels. Relative padding means start and end swap sides in right-to-left
        // layouts.
        val defaultVerticalPadding = resources.getDimensionPixelSize(R.dimen.dp_15)
        (findViewById(R.id.cl_item_root) as ConstraintLayout?)?.setPaddingRelative(
            model.paddingStart,
            defaultVerticalPadding,
            model.paddingEnd,
            defaultVerticalPadding
        )
    }
}
