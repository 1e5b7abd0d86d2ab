package com.veltatix.engine.util;

import android.util.Log;

import com.veltatix.bases.base.constants.AndroidOS;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LocalInfo;

import java.io.File;

public class PathUtils {

    private static final String TAG = PathUtils.class.getName();
    /**
     * Relative paths, resolved by getFolderDirPath. With '/' as separator the template dir becomes
     * "<root>/NvStreamingSdk/Asset/Template".
     */
    private static String SDK_FILE_ROOT_DIRECTORY = "NvStreamingSdk" + File.separator;
    private static String ASSET_DOWNLOAD_DIRECTORY = SDK_FILE_ROOT_DIRECTORY + "Asset";
    private static String ASSET_DOWNLOAD_TEMPLATE = ASSET_DOWNLOAD_DIRECTORY + File.separator + "Template";
    private static String VIDEO_FREEZR_DIRECTORY = SDK_FILE_ROOT_DIRECTORY + "VideoFreeze";
    private static final String AK_ASSET_DOWNLOAD_TEMPLATE_VIDEOS = ASSET_DOWNLOAD_DIRECTORY + File.separator + "AkVideos";
    private static final String AK_COMPILE_TEMPLATE_VIDEOS = SDK_FILE_ROOT_DIRECTORY + File.separator + "AkCompile";

    public static String getAkCompileVideoDir() {
        return getFolderDirPath(AK_COMPILE_TEMPLATE_VIDEOS);
    }

    public static String getAkTemplateVideoDir() {
        return getFolderDirPath(AK_ASSET_DOWNLOAD_TEMPLATE_VIDEOS);
    }

    public static String getFolderDirPath(String dirPath) {
        File file = new File(PrivacyMethod.getExternalStorageDirectory(), dirPath);
        // Under scoped storage the root becomes the app's own external files directory, so the
        // same relative path lands elsewhere.
        if (AndroidOS.USE_SCOPED_STORAGE) {
            file = new File(LocalInfo.getInstance().getContext().getExternalFilesDir(""), dirPath);
        }
        // mkdirs also creates missing parents. Null is returned only when the directory is absent
        // and cannot be created.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(TAG, "Failed to create file dir path--->" + dirPath);
                return null;
            }
        }

        return file.getAbsolutePath();
    }


    public static String getTemplateDir() {
        return getFolderDirPath(ASSET_DOWNLOAD_TEMPLATE);
    }

    /**
     * 获取视频音频freeze转换缓存目录
     */
    public static String getVideoFreezeConvertDir() {
        return getFolderDirPath(VIDEO_FREEZR_DIRECTORY);
    }
}
