/*
 * Shows AppSwitchInfo entries as rows of a title, a summary and a switch image, one row per entry.
 * onCreateViewHolder inflates item_title_message_switch, and the ViewHolder looks up its views
 * once. onBindViewHolder then fills the text from the entry's string resources. The switch's
 * selected state follows isEnabled, and taps are only forwarded to the listener from
 * setOnItemChildClickListener, so the caller must update the entry and rebind to change what is
 * shown.
 */
package com.pelrorex.device.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.device.R
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.model.AppSwitchInfo

/**
 * 设备设置switch适配器
 */
class DeviceSettingsSwitchAdapter(
    private val context: Context,
    private val infoList: List<AppSwitchInfo>
) : RecyclerView.Adapter<DeviceSettingsSwitchAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemChildClickListener is called, and taps on the switch are dropped
     * meanwhile.
     */
    private var mClickListener: OnItemChildClickListener? = null

    override fun getItemCount(): Int {
        return infoList.size
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        mClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = infoList[position]
        holder.titleIv.setText(info.titleResId)
        holder.summaryTv.setText(info.summaryResId)
        holder.switchIv.isSelected = info.isEnabled
        // The listener receives the position captured when this row was bound.
        holder.switchIv.setOnClickListener {
            mClickListener?.onItemChildClick(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_title_message_switch, parent, false)
        )
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var titleIv: TextView
        var summaryTv: TextView
        var switchIv: ImageView

        init {
            titleIv = rootView.findViewById(R.id.tv_title)!!
            summaryTv = rootView.findViewById(R.id.tv_summary)!!
            switchIv = rootView.findViewById(R.id.iv_switch)!!
        }
    }
}
