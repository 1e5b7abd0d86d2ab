/*
 * Configures Glide for the app. applyOptions runs when Glide starts: it sends uncaught throwables
 * from the source, disk-cache and animation executors to a reporter and then to Glide's logger,
 * builds a 500 MiB disk cache under the external file path with default request options, and
 * queues removal of an image cache folder. registerComponents swaps in a custom URL loader and
 * adds a loader that turns files into cipher streams. The disk cache built in applyOptions is also
 * kept in a static field, so the static helpers can read and write cache files by URL; the helpers
 * return null until applyOptions has run.
 */
package com.videogo.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.signature.EmptySignature;
import com.videogo.common.R;
import com.videogo.constant.UrlManager;
import com.videogo.exception.GlideExtraException;
import com.videogo.glide.cache.DataCacheKey;
import com.videogo.glide.cache.DiskLruCacheFactory;
import com.videogo.glide.cache.DiskLruCacheWrapper;
import com.videogo.glide.cache.Util;
import com.videogo.glide.url.FilterGlideUrl;
import com.videogo.permission.PermissionHelper;
import com.videogo.util.CommonUtils;
import com.videogo.util.FileUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.CipherInputStream;

@GlideModule
public class OblatixGlideModule extends AppGlideModule {
    /**
     * This field is null until applyOptions runs, so every helper below checks it first.
     */
    public static DiskLruCacheWrapper diskCache;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // A single handler is shared by all three executors; it reports the throwable first and
        // then passes it to Glide's built-in logging strategy.
        GlideExecutor.UncaughtThrowableStrategy uncaughtThrowableStrategy = new GlideExecutor.UncaughtThrowableStrategy() {
            @Override
            public void handle(Throwable t) {
                // report error
                reportGlideException(t);
                GlideExecutor.UncaughtThrowableStrategy.LOG.handle(t);
            }
        };
        GlideExecutor sourceGlideExecutor = GlideExecutor.newSourceBuilder()
                .setUncaughtThrowableStrategy(uncaughtThrowableStrategy)
                .build();
        builder.setSourceExecutor(sourceGlideExecutor);

        GlideExecutor diskCacheExecutor = GlideExecutor.newDiskCacheBuilder()
                .setUncaughtThrowableStrategy(uncaughtThrowableStrategy)
                .build();
        builder.setDiskCacheExecutor(diskCacheExecutor);

        GlideExecutor animationExecutor = GlideExecutor.newAnimationBuilder()
                .setUncaughtThrowableStrategy(uncaughtThrowableStrategy)
                .build();
        builder.setAnimationExecutor(animationExecutor);

        // 500L * 1024 * 1024 equals 524,288,000 bytes; the same factory is also handed to the
        // builder below.
        DiskLruCacheFactory diskCacheFactory = new DiskLruCacheFactory(LocalInfo.getExternalFilePath(), "ImageDiskCache", 500L * 1024 * 1024);
        // The cast relies on this factory's build returning a DiskLruCacheWrapper.
        diskCache = (DiskLruCacheWrapper) diskCacheFactory.build();
        // These defaults apply to every request unless a request overrides them: software bitmaps,
        // ARGB_8888 decoding, and disk caching of both source data and transformed results.
        RequestOptions requestOptions = new RequestOptions()
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.setDefaultRequestOptions(requestOptions).setDiskCache(diskCacheFactory);

        // Glide stores its request on each view under this tag id, which leaves the view's default
        // tag free for app code.
        ViewTarget.setTagId(R.id.glide_tag_id);

        // The folder deletion runs asynchronously on a download pool thread, so it may still be in
        // progress after Glide has finished starting.
        clearImageDiskCache(context);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off scanning of the manifest for older Glide modules; only this annotated module
        // is used.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace drops Glide's existing loaders for GlideUrl to InputStream in favour of this
        // factory, while append adds the File to CipherInputStream loader alongside the existing
        // ones.
        registry.replace(GlideUrl.class, InputStream.class, new EZHttpGlideUrlLoader.Factory())
                .append(File.class, CipherInputStream.class, new OblatixFileLoader.CipherStreamFactory());
    }

    public static void clearImageDiskCache(final Context context) {
        // The permission check uses the context held by LocalInfo rather than the context
        // argument; without the permission nothing is deleted.
        if(!PermissionHelper.isExternalStorageGranted(LocalInfo.getInstance().getContext())) {
            return;
        }
        ThreadManager.getDownloadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures are printed and swallowed, so a partial delete leaves the remaining
                    // files in place.
                    FileUtil.delFolder(LocalInfo.getFilePath() + "/ImageDiskCache");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The key is built from the filtered URL with an empty Glide signature, and the signature
     * string is passed to the wrapper separately.
     */
    public static File getCacheFile(String url, String signature) {
        if (diskCache == null) {
            return null;
        }
        return diskCache.get(new DataCacheKey(new FilterGlideUrl(url), EmptySignature.obtain()), signature);
    }

    public static File saveCacheFile(String url, byte[] data, String signature) {
        if (diskCache == null) {
            return null;
        }
        // The writer returns false on an IOException, which reports the failed write to the cache
        // wrapper.
        return diskCache.put(new DataCacheKey(new FilterGlideUrl(url), EmptySignature.obtain()), new DiskCache.Writer() {
            @Override
            public boolean write(@NonNull File file) {
                try {
                    Util.writeFile(file, data);
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        }, signature);
    }

    public static File saveCacheFile(String url, Bitmap bitmap, String signature) {
        if (diskCache == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // The bitmap is re-encoded as JPEG at quality 100 before being stored through the
            // byte-array overload, so any transparency is lost in the cached file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            final File result = saveCacheFile(url, bytes, signature);
            byteArrayOutputStream.flush();

            return result;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
            }
        }

        // Reached only when compression or saving throws; the stream is closed in the finally
        // block either way.
        return null;
    }


    /**
     * A report is sent only when the throwable has a cause with a non-null message that does not
     * start with the statistics URL. Throwables without a cause are never reported, and any error
     * raised while reporting is printed and suppressed.
     */
    public static void reportGlideException(Throwable t) {
        try {
            String causeMsg = null;
            if(t.getCause() != null) {
                causeMsg = t.getCause().getMessage();
            }
            if((causeMsg != null && !causeMsg.startsWith(UrlManager.getInstance().getUrl(UrlManager.URL_STATICS)))) {
                GlideExtraException ex = new GlideExtraException(t.getMessage(), t.getCause());
                CommonUtils.postCatchedException(ex, "GlideExtraException");
            }
        } catch(Throwable ex) {
            ex.printStackTrace();
        }
    }
}
