/*
 * Renders a fixed list of AppSwitchInfo rows, each with a title, a summary and a switch icon whose
 * selected state mirrors isEnabled. Taps on the icon go to the single listener with the row's
 * position. The adapter never flips the state itself, so the caller must update the item and
 * notify the adapter for the icon to change.
 */
package com.oblanor.add.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblanor.add.R
import com.oblanor.add.model.AppSwitchInfo

class BondSettingsSwitchAdapter(private val context: Context, private val infoList: List<AppSwitchInfo>) :
    RecyclerView.Adapter<BondSettingsSwitchAdapter.ViewHolder>() {
    /**
     * Null until setOnItemChildClickListener is called, so taps made before then are ignored.
     */
    private var mClickListener: OnItemChildClickListener? = null

    override fun getItemCount(): Int {
        return infoList.size
    }

    interface OnItemChildClickListener {
        fun onItemChildClick(view: View, position: Int)
    }

    fun setOnItemChildClickListener(listener:OnItemChildClickListener){
        mClickListener = listener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        infoList[position].apply {
            holder.titleIv.setText(titleResId)
            holder.summaryTv.setText(summaryResId)
            holder.switchIv.isSelected = isEnabled

            // The position is captured at bind time, so rows must be rebound after the list order
            // changes.
            holder.switchIv.setOnClickListener {
                mClickListener?.onItemChildClick(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_title_message_switch, parent, false)
        return ViewHolder(v)
    }

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * The non-null assertions throw when the holder is created if the layout lacks any of
         * these ids.
         */
        var titleIv: TextView = rootView.findViewById<TextView>(R.id.tv_title)!!
        var summaryTv: TextView = rootView.findViewById<TextView>(R.id.tv_summary)!!
        var switchIv: ImageView = rootView.findViewById<ImageView>(R.id.iv_switch)!!
    }
}
