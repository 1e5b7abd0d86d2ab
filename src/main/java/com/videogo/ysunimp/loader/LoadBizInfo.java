/*
 * Carries the parameters of a load request across processes: bid, uniAppId, an optional ResInfo
 * and two boolean flags. writeToParcel and readFromParcel must handle the fields in the same
 * order, and CREATOR and the Parcel constructor both rebuild an instance through readFromParcel.
 */
package com.videogo.ysunimp.loader;

import android.os.Parcel;
import android.os.Parcelable;

import com.ys7.sdk.downloader.ResInfo;

/**
 * load执行的参数
 */
public class LoadBizInfo implements Parcelable {

    /**
     * 业务标识
     */
    public String bid;

    /**
     * 小程序标识
     */
    public String uniAppId;

    /**
     * 指定更新的资源版本信息
     */
    public ResInfo resInfo;

    /**
     * 是否强制每次都下载小程序文件
     */
    public boolean isForceDownload;

    /**
     * 是否已拷贝过
     */
    public boolean hasBeenCopy;

    /**
     * Only bid is set; the other fields stay null or false until assigned directly.
     */
    public LoadBizInfo(String bid) {
        this.bid = bid;
    }

    public String getBid() {
        return bid;
    }

    public boolean getHasBeenCopy() {
        return hasBeenCopy;
    }

    public boolean getIsForceDownload() {
        return isForceDownload;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public String getUniAppId() {
        return uniAppId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 for true and 0 for false; resInfo goes through
     * writeParcelable, so a null resInfo is encoded and read back as null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bid);
        dest.writeString(uniAppId);
        dest.writeParcelable(resInfo, flags);
        dest.writeByte(isForceDownload ? (byte)1 : (byte)0);
        dest.writeByte(hasBeenCopy ? (byte)1: (byte)0);
    }

    public static final Parcelable.Creator<LoadBizInfo> CREATOR = new Creator<LoadBizInfo>() {
        @Override
        public LoadBizInfo createFromParcel(Parcel source) {
            return new LoadBizInfo(source);
        }

        @Override
        public LoadBizInfo[] newArray(int size) {
            return new LoadBizInfo[size];
        }
    };

    public LoadBizInfo(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads in writeToParcel's order; the proxies also call this on an existing object to
     * overwrite it with values returned in a reply. ResInfo's class loader lets readParcelable
     * locate that class.
     */
    public void readFromParcel(Parcel source) {
        bid = source.readString();
        uniAppId = source.readString();
        resInfo = source.readParcelable(ResInfo.class.getClassLoader());
        isForceDownload = source.readByte() != 0;
        hasBeenCopy = source.readByte() != 0;
    }

}
