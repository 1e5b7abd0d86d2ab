/*
 * Captures the outcome of a NAT type check under client_nat_type: the caller passes local IP,
 * network type, NAT type and error code, while the constructor adds the app version, the hardware
 * code, a fixed client type and the creation time.
 */
package com.videogo.log.biz;

import android.text.format.DateFormat;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.util.LocalInfo;

/**
 * nat类型信息上报
 *
 * @ClassName NatTypeEvent
 */
public class NatTypeEvent extends CommonEvent {
    @SerializedName("v")
    public String version;                      //客户端版本
    @SerializedName("local_ip")
    public String localIP;                        //客户端ip
    @SerializedName("net_type")
    public int netType;                        //客户端网络类型
    @SerializedName("nat_type")
    public int natType;                            //nat类型
    @SerializedName("client_type")
    public int clientType;                         //客户端类型
    @SerializedName("error_code")
    public int errorCode;                            //错误码
    @SerializedName("did")
    public String device;                            //硬件码
    @SerializedName("report_time")
    public String reportTime;                                //上报时间

    public NatTypeEvent(String localIP, int netType, int natType, int errorCode) {
        super("client_nat_type");
        LocalInfo localInfo = LocalInfo.getInstance();
        this.version = localInfo.getVersionName();
        this.localIP = localIP;
        this.netType = netType;
        this.natType = natType;
        // Client type is fixed at 2 for every instance; no constructor argument can change it.
        clientType = 2;
        this.errorCode = errorCode;
        device = localInfo.getHardwareCode();
        // The time is taken once, at construction, and formatted in the device's default time zone
        // as year-month-day followed by 24-hour clock hours, minutes and seconds.
        reportTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis()).toString();
    }
}
