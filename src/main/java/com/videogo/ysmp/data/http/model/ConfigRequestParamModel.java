package com.videogo.ysmp.data.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mini-program config to fetch: the product, its version, the md5 of the config wanted and the
 * config's type. Parcelable, so that the app's process can hand the list to the mini-program
 * process.
 */
public class ConfigRequestParamModel implements Parcelable {

    public String productId;
    public String version;
    public String md5;
    public int type;

    public ConfigRequestParamModel(String productId, String version, String md5, int type) {
        this.productId = productId;
        this.version = version;
        this.md5 = md5;
        this.type = type;
    }

    protected ConfigRequestParamModel(Parcel in) {
        productId = in.readString();
        version = in.readString();
        md5 = in.readString();
        type = in.readInt();
    }

    public static final Creator<ConfigRequestParamModel> CREATOR = new Creator<ConfigRequestParamModel>() {
        @Override
        public ConfigRequestParamModel createFromParcel(Parcel in) {
            return new ConfigRequestParamModel(in);
        }

        @Override
        public ConfigRequestParamModel[] newArray(int size) {
            return new ConfigRequestParamModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeString(version);
        dest.writeString(md5);
        dest.writeInt(type);
    }
}
