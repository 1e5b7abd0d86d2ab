/*
 * Starts TCP pairing only while impl.mCacheResult is set. It builds PairDeviceInfo from the shared
 * IPADDR and impl's serial. It then calls EzLinkManagerWrapper.doPairDevicetcp on a pool thread,
 * with impl's verify code and impl itself as the last argument.
 */
package com.pelrorex.flutter.plugins.ezlink

import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.Companion.IPADDR
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin.MethodCallHandlerImpl
import com.pelrorex.flutter.sport_camera.ezlink.EzLinkManagerWrapper
import com.videogo.ezlink.bean.PairDeviceInfo
import com.videogo.util.LogUtil
import com.videogo.util.ThreadManager

class RealToPairDeviceRunnable( private val impl: MethodCallHandlerImpl): Runnable {
    override fun run() {
        if (impl.mCacheResult == null) {
            return
        }
        val pairInfo = PairDeviceInfo()
        // IPADDR is read when the runnable runs, not when it is posted, so the address last set by
        // the network callbacks is used.
        pairInfo.deviceIP = IPADDR
        pairInfo.deviceSerial = impl.mDeviceSerial
        pairInfo.deviceRand = "1234"
        LogUtil.i("FlutterEzLinkPlugin", "[PairFlow] TCP配对开始 doPairDevicetcp -> serial=${impl.mDeviceSerial}, ip=$IPADDR, verifyCode=***")
        ThreadManager.getSinglePool("FlutterEzLinkPlugin").execute({
            EzLinkManagerWrapper.doPairDevicetcp(pairInfo, impl.mVerifyCode, impl)
        })
    }
}
