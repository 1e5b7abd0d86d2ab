package com.cydalin.param.model

/** An address a device can be reached at over P2P. */
data class PlayP2pInfo(val ip: String, val port: Int)
