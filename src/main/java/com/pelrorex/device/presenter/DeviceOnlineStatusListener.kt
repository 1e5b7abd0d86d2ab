/*
 * Reports one device's remote status to the presenter's control view, using the result of a user
 * device list query. The device is found with indexOf, so the match depends on HealthDeviceInfo
 * equality.
 */
package com.pelrorex.device.presenter

import com.oblatix.dranevo.AsyncListener
import com.oblatix.dranevo.From
import com.videogo.model.v3.device.HealthDeviceInfo
import com.videogo.util.LogUtil

internal class DeviceOnlineStatusListener(
    private val deviceInfo: HealthDeviceInfo,
    private val presenter: SmartHomePresenter
) : AsyncListener<List<HealthDeviceInfo>, Exception>() {
    override fun onError(error: Exception?) {
        LogUtil.w(SmartHomePresenter.TAG, "getUserDevices onError: $error")
        presenter.mControlAuthView?.onDeviceRemoteStatus(1)
    }

    override fun onResult(data: List<HealthDeviceInfo>?, from: From?) {
        LogUtil.d(SmartHomePresenter.TAG, "getUserDevices onResult: ${data?.size}")
        // A null or empty list sends no status at all. An error sends 1, and a device missing from
        // the list sends -1.
        if (data?.isNotEmpty() == true) {
            val deviceIndex = data.indexOf(deviceInfo)
            if (deviceIndex >= 0) {
                presenter.mControlAuthView?.onDeviceRemoteStatus(data[deviceIndex].extStatus)
            } else {
                presenter.mControlAuthView?.onDeviceRemoteStatus(-1)
            }
        }
    }
}
