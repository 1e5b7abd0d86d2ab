package com.videogo.ysmp.scan.encoding;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Intents of the scanning screen.
 */
public class ActionUtils {

    /**
     * Opens the picture gallery; the picked picture's uri comes back in onActivityResult under
     * requestCode.
     */
    public static void startActivityForGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
