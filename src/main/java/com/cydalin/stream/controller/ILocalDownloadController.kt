package com.cydalin.stream.controller

import com.cydalin.stream.listener.StreamListener

/** Saving the device card's recording; [start] takes the device's decryption key when needed. */
interface ILocalDownloadController : IController<StreamListener> {
    fun start(secretKey: String?)
}
