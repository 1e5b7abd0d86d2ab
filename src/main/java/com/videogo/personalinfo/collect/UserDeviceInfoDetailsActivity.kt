/*
 * Lists what device data is collected and links to the device management and device owner pages.
 * initView shows the number of devices found in the local cache from HealthDeviceRepository. The
 * device owner count is fixed at 1. The date range picker from the base class only changes the
 * range label here; the recomputed cutoff is not used to filter anything on this page.
 */
package com.videogo.personalinfo.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.oblatix.xrouter.XRouter
import com.videogo.data.device.HealthDeviceRepository
import com.videogo.personalinfo.R
import com.videogo.personalinfo.databinding.ActivityUserDeviceInfoDetailsBinding
import com.videogo.personalinfo.export.BoundDeviceListActivity
import com.videogo.xrouter.navigator.PersonInfoNavigator

class UserDeviceInfoDetailsActivity : BaseDateRangeQueryActivity() {

    lateinit var mViewBinding: ActivityUserDeviceInfoDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityUserDeviceInfoDetailsBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // Runs after setContentView, so the binding's views exist when listeners and texts are
        // set.
        initView()
    }

    fun initView() {
        mViewBinding.titleBar.addBackButtonFinish()
        mViewBinding.tvDateRange.setOnClickListener { onDateRangeClick(it) }
        mViewBinding.tvDeviceManagerDetails.setOnClickListener { onDeviceManagerClick() }
        mViewBinding.tvDeviceOwnerDetails.setOnClickListener { onDeviceOwnerClick() }

        //添加的设备数量
        val deviceList = HealthDeviceRepository.getUserDevices("").local()
        // With a null or empty cache the device count text stays as the layout defines it.
        if (!deviceList.isNullOrEmpty()) {
            mViewBinding.tvHealthDeviceCollect.text = getString(R.string.content_collect_situation, deviceList.size)
        }
        //设备拥有者数量
        mViewBinding.tvDeviceOwnerCollect.text = getString(R.string.content_collect_situation, 1)
    }

    private fun onDateRangeClick(v: View) {
        showPickerView()
    }

    /**
     *  设置-家人健康设备管理
     */
    private fun onDeviceManagerClick() {
        val intent = Intent(this, BoundDeviceListActivity::class.java)
        startActivity(intent)
    }

    /**
     * 设备拥有者页面跳转
     */
    private fun onDeviceOwnerClick() {
        // Opens the device owner page through the XRouter navigator interface rather than an
        // Intent.
        XRouter.getRouter().create(PersonInfoNavigator::class.java).toTalvitroPersonalInfoActivity()
    }

    override fun updateByDateRange(dateRange: String) {
        super.updateByDateRange(dateRange)
        // Only the label changes. The super call still recomputes mDateRangeLimitTime, but this
        // screen does not use it.
        mViewBinding.tvDateRange.text = dateRange
    }

}
