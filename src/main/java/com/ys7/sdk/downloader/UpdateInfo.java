/*
 * Holds one resource's update as described by the server, together with live download state shared
 * across threads. fromJson requires bid, versionCode, updateMode, type, hash and url, and treats
 * the rest as optional. The Parcel form carries only bid, versionCode, type, updateMode,
 * dataReady, forceUpdate and pubVersionCode, so an instance read from a Parcel has null hashes and
 * URLs. toJson writes the ready flag under isDataReady, a key fromJson does not read, so a JSON
 * round trip comes back with dataReady false.
 */
package com.ys7.sdk.downloader;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源下载状态数据
 */
public class UpdateInfo implements Parcelable{

    /**
     * Values stored in updateMode.
     */
    public static final int MODE_NORMAL = 0; // 有网下载
    public static final int MODE_WIFI_ONLY = 1; // wifi下载
    public static final int MODE_LAZY_LOAD = 2; // 延迟加载

    public String bid;
    public int versionCode; // 对应完整包的版本号
    public String type;
    public String hash;// 完整包的hash
    public String url; // 完整包地址

    public String incrementHash;// 增量包的hash
    public String incrementUrl; // 增量包地址

    public int updateMode; //0 - normal  1 - wifi_only  2 - lazy load
    public int forceUpdate;//0 - normal(默认值)  1 - force update(强制升级)
    public int pubVersionCode;

    /**
     * Volatile because Task.downloadFile writes these on a download thread while other threads
     * read them.
     */
    public volatile boolean downloading;
    public volatile int downloadProgress;

    public volatile boolean dataReady;// 下载是否完成

    public UpdateInfo(){}

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or every later value is
     * misread.
     */
    public UpdateInfo(Parcel in) {
        bid = in.readString();
        versionCode = in.readInt();
        type = in.readString();
        updateMode = in.readInt();
        dataReady = in.readByte() != 0;
        forceUpdate = in.readInt();
        pubVersionCode = in.readInt();
    }

    public static UpdateInfo fromJson(JSONObject js) throws JSONException {
        UpdateInfo state = new UpdateInfo();
        state.bid = js.getString("bid");
        state.versionCode = js.getInt("versionCode");
        state.updateMode = js.getInt("updateMode");
        // optInt gives 0 when the key is absent; optString gives an empty string, so a missing
        // incrementUrl makes Task skip the incremental attempt through TextUtils.isEmpty.
        state.pubVersionCode = js.optInt("pubVersionCode");

        state.type = js.getString("type");
        state.hash = js.getString("hash");
        state.url = js.getString("url");

        state.incrementHash = js.optString("incrementHash");
        state.incrementUrl = js.optString("incrementUrl");

        state.forceUpdate = js.optInt("forceUpdate");
        return state;
    }

    public String getBid() {
        return bid;
    }

    public int getDownloadProgress() {
        // Reports 0 whenever no download is running, so a finished or failed download does not
        // show its last percentage.
        return downloading? downloadProgress : 0;
    }

    public int getPubVersionCode() {
        return pubVersionCode;
    }

    public String getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isForceUpdate() {
        // Only the value 1 counts as forced; any other value, including the default 0, is normal.
        return forceUpdate == 1;
    }

    /**
     * Same field order as the Parcel constructor, for refilling an existing instance.
     */
    public void readFromParcel(Parcel in) {
        bid = in.readString();
        versionCode = in.readInt();
        type = in.readString();
        updateMode = in.readInt();
        dataReady = in.readByte() != 0;
        forceUpdate = in.readInt();
        pubVersionCode = in.readInt();
    }

    public JSONObject toJson() {
        JSONObject js = new JSONObject();
        // JSONObject.put with a null value removes the key, so unset URLs and hashes are omitted
        // rather than written as null.
        try {
            js.put("bid", bid);
            js.put("versionCode", versionCode);
            js.put("type", type);
            js.put("updateMode", updateMode);
            js.put("isDataReady", dataReady);
            js.put("url", url);
            js.put("hash", hash);
            js.put("incrementUrl", incrementUrl);
            js.put("incrementHash", incrementHash);
            js.put("forceUpdate", forceUpdate);
            js.put("pubVersionCode", pubVersionCode);
        } catch (JSONException ignore) {
        }

        return js;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeInt(versionCode);
        dest.writeString(type);
        dest.writeInt(updateMode);
        // Parcel has no boolean write here, so the flag travels as byte 1 or 0.
        dest.writeByte((byte) (dataReady ? 1 : 0));
        dest.writeInt(forceUpdate);
        dest.writeInt(pubVersionCode);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
