/*
 * Builds the file paths for resource packages. Each package lives under
 * <base>/res_root/<type>/<bid>/ with one subfolder per stage, where base is the configured custom
 * root dir or, when that is null, the app's files dir. The same res_root name is also the top
 * folder for packages bundled in assets. Of the per-bid getters, only getTmpDir creates its
 * directory; the rest just compute Files. getStaticFile stands apart and names a file by the MD5
 * of a remote string.
 */
package com.ys7.sdk.downloader;

import android.content.Context;

import com.ys7.sdk.downloader.utils.Md5Util;

import java.io.File;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ResFiles {
    // Shared by the disk layout and the assets layout that ResDataManager scans.
    public static final String RES_FOLDER_ROOT = "res_root";
    public static final String STATIC_RES_FILE_DIR = "res_static";
    public static final String META_FILE_NAME = "meta.json";

    // The live package folder; scanSdcardRes registers only bids that have this folder.
    public static final String WORKING_DIR = "Working";
    public static final String DOWNLOAD_DIR = "Download";
    public static final String UNZIP_DIR = "Unzip";
    public static final String ASSET_COPY_DIR = "AssetsCopy";
    // Staged package waiting to be swapped into Working by upgradeFromPrepare.
    public static final String PREPARE_DIR = "Prepare";
    public static final String PATCH_DIR = "Patch";
    // Holds the backup of the old Working dir during a swap.
    public static final String TMP_DIR = "Tmp";
    public static final String RES_FOLDER_TMP = "res_tmp";

    public static File getRootDir(Context ctx) {
        return new File(ResManager.getConfig().getCustomResRootDir() == null ? ctx.getFilesDir() : ResManager.getConfig().getCustomResRootDir(), RES_FOLDER_ROOT);
    }

    public static File getWorkingDir(Context context, String type, String bid) {
        return new File((ResManager.getConfig().getCustomResRootDir() == null ? context.getFilesDir() : ResManager.getConfig().getCustomResRootDir()) + "/" + RES_FOLDER_ROOT + "/" + type + "/" + bid + "/" + WORKING_DIR);
    }

    public static File getDownloadTarget(Context context, String type, String bid, String fileName) {
        return new File((ResManager.getConfig().getCustomResRootDir() == null ? context.getFilesDir() : ResManager.getConfig().getCustomResRootDir()) + "/" + RES_FOLDER_ROOT + "/" + type + "/" + bid + "/" + DOWNLOAD_DIR + "/" + fileName);
    }

    public static File getUnzipDir(Context context, String type, String bid) {
        return new File((ResManager.getConfig().getCustomResRootDir() == null ? context.getFilesDir() : ResManager.getConfig().getCustomResRootDir()) + "/" + RES_FOLDER_ROOT + "/" + type + "/" + bid + "/" + UNZIP_DIR);
    }

    public static File getAssetsCopyDir(Context context, String type, String bid) {
        return new File((ResManager.getConfig().getCustomResRootDir() == null ? context.getFilesDir() : ResManager.getConfig().getCustomResRootDir()) + "/" + RES_FOLDER_ROOT + "/" + type + "/" + bid + "/" + ASSET_COPY_DIR);
    }

    public static File getPrepareDir(Context context, String type, String bid) {
        return new File((ResManager.getConfig().getCustomResRootDir() == null ? context.getFilesDir() : ResManager.getConfig().getCustomResRootDir()) + "/" + RES_FOLDER_ROOT + "/" + type + "/" + bid + "/" + PREPARE_DIR);
    }

    public static File getPatchDir(Context context, String type, String bid) {
        return new File((ResManager.getConfig().getCustomResRootDir() == null ? context.getFilesDir() : ResManager.getConfig().getCustomResRootDir()) + "/" + RES_FOLDER_ROOT + "/" + type + "/" + bid + "/" + PATCH_DIR);
    }

    //Tmp目录用于Swap操作，不存在时创建
    public static File getTmpDir(Context context, String type, String bid) {
        File dir = new File((ResManager.getConfig().getCustomResRootDir() == null ? context.getFilesDir() : ResManager.getConfig().getCustomResRootDir()) + "/" + RES_FOLDER_ROOT + "/" + type + "/" + bid + "/" + TMP_DIR);
        // Created here because the swap renames the old Working dir into this folder, and renameTo
        // fails when the target's parent is missing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getMetaFile(File dir) {
        return new File(dir, META_FILE_NAME);
    }

    /**
     * 获取静态文件
     *
     * @param dir    静态文件所在的文件夹
     * @param remote 用于生成文件名的字段，取其MD5值
     */
    public static File getStaticFile(String dir, String remote) {
        // The same remote string always maps to the same file name inside dir.
        return new File(dir + "/" + Md5Util.getMd5(remote));
    }
}
