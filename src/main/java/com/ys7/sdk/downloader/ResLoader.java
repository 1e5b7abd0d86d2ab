package com.ys7.sdk.downloader;

/**
 * The app's side of one resource type (ResManager.init registers one per type): the version of a
 * resource that the app has now, which an update must exceed.
 */
public interface ResLoader {
    String getType();

    int getVersionCode(String bid);
}
