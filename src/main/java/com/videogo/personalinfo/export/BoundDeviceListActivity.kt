/*
 * Lists the user's health devices, read from the locally stored result, in a vertical
 * RecyclerView. onCreate inflates the view binding and then calls initView. initView wires a
 * BaseBinderAdapter whose DeviceItemBinder draws each HealthDeviceInfo as its name plus a labelled
 * serial. Rows appear in reverse of the stored order. A null or empty list shows an empty-data
 * layout instead of rows.
 */
package com.videogo.personalinfo.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.main.RootActivity
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityBoundDeviceListBinding
import com.videogo.widget.health.recycleview.adapter.BaseBinderAdapter
import com.videogo.widget.health.recycleview.binder.BaseItemBinder
import com.videogo.widget.health.recycleview.viewholder.BaseViewHolder

class BoundDeviceListActivity : RootActivity() {
    /**
     * Assigned in onCreate before initView runs. Because it is lateinit, any access before that
     * throws.
     */
    private lateinit var viewBinding: ActivityBoundDeviceListBinding

    fun initView() {
        viewBinding.titleBar.addBackButtonFinish()
        val adapter = BaseBinderAdapter().apply {
            addItemBinder(HealthDeviceInfo::class.java, DeviceItemBinder(), null)
        }
        viewBinding.recyclerViewDeviceList.apply {
            layoutManager = LinearLayoutManager(this@BoundDeviceListActivity)
            this.adapter = adapter
        }

        val deviceList = HealthDeviceRepository.getUserDevices("").local()
        if (deviceList.isNullOrEmpty()) {
            adapter.setEmptyView(R.layout.view_empty_data)
        } else {
            // reversed() builds a new list and leaves the stored one unchanged. For example,
            // stored [A, B, C] displays as C, B, A.
            adapter.setList(deviceList.reversed())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityBoundDeviceListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initView()
    }

    /**
     * Registered for the HealthDeviceInfo class, so the adapter sends every item of that type here
     * to create and fill its row.
     */
    class DeviceItemBinder : BaseItemBinder<HealthDeviceInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device_info, parent, false))
        }

        override fun convert(holder: BaseViewHolder, data: HealthDeviceInfo) {
            holder.setText(R.id.tv_title, data.name)
            // The serial is passed into a format string resource, so the label text around it
            // comes from the locale's strings.
            holder.setText(R.id.tv_message, context.getString(R.string.device_serial_with_title, data.deviceSerial))
        }
    }
}
