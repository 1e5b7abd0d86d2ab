package com.veltatix.video.myvideo.interfaces;

import com.veltatix.video.engine.asset.bean.AssetInfo;

/**
 * Hears the asset picked in an asset grid, once it is downloaded.
 */
public interface OnAssetsClickedListener {
    void onItemClicked(AssetInfo assetInfo);
}
