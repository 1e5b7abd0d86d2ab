package com.veltatix.video.player.common.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

/**
 * Reads pictures' sizes.
 */
public class ImageConverter {

    /**
     * The picture's width and height in pixels, or null when the file is not a readable picture.
     * A path starting with "assets:/" is read from the app's assets.
     */
    public static Point getPicturePoint(String path, Context context) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path.startsWith("assets:/")) {
            try (java.io.InputStream in = context.getAssets().open(path.substring("assets:/".length()))) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (java.io.IOException e) {
                return null;
            }
        } else {
            BitmapFactory.decodeFile(path, options);
        }
        return options.outWidth > 0 && options.outHeight > 0 ? new Point(options.outWidth, options.outHeight) : null;
    }
}
