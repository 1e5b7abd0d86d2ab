package com.videogo.model.v3.talvitro

import android.os.Parcel
import android.os.Parcelable

/**
 * 相册媒体信息数据类
 * Album Media Info Model
 */
data class AlbumMediaInfo(
    /** 媒体文件ID | Media file ID */
    val fileId: String = "",

    /** 媒体类型 | Media type */
    val type: Int = 0,

    /** 媒体来源类型 | Media source type */
    val source: Int = 0,

    /** 媒体名称 | Media name */
    val name: String = "",

    /** 媒体URL | Media URL */
    val url: String = "",

    /** USB存储URL | USB storage URL */
    val urlUsb: String = "",

    /** 本地文件路径 | Local file path */
    val path: String = "",

    /** 时长 | Duration */
    val duration: Float = 0f,

    /** 媒体日期 | Media date */
    val date: String = "",

    /** 收藏标记 | Favorite flag */
    var isCollected: Int = 0,

    /** 媒体宽度 | Media width */
    var width: Int = 0,

    /** 媒体高度 | Media height */
    var height: Int = 0,

    /** 媒体旋转角度 | Media rotation angle */
    var rotation: Int = 0,

    /** 媒体特征列表 | Media feature list */
    val features: List<AlbumFeature> = emptyList(),

    /** 开始时间 | Start time */
    val startTime: String = "",

    /** 结束时间 | Stop time */
    val stopTime: String = "",

    /** 是否为云端媒体 | Is cloud media */
    val isCloud: Boolean = false,

    /** 文件大小 | File size */
    val fileSize: Long = 0,

    /** 设备名称 | Device name */
    val deviceName: String = "",

    /** 设备图片 | Device image */
    val deviceImage: String = "",

    /** 自定义信息 | Custom information */
    val customInfo: String = "",

    /** 下载模式 | Download mode */
    val downloadMode: String = "",

    /** 高清视频列表 | High-res videos list */
    val highResVideos: List<HighResVideoItem> = emptyList(),

    /** 设备序列号 | Device serial number */
    val devSerialNo: String = "",

    /** 通道号 | Channel number */
    val channelNo: Int = 0,

    ) : Parcelable {

    // 较旧的 Parcel 可能不含后面追加的字段，读取前先检查剩余数据
    constructor(parcel: Parcel) : this(
        fileId = parcel.readString() ?: "",
        type = parcel.readInt(),
        source = parcel.readInt(),
        name = parcel.readString() ?: "",
        url = parcel.readString() ?: "",
        urlUsb = parcel.readString() ?: "",
        path = parcel.readString() ?: "",
        duration = parcel.readFloat(),
        date = parcel.readString() ?: "",
        isCollected = parcel.readInt(),
        width = parcel.readInt(),
        height = parcel.readInt(),
        rotation = parcel.readInt(),
        features = mutableListOf<AlbumFeature>().apply {
            // Paired with writeList(features); the class loader lets AlbumFeature items be
            // rebuilt.
            parcel.readList(this, AlbumFeature::class.java.classLoader)
        },
        startTime = parcel.readString() ?: "",
        stopTime = parcel.readString() ?: "",
        isCloud = parcel.dataAvail() > 0 && parcel.readInt() == 1,
        fileSize = if (parcel.dataAvail() > 0) parcel.readLong() else 0L,
        deviceName = if (parcel.dataAvail() > 0) (parcel.readString() ?: "") else "",
        deviceImage = if (parcel.dataAvail() > 0) (parcel.readString() ?: "") else "",
        customInfo = if (parcel.dataAvail() > 0) (parcel.readString() ?: "") else "",
        downloadMode = if (parcel.dataAvail() > 0) (parcel.readString() ?: "") else "",
        highResVideos = if (parcel.dataAvail() > 0) {
            mutableListOf<HighResVideoItem>().apply {
                parcel.readTypedList(this, HighResVideoItem.CREATOR)
            }
        } else {
            emptyList()
        },
        devSerialNo = if (parcel.dataAvail() > 0) (parcel.readString() ?: "") else "",
        channelNo = if (parcel.dataAvail() > 0) parcel.readInt() else 0
    )

    /**
     * Overrides the data-class equality: two items with the same name, url and path are equal even
     * if fileId, isCollected or size differ. Sets and lookups depend on this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumMediaInfo) return false

        // 仅按 name、url 和 path 判断是否相等
        return name == other.name && url == other.url && path == other.path
    }

    /**
     * Uses the same three fields as equals, so equal items hash alike. Changing the mutable vars
     * (isCollected, width, height, rotation) never moves an item in a hash set.
     */
    override fun hashCode(): Int {
        return (name.hashCode() * 31 + url.hashCode()) * 31 + path.hashCode()
    }

    /**
     * Write order must match the read order in the Parcel constructor exactly. Any new field goes
     * after channelNo, both here and in the constructor, where it is read only if dataAvail() > 0,
     * so older Parcels still load.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileId)
        parcel.writeInt(type)
        parcel.writeInt(source)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(urlUsb)
        parcel.writeString(path)
        parcel.writeFloat(duration)
        parcel.writeString(date)
        parcel.writeInt(isCollected)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(rotation)
        parcel.writeList(features)
        parcel.writeString(startTime)
        parcel.writeString(stopTime)
        // Stored as 1/0; reading treats only 1 as true.
        parcel.writeInt(if (isCloud) 1 else 0)
        parcel.writeLong(fileSize)
        parcel.writeString(deviceName)
        parcel.writeString(deviceImage)
        parcel.writeString(customInfo)
        parcel.writeString(downloadMode)
        // Must stay paired with readTypedList and HighResVideoItem.CREATOR; writeList here would
        // change the wire format.
        parcel.writeTypedList(highResVideos)
        parcel.writeString(devSerialNo)
        parcel.writeInt(channelNo)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Parcelable finds it as the class's static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<AlbumMediaInfo> {
        override fun createFromParcel(parcel: Parcel) = AlbumMediaInfo(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AlbumMediaInfo>(size)
    }

}
