package com.pelrorex.device.view.emergency

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelrorex.device.databinding.ActivityEmergencyCallRecordsBinding
import com.pelrorex.device.databinding.ItemWatchEmergencyCallRecordBinding
import com.pelrorex.device.model.EmergencyCallRecordInfo
import com.pelrorex.device.presenter.EmergencyCallRecordsContract
import com.pelrorex.device.presenter.EmergencyCallRecordsPresenter
import com.pelrorex.device.util.EmergencyCallRecordsDataUtils
import com.videogo.exception.VideoGoNetSDKException
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity

/**
 * The watch's emergency (SOS) calls: the device comes in "intent_data"; the records are the
 * device's SOS messages up to now, newest page first, each with its type, time and description.
 */
@Route(path = "/emergencyCall/EmergencyCallRecordsActivity")
class EmergencyCallRecordsActivity : BaseActivity<EmergencyCallRecordsContract.Presenter>(),
    EmergencyCallRecordsContract.View {

    private lateinit var binding: ActivityEmergencyCallRecordsBinding
    private lateinit var deviceInfo: HealthDeviceInfo
    private val records = ArrayList<EmergencyCallRecordInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmergencyCallRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceInfo = intent.getParcelableExtra("intent_data")!!
        binding.titleBar.addBackButtonFinish()
        binding.rvEmergencyCallRecords.layoutManager = LinearLayoutManager(this)
        binding.rvEmergencyCallRecords.adapter = RecordAdapter()
        binding.layoutPageError.btnRetry.setOnClickListener { query() }
        presenter = EmergencyCallRecordsPresenter(this)
        query()
    }

    private fun query() {
        showWaitDialog()
        presenter.queryEmergencyCallRecords(deviceInfo.deviceSerial, System.currentTimeMillis())
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setEmergencyCallList(emergencyCallRecords: List<EmergencyCallRecordInfo>) {
        dismissWaitDialog()
        binding.layoutPageError.root.visibility = View.GONE
        binding.rvEmergencyCallRecords.visibility = View.VISIBLE
        records.clear()
        records.addAll(emergencyCallRecords)
        binding.rvEmergencyCallRecords.adapter?.notifyDataSetChanged()
    }

    override fun setErrorView(exception: VideoGoNetSDKException) {
        dismissWaitDialog()
        binding.rvEmergencyCallRecords.visibility = View.GONE
        binding.layoutPageError.root.visibility = View.VISIBLE
        binding.layoutPageError.tvErrorMessage.text = exception.resultDes
    }

    private inner class RecordHolder(val item: ItemWatchEmergencyCallRecordBinding) : RecyclerView.ViewHolder(item.root)

    private inner class RecordAdapter : RecyclerView.Adapter<RecordHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecordHolder(ItemWatchEmergencyCallRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = records.size

        override fun onBindViewHolder(holder: RecordHolder, position: Int) {
            val record = records[position]
            val context = holder.itemView.context
            holder.item.tvEmergencyCallType.text =
                EmergencyCallRecordsDataUtils.transEmergencyCallTypeToText(context, record.emergencyCallType)
            holder.item.tvEmergencyCallTime.text = EmergencyCallRecordsDataUtils.formatCallTime(record.emergencyCallTime)
            holder.item.tvEmergencyCallRecordDesc.text =
                EmergencyCallRecordsDataUtils.getEmergencyCallDesc(context, record.emergencyCallType, record.heartbeatRate)
        }
    }
}
