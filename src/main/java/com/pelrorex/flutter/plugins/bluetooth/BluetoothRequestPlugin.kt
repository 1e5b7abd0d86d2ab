/*
 * Registers the Bluetooth request method channel and hands it a BluetoothRequestHandler bound to
 * this plugin for current-activity access.
 */
package com.pelrorex.flutter.plugins.bluetooth

import android.content.Context
import com.pelrorex.flutter.plugins.BaseFlutterPlugin
import io.flutter.plugin.common.MethodChannel

class BluetoothRequestPlugin : BaseFlutterPlugin(){
    companion object {
        const val CHANNEL_NAME = "ez_talvitro/bluetooth_request"

        /**
         * Log tag, also imported by BluetoothRequestHandler.
         */
        const val TAG = "BluetoothRequestPlugin"
    }

    override fun getPluginChannelName(): String =
        CHANNEL_NAME

    override fun getMethodCallHandlerImpl(context: Context): MethodChannel.MethodCallHandler {
        return BluetoothRequestHandler(this)
    }

}
