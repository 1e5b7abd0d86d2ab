/*
 * Holds one emergency call record that Gson fills from JSON keys such as sosMode, time, phone, hr,
 * coorType, lon and lat, with every value kept as a string. Parcelable is implemented by hand.
 * writeToParcel writes the nine strings in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two lists must always change together. The CREATOR companion is
 * what Android's Parcel machinery uses to rebuild instances and arrays.
 */
package com.pelrorex.home.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @ClassName: EmergencyCallRecordInfo
 * @Description: 紧急呼叫信息
 */
@SuppressLint("ParcelCreator")
class EmergencyCallRecordInfo() : Parcelable {
    /**
     * 呼叫类型
     */
    @SerializedName("sosMode")
    var emergencyCallType: String = ""

    /**
     * 时间
     */
    @SerializedName("time")
    var emergencyCallTime: String = ""

    /**
     * 结果
     */
    @SerializedName("result")
    var emergencyCallResult: String = ""

    /**
     * 手机号码
     */
    @SerializedName("phone")
    var emergencyCallPhoneNumber: String = ""

    /**
     * 联系人名字
     */
    @SerializedName("name")
    var emergencyCallContactName: String = ""

    /**
     * 心率
     */
    @SerializedName("hr")
    var heartbeatRate: String = ""

    /**
     * 坐标系类型
     */
    @SerializedName("coorType")
    var coordType: String = ""

    /**
     * 经度
     */
    @SerializedName("lon")
    var longitude: String = "0.0"

    /**
     * 纬度
     */
    @SerializedName("lat")
    var latitude: String = "0.0"

    /**
     * Builds a one-line text of all nine properties with each value in single quotes, for example
     * longitude='0.0' when the coordinate was never set.
     */
    override fun toString(): String {
        return "EmergencyCallRecordInfo(" +
                "emergencyCallType='$emergencyCallType', " +
                "emergencyCallTime='$emergencyCallTime', " +
                "emergencyCallResult='$emergencyCallResult', " +
                "emergencyCallPhoneNumber='$emergencyCallPhoneNumber', " +
                "emergencyCallContactName='$emergencyCallContactName', " +
                "heartbeatRate='$heartbeatRate', " +
                "coordType='$coordType', " +
                "longitude='$longitude', " +
                "latitude='$latitude')"
    }

    /**
     * Rebuilds a record from a parcel. Parcel data carries no field names, so this read order must
     * match writeToParcel exactly; two swapped lines would silently put values into the wrong
     * properties.
     */
    constructor(parcel: Parcel) : this() {
        emergencyCallType = parcel.readString().toString()
        emergencyCallTime = parcel.readString().toString()
        emergencyCallResult = parcel.readString().toString()
        emergencyCallPhoneNumber = parcel.readString().toString()
        emergencyCallContactName = parcel.readString().toString()
        heartbeatRate = parcel.readString().toString()
        coordType = parcel.readString().toString()
        longitude = parcel.readString().toString()
        latitude = parcel.readString().toString()
    }

    /**
     * Because the companion object is named CREATOR, Kotlin exposes it as the static CREATOR field
     * that Android looks up on Parcelable classes.
     */
    companion object CREATOR : Parcelable.Creator<EmergencyCallRecordInfo> {
        override fun createFromParcel(parcel: Parcel): EmergencyCallRecordInfo {
            return EmergencyCallRecordInfo(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills itself.
         */
        override fun newArray(size: Int): Array<EmergencyCallRecordInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the record holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the nine strings in the order the Parcel constructor reads them, so a new property
     * needs the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emergencyCallType)
        parcel.writeString(emergencyCallTime)
        parcel.writeString(emergencyCallResult)
        parcel.writeString(emergencyCallPhoneNumber)
        parcel.writeString(emergencyCallContactName)
        parcel.writeString(heartbeatRate)
        parcel.writeString(coordType)
        parcel.writeString(longitude)
        parcel.writeString(latitude)
    }
}
