/*
 * Shows a list of AppSwitchInfo entries as rows of an icon, a name and a selectable switch image,
 * one row per entry. onCreateViewHolder inflates item_app_switch, and the ViewHolder looks up its
 * three views once. onBindViewHolder then fills them from the entry at that position. Taps on the
 * switch go only to the listener from setOnItemChildClickListener. The adapter never changes
 * isEnabled itself, so the caller must update the entry and rebind to show a new state.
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
 * App开启消息通知adapter
 */
class AppNotificationSwitchAdapter(private val context: Context, private val infoList: List<AppSwitchInfo>) :
    RecyclerView.Adapter<AppNotificationSwitchAdapter.ViewHolder>() {
    /**
     * Null until setOnItemChildClickListener is called, and switch taps are ignored while it is
     * null.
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
        holder.iconIv.setImageResource(info.iconResId)
        holder.nameTv.setText(info.nameResId)
        holder.switchIv.isSelected = info.isEnabled
        // The selected state mirrors isEnabled, and the listener receives the tapped view and the
        // position captured at bind time.
        holder.switchIv.setOnClickListener {
            mClickListener?.onItemChildClick(it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context)
            .inflate(R.layout.item_app_switch, parent, false)
        )
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var iconIv: ImageView
        var nameTv: TextView
        var switchIv: ImageView

        init {
            iconIv = rootView.findViewById(R.id.iv_app_icon)!!
            nameTv = rootView.findViewById(R.id.tv_app_name)!!
            switchIv = rootView.findViewById(R.id.iv_app_switch)!!
        }
    }
}
