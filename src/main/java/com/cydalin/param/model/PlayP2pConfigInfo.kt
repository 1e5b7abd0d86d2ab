package com.cydalin.param.model

/** P2P settings from the server. */
data class PlayP2pConfigInfo(val version: Int, val servers: List<PlayP2pInfo> = emptyList())
