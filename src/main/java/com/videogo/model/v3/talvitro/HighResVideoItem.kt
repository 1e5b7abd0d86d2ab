/*
 * Holds one high-resolution segment's path, size and optional time bounds. It is written to and
 * read from a Parcel in the order path, size, startTime, endTime.
 */
package com.videogo.model.v3.talvitro

import android.os.Parcel
import android.os.Parcelable

/** 原画分段的信息。 */
data class HighResVideoItem(
    val path: String = "",
    val size: Long = 0L,
    val startTime: String? = null,
    val endTime: String? = null
) : Parcelable {
    /**
     * A null path is read back as empty, while startTime and endTime keep null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(), parcel.readLong(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeLong(size)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<HighResVideoItem> {
        override fun createFromParcel(parcel: Parcel) = HighResVideoItem(parcel)
        override fun newArray(size: Int): Array<HighResVideoItem?> = arrayOfNulls(size)
    }
}
