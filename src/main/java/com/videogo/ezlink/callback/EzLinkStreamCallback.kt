package com.videogo.ezlink.callback

import com.videogo.ezlink.bean.stream.StreamData
import com.videogo.ezlink.bean.stream.StreamStopMessage

interface EzLinkStreamCallback {
    fun onStreamDataCallback(streamData: StreamData?)

    fun onStreamStopMessageCallback(streamMessage: StreamStopMessage?)
}
