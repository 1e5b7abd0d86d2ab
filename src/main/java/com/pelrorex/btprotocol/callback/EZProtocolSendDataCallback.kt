/*
 * Reports the outcome of a send: an EZDataPacket on success, or an integer error code.
 */
package com.pelrorex.btprotocol.callback

import com.pelrorex.btprotocol.model.EZDataPacket

/**
 * 发送数据回调
 */
interface EZProtocolSendDataCallback {

    fun onSuccess(ezDataPacket: EZDataPacket)

    fun onError(errorCode: Int)

}
