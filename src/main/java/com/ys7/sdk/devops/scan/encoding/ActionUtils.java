package com.ys7.sdk.devops.scan.encoding;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Starts the system pickers that the scanning screen uses.
 */
public class ActionUtils {

    /** Lets the user pick an image; the result comes back to the activity under requestCode. */
    public static void startActivityForGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
