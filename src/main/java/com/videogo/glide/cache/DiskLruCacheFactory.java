package com.videogo.glide.cache;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Makes the image disk cache in a folder, once: every build returns the same cache, so the loader
 * and the app share one.
 */
public class DiskLruCacheFactory implements DiskCache.Factory {

    private final File directory;
    private final long maxSize;
    private DiskLruCacheWrapper cache;

    public DiskLruCacheFactory(String parentPath, String folderName, long maxSize) {
        this.directory = new File(parentPath, folderName);
        this.maxSize = maxSize;
    }

    @Override
    public synchronized DiskCache build() {
        if (cache == null) {
            directory.mkdirs();
            cache = new DiskLruCacheWrapper(directory, maxSize);
        }
        return cache;
    }
}
