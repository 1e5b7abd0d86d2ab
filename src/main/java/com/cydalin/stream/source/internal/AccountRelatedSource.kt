package com.cydalin.stream.source.internal

import com.cydalin.param.model.PlayAccountInfo

/** A source played for an account other than the signed-in user when [accountInfo] is set. */
interface AccountRelatedSource : Source {
    val accountInfo: PlayAccountInfo?
}
