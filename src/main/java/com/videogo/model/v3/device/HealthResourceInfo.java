/*
 * Carries five properties of a resource and moves them through an Android Parcel. writeToParcel
 * writes deviceSerial, name, createTime, updateTime and isShared in that order. The Parcel
 * constructor and readFromParcel both read them back in the same order, and CREATOR rebuilds
 * instances through that constructor. Adding or reordering a field means changing all three
 * together, or values land in the wrong fields.
 */
package com.videogo.model.v3.device;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthResourceInfo implements Parcelable {

    /**
     * 资源id
     */
    private String deviceSerial;

    /**
     * 资源名称
     */
    private String name;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 是否分享
     */
    private int isShared;


    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getIsShared() {
        return isShared;
    }

    public String getName() {
        return name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    /** Implement the Parcelable interface */
    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null values across, so a null name comes back as null.
        dest.writeString(deviceSerial);
        dest.writeString(name);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(isShared);
    }

    /**
     * Overwrites all five fields of an existing instance, reading from the parcel's current
     * position in the same order as the constructor below.
     */
    public void readFromParcel(Parcel source) {
        this.deviceSerial = source.readString();
        this.name = source.readString();
        this.createTime = source.readLong();
        this.updateTime = source.readLong();
        this.isShared = source.readInt();
    }

    /**
     * Leaves the strings null and the times and isShared at zero.
     */
    public HealthResourceInfo() {

    }

    public HealthResourceInfo(Parcel in) {
        deviceSerial = in.readString();
        name = in.readString();
        createTime = in.readLong();
        updateTime = in.readLong();
        isShared = in.readInt();
    }

    public static final Parcelable.Creator<HealthResourceInfo> CREATOR = new Parcelable.Creator<HealthResourceInfo>() {
        @Override
        public HealthResourceInfo createFromParcel(Parcel source) {
            return new HealthResourceInfo(source);
        }

        @Override
        public HealthResourceInfo[] newArray(int size) {
            // The new array holds only nulls until it is filled.
            return new HealthResourceInfo[size];
        }
    };
}
