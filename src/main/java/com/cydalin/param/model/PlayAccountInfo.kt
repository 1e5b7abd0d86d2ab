package com.cydalin.param.model

/** The account a stream is played for, when it is not the signed-in user. */
data class PlayAccountInfo(
    val userId: String,
    val sessionId: String? = null,
    val isOpenPlatform: Boolean = false,
)
