/*
 * Holds one device's reported location: latitude and longitude strings, wear flag, deviation,
 * coordinate type, status and report time. It also holds device serial, name, location text, a
 * share flag and a has-location flag. Gson fills several fields from capitalised JSON keys through
 * @SerializedName; unannotated fields use their own names. It implements Parcelable by hand:
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * booleans are stored as single bytes.
 */
package com.videogo.model.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceRemoteLocationInfo implements Parcelable{

    public String deviceSerial;
    public long createTime;

    public boolean hasLocationInfo;
    /**
     * Gson matches the JSON key "Latitude" exactly, and the value is kept as a string rather than
     * parsed as a number.
     */
    @SerializedName("Latitude")
    public String latitude;

    /**
     * The key is matched exactly as spelled here, so changing the string stops Gson from filling
     * this field.
     */
    @SerializedName("Longtitude")
    public String longtitude;

    @SerializedName("Wear")
    public boolean wear;

    @SerializedName("deviation")
    public int deviation;

    @SerializedName("coorType")
    public String coorType;

    @SerializedName("Status")
    public int status;

    public boolean locationShareSwitch;

    /**
     * The JSON key "Time" fills timeStamp, while createTime is a separate, unannotated field.
     */
    @SerializedName("Time")
    public long timeStamp;

    public String locationName;

    public String location;

    public String deviceName;

    public String getCoorType() {
        return coorType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviation() {
        return deviation;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getLatitude() {
        return latitude;
    }


    public String getLocation() {
        return location;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * The accessor for hasLocationInfo keeps the field's own name instead of an is-prefix.
     */
    public boolean hasLocationInfo() {
        return hasLocationInfo;
    }

    public boolean isLocationShareSwitch() {
        return locationShareSwitch;
    }

    public boolean isWear() {
        return wear;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviation(int deviation) {
        this.deviation = deviation;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setHasLocationInfo(boolean hasLocationInfo) {
        this.hasLocationInfo = hasLocationInfo;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationShareSwitch(boolean locationShareSwitch) {
        this.locationShareSwitch = locationShareSwitch;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setWear(boolean wear) {
        this.wear = wear;
    }

    @Override
    public String toString() {
        return "DeviceRemoteLocationInfo{" +
                "deviceSerial='" + deviceSerial + '\'' +
                ", createTime=" + createTime +
                ", hasLocationInfo=" + hasLocationInfo +
                ", latitude='" + latitude + '\'' +
                ", longtitude='" + longtitude + '\'' +
                ", wear=" + wear +
                ", deviation=" + deviation +
                ", coorType='" + coorType + '\'' +
                ", status=" + status +
                ", locationShareSwitch=" + locationShareSwitch +
                ", timeStamp=" + timeStamp +
                ", locationName=" + locationName +
                ", location=" + location +
                ", deviceName=" + deviceName +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is deviceSerial, createTime, hasLocationInfo, latitude, longtitude, wear,
     * deviation, coorType, status, timeStamp, locationShareSwitch, locationName, location,
     * deviceName. The Parcel constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceSerial);
        dest.writeLong(this.createTime);
        // A boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasLocationInfo ? (byte) 1 : (byte) 0);
        dest.writeString(this.latitude);
        dest.writeString(this.longtitude);
        dest.writeByte(this.wear ? (byte) 1 : (byte) 0);
        dest.writeInt(this.deviation);
        dest.writeString(this.coorType);
        dest.writeInt(this.status);
        // timeStamp goes before locationShareSwitch, which differs from the order the fields are
        // declared in. The constructor reads them in this same swapped order, so the two must be
        // changed together.
        dest.writeLong(this.timeStamp);
        dest.writeByte(this.locationShareSwitch ? (byte) 1 : (byte) 0);
        dest.writeString(this.locationName);
        dest.writeString(this.location);
        dest.writeString(this.deviceName);
    }

    /**
     * An empty constructor for building the object directly or filling it through Gson.
     */
    public DeviceRemoteLocationInfo() {
    }

    /**
     * Any nonzero byte reads back as true, so only 0 gives false.
     */
    public DeviceRemoteLocationInfo(Parcel in) {
        this.deviceSerial = in.readString();
        this.createTime = in.readLong();
        this.hasLocationInfo = in.readByte() != 0;
        this.latitude = in.readString();
        this.longtitude = in.readString();
        this.wear = in.readByte() != 0;
        this.deviation = in.readInt();
        this.coorType = in.readString();
        this.status = in.readInt();
        this.timeStamp = in.readLong();
        this.locationShareSwitch = in.readByte() != 0;
        this.locationName = in.readString();
        this.location = in.readString();
        this.deviceName = in.readString();
    }

    /**
     * Android finds this static CREATOR field to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<DeviceRemoteLocationInfo> CREATOR = new Parcelable.Creator<DeviceRemoteLocationInfo>() {
        @Override
        public DeviceRemoteLocationInfo createFromParcel(Parcel source) {
            return new DeviceRemoteLocationInfo(source);
        }

        @Override
        public DeviceRemoteLocationInfo[] newArray(int size) {
            // Android uses this to make typed arrays; the new array's slots start out null.
            return new DeviceRemoteLocationInfo[size];
        }
    };
}
