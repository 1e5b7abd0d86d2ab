/*
 * Defines the handle to one device. It connects with a callback that reports success or failure,
 * sends payloads with an optional result callback, and registers listeners for incoming
 * EZDataPackets and for connection changes. Connection state can be queried overall, while a
 * connection is in progress, and separately for the BLE and SPP links.
 */
package com.pelrorex.btprotocol.device

import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback
import com.pelrorex.btprotocol.callback.EZBusinessBtConnectionListener
import com.pelrorex.btprotocol.callback.EZProtocolDataNotifyListener
import com.pelrorex.btprotocol.callback.EZProtocolSendDataCallback

/**
 * 身体活力测试仪设备句柄接口，提供连接、注册回调监听、断开连接等功能
 *
 */
interface IEZBluetoothDevice {

    fun connect(connectionCallback: EZBluetoothConnectionCallback)

    fun disconnect(reason: Int, message: String)

    fun close()

    fun isConnected(): Boolean

    fun isConnecting(): Boolean

    fun isBleConnected(): Boolean

    fun isSppConnected(): Boolean

    fun sendPayload(payload: ByteArray, callback: EZProtocolSendDataCallback?)

    /**
     * Unlike the first overload, this one adds a message id and accepts a null payload.
     */
    fun sendPayload(messageId: Int, payload: ByteArray?, callback: EZProtocolSendDataCallback?)

    fun registerDataNotifyListener(listener: EZProtocolDataNotifyListener)

    fun unregisterDataNotifyListener(listener: EZProtocolDataNotifyListener)

    fun registerBusinessConnectionChangedListener(listener: EZBusinessBtConnectionListener)

    fun unregisterBusinessConnectionChangedListener(listener: EZBusinessBtConnectionListener)
}
