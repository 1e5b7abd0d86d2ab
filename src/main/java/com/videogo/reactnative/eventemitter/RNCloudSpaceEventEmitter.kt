/*
 * Sends cloud-storage file deletions to JavaScript: cloudDeletedEvent logs the call, puts the file
 * id under the key deleteFileId, and emits it as the netdiskFileDelete event through
 * EZReactContextManager.
 */
package com.videogo.reactnative.eventemitter

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.videogo.ezhybridnativesdk.EZReactContextManager
import com.videogo.reactnative.Loger

object RNCloudSpaceEventEmitter {

    @JvmField
    val logTag = RNCloudSpaceEventEmitter::class.java.name

    fun cloudDeletedEvent(fileId: String) {
        Loger.debugLog(logTag, "cloudDeletedEvent")

        val event: WritableMap = Arguments.createMap()
        event.putString("deleteFileId", fileId)
        EZReactContextManager.sendEvent("netdiskFileDelete", event)
    }
}
