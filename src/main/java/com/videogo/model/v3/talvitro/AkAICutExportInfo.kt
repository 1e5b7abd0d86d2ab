/*
 * Holds the ids, video path and index of an AI-cut export and passes them through an Android
 * Parcel; the task id and index default to -1.
 */
package com.videogo.model.v3.talvitro

import android.os.Parcel
import android.os.Parcelable

data class AkAICutExportInfo(
    var taskId: Long = -1L,
    var templateId: String = "",
    var videoPatch: String = "",
    var index: Int = -1
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes, a long, two strings, then an int, and a null string
     * becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(taskId)
        parcel.writeString(templateId)
        parcel.writeString(videoPatch)
        parcel.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<AkAICutExportInfo> {
        override fun createFromParcel(parcel: Parcel): AkAICutExportInfo {
            return AkAICutExportInfo(parcel)
        }
        override fun newArray(size: Int): Array<AkAICutExportInfo?> {
            return arrayOfNulls(size)
        }
    }
}
