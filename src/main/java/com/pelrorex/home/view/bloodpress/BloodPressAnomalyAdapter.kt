/*
 * Binds a list of blood pressure readings into RecyclerView rows that show the time, which value
 * is high, and the systolic/diastolic pair. The type flag set at construction picks the time
 * format for every row. Each item's statusType picks the label and how the value text is styled.
 * The context is captured when rows are created and reused when they are bound.
 */
package com.pelrorex.home.view.bloodpress

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.home.R
import com.pelrorex.home.databinding.BloodPressAnomalyItemBinding
import com.pelrorex.home.util.DateUtil
import com.videogo.model.v3.health.BloodPressInfo
import com.videogo.util.SpannableStringUtils
import java.util.Date

class BloodPressAnomalyAdapter(private var type: Int, dataList: MutableList<out BloodPressInfo>?) :
    RecyclerView.Adapter<BloodPressAnomalyAdapter.ViewHolder>() {

    lateinit var mContext: Context

    /**
     * Starts empty; a non-null list passed to the constructor replaces it by reference, without a
     * copy.
     */
    private var dataList: List<BloodPressInfo> = ArrayList()

    init {
        dataList?.let {
            this.dataList = it
        }
    }

    class ViewHolder(viewBinding: BloodPressAnomalyItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        var mTime = viewBinding.itemTime
        var mIcon = viewBinding.itemIcon
        var mIdentity = viewBinding.itemIdentify
        var mValue = viewBinding.itemValue
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        // Type 0 shows only hour and minute; any other type adds month and day.
        holder.mTime.text = if (type == 0) {
            DateUtil.formatHealthTime(Date(item.time), "HH:mm")
        } else {
            DateUtil.formatHealthTime(Date(item.time), "MM/dd HH:mm")
        }
        // Statuses 1, 2 and 3 pick the systolic-high, diastolic-high and both-high strings; any
        // other value sets neither the label nor the value text.
        when (item.statusType) {
            1 -> {
                holder.mIdentity.text = mContext.getString(R.string.blood_press_systolic_high)
                val builder =
                    SpannableStringUtils.getBuilder(item.systolic.toString())
                // In this branch setForegroundColor follows the slash and the diastolic. Status 2
                // calls it after the systolic and after the slash, and status 3 never calls it.
                val textBuilder = builder.append(mContext.getString(R.string.common_slash_division))
                    .setForegroundColor(mContext.getColor(R.color.more_dark_text))
                    .append(item.diastolic.toString())
                    .setForegroundColor(mContext.getColor(R.color.more_dark_text))
                holder.mValue.text = textBuilder.create()
            }

            2 -> {
                holder.mIdentity.text = mContext.getString(R.string.blood_press_diastolic_high)
                val builder =
                    SpannableStringUtils.getBuilder(item.systolic.toString())
                val textBuilder = builder.setForegroundColor(mContext.getColor(R.color.more_dark_text))
                    .append(mContext.getString(R.string.common_slash_division))
                    .setForegroundColor(mContext.getColor(R.color.more_dark_text))
                    .append(item.diastolic.toString())
                holder.mValue.text = textBuilder.create()
            }

            3 -> {
                holder.mIdentity.text = mContext.getString(R.string.blood_press_both_high)
                val builder =
                    SpannableStringUtils.getBuilder(item.systolic.toString())
                holder.mValue.text =
                    builder.append(mContext.getString(R.string.common_slash_division))
                        .append(item.diastolic.toString()).create()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Stored here because onBindViewHolder reads mContext for strings and colors, and
        // RecyclerView creates a holder before it binds one.
        mContext = parent.context
         return ViewHolder(
             BloodPressAnomalyItemBinding.inflate(
                 LayoutInflater.from(mContext),
                 parent,
                 false
             )
         )

    }
}
