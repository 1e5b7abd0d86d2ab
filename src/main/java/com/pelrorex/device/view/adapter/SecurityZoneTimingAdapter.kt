/*
 * Lists reminder timing plans in a recycler view; each row shows a time, a repeat description, an
 * enable switch and a delete button. Binding parses startTime into hour and minute, writes them
 * back onto the plan object, and then formats them. The repeat text maps day numbers through a
 * week-name array loaded once in init: seven days, the weekday set and the weekend set get fixed
 * labels, and an empty set shows the one-time trigger date. Switch and delete taps go to the
 * child-click listener and row taps go to the item-click listener, each with the holder position
 * read at tap time.
 */
package com.pelrorex.device.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.icu.text.SimpleDateFormat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.device.R
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.model.SecurityZoneRemindPlanInfo
import com.videogo.util.FormatUtil
import com.videogo.util.LogUtil
import java.util.Date
import java.util.Locale

/**
 * @Description: 防区提醒计时器adapter
 */

class SecurityZoneTimingAdapter(
        private val context: Context,
        private val infoList: MutableList<SecurityZoneRemindPlanInfo>,
) :
        RecyclerView.Adapter<SecurityZoneTimingAdapter.ViewHolder>() {
    private val TAG = "SecurityZoneTimingAdapter";

    /**
     * Loaded once at construction; it must hold at least as many names as the largest day number
     * in any repeatPeriod.
     */
    private val mWeekTextArray: Array<String>;
    private var mItemChildClickListener: OnItemChildClickListener? = null
    private var mItemClickListener: OnItemChildClickListener? = null


    init {
        mWeekTextArray = context.resources.getStringArray(R.array.array_week_text);
    }

    override fun getItemCount(): Int {
        return infoList.size;
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        mItemChildClickListener = listener
    }

    fun setOnItemClickListener(listener: OnItemChildClickListener) {
        mItemClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val planInfo = infoList[position];
        LogUtil.d(TAG, "planInfo:$planInfo")
        // startTime must have the form "H:M" with integer parts, for example "7:05" gives hour 7
        // and minute 5. The parsed values overwrite the fields on the shared plan object, and text
        // without a colon or with non-numeric parts throws.
        if (planInfo.startTime.isNotEmpty()) {
            val splitTime = planInfo.startTime.split(":");
            planInfo.hour = splitTime[0].toInt()
            planInfo.minute = splitTime[1].toInt()
        }
        val timeStr =
            FormatUtil.fillingZeroBefore(planInfo.hour) + ":" + FormatUtil.fillingZeroBefore(
                planInfo.minute
            )
        holder.timeTv.text = timeStr
        // Any seven entries count as every day; which days they are is not checked.
        if (planInfo.repeatPeriod.size == 7) {
            holder.weekRepeatTv.setText(R.string.week_repeat_everyday)
        } else if (planInfo.repeatPeriod.isEmpty()) {
            // An empty repeat set means a one-time plan; a zero timestamp gives an empty label.
            holder.weekRepeatTv.text = convertOneTriggerTime(planInfo.oneTriggerTime)
        } else {
            val weekRepeat = StringBuilder();
            planInfo.repeatPeriod.forEach {
                if (!TextUtils.isEmpty(weekRepeat)) {
                    weekRepeat.append(" ");
                }
                // Day numbers are 1-based, so 1 picks the first array name, and 0 or a number
                // above the array size throws.
                val index = it - 1;
                weekRepeat.append(mWeekTextArray[index]);
            }

            val weekRepeatStr = weekRepeat.toString();
            // The match is on the joined text, so a day set gets the weekday or weekend label only
            // when its names are joined in the same order and with the same spacing as those
            // resource strings.
            if (weekRepeatStr == context.getString(R.string.monday_to_friday)) {
                holder.weekRepeatTv.setText(R.string.week_repeat_weekday)
            } else if (weekRepeatStr == context.getString(R.string.saturday_to_sunday)) {
                holder.weekRepeatTv.setText(R.string.week_repeat_weekend)
            } else {
                holder.weekRepeatTv.text = weekRepeatStr;
            }
        }

        holder.switchIv.isSelected = planInfo.enabled;
        holder.switchIv.setOnClickListener {
            // The listeners are read from the adapter when the tap happens, so a listener set
            // after binding still receives the tap.
            dispatchSwitchClick(holder, this, it)
        }
        holder.deleteBtn.setOnClickListener {
            dispatchDeleteClick(holder, this, it)
        }
        holder.itemView.setOnClickListener {
            dispatchRowClick(holder, this, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.item_security_zone_reminder_timing, parent, false);
        return ViewHolder(rootView);
    }

    @SuppressLint("SimpleDateFormat")
    private fun convertOneTriggerTime(timeStamp: Long): String {
        var formatStr = ""
        if (timeStamp != 0L) {
            val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            formatStr = sdf.format(Date(timeStamp * 1000));
        }
        return formatStr;
    }

    private fun dispatchSwitchClick(holder: ViewHolder, adapter: SecurityZoneTimingAdapter, view: View) {
        // The value may be RecyclerView.NO_POSITION while the row is detached or being removed,
        // and it is forwarded as is.
        val position = holder.bindingAdapterPosition
        adapter.mItemChildClickListener?.onItemChildClick(view, position)
    }

    private fun dispatchDeleteClick(holder: ViewHolder, adapter: SecurityZoneTimingAdapter, view: View) {
        val position = holder.bindingAdapterPosition
        // The row view's scroll offset is reset to 0,0 before the listener runs, so the row is
        // back at its resting offset whatever the listener does.
        holder.itemView.scrollTo(0, 0)
        adapter.mItemChildClickListener?.onItemChildClick(view, position)
    }

    private fun dispatchRowClick(holder: ViewHolder, adapter: SecurityZoneTimingAdapter, view: View) {
        val position = holder.bindingAdapterPosition
        holder.itemView.scrollTo(0, 0)
        adapter.mItemClickListener?.onItemChildClick(view, position)
    }

    /**
     * The `!!` makes a layout missing any of these ids fail when the holder is created.
     */
    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var timeTv: TextView = rootView.findViewById(R.id.tv_time)!!;
        var weekRepeatTv: TextView = rootView.findViewById(R.id.tv_week_repeat)!!;
        var switchIv: ImageView = rootView.findViewById(R.id.iv_switch)!!
        var deleteBtn: Button = rootView.findViewById(R.id.btn_delete)!!;

    }
}
