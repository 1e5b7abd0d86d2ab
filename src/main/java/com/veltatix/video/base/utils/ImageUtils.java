package com.veltatix.video.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Decodes a file path or a content URI.
     */
    public static Bitmap decodeBitmap(String filePath, BitmapFactory.Options options, Context context) {
        if (filePath == null) {
            return null;
        }
        if (filePath.startsWith("content://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(filePath))) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                LogUtils.e(e);
                return null;
            }
        }
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }
}
