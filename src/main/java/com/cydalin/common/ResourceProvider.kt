package com.cydalin.common

import java.io.File

/** Makes the middleware's files ready under the app's file folder. */
object ResourceProvider {
    /**
     * The path of the file when it is there; with [copyFromAssets] it is first copied from the
     * app's assets. Null when it can't be had.
     */
    @JvmStatic
    fun checkResourceReady(key: ResourceKey, copyFromAssets: Boolean): String? {
        if (!GlobalHolder.isParamReady) return null
        val app = GlobalHolder.application
        val file = File(GlobalHolder.globalParam.appFilePath, key.fileName)
        if (!file.isFile && copyFromAssets) {
            try {
                file.parentFile?.mkdirs()
                app.assets.open(key.fileName).use { input -> file.outputStream().use { input.copyTo(it) } }
            } catch (e: Exception) {
                file.delete()
                return null
            }
        }
        return file.takeIf { it.isFile }?.absolutePath
    }
}
