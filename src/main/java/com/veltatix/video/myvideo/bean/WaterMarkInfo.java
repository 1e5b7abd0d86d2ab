/*
 * Keeps a watermark's asset path in its own field behind BaseInfo's overridden asset path getter
 * and setter.
 */
package com.veltatix.video.myvideo.bean;

import com.veltatix.video.engine.bean.BaseInfo;

public class WaterMarkInfo extends BaseInfo {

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
