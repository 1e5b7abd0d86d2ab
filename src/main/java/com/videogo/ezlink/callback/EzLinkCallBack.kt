package com.videogo.ezlink.callback

import com.videogo.ezlink.bean.FeatureConfigInfo
import com.videogo.ezlink.bean.OtapMessageInfo
import com.videogo.ezlink.bean.PairDeviceInfo
import com.videogo.ezlink.bean.SearchRecordByMonthResultInfo
import com.videogo.ezlink.bean.SearchRecordResultInfo
import java.io.IOException

/**
 * Events that the native ezlink library reports back to EzLinkManager.
 */
interface EzLinkCallBack : EzLinkStreamCallback, EzLinkStoreCallback {
    fun onNetworkChange(state: Int)

    fun onTcpStateChange(state: Int)

    fun onDeviceIpChanged(devicSerial: String, ipaddr: String)

    fun onDeviceStatusChanged(devicSerial: String, status: Int)

    fun onMessageResult(otapMessageInfo: OtapMessageInfo)

    fun onPairResult(pairDeviceInfo: PairDeviceInfo)

    fun onQueryDeviceCallback(pairDeviceInfo: PairDeviceInfo)

    fun onUnpairResult(deviceSerial: String)

    fun onDeviceFeatureResult(featureConfigInfo: FeatureConfigInfo)

    fun onSearchRecordResult(recordResultInfo: SearchRecordResultInfo)

    fun onSearchRecordByMonthResult(recordByMonthResultInfo: SearchRecordByMonthResultInfo)
}
