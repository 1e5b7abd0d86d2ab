package com.cydalin.param.model

/** The STUN server that P2P links use. */
data class PlayStunInfo(val address: String, val port: Int)
