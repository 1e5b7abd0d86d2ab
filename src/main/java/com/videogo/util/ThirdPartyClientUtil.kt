/*
 * Holds one shared OkHttpClient, created on first access to instance. It uses 20-second connect,
 * write and read timeouts and a 30-second limit on the whole call.
 */
package com.videogo.util

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class ThirdPartyClientUtil private constructor() {

    object SingletonHolder {
        val holder = ThirdPartyClientUtil()
    }

    var httpClient: OkHttpClient

    init {
        httpClient = OkHttpClient.Builder().apply {
            connectTimeout(20000, TimeUnit.MILLISECONDS)
            callTimeout(30000, TimeUnit.MILLISECONDS)
            writeTimeout(20000, TimeUnit.MILLISECONDS)
            readTimeout(20000, TimeUnit.MILLISECONDS)
        }.build()
    }

    companion object {
        val instance: ThirdPartyClientUtil = SingletonHolder.holder
    }
}
