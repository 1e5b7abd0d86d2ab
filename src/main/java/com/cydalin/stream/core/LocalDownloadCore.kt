package com.cydalin.stream.core

import com.cydalin.log.sdk.StreamMasterEvent
import com.cydalin.stream.StreamStatus
import com.cydalin.stream.listener.LocalDownloadListenerWrapper
import com.cydalin.stream.source.LocalDownloadSource
import java.io.File

/**
 * Saves a stretch of the device card's recording, fetched from the device's local address, to the
 * source's file; done completes the stream, a failure stops it with [CloudDownloadCore.ERROR_DOWNLOAD].
 */
internal class LocalDownloadCore(private val source: LocalDownloadSource) : StreamCore(source) {
    override val listenerWrapper = LocalDownloadListenerWrapper()
    override val masterEvent: StreamMasterEvent? = StreamMasterEvent()

    override suspend fun startInternal() {
        super.startInternal()
        val param = source.deviceParam
        val ip = param.deviceLocalIp
        if (ip.isNullOrEmpty() || param.localCmdPort <= 0) {
            handleError(CloudDownloadCore.ERROR_DOWNLOAD)
            return
        }
        setStatus(StreamStatus.Doing)
        val url = "http://$ip:${param.localCmdPort}/playback/${source.channelNo}" +
            "?start=${source.startTime}&stop=${source.stopTime}"
        val ok = try {
            CloudDownloadCore.saveUrl(url, File(source.destFilePath)) { listenerWrapper.onDownloadProgress(it, -1L) }
        } catch (e: Exception) {
            false
        }
        if (isStop()) return
        if (ok) {
            listenerWrapper.onTransformProgress(100)
            complete()
        } else {
            File(source.destFilePath).delete()
            handleError(CloudDownloadCore.ERROR_DOWNLOAD)
        }
    }
}
