package com.pelrorex.flutter.util

import android.content.Context
import com.videogo.util.LogUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileStreamHandler {
    private var fileOutputStream: FileOutputStream? = null

    private var currentFile: File? = null

    companion object {
        private const val TAG = "FileStreamHandler"
        private const val BUFFER_SIZE = 8192
        const val DEFAULT_DIR_NAME = "CameraPreview"

    }

    /**
     * Creates and opens a new file for streaming.
     * This method creates the directory under the external cache directory if it doesn't exist.
     * The file stream remains open for writing until closeFile() is called.
     *
     * @param directory The directory, relative to the external cache directory, where the file should be created
     * @param fileName The name of the file to create
     * @return True if the file was created and opened successfully, false otherwise
     */
    fun createFile(context: Context, directory: String, fileName: String): Boolean {
        try {
            val dir = File(context.externalCacheDir, directory)
            if (!dir.exists()) {
                val dirCreated = dir.mkdirs()
                if (!dirCreated) {
                    LogUtil.e(TAG, "Failed to create directory: ${dir.absolutePath}")
                    // Directory creation failed, but we'll try to create the file anyway
                }
            }

            // Set before opening, so the path stays reported even when opening fails.
            currentFile = File(dir, fileName)

            // Truncates an existing file of the same name. A missing directory throws here, and
            // the call returns false.
            fileOutputStream = FileOutputStream(currentFile)


            return true

        } catch (e: IOException) {
            closeFile()
            return false
        } catch (e: Exception) {
            closeFile()
            return false
        }
    }

    /**
     * Writes byte array data to the file stream.
     *
     * @param data The byte array to write
     * @param offset The start offset in the data
     * @param length The number of bytes to write
     * @return True if data was written successfully, false otherwise
     */
    fun writeData(data: ByteArray, offset: Int = 0, length: Int = data.size): Boolean {
        // A null stream only logs; the !! below then throws, and the catch turns that into false.
        if (fileOutputStream == null) {
            LogUtil.e(TAG, "FileOutputStream is not initialized. Call createFile() first.")
        }

        return try {
            fileOutputStream!!.write(data, offset, length)
            true
        } catch (e: IOException) {
            LogUtil.e(TAG, "Failed to write data to file: ${e.message}", e)
            false
        } catch (e: Exception) {
            LogUtil.e(TAG, "Unexpected error while writing data: ${e.message}", e)
            false
        }
    }

    /**
     * Writes a list of byte arrays to the file stream in a batch.
     *
     * @param dataList The list of byte arrays to write
     * @return True if all data was written
     * @throws IOException If the stream is not open or there's an error writing the data
     */
    @Throws(IOException::class)
    fun writeDataBatch(dataList: List<ByteArray>): Boolean {
        if (fileOutputStream == null) {
            throw IOException("FileOutputStream is not initialized. Call createFile() first.")
        }

        // An empty list writes nothing and returns true. On failure, arrays already written stay
        // in the file.
        return try {
            for (data in dataList) {
                fileOutputStream!!.write(data)
            }
            true
        } catch (e: IOException) {
            throw IOException("Failed to write batch data: ${e.message}", e)
        }
    }

    /**
     * Closes file stream resources safely.
     */
    fun closeFile() {
        try {
            fileOutputStream?.let {
                // Flush before close so buffered bytes reach the file.
                it.flush()
                it.close()
            }

        } catch (e: IOException) {
            LogUtil.e(TAG, "Error while closing file stream: ${e.message}")
        } catch (e: Exception) {
            LogUtil.e(TAG, "Unexpected error while closing file: ${e.message}")
        } finally {
            // Cleared even if close failed, so this call is repeatable and later writes fail.
            fileOutputStream = null

        }
    }

    /**
     * Deletes the current file if it exists.
     * This will close any open streams first.
     *
     * @return True if file existed and was deleted, false otherwise
     */
    fun deleteFile(): Boolean {
        // Close streams first
        closeFile()
        // False when there is no current file or the delete fails. The stream is closed first, so
        // nothing writes after deletion.
        return currentFile?.delete() ?: false
    }

    /**
     * Completely cleanup all resources and reset state.
     */
    fun destroy() {
        closeFile()
        // Afterwards getFileSize returns -1 and getFilePath returns null.
        currentFile = null

    }

    /**
     * Gets the current file size in bytes.
     *
     * @return The file size in bytes, or -1 if there is no current file
     */
    fun getFileSize(): Long {
        // File.length gives 0 for a path that doesn't exist, so -1 means only that no file was
        // set.
        return currentFile?.length() ?: -1
    }

    /**
     * Gets the absolute path of the current file.
     *
     * @return The absolute path, or null if no file is being processed
     */
    fun getFilePath(): String? {
        return currentFile?.absolutePath
    }


}
