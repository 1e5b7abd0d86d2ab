/*
 * Shows security zones in a list view, one row per zone with its name, place, an on/off switch and
 * a set of reminder checkboxes. Which checkboxes appear depends on the first remind type and on
 * whether any remind plan entry is enabled, with a no-reminder box shown when neither of the other
 * two applies. Switch taps and whole-row taps go to two separate listeners, each receiving the
 * tapped view and the list position. Every getView call inflates a fresh row, so no view state
 * carries over between rows.
 */
package com.pelrorex.device.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.pelrorex.device.R
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.model.SecurityZoneInfo

class SecurityZoneAdapter(private val context: Context,private var infos: List<SecurityZoneInfo>) : BaseAdapter() {
    /**
     * Receives taps on the switch image; set through setOnItemChildClickListener.
     */
    private var mItemChildClickListener: OnItemChildClickListener? = null
    /**
     * Receives taps on the whole row; it uses the same listener interface as switch taps but is
     * set through setOnItemClickListener.
     */
    private var mItemClickListener: OnItemChildClickListener? = null

    override fun getCount(): Int {
        return infos.size
    }

    override fun getItem(position: Int): Any {
        return infos[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The local name shadows the parameter, so the recycled view passed in is not used and a
        // new row is inflated on each call.
        val convertView = LayoutInflater.from(context).inflate(R.layout.item_security_zone, null);
        val zoneNameTv = convertView.findViewById<TextView>(R.id.tv_name)!!;
        val zoneSwitchIv = convertView.findViewById<ImageView>(R.id.iv_switch)!!;
        val zonePositionTv = convertView.findViewById<TextView>(R.id.tv_address)!!;
        val zoneNoReminderCb = convertView.findViewById<CheckBox>(R.id.cb_no_reminder)!!;
        val zoneNoReminderTv = convertView.findViewById<TextView>(R.id.tv_no_reminder)!!;
        val zoneLeaveReminderCb = convertView.findViewById<CheckBox>(R.id.cb_leave_reminder)!!;
        val zoneLeaveReminderTv = convertView.findViewById<TextView>(R.id.tv_leave_reminder)!!;
        val zoneArriveReminderCb = convertView.findViewById<CheckBox>(R.id.cb_arrive_reminder)!!;
        val zoneArriveReminderTv = convertView.findViewById<TextView>(R.id.tv_arrive_reminder)!!;

        val zoneInfo = infos[position];
        zoneNameTv.text = zoneInfo.areaName;
        zoneSwitchIv.isSelected = zoneInfo.remindEnabled;
        zoneSwitchIv.setOnClickListener {
            // The position is captured from this call; because every call builds a new view, it
            // always matches the data bound here.
            dispatchChildClick(position, it)
        }
        zonePositionTv.text = zoneInfo.areaPlace;

        // Only the first remindType entry is read, so an empty list throws here.
        val reminderType = zoneInfo.remindType[0]
        // Types 1 and 3 show the leave reminder; every other value hides it.
        if (reminderType == 1
            || reminderType == 3
        ) {
            zoneLeaveReminderCb.visibility = View.VISIBLE
            zoneLeaveReminderTv.visibility = View.VISIBLE
        } else {
            zoneLeaveReminderCb.visibility = View.GONE
            zoneLeaveReminderTv.visibility = View.GONE
        }

        val remindPlan = zoneInfo.remindPlan
        // true if at least one plan entry is enabled
        val isEnabled = remindPlan.plan.any { it.enabled }
        // Types 2 and 3 show the arrive reminder only when at least one plan entry is enabled; for
        // example, type 2 with every entry disabled hides it.
        if ((reminderType == 2
                    || reminderType == 3)
            && remindPlan.plan.isNotEmpty() && isEnabled
        ) {
            zoneArriveReminderCb.visibility = View.VISIBLE
            zoneArriveReminderTv.visibility = View.VISIBLE
        } else {
            zoneArriveReminderCb.visibility = View.GONE
            zoneArriveReminderTv.visibility = View.GONE
        }

        // This check must run after both blocks above because it reads their results; for example,
        // type 2 with no enabled plan entry leaves only the no-reminder box visible.
        if (zoneArriveReminderCb.visibility != View.VISIBLE
            && zoneLeaveReminderCb.visibility != View.VISIBLE
        ) {
            zoneNoReminderCb.visibility = View.VISIBLE
            zoneNoReminderTv.visibility = View.VISIBLE
        } else {
            zoneNoReminderCb.visibility = View.GONE
            zoneNoReminderTv.visibility = View.GONE
        }
        convertView.setOnClickListener {
            dispatchItemClick(position, it)
        }
        return convertView;
    }

    /**
     * Both dispatch methods do nothing while their listener is unset.
     */
    private fun dispatchItemClick(position: Int, clickView: View) {
        mItemClickListener?.onItemChildClick(clickView, position)
    }

    private fun dispatchChildClick(position: Int, clickView: View) {
        mItemChildClickListener?.onItemChildClick(clickView, position)
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        mItemChildClickListener = listener
    }

    fun setOnItemClickListener(listener: OnItemChildClickListener) {
        mItemClickListener = listener
    }
}
