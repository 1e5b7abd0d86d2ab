package com.cydalin.error

/** A failure of the player middleware, by its error code. */
open class PlayerException(
    val errorCode: Int,
    message: String? = null,
) : Exception(message ?: "player error $errorCode")
