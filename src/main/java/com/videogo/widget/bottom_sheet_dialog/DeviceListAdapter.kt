/*
 * Binds a fixed list of DeviceInfo entries to rows that show the device name and an icon, and
 * reports row taps by position to a single optional listener. Each holder finds its views once
 * when created and installs a click handler that forwards its layout position. The icon string
 * picks one of two specific drawables with the background cleared. Any other value, including
 * null, gets a default icon on a rounded background.
 */
package com.videogo.widget.bottom_sheet_dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblatix.library.view.R

class DeviceListAdapter(
    private val items: List<DeviceInfo>
) : RecyclerView.Adapter<DeviceListAdapter.ViewHolder>() {

    /**
     * Inner so that its click handler can read the adapter's current `listener`.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgDevice: ImageView = itemView.findViewById<ImageView>(R.id.img_device)!!
        val tvDeviceName: TextView = itemView.findViewById<TextView>(R.id.tv_device_name)!!

        init {
            itemView.setOnClickListener {
                // Holders without a layout position report NO_POSITION, and taps on them are
                // dropped.
                if (layoutPosition != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(layoutPosition)
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Until this is set, taps do nothing; a later call replaces the earlier listener.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // RecyclerView adds the row itself, so the view is not attached to the parent here.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.device_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val deviceInfo = items[position]
        holder.tvDeviceName.text = deviceInfo.title

        // The background is cleared because a recycled holder may still carry the default
        // background from an earlier bind.
        if (deviceInfo.icon == "device_type_watch"){
            holder.imgDevice.background = null
            holder.imgDevice.setImageResource(R.drawable.device_type_watch)
        }
        else if(deviceInfo.icon == "device_type_action_camera"){
            holder.imgDevice.background = null
            holder.imgDevice.setImageResource(R.drawable.device_type_action_camera)
        }
        else{
            // The fallback covers null and unknown icon keys.
            holder.imgDevice.setBackgroundResource(R.drawable.common_icon_bg_radius12)
            holder.imgDevice.setImageResource(R.drawable.ic_device_list_default)
        }
    }
}
