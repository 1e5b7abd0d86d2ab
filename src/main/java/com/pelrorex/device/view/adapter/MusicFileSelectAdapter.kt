/*
 * Shows media files as rows, each with a title, an artist line and a check box, so several files
 * can be picked. A tap flips the isSelected flag on the MediaFileInfo object itself, updates the
 * check box, and sends the position and new state to the OnItemCheckedChangeListener. The list
 * passed in therefore carries the selection for the caller to read.
 */
package com.pelrorex.device.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.device.R
import com.pelrorex.device.listener.OnItemCheckedChangeListener
import com.videogo.model.v3.health.MediaFileInfo

class MusicFileSelectAdapter(
    private val context: Context,
    private val infoList: List<MediaFileInfo>
) : RecyclerView.Adapter<MusicFileSelectAdapter.ViewHolder>() {

    private var mCheckListener: OnItemCheckedChangeListener? = null

    fun setOnItemCheckedChangeListener(listener: OnItemCheckedChangeListener) {
        this.mCheckListener = listener
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = infoList[position]
        holder.titleIv.text = info.title
        // An artist that is null or empty falls back to the unknown_artist string.
        holder.messageTv.text = if (info?.artist.isNullOrEmpty()) {
            context.getString(R.string.unknown_artist)
        } else {
            info.artist
        }
        // Restored from the model on each bind, so a recycled holder does not keep another row's
        // tick.
        holder.selectCb.isChecked = info.isSelected
        // The whole row toggles the selection, not just the check box. The model changes before
        // the listener runs, so a row going from false to true calls onCheckedChange with true.
        holder.itemView.setOnClickListener { v ->
            info.isSelected = !info.isSelected
            holder.selectCb.isChecked = info.isSelected
            mCheckListener?.onCheckedChange(v, position, info.isSelected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_music_file_with_check, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var titleIv: TextView = rootView.findViewById(R.id.tv_title)!!
        var messageTv: TextView = rootView.findViewById(R.id.tv_message)!!
        var selectCb: AppCompatCheckBox = rootView.findViewById(R.id.cb_select)!!
    }

}
