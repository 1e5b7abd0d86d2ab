/*
 * Records where a device was added: its serial, coordinates, a free-text address and the app
 * version, all under the event name user_device_addlocation.
 */
package com.videogo.log.biz;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.util.LocalInfo;

/**
 * 添加设备地位置信息
 *
 * @ClassName DeviceAddLocationEvent
 */
public class DeviceAddLocationEvent extends CommonEvent {
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("did")
    public String deviceSerial;
    @SerializedName("v")
    public String version;
    @SerializedName("address")
    public String address;

    public DeviceAddLocationEvent(String serial, double longitude, double latitude, String address) {
        super("user_device_addlocation");
        // The version is read from the LocalInfo singleton when the event is created, not supplied
        // by the caller.
        version = LocalInfo.getInstance().getVersionName();
        this.longitude = longitude;
        this.latitude = latitude;
        deviceSerial = serial;
        this.address = address;
    }
}
