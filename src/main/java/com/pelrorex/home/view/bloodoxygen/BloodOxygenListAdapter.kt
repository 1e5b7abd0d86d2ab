/*
 * Binds blood-oxygen readings into rows showing time, value, an abnormal marker and an optional
 * source device. The constructor list is used as given, with null becoming empty, and type sets
 * displayMode. onCreateViewHolder stores the parent's context, which onBindViewHolder and
 * getDeviceType then use for colors and strings, so binding relies on a holder having been created
 * first. Device types are looked up by serial and cached in mMap.
 */
package com.pelrorex.home.view.bloodoxygen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.home.R
import com.pelrorex.home.databinding.BloodOxygenTotalDataItemBinding
import com.pelrorex.home.util.DateUtil
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.model.v3.health.BloodOxygenInfo
import java.util.Date

class BloodOxygenListAdapter(type: Int, dataList: List<BloodOxygenInfo>?) :
    RecyclerView.Adapter<BloodOxygenListAdapter.ViewHolder>() {


    /**
     * Holds the five text views of one row so binding doesn't search the layout again.
     */
    class ViewHolder(viewBinding: BloodOxygenTotalDataItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        var mTime: TextView = viewBinding.itemTime
        var mLevel: TextView = viewBinding.itemLevel
        var mValue: TextView = viewBinding.itemValue
        var mValueUnit: TextView = viewBinding.itemValueUnit
        var mSource: TextView = viewBinding.itemSource

    }

    lateinit var context: Context
    private var dataList: List<BloodOxygenInfo> = ArrayList()
    /**
     * Cache from device serial to display name, kept for the adapter's lifetime.
     */
    private val mMap = HashMap<String, String>()
    var isShowSource = true
    var displayMode: Int = 0     // 0 仅时间  1 时间 加 日期   默认为 0

    init {
        if (dataList != null) {
            this.dataList = dataList
        }
        displayMode = type
    }


    /**
     * Checks the cache first; on a miss it reads the local HealthDeviceRepository entry, and a
     * missing device caches the unknown-device string too, so each serial reaches the repository
     * at most once per adapter.
     */
    fun getDeviceType(deviceSerial: String): String? {
        var deviceType = mMap[deviceSerial]
        if (deviceType != null) {
            return deviceType
        }
        val info = HealthDeviceRepository.getDeviceInfo(deviceSerial).local() as HealthDeviceInfo?
        if (info != null) {
            deviceType = info.deviceType
            mMap[deviceSerial] = info.deviceType
        } else {
            deviceType = context.getString(R.string.common_unknown_device)
            mMap[deviceSerial] = deviceType
        }
        return deviceType
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info: BloodOxygenInfo = dataList[position]
        var time: String?
        if (displayMode == 0) {
            time = DateUtil.formatHealthTime(Date(info.time), "HH:mm")
        } else {
            time = DateUtil.formatHealthTime(Date(info.time), "MM/dd HH:mm")
        }
        holder.mTime.text = time
        var value = info.getValue()

        holder.mValue.text = value.toString()
        // Readings under 94 get the abnormal color on value and unit and show the level label; for
        // example 93 is marked and 94 is not. Both branches set every field because holders are
        // recycled.
        if (value < 94) {
            holder.mValue.setTextColor(context.getColor(R.color.blood_abnormal_color))
            holder.mValueUnit.setTextColor(context.getColor(R.color.blood_abnormal_color))
            holder.mLevel.visibility = View.VISIBLE
        } else {
            holder.mValue.setTextColor(context.getColor(R.color.more_dark_text))
            holder.mValueUnit.setTextColor(context.getColor(R.color.more_dark_text))
            holder.mLevel.visibility = View.GONE
        }
        if (isShowSource) {
            var source =
                String.format(
                    context.getString(R.string.data_source_title),
                    getDeviceType(info.serial)
                )
            holder.mSource.text = source
            holder.mSource.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the source view's space in the row layout.
            holder.mSource.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        context = parent.context
        val viewBinding = BloodOxygenTotalDataItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )

        return ViewHolder(viewBinding)
    }

}
