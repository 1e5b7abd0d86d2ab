package com.cydalin.param.model

/** Client settings the app keeps: the middleware's gray switches as JSON. */
data class PlaySystemConfig(val midwareGrayConfig: String?)
