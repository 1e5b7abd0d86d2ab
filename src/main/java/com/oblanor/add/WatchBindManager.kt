/*
 * Keeps the member and Bluetooth device being bound, shared across the app, and ties a manual-add
 * session to the chosen device. setNowDevice ends the previous session and begins a new one when
 * the target address changes or no session is open. It ends the session when the device is
 * cleared. Setting the same address again keeps the existing token.
 */
package com.oblanor.add

import com.pelrorex.btbusiness.ManualWatchAddSessionGate
import com.pelrorex.btprotocol.model.BtPeripheralInfo
import com.videogo.model.v3.member.MemberInfo
import com.videogo.util.LogUtil

object WatchBindManager {

    private var mNowMember: MemberInfo? = null
    private var mNowDevice: BtPeripheralInfo? = null
    /**
     * Token from beginManualAddSession for the current device; it is handed back to
     * endManualAddSession before being replaced or dropped.
     */
    private var mManualAddSessionToken: Long? = null

    fun getNowDevice(): BtPeripheralInfo? {
        return mNowDevice
    }

    fun getNowMember(): MemberInfo? {
        return mNowMember
    }


    fun setNowMember(memberInfo: MemberInfo?) {
        mNowMember = memberInfo
        LogUtil.d(javaClass.simpleName, "set now member ${mNowMember?.toString()}")
    }

    fun setNowDevice(deviceInfo: BtPeripheralInfo?) {
        if (deviceInfo == null) {
            mManualAddSessionToken?.let { ManualWatchAddSessionGate.endManualAddSession(it, "now device cleared") }
            mManualAddSessionToken = null
        } else if (mNowDevice?.address?.equals(deviceInfo.address, ignoreCase = true) != true || mManualAddSessionToken == null) {
            mManualAddSessionToken?.let { ManualWatchAddSessionGate.endManualAddSession(it, "manual target replaced") }
            mManualAddSessionToken = ManualWatchAddSessionGate.beginManualAddSession(deviceInfo.address, deviceInfo.deviceSerial)
        }
        mNowDevice = deviceInfo
        LogUtil.d(javaClass.simpleName, "set now device ${mNowDevice?.toString()}")
    }
}
