package com.videogo.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A least-recently-used cache of bitmaps whose size is counted in bytes.
 */
public class BitmapLruCache<K, V extends Bitmap> extends LruCache<K, V> {

    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(K key, V value) {
        return value.getByteCount();
    }
}
