package com.pelrorex.device.util.schedule

import com.videogo.util.FilePathUtil
import com.videogo.util.LogUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.math.ceil
import org.json.JSONArray

object ScheduleFileUtil {

    const val TAG = "ScheduleFileUtil"

    const val TOTAL_FILE_NAME = "calendarSchedule.txt"
    const val UPDATE_FILE_NAME = "updateCalendarSchedule_0.txt"
    const val TOTAL_FILE_NAME_PREFIX = "calendarSchedule"

    /**
     * delete other schedule file
     */
    fun deleteOtherScheduleFiles(scheduleFileDir: File) {
        val files = scheduleFileDir.listFiles()
        if (files.isNullOrEmpty()) {
            return
        }
        for (file in files) {
            // Only the full schedule file survives, so split and update files from a previous run
            // cannot mix with the new ones.
            if (file.name != TOTAL_FILE_NAME) {
                file.delete()
            }
        }
    }

    /**
     * copy file from source to target
     */
    fun copyFile(sourceFilePath: String, destinationFilePath: String) {
        val inputStream = FileInputStream(sourceFilePath)
        val outputStream = try { FileOutputStream(destinationFilePath) } catch (e: Exception) { inputStream.close(); throw e }
        val buffer = ByteArray(1024)
        var length: Int
        try {
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
        } finally {
            inputStream.close()
            outputStream.close()
        }
    }

    /**
     * rename file with index number
     *
     */
    fun renameFilesWithIndex(scheduleFileDir: File) {
        val files = scheduleFileDir.listFiles()
        var fileIndex = 0
        files?.forEach { oldFile ->
            if (oldFile.nameWithoutExtension != TOTAL_FILE_NAME_PREFIX) {
                // The name uses a running counter over the renamed files. For example, the third
                // renamed file becomes calendarSchedule_2.txt.
                val fileName = "${TOTAL_FILE_NAME_PREFIX}_${fileIndex++}.txt"
                LogUtil.d(TAG, "oldFile:${oldFile.name} newFileName:$fileName")
                oldFile.renameTo(File(FilePathUtil.getPathScheduleInfo(fileName)))
            }
        }
    }

    /**
     * write JSONArray to file
     * @param fileName example 0.txt, 1.txt
     *
     */
    fun writeScheduleJsonFile(fileName: String, jsonArray: JSONArray): File {
        val scheduleFile = File(FilePathUtil.getPathScheduleInfo(fileName))
        scheduleFile.writeBytes(jsonArray.toString().toByteArray(Charsets.UTF_8))
        return scheduleFile
    }

    /**
     * recursive split file by total file size
     *
     * @param originalFile file to split
     * @param totalSize maximum size of a split file
     * @return split files and the next index
     */
    fun splitFileBySize(originalFile: File, totalSize: Long, index: Int = 0): Pair<List<File>, Int> {
        val result = mutableListOf<File>()
        val jsonString = String(originalFile.readBytes(), Charsets.UTF_8)
        val jsonArray = JSONArray(jsonString)
        val fileSize = originalFile.length()
        // Example: a 200000-byte file with totalSize 81920 gives splitCount = ceil(2.44) = 3. With
        // 10 entries, splitNum = ceil(10 / 3) = 4, so the chunks hold 4, 4 and 2 entries.
        val splitCount = ceil(fileSize / totalSize.toFloat()).toInt()
        val splitNum: Int = if (jsonArray.length() < splitCount) {
            1
        } else {
            ceil(jsonArray.length().toFloat() / splitCount).toInt()
        }
        var startIndex = index
        for (i in 0 until splitCount) {
            val splitArray = JSONArray()
            for (j in i * splitNum until
                    minOf((i + 1) * splitNum, jsonArray.length())) {
                splitArray.put(jsonArray[j])
            }
            if (splitArray.length() == 0) break

            // The chunk is first written under a temporary name, then renamed to
            // <originalPath>_<n>.txt once it fits.
            val splitFile = writeScheduleJsonFile("$startIndex.txt", splitArray)

            //splitFile still bigger than totalSize, need recursive split
            if (splitFile.length() > totalSize && splitArray.length() > 1) {
                // The running index is passed into the recursion and taken back out, so the pieces
                // of an oversized chunk continue the numbering without reusing a number.
                val (files, newIndex) = splitFileBySize(splitFile, totalSize, startIndex)
                startIndex = newIndex
                result.addAll(files)
                splitFile.delete() //delete temp file
            } else {
                val renameFile = File("${originalFile.path}_${startIndex++}.txt")
                splitFile.renameTo(renameFile)
                result.add(renameFile)
            }
        }
        return Pair(result, startIndex)
    }

    /**
     * write the schedule file, split it when it is too big
     * @param jsonArray
     * @param isUpdate true writes the update file, false writes the full schedule file
     * @return files in the schedule directory
     */
    fun getScheduleFileList(jsonArray: JSONArray, isUpdate: Boolean): List<File> {
        val scheduleFileDir = File(FilePathUtil.PATH_SCHEDULE_INFO)

        deleteOtherScheduleFiles(scheduleFileDir)
        val fileName: String = if (isUpdate) {
            UPDATE_FILE_NAME
        } else {
            TOTAL_FILE_NAME
        }
        val scheduleFile = writeScheduleJsonFile(fileName, jsonArray)

        // 81920 bytes (80 KiB) is the largest size a single schedule file may have.
        if (scheduleFile.length() > 81920L) {
            // The returned list is not used. The files are renamed on disk and collected by
            // listing the directory below.
            splitFileBySize(scheduleFile, 81920L)
            if (isUpdate) scheduleFile.delete()
            renameFilesWithIndex(scheduleFileDir)
        } else {
            // An unsplit full schedule is also copied to calendarSchedule_0.txt, so an indexed
            // child exists in both the split and unsplit cases. The update file gets no such copy.
            if (!isUpdate) {
                val child0 = File(FilePathUtil.getPathScheduleInfo("${TOTAL_FILE_NAME_PREFIX}_0.txt"))
                copyFile(scheduleFile.path, child0.path)
            }
        }

        val fileList = mutableListOf<File>()
        // The list includes the full schedule file itself, in the order listFiles() returns.
        scheduleFileDir.listFiles()?.forEach {
            fileList.add(it)
        }
        return fileList
    }
}
