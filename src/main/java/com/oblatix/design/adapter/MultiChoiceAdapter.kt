/*
 * Shows each string in a RecyclerView row with a checkbox whose initial state comes from the same
 * index of checkedItems. Tapping a row flips its checkbox and reports the position and new state
 * to the one registered listener. The adapter never writes into checkedItems, so a rebound row
 * shows the array's value again unless the caller updates it.
 */
package com.oblatix.design.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblatix.design.R

class MultiChoiceAdapter(
    private val context: Context,
    private val items: Array<String>,
    private val checkedItems: BooleanArray
) : RecyclerView.Adapter<MultiChoiceAdapter.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, checked: Boolean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbSelect: CheckBox = itemView.findViewById(R.id.cb_select)!!
        val tvText: TextView = itemView.findViewById(R.id.tv_text)!!
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.ed_item_checkbox_text, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvText.text = items[position]
        holder.cbSelect.isChecked = checkedItems[position]

        // Taps on the box itself are turned off, so the row click below is the only path that
        // toggles the box and notifies the listener.
        holder.cbSelect.isClickable = false

        holder.itemView.setOnClickListener {
            // The position is read at click time because it can shift after binding; NO_POSITION
            // means the holder no longer stands for an item.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener


            // The new state is taken from what the box shows now, not from checkedItems.
            val newState = !holder.cbSelect.isChecked
            holder.cbSelect.isChecked = newState

            listener?.onItemClick(pos, newState)
        }
    }

    override fun getItemCount(): Int = items.size
}
