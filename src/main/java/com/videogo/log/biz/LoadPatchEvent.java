/*
 * Describes one patch-loading attempt under app_load_patch. Both constructors fill version,
 * hardware code and user phone from the LocalInfo singleton; the longer one also stores the patch
 * type, outcome, cost time, patch version, key and message passed by the caller.
 */
package com.videogo.log.biz;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;
import com.videogo.util.LocalInfo;

public class LoadPatchEvent extends CommonEvent {
    /**
     * Sets only the LocalInfo-derived fields; every other field keeps its Java default (0, false
     * or null) until a caller assigns the public ones.
     */
    public LoadPatchEvent() {
        super("app_load_patch");
        LocalInfo localInfo = LocalInfo.getInstance();
        version = localInfo.getVersionName(true);
        device = localInfo.getHardwareCode();
        phone = localInfo.getUserPhone();
    }

    public LoadPatchEvent(int type, boolean patchResult, long costTime, String patchVersion, int key, String message) {
        super("app_load_patch");
        this.patchType = type;
        LocalInfo localInfo = LocalInfo.getInstance();
        this.version = localInfo.getVersionName(true);
        this.patchResult = patchResult;
        this.costTime = costTime;
        this.patchVersion = patchVersion;
        this.key = key;
        this.device = localInfo.getHardwareCode();
        this.message = message;
        this.phone = localInfo.getUserPhone();
    }

    @SerializedName("type")
    public int patchType;
    @SerializedName("v")
    private String version;
    @SerializedName("did")
    private String device;
    @SerializedName("phone")
    private String phone;
    @SerializedName("pr")
    public boolean patchResult;
    @SerializedName("ct")
    public long costTime;
    @SerializedName("msg")
    public String message;
    @SerializedName("pv")
    public String patchVersion;
    @SerializedName("key")
    public int key;
    /**
     * Neither constructor assigns this, so it stays 0 unless a caller sets it after construction.
     */
    @SerializedName("dt")
    public long downloadTime;//补丁下载时长
}
