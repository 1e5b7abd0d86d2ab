package com.pelrorex.device.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider of the given height and colour below the items at the chosen adapter positions
 * only (the positions change with the list, see setDividerPositions).
 */
class CustomPositionsItemDecoration(private val dividerHeight: Int, dividerColor: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = dividerColor }

    private var positions: List<Int> = emptyList()

    fun setDividerPositions(positions: List<Int>) {
        this.positions = positions
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, 0, if (position in positions) dividerHeight else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) in positions) {
                val top = child.bottom.toFloat()
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(),
                    top + dividerHeight, paint)
            }
        }
    }
}
