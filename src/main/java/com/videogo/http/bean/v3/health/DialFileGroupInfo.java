/*
 * Deserialized groups of dial files, each with a resource name and a list of files. The JSON keys
 * id, fileName, fileDescription and url land in renamed fields. Each file carries a raw ext
 * string, a separate extension object, and local fields for the installed version and in-use
 * state. File identity rests on the transient dialId, which Gson neither reads nor writes, so code
 * must set it before files are compared or hashed.
 */
package com.videogo.http.bean.v3.health;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * 表盘文件列表
 */
public class DialFileGroupInfo {
    public String resourceName;
    public List<DialFileInfo> list;

    @NonNull
    @Override
    public String toString() {
        return "DialFileGroupInfo{" +
                "resourceName='" + resourceName + '\'' +
                ", list=" + list +
                '}';
    }

    public static class DialFileInfo {
        @SerializedName("id")
        public String fileId;
        @SerializedName("fileName")
        public String dialName;
        @SerializedName("fileDescription")
        public String dialDesc;
        @SerializedName("url")
        public String dialUrl;

        public String digest;
        public String sizeKB;
        public long sizeByte;
        /**
         * ext and extObj are separate fields; filling one does not fill the other.
         */
        public String ext;
        public DialFileExt extObj;

        /**
         * 本地表盘版本号
         */
        public String localVersion;
        public boolean isInUse;

        public transient String dialId; // 表盘ID

        /**
         * Files are equal when their dialId values match, including both null. fileId, versions
         * and all other fields are ignored, so entries sharing a dialId collapse into one in sets.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DialFileInfo that = (DialFileInfo) o;
            return Objects.equals(dialId, that.dialId);
        }

        @Override
        public int hashCode() {
            // Uses only dialId, matching equals; Objects.hash wraps it in an array, so a null id
            // hashes to 31, not 0.
            return Objects.hash(dialId);
        }

        @NonNull
        @Override
        public String toString() {
            // fileId and sizeByte are not included in this string.
            return "DialFileInfo{" +
                    "dialId='" + dialId + '\'' +
                    ", dialName='" + dialName + '\'' +
                    ", dialDesc='" + dialDesc + '\'' +
                    ", dialUrl='" + dialUrl + '\'' +
                    ", digest='" + digest + '\'' +
                    ", sizeKB='" + sizeKB + '\'' +
                    ", ext='" + ext + '\'' +
                    ", extObj=" + extObj +
                    ", localVersion='" + localVersion + '\'' +
                    ", isInUse=" + isInUse +
                    '}';
        }
    }

    /**
     * Extension data of one dial file; the JSON key version lands in newVersion, beside
     * DialFileInfo.localVersion for comparison.
     */
    public static class DialFileExt {
        /**
         * 被删除标记
         */
        public int supportDel;
        /**
         * 当前表盘的最新版本号
         */
        @SerializedName("version")
        public String newVersion;
        /**
         * 缩略图地址
         */
        public String thumbnailUrl;
        /**
         * 预览图地址
         */
        public String previewUrl;
        /**
         * 动态缩略图地址
         */
        public String dynamicUrl;
        /**
         * 表盘最低兼容版本
         */
        public String dialMinimumVersion;
        /**
         * 表盘ID
         */
        public String dialId;

        @NonNull
        @Override
        public String toString() {
            // Has no class-name prefix, so it reads as a nested part of DialFileInfo's output.
            return "{" +
                    "supportDel=" + supportDel +
                    ", newVersion='" + newVersion + '\'' +
                    ", thumbnailUrl='" + thumbnailUrl + '\'' +
                    ", previewUrl='" + previewUrl + '\'' +
                    ", dynamicUrl='" + dynamicUrl + '\'' +
                    ", dialMinimumVersion='" + dialMinimumVersion + '\'' +
                    ", dialId='" + dialId + '\'' +
                    '}';
        }
    }
}
