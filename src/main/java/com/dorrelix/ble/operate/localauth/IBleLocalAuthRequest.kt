package com.dorrelix.ble.operate.localauth

import com.dorrelix.ble.http.core.callback.IEZIoTResultCallback
import com.dorrelix.ble.model.DorreLixLocalAuthSendKeyResp

/** The device requests of the local authentication. */
interface IBleLocalAuthRequest {
    /** Sends the app's public key (X and Y, 64 bytes) and the phone's unique id. */
    fun localAuthSendAppPubKey(appPubKey: ByteArray, uniqueId: String?, callback: IEZIoTResultCallback<DorreLixLocalAuthSendKeyResp>)
}
