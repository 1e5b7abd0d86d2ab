package com.dorrelix.control

import com.dorrelix.ble.DorreLixBleManager
import com.dorrelix.ble.device.impl.DorreLixBleDevice
import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.http.core.callback.IResultCallback
import com.dorrelix.control.callback.IControlResultCallback
import com.dorrelix.control.callback.IEZIoTControlResultCallback
import com.dorrelix.control.model.DorreLixDeviceFeatureInfo

/** Reads and writes a connected device's features over BLE. */
object DorreLixDeviceControl {

    private fun device(deviceId: String, onError: (Int, String?) -> Unit): DorreLixBleDevice? {
        val device = DorreLixBleManager.getCreatedBleDevice(deviceId)
        if (device == null || !device.isConnected()) {
            onError(DorreLixBleDevice.ERROR_NOT_CONNECTED, "device $deviceId is not connected")
            return null
        }
        return device
    }

    /** Reads the features one after the other; the first failure ends it. */
    fun getPropertyFeatureValues(
        deviceId: String,
        features: List<DorreLixDeviceFeatureInfo>,
        callback: IEZIoTControlResultCallback<List<DorreLixDeviceFeatureInfo>>
    ) {
        val device = device(deviceId, callback::onError) ?: return
        fun read(index: Int) {
            if (index == features.size) {
                callback.onSuccess(features)
                return
            }
            device.getFeature(features[index], object : IEZIoTResultCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    features[index].value = t
                    read(index + 1)
                }

                override fun onError(errorCode: Int, errorDesc: String?) = callback.onError(errorCode, errorDesc)
            })
        }
        read(0)
    }

    fun setPropertyFeatureValue(deviceId: String, feature: DorreLixDeviceFeatureInfo, callback: IControlResultCallback) =
        set(deviceId, feature, false, callback)

    fun setActionFeatureValue(deviceId: String, feature: DorreLixDeviceFeatureInfo, callback: IControlResultCallback) =
        set(deviceId, feature, true, callback)

    private fun set(deviceId: String, feature: DorreLixDeviceFeatureInfo, action: Boolean, callback: IControlResultCallback) {
        val device = device(deviceId, callback::onError) ?: return
        device.setFeature(feature, action, object : IResultCallback {
            override fun onSuccess() = callback.onSuccess()
            override fun onError(errorCode: Int, errorDesc: String?) = callback.onError(errorCode, errorDesc)
        })
    }
}
