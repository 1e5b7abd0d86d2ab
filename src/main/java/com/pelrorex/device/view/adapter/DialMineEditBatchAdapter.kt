/*
 * Lists dial files in a RecyclerView and switches them between a browse mode and an edit mode.
 * Changing the editing flag rebinds every row. In browse mode, tapping a thumbnail calls the
 * preview listener. In edit mode, a delete icon appears on deletable, unused dials and calls the
 * delete listener. The caller shares its mutable list with the adapter: notifyDialRemoved removes
 * an entry and animates it out, and notifyUsedDialChanged refreshes the old and new in-use rows
 * after the caller has changed their flags.
 */
package com.pelrorex.device.view.adapter

import android.annotation.SuppressLint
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
import com.videogo.http.bean.v3.health.DialFileGroupInfo

import java.util.ArrayList

class DialMineEditBatchAdapter(
    private val context: Context,
    private val infoList: ArrayList<DialFileGroupInfo.DialFileInfo>
) : RecyclerView.Adapter<DialMineEditBatchAdapter.ViewHolder>() {

    /**
     * The setter rebinds all rows, because every row's alpha, delete icon and click handlers
     * depend on the mode.
     */
    var editing: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var mDeleteClickListener: OnItemChildClickListener? = null
    private var mPreviewClickListener: OnItemChildClickListener? = null

    override fun getItemCount(): Int {
        return infoList.size
    }

    /**
     * Matches by equals, so a dial not in the list gives index -1 and is ignored. Only the first
     * equal entry is removed.
     */
    fun notifyDialRemoved(dialInfo: DialFileGroupInfo.DialFileInfo) {
        val position = infoList.indexOf(dialInfo)
        if (position >= 0) {
            infoList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Only notifies and reads no isInUse flags, so those flags must already be updated. A null or
     * unknown previous dial gives -1, and then only the current row refreshes. If both arguments
     * are the same entry, that row is notified twice.
     */
    fun notifyUsedDialChanged(
        previousDialInfo: DialFileGroupInfo.DialFileInfo?,
        currentDialInfo: DialFileGroupInfo.DialFileInfo
    ) {
        val oldUsed = infoList.indexOf(previousDialInfo)
        val newUsed = infoList.indexOf(currentDialInfo)
        if (oldUsed >= 0) {
            notifyItemChanged(oldUsed)
        }
        if (newUsed >= 0) {
            notifyItemChanged(newUsed)
        }
    }

    fun setOnDeleteClickListener(listener: OnItemChildClickListener) {
        this.mDeleteClickListener = listener
    }

    fun setOnPreviewClickListener(listener: OnItemChildClickListener) {
        this.mPreviewClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = infoList[position]
        val options = RequestOptions()
            .placeholder(R.drawable.test_light_icon_big)
        Glide.with(context)
            .load(info.extObj.thumbnailUrl)
            .apply(options)
            .into(holder.previewIv)
        holder.nameTv.text = info.dialName
        if (info.isInUse) {
            holder.usedTagView.visibility = View.VISIBLE
            holder.statusTv.visibility = View.VISIBLE
        } else {
            holder.usedTagView.visibility = View.INVISIBLE
            holder.statusTv.visibility = View.INVISIBLE
        }
        // Clears handlers left by an earlier bind of this recycled holder, so a row responds only
        // in the mode it was last bound for.
        holder.editIv.setOnClickListener(null)
        holder.previewIv.setOnClickListener(null)
        // Besides not being in use, a row needs extObj.supportDel to be exactly 1 to show the
        // delete icon. Any other value draws it at half opacity with no delete handler.
        if (editing) {
            //编辑模式下正在使用的表盘不能删除
            if (info.extObj.supportDel == 1 && !info.isInUse) {
                holder.previewIv.alpha = 1f
                holder.nameTv.alpha = 1f
                holder.editIv.visibility = View.VISIBLE
                // The position is read at click time instead of using the bind position, so it
                // stays right after removals shift rows. A value of -1 means the holder is not
                // currently bound, and the click is dropped.
                holder.editIv.setOnClickListener { v ->
                    val pos = holder.bindingAdapterPosition
                    if (pos != -1) {
                        mDeleteClickListener?.onItemChildClick(v, pos)
                    }
                }
            } else {
                holder.previewIv.alpha = 0.5f
                holder.nameTv.alpha = 0.5f
                holder.editIv.visibility = View.GONE
            }
        } else {
            holder.previewIv.alpha = 1f
            holder.nameTv.alpha = 1f
            holder.editIv.visibility = View.GONE
            // Uses the same click-time position lookup as the delete handler, and the thumbnail is
            // tappable only outside edit mode.
            holder.previewIv.setOnClickListener { v ->
                val pos = holder.bindingAdapterPosition
                if (pos != -1) {
                    mPreviewClickListener?.onItemChildClick(v, pos)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_edit_dial_info, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each view once per inflated row, and a missing id throws when the holder is
     * created.
     */
    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var editIv: ImageView = rootView.findViewById(R.id.iv_delete)!!
        var statusTv: TextView = rootView.findViewById(R.id.tv_status)!!
        var previewIv: ImageView = rootView.findViewById(R.id.iv_preview)!!
        var nameTv: TextView = rootView.findViewById(R.id.tv_name)!!
        var usedTagView: View = rootView.findViewById(R.id.view_used_tag)!!
    }

}
