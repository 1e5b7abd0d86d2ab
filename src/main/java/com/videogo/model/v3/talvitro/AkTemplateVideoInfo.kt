/*
 * Holds an immutable record of video-file metadata and moves it across Android Parcels.
 * writeToParcel writes all 24 fields in one fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so both lists must change together.
 * Equality and hashing look only at fileIndex, devSerial and channelNo, so records that differ
 * elsewhere still match in sets and maps.
 */
package com.videogo.model.v3.talvitro

import android.os.Parcel
import android.os.Parcelable

data class AkTemplateVideoInfo(
    val storageVersion: Int = 0,
    val seqId: Long = 0L,
    val startTime: String = "",
    val stopTime: String = "",
    val expireTime: String = "",
    val devSerial: String = "",
    val channelNo: Int = 0,
    val ownerId: String = "",
    val fileType: Int = 0,
    val cloudType: Int = 0,
    val fileIndex: String = "",
    val fileSize: Long = 0L,
    val locked: Int = 0,
    val createTime: String = "",
    val crypt: Int = 0,
    val keyChecksum: String = "",
    val coverPic: String = "",
    val streamUrl: String = "",
    val alternateIp: String = "",
    val videoLong: Long = 0,
    val videoType: Int = 0,
    val totalDays: Int = 0,
    val slicelength: Int = 0,
    val downloadUrlList: List<String> = emptyList()
) : Parcelable {

    /**
     * Each read must match the type and position of the write in writeToParcel. A null string read
     * back becomes an empty string and a null list becomes an empty list, so the rebuilt record
     * never holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList() ?: emptyList(),
    )


    /**
     * Replaces the data-class equality: two records are equal when fileIndex, devSerial and
     * channelNo agree, whatever the other 21 fields hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AkTemplateVideoInfo) return false

        return fileIndex == other.fileIndex &&
                devSerial == other.devSerial &&
                channelNo == other.channelNo
    }

    /**
     * Combines the same three fields as equals, so equal records hash alike. For example, field
     * hashes 1 and 2 with channelNo 3 give 31*1+2=33, then 31*33+3=1026.
     */
    override fun hashCode(): Int {
        var result = fileIndex.hashCode()
        result = 31 * result + devSerial.hashCode()
        result = 31 * result + channelNo
        return result
    }

    override fun toString(): String {
        return "AkTemplateVideoInfo(storageVersion=$storageVersion, seqId=$seqId, startTime='$startTime', stopTime='$stopTime', expireTime='$expireTime', devSerial='$devSerial', channelNo=$channelNo, ownerId='$ownerId', fileType=$fileType, cloudType=$cloudType, fileIndex='$fileIndex', fileSize=$fileSize, locked=$locked, createTime='$createTime', crypt=$crypt, keyChecksum='$keyChecksum', coverPic='$coverPic', streamUrl='$streamUrl}"
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires to
     * rebuild instances.
     */
    companion object                  CREATOR                                 : Parcelable.Creator<AkTemplateVideoInfo> {

        override fun createFromParcel(parcel: Parcel): AkTemplateVideoInfo {
            return AkTemplateVideoInfo(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<AkTemplateVideoInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes defines the layout that the Parcel constructor reads back; flags
     * is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(storageVersion)
        parcel.writeLong(seqId)
        parcel.writeString(startTime)
        parcel.writeString(stopTime)
        parcel.writeString(expireTime)
        parcel.writeString(devSerial)
        parcel.writeInt(channelNo)
        parcel.writeString(ownerId)
        parcel.writeInt(fileType)
        parcel.writeInt(cloudType)
        parcel.writeString(fileIndex)
        parcel.writeLong(fileSize)
        parcel.writeInt(locked)
        parcel.writeString(createTime)
        parcel.writeInt(crypt)
        parcel.writeString(keyChecksum)
        parcel.writeString(coverPic)
        parcel.writeString(streamUrl)
        parcel.writeString(alternateIp)
        parcel.writeLong(videoLong)
        parcel.writeInt(videoType)
        parcel.writeInt(totalDays)
        parcel.writeInt(slicelength)
        parcel.writeStringList(downloadUrlList)
    }

}
