/*
 * Reports how loading an alarm-list cover picture went, under app_alarm_list_pic. The constructor
 * copies its eleven arguments into the matching fields and adds the app version from LocalInfo;
 * clt is not among the arguments.
 */
package com.videogo.log.event;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.util.LocalInfo;

/**
 * 文件描述 [报警tab,封面加载]
 *
 */
public class AlarmCoverLoadEvent extends CommonEvent {
    @SerializedName("aid")
    public String aid;
    @SerializedName("atime")
    public long   atime;
    @SerializedName("did")
    public String did;
    @SerializedName("cn")
    public int    cn;
    @SerializedName("picUrl")
    public String picUrl;
    @SerializedName("tinyVideo")
    public int tinyVideo;
    @SerializedName("isEncrypt")
    public int isEncrypt;
    @SerializedName("isCloud")
    public int isCloud;
    /**
     * Set to 3 by the field initializer, and the constructor leaves it alone, so every instance
     * carries 3 unless a caller reassigns it.
     */
    @SerializedName("clt")
    public int clt = 3;
    @SerializedName("clv")
    public String clv;
    @SerializedName("rc")
    public int    rc;
    @SerializedName("brc")
    public int    brc;
    @SerializedName("ts")
    public long   ts;

    /**
     * Flags such as tinyVideo, isEncrypt and isCloud are plain ints, not booleans, and are stored
     * without any range check.
     */
    public AlarmCoverLoadEvent(String aid, long atime, String did, int cn,
                               String picUrl, int tinyVideo, int isEncrypt, int isCloud, int rc, int brc, long ts) {
        super("app_alarm_list_pic");
        this.aid = aid;
        this.atime = atime;
        this.did = did;
        this.cn = cn;
        this.picUrl = picUrl;
        this.tinyVideo = tinyVideo;
        this.isEncrypt = isEncrypt;
        this.isCloud = isCloud;
        this.rc = rc;
        this.brc = brc;
        this.ts = ts;
        this.clv = LocalInfo.getInstance().getVersionName();
    }
}
