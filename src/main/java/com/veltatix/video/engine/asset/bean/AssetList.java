package com.veltatix.video.engine.asset.bean;

import java.util.List;

/**
 * One page of an asset list as the server answers it: the assets and how many there are in all.
 */
public class AssetList {
    public int total;
    public List<AssetInfo> elements;
}
