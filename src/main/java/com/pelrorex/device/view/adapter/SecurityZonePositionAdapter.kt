/*
 * Shows zone position search results in a list view, each row giving the address name and the full
 * address of the entry at that index. getItem returns the typed entry, so a click handler can read
 * it directly, and the item id is the position. Each getView call inflates a fresh row and ignores
 * the recycled view passed in.
 */
package com.pelrorex.device.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.pelrorex.device.R
import com.pelrorex.device.model.SecurityZonePositionInfo

class SecurityZonePositionAdapter(
        var context: Context,
        private var resultList: MutableList<SecurityZonePositionInfo>,
) :
        BaseAdapter() {

    override fun getCount(): Int {
        return resultList.size;
    }

    /**
     * Indexes the held list directly, so a position outside its size throws.
     */
    override fun getItem(position: Int): SecurityZonePositionInfo {
        return resultList[position];
    }

    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val convertView = LayoutInflater.from(context)
            .inflate(R.layout.item_security_zone_position_info, null);
        val positionNameTv = convertView.findViewById<TextView>(R.id.tv_position_name)!!;
        val positionDescTv = convertView.findViewById<TextView>(R.id.tv_position_desc)!!;
        val positionInfo = resultList[position];
        positionNameTv.text = positionInfo.addressName;
        positionDescTv.text = positionInfo.address;

        return convertView;
    }
}
