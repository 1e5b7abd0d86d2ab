/*
 * Records the device serial, channel and sf flag value of a collection source under
 * app_cloud_favorite_source_info, tagging each event with its own random id.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

import java.util.UUID;

/** 采集来源事件
 *
 */
public class CollectSourceEvent extends CommonEvent {
    /**
     * The initializer runs for every instance, so two events built with the same arguments still
     * carry different fid values.
     */
    @SerializedName("fid")
    public String fid = UUID.randomUUID().toString();
    @SerializedName("did")
    public String did;      // 设备序列号
    @SerializedName("cn")
    public int    cn;       // 通道号
    @SerializedName("sf")
    public int sf;      // 采集来源标志位

    public CollectSourceEvent(String did, int cn, int sf) {
        super("app_cloud_favorite_source_info");
        this.did = did;
        this.cn = cn;
        this.sf = sf;
    }
}
