package com.pelrorex.device.model

data class ScheduleFileInfo(
    var fileName: String,
    var fileMD5Bytes: ByteArray,
    var fileSize: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScheduleFileInfo) {
            return false
        }
        if (fileName != other.fileName) {
            return false
        }
        // the MD5 array is compared by content
        if (!fileMD5Bytes.contentEquals(other.fileMD5Bytes)) {
            return false
        }
        if (fileSize != other.fileSize) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = fileName.hashCode()
        // The content hash stays consistent with the content check in equals, since equal bytes
        // always yield one hash; changing the array's bytes later changes the hash.
        result = result * 31 + fileMD5Bytes.contentHashCode()
        result = result * 31 + fileSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScheduleFileInfo(fileName=$fileName, fileMD5Bytes=${
            fileMD5Bytes.contentToString()
        }, fileSize=$fileSize)"
    }
}
