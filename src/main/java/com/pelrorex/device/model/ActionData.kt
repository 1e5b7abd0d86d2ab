/*
 * Parcelable value holding an action type together with a start and an end boolean. Fields are
 * written and read in one fixed order: the string first, then the two flags as bytes 1 or 0. Any
 * new field must therefore be added to both the writer and the reader at the same position.
 */
package com.pelrorex.device.model

import android.os.Parcel
import android.os.Parcelable

data class ActionData(
    val actionType: String? = "",
    val startValue: Boolean = false,
    val endValue: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType)
        parcel.writeByte(if (startValue) 1 else 0)
        parcel.writeByte(if (endValue) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionData> {
        override fun createFromParcel(parcel: Parcel): ActionData {
            return ActionData(parcel)
        }

        override fun newArray(size: Int): Array<ActionData?> {
            return arrayOfNulls(size)
        }
    }
}
