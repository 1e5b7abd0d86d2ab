/*
 * Binds a list of media file entries to recycler rows that show a title, a state sign, a round
 * transfer progress ring and a storage or missing-file message. Taps on each row's delete view go
 * to one registered listener with the row's current adapter position. The adapter keeps the
 * caller's list as given, so callers that change its contents must notify the adapter themselves.
 */
package com.pelrorex.device.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.device.R
import com.pelrorex.device.listener.OnItemChildClickListener
import com.pelrorex.device.widget.RoundProgressBar
import com.videogo.model.v3.health.MediaFileInfo

class MusicFileTransferAdapter(
    private val context: Context,
    private val infoList: List<MediaFileInfo>
) :
    RecyclerView.Adapter<MusicFileTransferAdapter.ViewHolder>() {

    /**
     * Set through setOnItemClickListener; while it is null, delete taps do nothing.
     */
    private var mClickListener: OnItemChildClickListener? = null

    override fun getItemCount(): Int {
        return infoList.size
    }

    fun setOnItemClickListener(listener: OnItemChildClickListener) {
        mClickListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = infoList[position]
        holder.titleIv.text = info.title
        // The state value picks the indicator: 3 shows the sign, 1 shows the progress ring, and
        // any other value hides both, so the two never show together.
        holder.stateSignIv.visibility =
            if (info.state == 3) View.VISIBLE else View.GONE
        holder.transferPb.visibility =
            if (info.state == 1) View.VISIBLE else View.GONE
        // Progress is written only while state is 1; in other states the ring is hidden and keeps
        // whatever value the recycled holder last had.
        if (info.state == 1) {
            holder.transferPb.setProgress(info.transferProgress)
        }
        // Example: state 3 with isFileExist false shows the not-exist string, while state 3 with
        // the file present, or any other state, shows showStorage.
        holder.messageTv.text =
            if (info.state == 3 && !info.isFileExist) {
                context.getString(R.string.file_not_exist)
            } else {
                info.showStorage
            }
        // The position is read when the tap happens, not captured at bind time, so a row that
        // moved since binding reports its current index; NO_POSITION drops the tap.
        holder.deleteIv.setOnClickListener { view ->

            holder.bindingAdapterPosition.let {
                if (it != RecyclerView.NO_POSITION && mClickListener != null) {
                    mClickListener?.onItemChildClick(view, it)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.item_music_file_transfer, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each view is looked up once per holder; the `!!` makes a layout missing any of these ids
     * fail when the holder is created.
     */
    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var titleIv: TextView = rootView.findViewById(R.id.tv_title)!!
        var stateSignIv: View = rootView.findViewById(R.id.iv_sign_state)!!
        var messageTv: TextView = rootView.findViewById(R.id.tv_message)!!
        var transferPb: RoundProgressBar = rootView.findViewById(R.id.pb_sign_transfer)!!
        var deleteIv: View = rootView.findViewById(R.id.iv_delete)!!
    }
}
