/*
 * Shows DialGroupInfo.DialInfo entries for editing, with each row holding a Glide-loaded preview,
 * a name, an in-use label and a delete icon. onBindViewHolder decides per entry whether it can be
 * deleted and dims the preview when it cannot. Delete taps go to the listener from
 * setOnItemChildClickListener, and the caller, not this adapter, changes the list.
 */
package com.pelrorex.device.view.adapter

import android.content.Context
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

/**
 * 表盘列表编辑adapter
 *
 */
class DialListEditAdapter(
    private val context: Context,
    private val infoList: List<DialGroupInfo.DialInfo>
) :
    RecyclerView.Adapter<DialListEditAdapter.ViewHolder>() {

    private var mClickListener: OnItemChildClickListener? = null

    override fun getItemCount(): Int {
        return infoList.size
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener) {
        mClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = infoList[position]
        // The delete icon shows, with the preview at full opacity, only when supportDel is 1 and
        // the dial is not in use. For example, an in-use dial with supportDel 1 is dimmed to 0.5
        // and shows no delete icon.
        holder.editIv.visibility =
            if (info.supportDel == 1 && !info.isInUse) {
                holder.previewIv.alpha = 1.0f
                View.VISIBLE
            } else {
                holder.previewIv.alpha = 0.5f
                View.GONE
            }
        // INVISIBLE keeps the label's space in the layout when the dial is not in use.
        holder.statusTv.visibility = if (info.isInUse) View.VISIBLE else View.INVISIBLE
        // The placeholder shows while the thumbnail loads.
        val requestOptions: RequestOptions = RequestOptions().placeholder(R.drawable.test_light_icon_big)
        Glide.with(context).load(info.imgUrlObj.thumbnailUrl).apply(requestOptions).into(holder.previewIv)
        holder.nameTv.text = info.dialName
        holder.editIv.setOnClickListener {
            // The position is read at tap time and skipped when the holder no longer maps to an
            // item, so a tap never reports the index from an older bind.
            val bindingAdapterPosition = holder.bindingAdapterPosition
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                mClickListener?.onItemChildClick(it, bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_edit_dial_info, parent, false)
        )
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var editIv: ImageView
        var statusTv: TextView
        var previewIv: ImageView
        var nameTv: TextView

        init {
            editIv = rootView.findViewById(R.id.iv_delete)!!
            statusTv = rootView.findViewById(R.id.tv_status)!!
            previewIv = rootView.findViewById(R.id.iv_preview)!!
            nameTv = rootView.findViewById(R.id.tv_name)!!
        }
    }
}
