package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for FFmpegKit (not served): a document uri is opened once and named "saf:ID.ext" in
 * commands; safIdMap holds the open descriptors by ID.
 */
public class FFmpegKitConfig {
    private static final AtomicInteger nextSafId = new AtomicInteger(1);
    private static final SparseArray<SafId> safIdMap = new SparseArray<>();

    static final class SafId {
        private final ParcelFileDescriptor parcelFileDescriptor;

        SafId(ParcelFileDescriptor parcelFileDescriptor) {
            this.parcelFileDescriptor = parcelFileDescriptor;
        }

        public ParcelFileDescriptor getParcelFileDescriptor() {
            return parcelFileDescriptor;
        }
    }

    public static String getSafParameterForRead(Context context, Uri uri) {
        try {
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) {
                return null;
            }
            int id = nextSafId.getAndIncrement();
            synchronized (safIdMap) {
                safIdMap.put(id, new SafId(pfd));
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            return "saf:" + id + "." + (ext != null ? ext : "mp4");
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** The descriptor a "saf:" input names, or null. */
    static ParcelFileDescriptor safDescriptor(String input) {
        if (!input.startsWith("saf:")) {
            return null;
        }
        int dot = input.indexOf('.');
        try {
            int id = Integer.parseInt(input.substring(4, dot < 0 ? input.length() : dot));
            synchronized (safIdMap) {
                SafId safId = safIdMap.get(id);
                return safId != null ? safId.getParcelFileDescriptor() : null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
