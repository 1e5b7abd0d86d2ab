package com.videogo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Sharing files with other apps.
 */
public class IntentUtils {

    /** Offers the file to the apps that take its type, under the chooser's title. */
    public static void shareFile(Activity activity, File file, String mimeType, String title) {
        Uri uri = FileProvider7.getUriForFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            LogUtil.w("IntentUtils", "no app to share " + file, e);
        }
    }
}
