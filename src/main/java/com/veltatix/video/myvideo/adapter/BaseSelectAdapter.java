package com.veltatix.video.myvideo.adapter;

/**
 * The editor menus' name for {@link com.veltatix.video.third.adpater.BaseSelectAdapter}: a list adapter
 * with one selected position.
 */
public abstract class BaseSelectAdapter<T> extends com.veltatix.video.third.adpater.BaseSelectAdapter<T> {

    public BaseSelectAdapter(int layoutResId) {
        super(layoutResId);
    }
}
