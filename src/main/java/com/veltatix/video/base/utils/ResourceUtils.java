package com.veltatix.video.base.utils;

import android.content.ContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getMipmapIdByName(String name) {
        return Utils.getApp().getResources().getIdentifier(name, "mipmap", Utils.getApp().getPackageName());
    }

    /**
     * An android.resource URI of a mipmap, which image loaders read as a path.
     */
    public static String getMipmapToUri(int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + Utils.getApp().getPackageName() + "/" + resId;
    }

    public static String readAssets2String(String assetsFilePath, String charsetName) {
        try (InputStream in = Utils.getApp().getAssets().open(assetsFilePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(charsetName);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
