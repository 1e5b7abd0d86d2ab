package com.oblatix.talvitro;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The test host's device has a primary external storage, as every device has (robolectric.properties
 * names this shadow): Robolectric's environment starts without one, and Environment.isExternalStorageManager(),
 * which the app asks at its start and before Glide's disk cache is cleared, reads the first of them.
 */
@Implements(className = "android.os.Environment$UserEnvironment", isInAndroidSdk = false)
public class PrimaryExternalStorage extends ShadowEnvironment.ShadowUserEnvironment {
    @Implementation
    @Override
    protected File[] getExternalDirs() {
        File[] dirs = super.getExternalDirs();
        return dirs.length > 0 ? dirs : new File[]{Environment.getExternalStorageDirectory()};
    }
}
