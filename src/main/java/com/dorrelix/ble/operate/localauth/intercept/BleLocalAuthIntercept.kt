package com.dorrelix.ble.operate.localauth.intercept

import com.dorrelix.ble.operate.localauth.BleLocalAuthType
import com.dorrelix.ble.operate.localauth.IBleLocalAuthRequest

/** One step of the local authentication. */
interface BleLocalAuthIntercept {
    fun onIntercept(c: Chain)

    interface Chain {
        val localAuthRequest: IBleLocalAuthRequest
        val uniqueId: String?
        val deviceSerial: String
        /** The device's random, decrypted with the shared key. */
        var random: ByteArray?
        /** The first 16 bytes of the ECDH shared secret. */
        var masterKey: ByteArray?
        var needUserId: Boolean
        var s2Decrypt: String?
        /** Whether the device proved that it knows this phone. */
        var deviceAuth: Boolean

        fun process(type: BleLocalAuthType)

        fun interruptException(type: Int, errorCode: Int, errorDesc: String?)
    }
}
