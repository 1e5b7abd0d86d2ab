/*
 * Adds spacing around the rows of a DeviceSectionAdapter list according to each row's view type.
 * Header rows (type -99) get top and bottom gaps. Rows whose type is a key in
 * WatchEsimManagerFragment.FUNCTION_MAP get a side gap that alternates with position. Rows in
 * SETTING_MAP get side and bottom gaps, and rows of any other type are left untouched.
 */
package com.pelrorex.device.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.device.view.WatchEsimManagerFragment
import com.pelrorex.device.view.adapter.DeviceSectionAdapter
import com.videogo.util.CommonUtils

class DeviceSectionItemDecoration(val context: Context?, private val adapter: DeviceSectionAdapter) : RecyclerView.ItemDecoration() {
    /**
     * Flips once per decoration instance. The first header in the adapter gets a 30dp top and every
     * later one 15dp.
     */
    private var firstHeader = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        // Views that are being removed or are not yet bound report NO_POSITION and are skipped, so
        // the adapter is never asked about -1.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val typePosition = adapter.getItemViewType(position)
        if (typePosition == -99) {// 说明是头部
            // A header counts as the first one when no earlier position is a header, and the scan
            // grows with the position. With headers at 0 and 5, row 0 gets 30dp above it and row 5
            // gets 15dp.
            if ((0 until position).none { adapter.getItemViewType(it) == -99 }) {
                firstHeader = false
                // 第一个头部
                outRect.set(0, CommonUtils.dip2px(context, 30f), 0, CommonUtils.dip2px(context, 20f))
            } else {// 其他头部
                outRect.set(0, CommonUtils.dip2px(context, 15f), 0, CommonUtils.dip2px(context, 20f))
            }
        } else {
            if(WatchEsimManagerFragment.FUNCTION_MAP.containsKey(typePosition)){
                // 第一个item，需要设置左间距
                if(position % 2 == 0){
                    outRect.set(CommonUtils.dip2px(context, 8f), 0, 0, CommonUtils.dip2px(context, 15f))
                }else{
                    outRect.set(0, 0, CommonUtils.dip2px(context, 8f), CommonUtils.dip2px(context, 15f))
                }
            }else if(WatchEsimManagerFragment.SETTING_MAP.containsKey(typePosition)){
                outRect.set(CommonUtils.dip2px(context, 10f), 0, CommonUtils.dip2px(context, 10f), CommonUtils.dip2px(context, 30f))

            }
        }
    }
}
