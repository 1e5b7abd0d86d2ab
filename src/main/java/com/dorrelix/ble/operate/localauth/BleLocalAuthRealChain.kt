package com.dorrelix.ble.operate.localauth

import com.dorrelix.ble.http.core.callback.IResultCallback
import com.dorrelix.ble.operate.localauth.intercept.BleLocalAuthIntercept
import com.dorrelix.ble.operate.localauth.intercept.SendPubkeyToDeviceIntercept

/** Runs the local authentication's steps; its result is the shared key (masterKey). */
class BleLocalAuthRealChain(
    override val localAuthRequest: IBleLocalAuthRequest,
    override val uniqueId: String?,
    override val deviceSerial: String,
    private val callback: IResultCallback
) : BleLocalAuthIntercept.Chain {
    private val intercepts: List<BleLocalAuthIntercept> = listOf(SendPubkeyToDeviceIntercept())
    private var index = -1
    override var random: ByteArray? = null
    override var masterKey: ByteArray? = null
    override var needUserId: Boolean = false
    override var s2Decrypt: String? = null
    override var deviceAuth: Boolean = false

    fun start() = next()

    override fun process(type: BleLocalAuthType) = next()

    private fun next() {
        if (index < intercepts.size - 1) {
            intercepts[++index].onIntercept(this)
        } else {
            callback.onSuccess()
        }
    }

    override fun interruptException(type: Int, errorCode: Int, errorDesc: String?) {
        callback.onError(errorCode, errorDesc)
    }
}
