package com.cydalin.param

/** The middleware's switches, given by the app at init. */
interface ConfigParam {
    val xlog: Boolean
    var saveRawPlayStream: Boolean
    var saveRawTalkStream: Boolean
    var ecdh: Boolean
    val debug: Boolean
    val log: Boolean
    val logLevel: Int
}
