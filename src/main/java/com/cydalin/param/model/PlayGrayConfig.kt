package com.cydalin.param.model

/** One gray (staged rollout) switch of the server. */
data class PlayGrayConfig(val grayType: Int, val value: String?)
