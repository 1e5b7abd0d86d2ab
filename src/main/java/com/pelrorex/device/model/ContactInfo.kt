/*
 * Parcelable contact holding a name, its phone numbers as a Gson JsonArray and a selection flag.
 * The array crosses the parcel as its JSON text and is parsed back with JsonParser. Equality and
 * hash use only the name and the numbers, so isChecked never affects set or map lookups. The
 * companion also sorts contacts by the upper-cased pinyin spelling of their names.
 */
package com.pelrorex.device.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.videogo.util.PinyinUtil
import java.util.Locale

data class ContactInfo(val name: String, val phoneNumber: JsonArray, var isChecked: Boolean = false) : Parcelable {
    /**
     * The phone text read here must parse to a JSON array, otherwise the cast throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        JsonParser.parseString(parcel.readString()) as JsonArray,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactInfo) return false
        return name == other.name && phoneNumber == other.phoneNumber
    }

    override fun hashCode(): Int {
        return 31 * name.hashCode() + phoneNumber.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(phoneNumber.toString())
        parcel.writeByte(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ContactInfo(name=$name, phoneNumber=$phoneNumber, isChecked=$isChecked)"
    }

    companion object CREATOR : Parcelable.Creator<ContactInfo> {
        /**
         * 按姓名拼音排序
         */
        fun sortByPinyin(contacts: List<ContactInfo>): List<ContactInfo> {
            // The sort is stable and returns a new list, so names with the same spelling keep
            // their input order.
            return contacts.sortedWith { contactA, contactB ->
                val nA = PinyinUtil.converterToSpell(contactA.name).uppercase(Locale.ROOT)
                val nB = PinyinUtil.converterToSpell(contactB.name).uppercase(Locale.ROOT)
                nA.compareTo(nB)
            }
        }

        override fun createFromParcel(parcel: Parcel): ContactInfo {
            return ContactInfo(parcel)
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }

    }
}
