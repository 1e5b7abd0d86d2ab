/*
 * Holds the serial of the Bluetooth LE device currently linked and tears down that device's
 * connection. setDeviceSerial must be called first, or the serial stays blank and the one-argument
 * release does nothing.
 */
package com.pelrorex.flutter.sport_camera

import android.content.Context
import com.dorrelix.ble.DorreLixBleManager

object RuntimeDataManager {

    /**
     * Blank means no device has been recorded. Release never resets this field, so it keeps the
     * last serial.
     */
    private var blueConnectDeviceSerial = ""
    fun releaseBlueToothConnection(context: Context) {
        if (blueConnectDeviceSerial.isBlank().not()) {
            val bleDevice = DorreLixBleManager.getBleDevice(context, blueConnectDeviceSerial)
            if (bleDevice != null && bleDevice.isConnected()) {
                bleDevice.removeConnectionInfoChangeListener()
                bleDevice.disconnect()
            }
        }
    }

    /**
     * Disconnects the stored device first and then the given serial. If the two serials match, the
     * second lookup finds the device already disconnected and skips it.
     */
    fun releaseBlueToothConnection(context: Context, deviceSerial: String){
        if (blueConnectDeviceSerial.isBlank().not()) {
            val bleDevice = DorreLixBleManager.getBleDevice(context, blueConnectDeviceSerial)
            if (bleDevice != null && bleDevice.isConnected()) {
                bleDevice.removeConnectionInfoChangeListener()
                bleDevice.disconnect()
            }
        }
        val bleDevice = DorreLixBleManager.getBleDevice(context, deviceSerial)
        if (bleDevice != null && bleDevice.isConnected()) {
            bleDevice.removeConnectionInfoChangeListener()
            bleDevice.disconnect()
        }
    }

    fun setDeviceSerial(deviceSerial: String) {
        this.blueConnectDeviceSerial = deviceSerial
    }
}
