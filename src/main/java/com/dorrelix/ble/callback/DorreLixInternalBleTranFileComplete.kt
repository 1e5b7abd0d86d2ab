package com.dorrelix.ble.callback

/** The outcome of sending a file's packages to the device. */
interface DorreLixInternalBleTranFileComplete {
    fun onError(type: Int, errorCode: Int, errorDes: String?)

    fun onProgress(progress: Int)

    fun onSuccess(fileIsExit: Boolean)
}
