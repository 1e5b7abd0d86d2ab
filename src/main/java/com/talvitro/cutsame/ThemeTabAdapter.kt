/*
 * Shows a row of theme name tabs with exactly one highlighted, tracked by selectedPosition.
 * Loading a list resets the highlight to the first tab or to a named theme, then redraws all tabs.
 * A tap restyles only the old and new tabs and reports the new theme string to the
 * OnThemeSelectedListener.
 */
package com.talvitro.cutsame

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvitro.album.R

class ThemeTabAdapter(
    private val onThemeSelected: OnThemeSelectedListener
) : RecyclerView.Adapter<ThemeTabAdapter.ThemeTabViewHolder>() {

    interface OnThemeSelectedListener {
        fun onThemeSelected(theme: String)
    }

    private var themes: List<String> = emptyList()
    var selectedPosition = 0

    fun setData(newThemes: List<String>) {
        this.themes = newThemes
        this.selectedPosition = 0
        notifyDataSetChanged()
    }

    fun setDataWithSelection(newThemes: List<String>, theme: String?) {
        this.themes = newThemes
        this.selectedPosition = 0
        // indexOf compares by string equality; a null, empty or absent theme leaves the first tab
        // selected.
        if (!theme.isNullOrEmpty()) {
            val index = newThemes.indexOf(theme)
            if (index >= 0) {
                this.selectedPosition = index
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.themes.size
    }

    override fun onBindViewHolder(holder: ThemeTabViewHolder, position: Int) {
        holder.bind(this.themes[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeTabViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.ak_item_theme_tab, parent, false
        ) as TextView
        return ThemeTabViewHolder(view)
    }

    inner class ThemeTabViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {

        fun bind(theme: String, position: Int) {
            this.textView.text = theme
            // Background drawable and text color both follow this flag, so a recycled view is
            // fully restyled on every bind.
            val isSelected = position == selectedPosition
            this.textView.setBackgroundResource(
                if (isSelected) R.drawable.ak_theme_tab_selected_bg else R.drawable.ak_theme_tab_unselected_bg
            )
            this.textView.setTextColor(
                if (isSelected) Color.parseColor("#FFFFFFFF") else Color.parseColor("#66EBEBF5")
            )
            this.textView.setOnClickListener { _: View ->
                if (selectedPosition != position) {
                    val oldSelectedPosition = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(oldSelectedPosition)
                    notifyItemChanged(selectedPosition)
                    onThemeSelected.onThemeSelected(themes[position])
                }
            }
        }
    }
}
