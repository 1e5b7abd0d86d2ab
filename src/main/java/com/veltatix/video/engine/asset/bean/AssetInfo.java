package com.veltatix.video.engine.asset.bean;

import com.veltatix.video.engine.bean.BaseInfo;

/**
 * An asset of a menu list: a menu item that is downloaded before use. It needs an update when
 * the served version is newer than the one downloaded.
 */
public class AssetInfo extends BaseInfo {
    private boolean hadDownloaded;
    private int downloadProgress;
    private int version;
    private int downloadedVersion;
    private String packageUrl;

    public boolean isHadDownloaded() {
        return hadDownloaded;
    }

    public void setHadDownloaded(boolean hadDownloaded) {
        this.hadDownloaded = hadDownloaded;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Where the server serves the asset's package.
     */
    public String getPackageUrl() {
        return packageUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDownloadedVersion(int downloadedVersion) {
        this.downloadedVersion = downloadedVersion;
    }

    public boolean needUpdate() {
        return hadDownloaded && version > downloadedVersion;
    }
}
