package com.cydalin.param

/**
 * One camera (channel) of a device, with the stream server (VTM) that relays it.
 */
open class CameraParam(
    var deviceSerial: String,
    var channelNo: Int,
) {
    var needPreconnect: Boolean = false
    /** Null means: as the device. */
    var isShared: Boolean? = null
    var vtmInfo: VtmInfo? = null

    class VtmInfo(var domain: String?, var port: Int)

    /** Asks for the camera's current stream server; the app's camera type asks its server. */
    open fun updateVtmInfoRemote(): ParamReturn<VtmInfo> = ParamReturn(vtmInfo)
}
