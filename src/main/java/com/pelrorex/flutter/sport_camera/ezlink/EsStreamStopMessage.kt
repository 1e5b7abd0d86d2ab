/*
 * Nullable wrapper around one StreamStopMessage passed to EsStreamCallback.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import com.videogo.ezlink.bean.stream.StreamStopMessage

data class EsStreamStopMessage(val data: StreamStopMessage?)
