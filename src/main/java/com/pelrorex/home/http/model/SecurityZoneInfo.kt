/*
 * A Parcelable record of a zone: its id, name and place, reminder settings, center coordinates
 * kept as strings, radius, and a nested remind plan. Identity rests on areaID alone. equals and
 * hashCode both use only that field, so two instances with the same id but different settings
 * count as equal in sets and maps. The parcel constructor must read fields in exactly the order
 * that writeToParcel writes them.
 */
package com.pelrorex.home.http.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Objects

/**
 * @Description :安全区域信息
 */
class SecurityZoneInfo() : Parcelable {
    var areaID: String = ""
    var areaName: String = ""
    var areaPlace: String = ""
    var remindEnabled: Boolean = true
    var remindType: IntArray = intArrayOf(0)
    var centerLatitude: String = ""
    var centerLongtitude: String = ""
    var centerRadius: Int = 500
    var remindPlan: SecurityZoneRemindPlan = SecurityZoneRemindPlan()

    /**
     * The exact class check means a subclass instance never equals a SecurityZoneInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SecurityZoneInfo

        return areaID == other.areaID
    }

    override fun hashCode(): Int {
        return Objects.hash(areaID)
    }

    /**
     * contentToString prints the array's elements rather than its reference.
     */
    override fun toString(): String {
        return "SecurityZoneInfo(areaID='$areaID', areaName='$areaName', areaPlace='$areaPlace', remindEnabled=$remindEnabled, remindType=${remindType.contentToString()}, centerLatitude='$centerLatitude', centerLongtitude='$centerLongtitude', centerRadius=$centerRadius, remindPlan=$remindPlan)"
    }

    constructor(parcel: Parcel) : this() {
        // toString on a null read gives the text "null", not an empty string.
        areaID = parcel.readString().toString()
        areaName = parcel.readString().toString()
        areaPlace = parcel.readString().toString()
        remindEnabled = parcel.readByte() != 0.toByte()
        // The !! throws if the parcel holds no array at this point. The same applies to the nested
        // plan below.
        remindType = parcel.createIntArray()!!
        centerLatitude = parcel.readString().toString()
        centerLongtitude = parcel.readString().toString()
        centerRadius = parcel.readInt()
        remindPlan = parcel.readParcelable<SecurityZoneRemindPlan>(SecurityZoneRemindPlan::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaID)
        parcel.writeString(areaName)
        parcel.writeString(areaPlace)
        parcel.writeByte(if (remindEnabled) 1 else 0)
        parcel.writeIntArray(remindType)
        parcel.writeString(centerLatitude)
        parcel.writeString(centerLongtitude)
        parcel.writeInt(centerRadius)
        parcel.writeParcelable(remindPlan, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecurityZoneInfo> {
        override fun createFromParcel(parcel: Parcel): SecurityZoneInfo {
            return SecurityZoneInfo(parcel)
        }

        override fun newArray(size: Int): Array<SecurityZoneInfo?> {
            return arrayOfNulls(size)
        }
    }

}
