package com.pelrorex.device.base

import android.os.Bundle
import android.os.Parcelable
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.ui.BaseActivity
import com.videogo.ui.BaseContract

/**
 * Base of the screens that work on one watch: the watch comes in the "intent_device" extra (a
 * HealthDeviceInfo) and stands in mDeviceInfo from onCreate on.
 */
abstract class DeviceHandleActivity<T : BaseContract.Presenter> : BaseActivity<T>() {

    lateinit var mDeviceInfo: HealthDeviceInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableExtra<Parcelable>("intent_device")?.let {
            mDeviceInfo = it as HealthDeviceInfo
        }
    }
}
