/*
 * Serializable value holding a title, optional subtitle and selection, a loop flag and a string
 * array, with equality and hashing written by hand.
 */
package com.pelrorex.flutter.sport_camera.models.ed

import java.io.Serializable

data class SevenDayBuildModel(
    val title: String,
    val subTitle: String?,
    val loop: Boolean = true,
    val selected: String?,
    val data: Array<String>
) : Serializable {
    // The data array is compared and hashed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SevenDayBuildModel

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (loop != other.loop) return false
        if (selected != other.selected) return false
        // A plain array == compares identity, so without this two models built from separate but
        // equal arrays would differ.
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Null subTitle and selected contribute 0, which keeps hashCode consistent with equals
        // treating two nulls as equal.
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + loop.hashCode()
        result = 31 * result + (selected?.hashCode() ?: 0)
        result = 31 * result + data.contentHashCode()
        return result
    }
}
