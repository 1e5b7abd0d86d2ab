package com.veltatix.video.base.utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public final class MediaUtils {
    private static final String STANDARD_TIME = "yyyy-MM-dd HH:mm:ss";

    private MediaUtils() {
    }

    /**
     * Removes a media store record (and its file) by its URI.
     */
    public static boolean deleteVideoRecord_Q(Context context, Uri uri) {
        try {
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    /**
     * An ISO-8601 time, such as 2024-05-01T08:30:00+08:00, as yyyy-MM-dd HH:mm:ss in its own offset.
     * A text that is not ISO is returned as it is.
     */
    public static String formatIsoTimeToStandard(String isoTime) {
        if (isoTime == null || isoTime.isEmpty()) {
            return "";
        }
        try {
            return OffsetDateTime.parse(isoTime).format(DateTimeFormatter.ofPattern(STANDARD_TIME, Locale.US));
        } catch (Exception e) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(isoTime);
                return new SimpleDateFormat(STANDARD_TIME, Locale.US).format(date);
            } catch (Exception ignored) {
                return isoTime;
            }
        }
    }

    /**
     * Images that the image loader can't decode itself (HEIF), shown from the media store's own
     * thumbnail.
     */
    public static boolean isSpecialFormat(String mimeType) {
        return mimeType != null && (mimeType.equalsIgnoreCase("image/heic") || mimeType.equalsIgnoreCase("image/heif"));
    }

    /**
     * The media store's thumbnail of an image by its id, or null.
     */
    public static Bitmap getSafeThumbnail(Context context, int id, String path, int width, int height) {
        try {
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            return context.getContentResolver().loadThumbnail(uri, new Size(width, height), null);
        } catch (Exception e) {
            LogUtils.e("getSafeThumbnail failed: " + path, e);
            return null;
        }
    }
}
