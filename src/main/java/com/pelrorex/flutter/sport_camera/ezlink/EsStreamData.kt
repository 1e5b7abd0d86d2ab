/*
 * Nullable wrapper around one StreamData packet passed to EsStreamCallback.
 */
package com.pelrorex.flutter.sport_camera.ezlink

import com.videogo.ezlink.bean.stream.StreamData

data class EsStreamData(val data: StreamData?)
