package com.pelrorex.device.model

import android.os.Parcel
import android.os.Parcelable

/**
 * No equals override, so two instances compare by identity even when every field matches.
 */
class SecurityZonePositionInfo() : Parcelable {
    var addressName: String = "" //地址名称

    var address: String = "" //地址

    var latitude: Double = 0.0 //纬度

    var longitude: Double = 0.0 //经度

    // Constructor to create an instance from a Parcel
    constructor(parcel: Parcel) : this() {
        addressName = parcel.readString().toString()
        address = parcel.readString().toString()
        latitude = parcel.readDouble()
        longitude = parcel.readDouble()
    }

    override fun toString(): String {
        return "SecurityZonePositionInfo(addressName='$addressName', address='$address', latitude=$latitude, longitude=$longitude)"
    }

    // Implement the describeContents method (required by the Parcelable interface)
    override fun describeContents(): Int {
        return 0
    }

    // Implement the writeToParcel method (required by the Parcelable interface)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressName)
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    // Create a Creator for the Parcelable interface
    companion object CREATOR : Parcelable.Creator<SecurityZonePositionInfo> {
        override fun createFromParcel(parcel: Parcel): SecurityZonePositionInfo {
            return SecurityZonePositionInfo(parcel)
        }

        override fun newArray(size: Int): Array<SecurityZonePositionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
