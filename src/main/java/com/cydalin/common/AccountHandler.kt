package com.cydalin.common

import com.cydalin.data.datasource.StreamTokenDataSource
import com.cydalin.data.datasource.impl.StreamTokenLocalDataSource
import com.cydalin.param.model.PlayAccountInfo

/**
 * The stream tokens of one account. Tokens are fetched from the server in batches of
 * [BATCH_SIZE] ([com.cydalin.param.RemoteParam.getTokenList]), kept in the token store, and used
 * one per stream; a stale token is dropped by the store.
 */
class AccountHandler private constructor(
    val accountInfo: PlayAccountInfo,
    private val tokens: StreamTokenDataSource,
) {

    /** One token: from the store, or (unless [local]) from a new batch when the store is empty. */
    @Synchronized
    fun fetchTokens(local: Boolean): String? {
        tokens.fetchTokens(null, accountInfo, 1).firstOrNull()?.let { return it }
        if (local) return null
        val pr = GlobalHolder.remoteParam.getTokenList(accountInfo, BATCH_SIZE)
        val fetched = pr.result
        if (pr.error != -1 || fetched.isNullOrEmpty()) return null
        tokens.saveTokens(accountInfo, fetched.drop(1))
        return fetched.first()
    }

    @Synchronized
    fun clearTokens() {
        tokens.clearTokens(accountInfo)
    }

    companion object {
        const val BATCH_SIZE = 20
        private val handlers = HashMap<String, AccountHandler>()

        /** The handler of [accountInfo], or of the signed-in user; null when nobody is signed in. */
        @JvmStatic
        fun getAccountHandler(accountInfo: PlayAccountInfo?): AccountHandler? {
            val account = accountInfo ?: GlobalHolder.globalParam.userId
                ?.takeIf { it.isNotEmpty() }
                ?.let { PlayAccountInfo(it, GlobalHolder.globalParam.sessionId, GlobalHolder.globalParam.isOpenPlatform) }
                ?: return null
            return synchronized(handlers) {
                handlers.getOrPut(account.userId) { AccountHandler(account, StreamTokenLocalDataSource(null)) }
            }
        }
    }
}
