package com.videogo.glide.cache;

import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

import java.io.File;
import java.io.IOException;

/**
 * The image disk cache: a least-recently-used cache of files in a folder. A file can be kept
 * under an extra signature (a second version of the same image) besides its key.
 */
public class DiskLruCacheWrapper implements DiskCache {

    private static final String TAG = "DiskLruCacheWrapper";
    private static final int APP_VERSION = 1;
    private static final int VALUE_COUNT = 1;

    private final SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
    private final File directory;
    private final long maxSize;
    private DiskLruCache diskLruCache;

    public DiskLruCacheWrapper(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    private synchronized DiskLruCache getDiskCache() throws IOException {
        if (diskLruCache == null || diskLruCache.isClosed()) {
            diskLruCache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, maxSize);
        }
        return diskLruCache;
    }

    private String safeKey(Key key, String signature) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        return TextUtils.isEmpty(signature) ? safeKey : safeKey + "_" + MD5Util.getMD5String(signature);
    }

    @Override
    public File get(Key key) {
        return get(key, null);
    }

    public File get(Key key, String signature) {
        try {
            DiskLruCache.Value value = getDiskCache().get(safeKey(key, signature));
            return value == null ? null : value.getFile(0);
        } catch (IOException e) {
            LogUtil.w(TAG, "get", e);
            return null;
        }
    }

    @Override
    public void put(Key key, Writer writer) {
        put(key, writer, null);
    }

    /** Writes the entry unless it exists; the entry's file, or null when nothing was written. */
    public File put(Key key, Writer writer, String signature) {
        String safeKey = safeKey(key, signature);
        try {
            DiskLruCache cache = getDiskCache();
            DiskLruCache.Value current = cache.get(safeKey);
            if (current != null) {
                return current.getFile(0);
            }
            DiskLruCache.Editor editor = cache.edit(safeKey);
            if (editor == null) {
                return null;
            }
            try {
                File file = editor.getFile(0);
                if (writer.write(file)) {
                    editor.commit();
                    DiskLruCache.Value value = cache.get(safeKey);
                    return value == null ? null : value.getFile(0);
                }
            } finally {
                editor.abortUnlessCommitted();
            }
        } catch (IOException e) {
            LogUtil.w(TAG, "put", e);
        }
        return null;
    }

    @Override
    public void delete(Key key) {
        try {
            getDiskCache().remove(safeKey(key, null));
        } catch (IOException e) {
            LogUtil.w(TAG, "delete", e);
        }
    }

    @Override
    public synchronized void clear() {
        try {
            getDiskCache().delete();
        } catch (IOException e) {
            LogUtil.w(TAG, "clear", e);
        } finally {
            diskLruCache = null;
        }
    }
}
