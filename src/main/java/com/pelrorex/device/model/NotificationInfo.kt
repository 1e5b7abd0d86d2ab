/*
 * Holds one notification's source app id, notification id, post time, title and text. Equality and
 * hashing use only these five constructor values, so duplicates collapse in sets or maps.
 */
package com.pelrorex.device.model

data class NotificationInfo(
    val appId: String,
    val notificationId: Int,
    val time: Long,
    val title: String,
    val message: String,
) {
    /**
     * type and appName are mutable extras left out of equals and hashCode, so two infos that
     * differ only here are equal and changing them never alters the hash.
     */
    var type = 1
    var appName = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotificationInfo) {
            return false
        }

        if (appId != other.appId) {
            return false
        }
        if (notificationId != other.notificationId) {
            return false
        }
        if (time != other.time) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (message != other.message) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Standard multiply-by-31 combine over the same five fields that equals checks, so equal
        // objects always hash alike.
        var result = appId.hashCode()
        result = result * 31 + notificationId.hashCode()
        result = result * 31 + time.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + message.hashCode()
        return result
    }

    override fun toString(): String {
        // The time field is printed under the label postTime.
        return "NotificationInfo(appName=$appName, title='$title', message='$message', type=$type, appId='$appId', postTime=$time, notificationId=$notificationId)"
    }
}
