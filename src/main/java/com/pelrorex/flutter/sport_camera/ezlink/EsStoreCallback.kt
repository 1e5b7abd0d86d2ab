/*
 * Listener for file-transfer data packets and control messages; the message handler may throw
 * IOException.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import java.io.IOException

interface EsStoreCallback {
    fun onStoreDataCallback(storeData: EsStoreData)

    @Throws(IOException::class)
    fun onStoreMessageCallback(storeMessage: EsStoreMessage)
}
