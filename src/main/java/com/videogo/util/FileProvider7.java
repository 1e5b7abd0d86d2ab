/*
 * Produces Uris for handing local files to other apps and grants those apps access. On API 24 and
 * above it uses a content Uri from androidx FileProvider with a fixed authority; below that it
 * uses a file Uri. The setIntent helpers attach the Uri with read, and optionally write, grant
 * flags, while grantPermissions also grants the Uri to each package whose activity resolves the
 * intent. The Context comes from the LocalInfo singleton.
 */
package com.videogo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.videogo.privacy.PrivacyMethod;

import java.io.File;
import java.util.List;

public class FileProvider7 {

    /**
     * Build.VERSION_CODES.N is API 24; older versions fall back to a file Uri.
     */
    public static Uri getUriForFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return getUriForFile24(file);
        else
            return Uri.fromFile(file);
    }

    /**
     * The authority must match a FileProvider declared in the app manifest. FileProvider throws
     * IllegalArgumentException for a file outside its configured paths, and this method applies no
     * API-level check of its own.
     */
    public static Uri getUriForFile24(File file) {
        return FileProvider.getUriForFile(LocalInfo.getInstance().getContext(), "com.oblatix.talvitro.provider", file);
    }

    public static void grantPermissions(Intent intent, Uri uri, boolean isWrite) {
        final Context context = LocalInfo.getInstance().getContext();
        // With isWrite false only the read flag is used; with true, read and write are combined
        // into one mask used both on the intent and for each grant.
        final int flag = isWrite
                ? Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                : Intent.FLAG_GRANT_READ_URI_PERMISSION;
        intent.addFlags(flag);
        // An empty result makes the loop do nothing, leaving only the flags already added to the
        // intent.
        List<ResolveInfo> resInfoList = PrivacyMethod.queryIntentActivities(context.getPackageManager(), intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, flag);
        }
    }

    /**
     * On API 24 and above this goes through getUriForFile, which checks the version again and
     * reaches getUriForFile24. Below that no grant flags are added, since a file Uri needs none.
     */
    public static void setIntentData(Intent intent, File file, boolean isWrite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setData(FileProvider7.getUriForFile(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setData(Uri.fromFile(file));
        }
    }

    /**
     * The String argument is passed as the MIME type, not as data.
     */
    public static void setIntentDataAndType(Intent intent, String data, File file, boolean isWrite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider7.getUriForFile(file), data);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), data);
        }
    }

    /**
     * Both branches set the given Uri as it is; only the addition of grant flags depends on the
     * API level.
     */
    public static void setIntentDataAndType(Intent intent, String data, Uri uri, boolean isWrite) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(uri, data);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isWrite)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(uri, data);
        }
    }


}
