/*
 * Carries one AI caption entry as a Parcelable; the parcel constructor reads the fields in exactly
 * the order writeToParcel writes them.
 */
package com.videogo.model.v3.talvitro

import android.os.Parcel
import android.os.Parcelable

//AI 字幕信息
data class AkAICaptionInfo(
    val formula: String = "", //字幕格式
    val content: String = "",//字幕文字
    val replaceId: String = "",  //替换Id
    val index: Int? = null,   // 用于标识多词替换中第几词
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt().let { if(it < 0 ) null else it }
    )
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(formula)
        parcel.writeString(content)
        parcel.writeString(replaceId)
        // A null index is written as -1, and the parcel constructor maps any negative value back
        // to null, so stored indexes must be non-negative.
        parcel.writeInt(index ?: -1)
    }
    /**
     * True when this entry is one word of a multi-word replacement.
     */
    fun isCompound() = index != null


    companion object CREATOR : Parcelable.Creator<AkAICaptionInfo> {
        override fun createFromParcel(parcel: Parcel) = AkAICaptionInfo(parcel)
        override fun newArray(size: Int) = arrayOfNulls<AkAICaptionInfo>(size)
    }
}
