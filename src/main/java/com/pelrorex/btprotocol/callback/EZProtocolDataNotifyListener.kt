package com.pelrorex.btprotocol.callback

import com.pelrorex.btprotocol.model.EZDataPacket

/**
 * 数据通知回调
 */
interface EZProtocolDataNotifyListener {

    /**
     * @param dataPacket: 通知的数据类型，由具体业务自行定义
     */
    fun onDataNotify(dataPacket: EZDataPacket)

}
