/*
 * Builds absolute paths for app data categories under the external file directory supplied by
 * LocalInfo, and for media under the public DCIM directory. All base paths are static constants
 * fixed at class initialisation. Each getter appends "/" and a file name to one base and creates
 * the file's immediate parent directory before returning. Sleep paths add a per-user folder named
 * by LocalInfo's user ID.
 */
package com.videogo.util;

import android.os.Environment;

import java.io.File;

public class FilePathUtil {
    /**
     * Evaluated once at class initialisation, and every PATH_ constant except the DCIM-based media
     * path is built from it, so LocalInfo must be able to supply the path before this class is
     * first touched.
     */
    public final static String EXTERNAL_PATH = LocalInfo.getExternalFilePath();
    //固件升级
    public final static String PATH_DEV_UPGRADE = EXTERNAL_PATH + "/devUpgrade";

    public final static String PATH_DIAL = EXTERNAL_PATH + "/dial";
    //设备日志
    public final static String PATH_DEV_LOG = EXTERNAL_PATH + "/devLog";

    public final static String PATH_CAMERA_LOG = EXTERNAL_PATH + "/cameraLog";
    //睡眠数据
    public final static String PATH_SLEEP_FILE = EXTERNAL_PATH + "/sleep";
    //设备 GPS 数据
    public final static String PATH_DEV_GPS = EXTERNAL_PATH + "/devGps";

    public final static String PATH_DEV_FILE = EXTERNAL_PATH + "/devFile";

    public final static String PATH_CONTACT_INFO = EXTERNAL_PATH + "/contact";

    public final static String PATH_XLOG=EXTERNAL_PATH+"/xlog";

    //设备 Ecg 数据
    public final static String PATH_DEV_ECG = EXTERNAL_PATH + "/devEcg";

    public final static String PATH_SCHEDULE_INFO = EXTERNAL_PATH + "/schedule";

    /**
     * Also fixed at class load, from the shared public DCIM directory rather than the app's own
     * storage.
     */
    public final static String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

    public final static String PATH_EXTERNAL_MEDIA = DCIM_PATH + "/OblatixHealth";

    /**
     * Two checks are needed because mkdir creates one level only. For "ext/sleep/42/a.dat", the
     * first call creates ext/sleep and the second creates ext/sleep/42, provided ext itself
     * exists.
     */
    public static String getSleepFilePath(String fileName) {
        String baseMac = LocalInfo.getInstance().getUserID();
        String path = PATH_SLEEP_FILE + "/" + baseMac;
        FilePathUtil.checkFolderExist(path);
        path = path + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }

    /**
     * Creates only the parent of the given path, one level deep, and ignores the mkdir result. For
     * "ext/devLog/x.txt" it creates ext/devLog if ext exists; for a file name "a/b.txt" it tries
     * ext/devLog/a, which fails while ext/devLog is missing.
     */
    public static void checkFolderExist(String sfile) {
        File file = new File(sfile).getParentFile();
        if (file != null && !file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Each getter below follows this pattern: base folder, "/", file name, then a parent-folder
     * check. The returned file itself is not created.
     */
    public static String getDevEcgPath(String fileName) {
        String path = FilePathUtil.PATH_DEV_ECG + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }


    public static String getDevFilePath(String fileName) {
        String path = FilePathUtil.PATH_DEV_FILE + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }


    public static String getDevGpsPath(String fileName) {
        String path = FilePathUtil.PATH_DEV_GPS + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }

    public static String getDevLogPath(String fileName) {
        String path = FilePathUtil.PATH_DEV_LOG + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }

    public static String getDevOtaPath(String fileName) {
        String path = FilePathUtil.PATH_DEV_UPGRADE + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }

    public static String getDialPath(String fileName) {
        String path = FilePathUtil.PATH_DIAL + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }

    /**
     * Media paths sit in a fixed subfolder of the public DCIM directory, so the files live outside
     * the app's own storage.
     */
    public static String getExternalMediaPath(String fileName) {
        String path = FilePathUtil.PATH_EXTERNAL_MEDIA + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }

    public static String getPathContactInfo(String fileName) {
        String path = FilePathUtil.PATH_CONTACT_INFO + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }

    public static String getPathScheduleInfo(String fileName) {
        String path = FilePathUtil.PATH_SCHEDULE_INFO + "/" + fileName;
        FilePathUtil.checkFolderExist(path);
        return path;
    }

    /**
     * Treats fileName as a folder: getSleepFilePath has already made ext/sleep/<userID>, so this
     * mkdir creates the leaf folder itself.
     */
    public static String getSleepMemberDirPath(String fileName) {
        String path = FilePathUtil.getSleepFilePath(fileName);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }
}
