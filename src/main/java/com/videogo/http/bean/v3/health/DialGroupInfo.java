/*
 * Deserialized dial catalogue made of groups, each with a tag name, a priority type and a list of
 * dial entries. The entries can also pass between Android components as Parcelables. DialInfo
 * writes its fields to a Parcel in a fixed order, and both its Parcel constructor and
 * readFromParcel read them back in that same order. ImgUrl is nested inside as its own Parcelable,
 * and dial identity rests on dialId alone.
 */
package com.videogo.http.bean.v3.health;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class DialGroupInfo {
    public List<DialInfo> datas;
    public String tagName;
    /**
     * 优先展示类型
     */
    public int tagType;

    public static class DialInfo implements Parcelable {
        /**
         * Android looks up this static CREATOR to rebuild single entries and arrays from a Parcel.
         */
        public static final Creator<DialInfo> CREATOR = new Creator<DialInfo>() {
            @Override
            public DialInfo createFromParcel(Parcel in) {
                return new DialInfo(in);
            }

            @Override
            public DialInfo[] newArray(int size) {
                return new DialInfo[size];
            }
        };

        /**
         * 表盘名称
         */
        public String dialName;

        /**
         * 表盘类型
         */
        public int dialType;
        /**
         * 表盘下载Url
         */
        public String dialUrl;
        /**
         * Structured image addresses, kept apart from the plain imgUrl string that Gson fills from
         * the imgUrl key.
         */
        public ImgUrl imgUrlObj;
        /**
         * 配图
         */
        @SerializedName("imgUrl")
        public String imgUrl;
        /**
         * 表盘被删标记
         */
        public int supportDel;
        /**
         * 表盘id
         */
        public String dialId;
        /**
         * 远程版本号
         */
        @SerializedName("version")
        public String remoteVersion;
        /**
         * 本地版本号
         */
        public String localVersion;
        /**
         * 表盘文件大小(字节)
         */
        public long dialSize;
        public String md5;
        /**
         * 是否当前在应用
         */
        public boolean isInUse;
        /**
         * 分组优先展示类型
         */
        public int tagType;
        /**
         * 表盘描述
         */
        public String dialDesc;
        /**
         * 创建时间
         */
        public long createTime;

        /**
         * No-argument constructor used for plain creation; every field keeps its Java default.
         */
        public DialInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, so changing one side
         * without the other shifts every later read. createTime is never parcelled, so it comes
         * back as 0.
         */
        public DialInfo(Parcel in) {
            dialName = in.readString();
            dialId = in.readString();
            dialType = in.readInt();
            tagType = in.readInt();
            dialUrl = in.readString();
            imgUrl = in.readString();
            imgUrlObj = in.readParcelable(ImgUrl.class.getClassLoader());
            dialDesc = in.readString();
            md5 = in.readString();
            remoteVersion = in.readString();
            localVersion = in.readString();
            // isInUse travels as one byte, 1 or 0, and any nonzero byte reads back as true.
            isInUse = in.readByte() != 0;
            dialSize = in.readLong();
            supportDel = in.readInt();
        }

        /**
         * Repeats the constructor's read sequence to refill an existing instance, and must stay in
         * step with writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            dialName = in.readString();
            dialId = in.readString();
            dialType = in.readInt();
            tagType = in.readInt();
            dialUrl = in.readString();
            imgUrl = in.readString();
            imgUrlObj = in.readParcelable(ImgUrl.class.getClassLoader());
            dialDesc = in.readString();
            md5 = in.readString();
            remoteVersion = in.readString();
            localVersion = in.readString();
            isInUse = in.readByte() != 0;
            dialSize = in.readLong();
            supportDel = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Compares only dialId, so entries with the same id but different versions or use state
         * count as equal in sets and list lookups.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DialInfo dialInfo = (DialInfo) o;
            return Objects.equals(dialId, dialInfo.dialId);
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals; a null dialId hashes to 31.
            return Objects.hash(dialId);
        }

        /**
         * Fixes the Parcel order: name, id, type, tag type, url, image string, nested ImgUrl,
         * description, md5, remote and local version, in-use byte, size, then the delete flag.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dialName);
            dest.writeString(dialId);
            dest.writeInt(dialType);
            dest.writeInt(tagType);
            dest.writeString(dialUrl);
            dest.writeString(imgUrl);
            // writeParcelable also records the class name, and a null imgUrlObj is written as a
            // null marker that reads back as null.
            dest.writeParcelable(imgUrlObj, flags);
            dest.writeString(dialDesc);
            dest.writeString(md5);
            dest.writeString(remoteVersion);
            dest.writeString(localVersion);
            dest.writeByte((byte) (isInUse ? 1 : 0));
            dest.writeLong(dialSize);
            dest.writeInt(supportDel);
        }

        @Override
        public String toString() {
            // Prints only name, id, both versions, size and createTime.
            return "DialInfo{" +
                    "dialName='" + dialName + '\'' +
                    ", dialId='" + dialId + '\'' +
                    ", remoteVersion='" + remoteVersion + '\'' +
                    ", localVersion='" + localVersion + '\'' +
                    ", dialSize=" + dialSize +
                    ", createTime=" + createTime +
                    '}';
        }
    }

    /**
     * Three image addresses for a dial, parcelled as three strings in field order.
     */
    public static class ImgUrl implements Parcelable {
        /**
         * 表盘缩略图
         */
        public String thumbnailUrl;
        /**
         * 表盘详情图
         */
        public String detailUrl;
        /**
         * 动态表盘
         */
        public String dynamicUrl;

        public ImgUrl() {
        }

        /**
         * Delegates to readFromParcel, so the read order is defined in one place that matches
         * writeToParcel.
         */
        public ImgUrl(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<ImgUrl> CREATOR = new Creator<ImgUrl>() {
            @Override
            public ImgUrl createFromParcel(Parcel in) {
                return new ImgUrl(in);
            }

            @Override
            public ImgUrl[] newArray(int size) {
                return new ImgUrl[size];
            }
        };

        public void readFromParcel(Parcel in) {
            thumbnailUrl = in.readString();
            detailUrl = in.readString();
            this.dynamicUrl = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(thumbnailUrl);
            dest.writeString(detailUrl);
            dest.writeString(dynamicUrl);
        }
    }
}
