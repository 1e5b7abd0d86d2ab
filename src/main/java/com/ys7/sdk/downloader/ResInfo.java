/*
 * Holds what is known about one resource package: its bid, type and version, where it came from,
 * its local path and any pending server update. parseMeta builds an instance from meta.json text.
 * The FROM_* constants mark the origin, with FROM_CREATE as the default for entries made before
 * anything is known. It is Parcelable: writeToParcel, readFromParcel and the Parcel constructor
 * share one field order, while toJson gives a JSON view with its own key names.
 */
package com.ys7.sdk.downloader;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess, unused")
public class ResInfo implements Parcelable {
    /**
     * Values for source; FROM_ASSETS means workingDir is an asset-relative path.
     */
    public static final int FROM_ASSETS = 0;
    public static final int FROM_SDCARD = 1;
    public static final int FROM_SERVER = 2;
    public static final int FROM_CREATE = 3;
    public static final Parcelable.Creator<ResInfo> CREATOR = new Creator<ResInfo>() {
        @Override
        public ResInfo createFromParcel(Parcel source) {
            return new ResInfo(source);
        }

        @Override
        public ResInfo[] newArray(int size) {
            return new ResInfo[size];
        }
    };
    public String bid;
    public String type;
    public int versionCode = 0;
    /**
     * Defaults to FROM_CREATE, so a freshly made entry counts as a placeholder.
     */
    public int source = FROM_CREATE;
    public UpdateInfo updateInfo;
    public String workingDir;

    public ResInfo() {
    }

    // 解析meta.json内容，解析失败返回null
    public static ResInfo parseMeta(String metaJson) {
        // All three keys are required: a missing key or unparsable text throws JSONException, and
        // callers get null.
        try {
            // json 解析
            JSONObject metaObj = new JSONObject(metaJson);
            ResInfo info = new ResInfo();
            info.bid = metaObj.getString("bid");
            info.versionCode = metaObj.getInt("version");
            info.type = metaObj.getString("type");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getBid() {
        return bid;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getType() {
        return type;
    }

    /**
     * 返回更新数据是否已准备好
     *
     * @return 有更新信息且数据已准备好时返回true
     */
    public final boolean isUpdateReady() {
        return updateInfo != null && updateInfo.dataReady;
    }

    /**
     * 返回资源是否准备好，准备好就返回true
     *
     * @return 资源是否准备好
     */
    public final boolean isResReady() {
        // Asset-bundled entries count as ready too, since the assets scan sets their workingDir.
        return workingDir != null;
    }

    public boolean isInner() {
        return source == FROM_ASSETS;
    }

    /**
     * 获得资源所在本地路径，若本地没有资源返回null
     *
     * @return 资源所在的本地路径，null表示本地没有资源
     */
    public String getWorkingDir() {
        return workingDir;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将内容写入Parcel
     *
     * @param out   目标out对象
     * @param flags 目标标记
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match readFromParcel and the Parcel constructor exactly, or the fields
        // are read back shifted.
        out.writeString(bid);
        out.writeString(type);
        out.writeInt(versionCode);
        out.writeString(workingDir);
        out.writeParcelable(updateInfo, flags);
        out.writeInt(source);
    }

    public void readFromParcel(Parcel in) {
        bid = in.readString();
        type = in.readString();
        versionCode = in.readInt();
        workingDir = in.readString();
        updateInfo = in.readParcelable(UpdateInfo.class.getClassLoader());
        source = in.readInt();
    }

    public ResInfo(Parcel in) {
        bid = in.readString();
        type = in.readString();
        versionCode = in.readInt();
        workingDir = in.readString();
        updateInfo = in.readParcelable(UpdateInfo.class.getClassLoader());
        source = in.readInt();
    }

    @NonNull
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException from put is ignored, so the returned object may be partial.
        try {
            json.put("bid", bid);
            json.put("type", type);
            // Key names differ from meta.json: the version is written as versionCode and source as
            // from.
            json.put("versionCode", versionCode);
            json.put("workingDir", workingDir);
            json.put("from", source);

            if (updateInfo != null) {
                json.put("updateInfo", updateInfo.toJson());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
