/*
 * Asset-change callbacks with empty defaults, so subclasses override only the events they need.
 */
package com.veltatix.video.engine.asset.observer;

import com.veltatix.video.engine.interf.IBaseInfo;

public abstract class AssetObserver {
    public void onAssetAdd(IBaseInfo assetInfo) {
    }

    public void onAssetRemove(IBaseInfo assetInfo) {
    }
}
