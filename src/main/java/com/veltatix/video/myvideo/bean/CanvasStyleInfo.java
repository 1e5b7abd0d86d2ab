/*
 * Extends AssetInfo and keeps the canvas style's asset path in a local field, which its overridden
 * getter and setter read and write.
 */
package com.veltatix.video.myvideo.bean;

import com.veltatix.video.engine.asset.bean.AssetInfo;

public class CanvasStyleInfo extends AssetInfo {
    private String assetPath;

    @Override
    public String getAssetPath() {
        return this.assetPath;
    }

    @Override
    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }
}
