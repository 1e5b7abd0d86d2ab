package com.veltatix.video.engine.asset.bean;

/**
 * The answer to a material download or click report: the material's download address.
 */
public class AssetDownloadInfo {
    public String downloadUrl;
}
