/*
 * Describes one album media file to download and passes it between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor must
 * read them back in exactly that order, so the two change together. preResolvedHighResParts is
 * never written, so it always comes back as null. Equality and hashing use only name, url and
 * path.
 */
package com.videogo.model.v3.talvitro

import android.os.Parcel
import android.os.Parcelable

/**
 * 相册下载的单个媒体文件信息。
 * equals/hashCode 仅比较 name、url、path。
 */
data class DownAlbumMediaInfo(
    var fileId: String = "",
    var type: Int = 0,
    var source: Int = 0,
    var name: String = "",
    var url: String = "",
    var urlUsb: String = "",
    var path: String = "",
    var duration: Float = 0f,
    val downloadStartTime: Int = 0,
    val downloadEndTime: Int = 0,
    val segId: String = "",
    val slotIndex: Int = 0,
    val taskId: Int = 0,
    val templateId: String = "",
    val devSerial: String = "",
    val channelNo: Int = 0,
    val isRelativeTime: Boolean = false,
    val relativeStartTime: Double = 0.0,
    val relativeEndTime: Double = 0.0,
    val strictPreResolved: Boolean = false,
    val totalSize: Long = 0L,
    val preResolvedHighResParts: List<Map<String, Any>>? = null,
    var downloadMode: String = "",
    var highResVideos: List<HighResVideoItem> = emptyList()
) : Parcelable {

    // preResolvedHighResParts 不写入 Parcel；downloadMode 与 highResVideos 仅在 Parcel 仍有数据时读取
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readLong(),
        null,
        if (parcel.dataAvail() > 0) parcel.readString().orEmpty() else "",
        if (parcel.dataAvail() > 0) mutableListOf<HighResVideoItem>().also { parcel.readTypedList(it, HighResVideoItem.CREATOR) } else emptyList()
    )

    /**
     * Two entries with the same name, url and path are equal even when fileId, times or
     * highResVideos differ, so sets and map keys treat them as one download.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownAlbumMediaInfo) return false
        return name == other.name && url == other.url && path == other.path
    }

    /**
     * Combines the same three fields as equals, as (name*31 + url)*31 + path over their hash
     * codes. Because these fields are var, changing one while the object is in a hashed collection
     * changes its hash.
     */
    override fun hashCode(): Int = (name.hashCode() * 31 + url.hashCode()) * 31 + path.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeInt(type)
        parcel.writeInt(source)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(urlUsb)
        parcel.writeString(path)
        parcel.writeFloat(duration)
        parcel.writeInt(downloadStartTime)
        parcel.writeInt(downloadEndTime)
        parcel.writeString(segId)
        parcel.writeInt(slotIndex)
        parcel.writeInt(taskId)
        parcel.writeString(templateId)
        parcel.writeString(devSerial)
        parcel.writeInt(channelNo)
        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isRelativeTime) 1 else 0)
        parcel.writeDouble(relativeStartTime)
        parcel.writeDouble(relativeEndTime)
        parcel.writeInt(if (strictPreResolved) 1 else 0)
        parcel.writeLong(totalSize)
        // These two fields stay at the end because the reader reads them only while dataAvail() is
        // above zero. A Parcel that ends after totalSize therefore still yields empty defaults.
        parcel.writeString(downloadMode)
        parcel.writeTypedList(highResVideos)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up a static CREATOR field, and naming the companion CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<DownAlbumMediaInfo> {
        override fun createFromParcel(parcel: Parcel) = DownAlbumMediaInfo(parcel)
        override fun newArray(size: Int): Array<DownAlbumMediaInfo?> = arrayOfNulls(size)
    }
}
