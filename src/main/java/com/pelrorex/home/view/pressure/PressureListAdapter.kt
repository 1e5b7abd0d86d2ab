/*
 * Shows a list of pressure readings in a RecyclerView. Each row has an HH:mm time, the numeric
 * value, a level label with matching colour and dot, and optionally the source device.
 * onCreateViewHolder stores the parent's Context in mContext, which onBindViewHolder and
 * getDeviceType then use, so binding relies on a holder having been created first. Device types
 * are read from the repository's local data once per serial and cached in mMap for later rows.
 */
package com.pelrorex.home.view.pressure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrorex.home.R
import com.pelrorex.home.databinding.PressureTotalDataItemBinding
import com.pelrorex.home.presenter.PressureDataUtil
import com.pelrorex.home.util.DateUtil
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.PressureInfo

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class PressureListAdapter(type: Int, dataList: List<PressureInfo>?) : RecyclerView.Adapter<PressureListAdapter.ViewHolder>() {

    /**
     * Starts empty, so a null list passed to the constructor gives zero rows; a non-null list is
     * kept as passed.
     */
    private var dataList: List<PressureInfo> = ArrayList()
    /**
     * Set in onCreateViewHolder; reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * When false, the source text is made INVISIBLE rather than GONE, so its space stays in the
     * row layout.
     */
    var isShowSource = true
    var adapterType = 0
    /**
     * Maps a device serial to the device type text shown in the source line; only getDeviceType
     * fills it.
     */
    private val mMap: HashMap<String, String> = HashMap()

    init {
        dataList?.run {
            this@PressureListAdapter.dataList = this
        }
        adapterType = type
    }

    // Device type by serial, cached; falls back to the "unknown device" text
    fun getDeviceType(deviceSerial: String): String? {
        val mapHashValue = mMap[deviceSerial]
        if (mapHashValue != null) {
            return mapHashValue
        } else {
            val healthDeviceInfo = HealthDeviceRepository.getDeviceInfo(deviceSerial).local() as HealthDeviceInfo?
            var deviceType: String
            if (healthDeviceInfo != null) {
                deviceType = healthDeviceInfo.deviceType
                mMap[deviceSerial] = healthDeviceInfo.deviceType
            } else {
                deviceType = mContext.getString(R.string.common_unknown_device)
                // The fallback text is cached too, so a serial not found locally is not looked up
                // again while this adapter lives.
                mMap[deviceSerial] = deviceType
            }
            return deviceType
        }
    }

    class ViewHolder(viewBinding: PressureTotalDataItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        var mTime: TextView = viewBinding.itemTime
        var mLabel: TextView = viewBinding.itemLabel
        var mDot: ImageView = viewBinding.itemDot
        var mValue: TextView = viewBinding.itemValue
        var mSource: TextView = viewBinding.itemSource
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val binding = PressureTotalDataItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val time = dataList[position].time
        // The Date constructor treats time as milliseconds since the epoch.
        holder.mTime.text = DateUtil.formatHealthTime(Date(time), "HH:mm")
        holder.mValue.text = dataList[position].value.toString()


        // The level picks the colour and dot for values 1 to 4. Any other level sets neither, so a
        // recycled holder keeps what it last showed.
        val level = PressureDataUtil.calPressureLevel(dataList[position].value)
        PressureDataUtil.setTextLabel(level, holder.mLabel, mContext, true)
        when (level) {
            1 -> {
                holder.mValue.setTextColor(mContext.getColor(R.color.pressure_relax_color))
                holder.mDot.setImageResource(R.drawable.pressure_relax_shape)
            }
            2 -> {
                holder.mValue.setTextColor(mContext.getColor(R.color.pressure_normal_color))
                holder.mDot.setImageResource(R.drawable.pressure_normal_shape)
            }
            3 -> {
                holder.mValue.setTextColor(mContext.getColor(R.color.pressure_little_color))
                holder.mDot.setImageResource(R.drawable.pressure_little_shape)
            }
            4 -> {
                holder.mValue.setTextColor(mContext.getColor(R.color.pressure_overload_color))
                holder.mDot.setImageResource(R.drawable.pressure_overload_shape)
            }
        }
        if (isShowSource) {
            // data_source_title is a format string that takes the device type as its argument.
            holder.mSource.text = String.format(mContext.getString(R.string.data_source_title), getDeviceType(dataList[position].serial))
            holder.mSource.visibility = View.VISIBLE
        } else {
            holder.mSource.visibility = View.INVISIBLE
        }
    }
}
