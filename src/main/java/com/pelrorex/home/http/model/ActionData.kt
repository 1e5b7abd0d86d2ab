/*
 * A Parcelable value holding a nullable string and two flags. The parcel constructor reads the
 * fields in the same order that writeToParcel writes them, and CREATOR uses that constructor to
 * rebuild instances.
 */
package com.pelrorex.home.http.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 动作数据
 */
data class ActionData(
    val actionType: String? = "", // 动作类型
    val startValue: Boolean = false,// 导入开始测量
    val endValue: Boolean = false// 导入测量完成
) : Parcelable {

    /**
     * Each boolean travels as one byte, written as 1 or 0. Any nonzero byte reads back as true.
     */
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
