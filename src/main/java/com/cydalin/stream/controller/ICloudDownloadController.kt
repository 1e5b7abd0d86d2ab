package com.cydalin.stream.controller

import com.cydalin.stream.listener.CloudDownloadListener

/** Saving a cloud clip; [start] takes the clip's decryption key when it is encrypted. */
interface ICloudDownloadController : IController<CloudDownloadListener> {
    fun start(secretKey: String?)
}
