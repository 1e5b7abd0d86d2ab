/*
 * Shows AkTemplateInfo entries as rows with a picture and a name, and keeps one highlighted row in
 * selectedPosition. Loading data through setData or setDataWithSelection resets the highlight and
 * redraws every row. A tap moves the highlight, redraws just the two affected rows, then reports
 * the tapped item to the listener given at construction.
 */
package com.talvitro.cutsame

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvitro.album.R
import com.bumptech.glide.Glide
import com.videogo.model.v3.talvitro.AkTemplateInfo

class TemplateAdapter(
    private var items: List<AkTemplateInfo> = emptyList(),
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {
    /**
     * Starts at 0 even for an empty list, so it only points at a real row while items has entries.
     */
    var selectedPosition = 0

    fun getData(): List<AkTemplateInfo> {
        return this.items
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    fun setData(newItems: List<AkTemplateInfo>) {
        this.items = newItems
        this.selectedPosition = 0
        notifyDataSetChanged()
    }

    fun setDataWithSelection(newItems: List<AkTemplateInfo>, templateId: String?) {
        this.items = newItems
        // Row 0 is the fallback: an id found at index 3 selects row 3, while a null, empty or
        // unmatched id keeps row 0.
        this.selectedPosition = 0
        if (!templateId.isNullOrEmpty()) {
            val index = newItems.indexOfFirst { it.templateId == templateId }
            if (index >= 0) {
                this.selectedPosition = index
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bind(this.items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.ak_item_template, parent, false)
        return TemplateViewHolder(inflate)
    }

    inner class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.template_iv)
        private val textView: TextView = itemView.findViewById(R.id.template_name_tv)
        private val selectedIndicator: View = itemView.findViewById(R.id.template_sel_indicator)
        private val themeTagTv: TextView = itemView.findViewById(R.id.template_theme_tag_tv)

        fun bind(item: AkTemplateInfo, position: Int) {
            Glide.with(itemView.context).load(item.templatePic).into(this.imageView)
            this.textView.text = item.templateName
            this.themeTagTv.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the indicator's space, so every row has the same
            // layout whether selected or not.
            this.selectedIndicator.visibility =
                if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
            this.itemView.setOnClickListener { view ->
                if (selectedPosition != position) {
                    val oldPosition = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(oldPosition)
                    notifyItemChanged(selectedPosition)
                    onItemClickListener.onItemClick(items[position], position)
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(templateInfo: AkTemplateInfo, position: Int)
    }
}
