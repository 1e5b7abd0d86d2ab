/*
 * Describes one geofenced zone with its id, name, place, reminder switch and types, circle center
 * and radius, and a nested reminder plan, and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep exactly the same field order.
 * Equality and hashing depend on areaID alone.
 */
package com.pelrorex.device.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class SecurityZoneInfo() : Parcelable {
    var areaID: String = ""
    var areaName: String = ""
    var areaPlace: String = ""
    var remindEnabled: Boolean = true
    var remindType: IntArray = intArrayOf(1)
    var centerLatitude: String = "" //电子围栏中心点纬度
    var centerLongtitude: String = ""   //电子围栏中心点经度
    var centerRadius: Int = 500 //电子围栏属性圆半径
    var remindPlan: SecurityZoneRemindPlan = SecurityZoneRemindPlan()

    // Constructor to create an instance from a Parcel
    constructor(parcel: Parcel) : this() {
        // readString().toString() turns a null string into the text "null" rather than failing.
        areaID = parcel.readString().toString()
        areaName = parcel.readString().toString()
        areaPlace = parcel.readString().toString()
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false.
        remindEnabled = parcel.readByte().toInt() != 0
        // A missing array throws NullPointerException instead of keeping the default.
        remindType =
            parcel.createIntArray() ?: throw NullPointerException()
        centerLatitude = parcel.readString().toString()
        centerLongtitude = parcel.readString().toString()
        centerRadius = parcel.readInt()
        // The plan's class loader lets its CREATOR be found. A null plan throws.
        remindPlan = parcel.readParcelable(SecurityZoneRemindPlan::class.java.classLoader) ?: throw NullPointerException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass rejects null and subclasses. Two zones with the same areaID but
        // different names are equal.
        if (this.javaClass != other?.javaClass) {
            return false
        }
        return (other as SecurityZoneInfo).areaID == areaID
    }

    /**
     * Hashes only areaID, matching equals.
     */
    override fun hashCode(): Int = Objects.hash(areaID)

    override fun toString(): String {
        return "SecurityZoneInfo(areaID='$areaID', areaName='$areaName', areaPlace='$areaPlace', remindEnabled=$remindEnabled, remindType=${
            remindType.contentToString()
        }, centerLatitude='$centerLatitude', centerLongtitude='$centerLongtitude', centerRadius=$centerRadius, remindPlan=$remindPlan)"
    }

    // Implement the describeContents method (required by the Parcelable interface)
    override fun describeContents(): Int {
        // 0 means no file descriptors are carried.
        return 0
    }

    // Implement the writeToParcel method (required by the Parcelable interface)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaID)
        parcel.writeString(areaName)
        parcel.writeString(areaPlace)
        parcel.writeByte(if (remindEnabled) 1 else 0)
        parcel.writeIntArray(remindType)
        parcel.writeString(centerLatitude)
        parcel.writeString(centerLongtitude)
        parcel.writeInt(centerRadius)
        // Written last, so the constructor must read it last.
        parcel.writeParcelable(remindPlan, 0)
    }

    // Create a Creator for the Parcelable interface
    companion object CREATOR : Parcelable.Creator<SecurityZoneInfo> {
        override fun createFromParcel(parcel: Parcel): SecurityZoneInfo {
            return SecurityZoneInfo(parcel)
        }

        override fun newArray(size: Int): Array<SecurityZoneInfo?> {
            // Slots start null until the caller fills them.
            return arrayOfNulls(size)
        }
    }
}
