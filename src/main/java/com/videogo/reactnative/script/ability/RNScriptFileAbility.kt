/*
 * Gives scripts three file operations, each keyed by a path string in the parameter map: read the
 * whole file as text, delete it, or test that it exists. doByMethodName picks the operation.
 * Reading is moved to the short thread pool, while delete and exists run on the caller's thread.
 * Every operation reports through the callback, and an empty or missing path or any thrown error
 * becomes an error result.
 */
package com.videogo.reactnative.script.ability

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReadableMap
import com.videogo.reactnative.script.utils.getStringWithNull
import com.videogo.reactnative.script.utils.rnScriptError
import com.videogo.reactnative.script.utils.rnScriptSuccess
import com.videogo.util.ThreadManager
import java.io.File
import java.io.FileInputStream

class RNScriptFileAbility {

    private fun readFile(map: ReadableMap?, callback: Callback?) {
        try {
            val path = map?.getStringWithNull("path")
            if (path.isNullOrEmpty()) {
                callback?.rnScriptError("FileAbility 读取文件失败：path不能为空")
                return
            }
            val file = File(path)
            if (file.exists()) {
                // The buffer is sized from the file length converted to Int, and the bytes are
                // decoded with the platform default charset.
                val data = ByteArray(file.length().toInt())
                val fis = FileInputStream(file)
                fis.read(data)
                fis.close()
                val newData = String(data)
                callback?.rnScriptSuccess(newData, "FileAbility 读取文件成功，内容：$newData")
            } else {
                callback?.rnScriptError("FileAbility 读取文件失败：未找到文件 path:$path")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback?.rnScriptError("FileAbility 读取文件失败：$e")
        }
    }

    private fun deleteFile(map: ReadableMap?, callback: Callback?) {
        try {
            val path = map?.getStringWithNull("path")
            if (path.isNullOrEmpty()) {
                callback?.rnScriptError("FileAbility 删除文件失败：path不能为空")
                return
            }
            val file = File(path)
            // delete() returns false instead of throwing when nothing is removed, so a missing
            // file still yields a success callback carrying false.
            val success = file.delete()
            callback?.rnScriptSuccess(success, "FileAbility 删除文件 path: $path 结果：$success")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback?.rnScriptError("FileAbility 删除文件失败：$e")
        }
    }

    private fun checkFileExists(map: ReadableMap?, callback: Callback?) {
        try {
            val path = map?.getStringWithNull("path")
            if (path.isNullOrEmpty()) {
                callback?.rnScriptError("FileAbility 获取文件是否存在失败：path不能为空")
                return
            }
            val file = File(path)
            val exists = file.exists()
            callback?.rnScriptSuccess(exists, "FileAbility 获取文件是否存在成功 path: $path 结果：$exists")
        } catch (e: Throwable) {
            e.printStackTrace()
            callback?.rnScriptError("FileAbility 获取文件是否存在失败：$e")
        }
    }

    /**
     * Returns at once and the callback fires later from a pool thread; readFile catches its own
     * errors because the caller's try does not cover that thread.
     */
    fun readFileAsync(params: ReadableMap?, callBack: Callback?) {
        ThreadManager.getShortPool().execute { readFile(params, callBack) }
    }

    fun doByMethodName(methodName: String, params: ReadableMap?, callBack: Callback?) {
        when (methodName) {
            "fileRead" -> readFileAsync(params, callBack)
            "fileDelete" -> deleteFile(params, callBack)
            "fileExit" -> checkFileExists(params, callBack)
            else -> callBack?.rnScriptError("FileAbility 没有找到对应的执行方法 methodName：$methodName")
        }
    }
}
