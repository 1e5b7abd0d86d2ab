/*
 * Listener for stream data packets and for stream-stop messages.
 */
package com.pelrorex.flutter.sport_camera.ezlink

interface EsStreamCallback {
    fun onStreamStopMessageCallback(streamMessage: EsStreamStopMessage)
    fun onStreamDataCallback(streamData: EsStreamData)
}
