package com.cydalin.stream.core

import com.cydalin.log.sdk.StreamMasterEvent
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.listener.IntercomListenerWrapper
import com.cydalin.stream.source.IntercomSource
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Talks to a device over a connection to its local command address. No sound is carried by the
 * stand-in link: the talk runs once the device answers, and fails with [ERROR_TALK_CONNECT] when
 * it does not.
 */
internal class IntercomCore(private val source: IntercomSource) : StreamCore(source) {
    override val listenerWrapper = IntercomListenerWrapper()
    override val masterEvent: StreamMasterEvent? = StreamMasterEvent()
    private var socket: Socket? = null
    var isTalking: Boolean = false

    override suspend fun startInternal() {
        super.startInternal()
        val param = source.deviceParam
        val link = Socket()
        try {
            link.connect(InetSocketAddress(param.deviceLocalIp.orEmpty(), param.localCmdPort), 3000)
        } catch (e: Exception) {
            link.close()
            handleError(ERROR_TALK_CONNECT)
            return
        }
        socket = link
        setStatus(StreamStatus.Doing)
    }

    override fun stopInternal(byUser: Boolean) {
        super.stopInternal(byUser)
        try {
            socket?.close()
        } catch (e: IOException) {
        }
        socket = null
        isTalking = false
    }

    companion object {
        const val ERROR_TALK_CONNECT = 9020
    }
}
