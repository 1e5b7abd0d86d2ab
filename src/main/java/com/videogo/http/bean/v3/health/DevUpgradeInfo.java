/*
 * Firmware upgrade entry for one product model and version. It holds the full package with its md5
 * and size, optional difference packages, and a text description.
 */
package com.videogo.http.bean.v3.health;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DevUpgradeInfo {
    public String productModel;
    public String version;

    @SerializedName("pkg")
    public Pkg pkg;

    @SerializedName("pkgDesc")
    public PkgDesc pkgDesc;

    @Override
    public String toString() {
        return "DevUpgradeInfo{" +
                "productModel='" + productModel + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    public static class Pkg {
        public String packageUrl;
        public String packageMd5;
        public long packageSize;
        public String localPath;
        public String firmwareVersion;
        /**
         * Each diff entry has its own url, size, md5 and version, separate from the full package
         * fields above.
         */
        public List<DiffInfo> diffs;
    }

    public static class PkgDesc {
        public String packageDesc;
    }

    public static class DiffInfo {
        public String url;
        public long size;
        public String md5;
        public String version;
    }
}
