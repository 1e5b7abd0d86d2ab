/*
 * Shows a fixed list of dial entries in a RecyclerView, with one inflated row per entry holding a
 * Glide-loaded thumbnail, the dial name and a status label. Each bind picks the status label from
 * the entry's version pair and in-use flag. A row tap goes to the OnItemChildClickListener that
 * was last set, along with the row's bound position.
 */
package com.pelrorex.device.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelrorex.device.R
import com.pelrorex.device.listener.OnItemChildClickListener
import com.videogo.http.bean.v3.health.DialGroupInfo

class DialLocalListAdapter(
    private val context: Context,
    private val infoList: List<DialGroupInfo.DialInfo>
) : RecyclerView.Adapter<DialLocalListAdapter.ViewHolder>() {

    /**
     * Null until setOnItemChildClickListener is called, and row taps do nothing while it is null.
     */
    private var mClickListener: OnItemChildClickListener? = null

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        this.mClickListener = listener
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = infoList[position]
        // Upgrade wins over in-use. With localVersion "2" and remoteVersion "3", the upgrade label
        // shows even when isInUse is true. TextUtils.equals counts two nulls as equal, so if both
        // versions are missing there is no upgrade.
        if (!TextUtils.equals(info.localVersion, info.remoteVersion)) {
            holder.statusTv.setText(R.string.dial_state_upgrade)
            holder.statusTv.visibility = View.VISIBLE
        } else if (info.isInUse) {
            holder.statusTv.setText(R.string.dial_state_in_use)
            holder.statusTv.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the label's space in the layout. Every branch sets visibility
            // because a recycled holder still carries the previous row's state.
            holder.statusTv.visibility = View.INVISIBLE
        }
        // The placeholder shows until the thumbnail loads. Glide's into also cancels any earlier
        // load still pending on this recycled ImageView.
        val options = RequestOptions()
            .placeholder(R.drawable.test_light_icon_big)
        Glide.with(context)
            .load(info.imgUrlObj.thumbnailUrl)
            .apply(options)
            .into(holder.previewIv)
        holder.nameTv.text = info.dialName
        holder.itemView.setOnClickListener { v ->
            mClickListener?.onItemChildClick(v, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_local_dial_info, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each view once per inflated row, and the !! throws if the layout lacks one of these
     * ids.
     */
    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var statusTv: TextView = rootView.findViewById(R.id.tv_status)!!
        var previewIv: ImageView = rootView.findViewById(R.id.iv_preview)!!
        var nameTv: TextView = rootView.findViewById(R.id.tv_name)!!
    }

}
