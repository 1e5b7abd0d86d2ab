/*
 * Checks an unpacked package folder against the md5s.json manifest in its root, a JSON object
 * mapping relative paths to expected MD5 hex digests. A passed check is recorded as an empty
 * marker file named VALIDATE- plus the version number. validatePackage reads the manifest through
 * readFile and verifies every listed file with Md5Util.check. getAllFiles turns the same manifest
 * into a path list in the form the list-based MergeUtil.merge takes.
 */
package com.ys7.sdk.downloader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageInvalidateUtil {
    public final static String TAG = "PackageInvalidateUtil";
    public final static String FILE_LIST_MD_5 = "md5s.json";

    /**
     * Returns the manifest and meta.json paths first, then every manifest key; null when the
     * manifest is missing or is not valid JSON.
     */
    public static List<String> getAllFiles(String parentDir) {
        try {
            File file = new File(parentDir, FILE_LIST_MD_5);
            if (file.exists()) {
                JSONObject jsonObject = new JSONObject(readFile(file));
                List<String> allFiles = new LinkedList<>();
                allFiles.add("/" + FILE_LIST_MD_5);
                allFiles.add("/meta.json");
                Iterator<String> paths = jsonObject.keys();
                while (paths.hasNext()) {
                    allFiles.add(paths.next());
                }
                return allFiles;
            }
        } catch (JSONException e) {
            LogUtil.w(TAG, "meta.json 文件解析失败 ");
            return null;
        }
        return null;
    }

    /**
     * 目标目录是否已经通过验证
     * @param parentDir 待验证目录
     * @param versionID 文件夹版本号
     * @return 是否已通过验证
     */
    public static boolean isValidated(final File parentDir, int versionID) {
        // Version 3 checks for the marker VALIDATE-3; a marker from another version does not
        // count.
        final File validateFlagFile = new File(parentDir, "VALIDATE-" + versionID);
        return validateFlagFile.exists();
    }

    /**
     * 将目录标记为未通过验证，这个过程不一定在目录真正被修改前进行
     * @param parentDir 相应目录
     * @param versionID 文件夹版本号
     */
    public static boolean markDirUnvalidated(File parentDir, int versionID) {
        final File validateFlagFile = new File(parentDir, "VALIDATE-" + versionID);

        // delete also returns false when the marker was already absent.
        return validateFlagFile.delete();
    }

    public static boolean markDirValidated(File parentDir, int versionID) {
        try {
            final File validateFlagFile = new File(parentDir, "VALIDATE-" + versionID);
            // createNewFile returns false when the marker already exists, so a repeated call
            // reports false although the folder stays marked.
            return validateFlagFile.createNewFile();
        } catch (IOException e) {

        }
        return false;
    }

    public static String readFile(File file) {
        if (!file.exists()) {
            return "";
        }
        String res = "";
        try {
            FileInputStream fis = new FileInputStream(file);
            // The whole file is read in one call sized by available(); a read error yields an
            // empty string.
            int length = fis.available();

            byte[] buffer = new byte[length];
            fis.read(buffer);

            fis.close();
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static boolean validatePackage(String path) {
        final File file = new File(path, FILE_LIST_MD_5);
        if (file.exists()) {
            try {
                JSONObject jsonObject = new JSONObject(readFile(file));
                Iterator<String> paths = jsonObject.keys();


                while (paths.hasNext()) {
                    String filePath = paths.next().toString();
                    String md5 = jsonObject.getString(filePath);

                    // Manifest keys are appended to the root path directly, so they are expected
                    // to start with a separator.
                    File actualFile = new File(path + filePath);
                    if (!actualFile.exists()) {
                        LogUtil.w(TAG, "file lost " + filePath);
                        return false;
                    }

                    if (!Md5Util.check(actualFile, md5)) {
                        LogUtil.w(TAG, "MD5 check fail " + filePath);
                        return false;
                    }
                }
                // Every listed file exists with a matching digest; an empty manifest passes, and
                // files not in the manifest are not checked.
                return true;
            } catch (Throwable e) {
                LogUtil.w(TAG, "meta.json 文件解析失败 ");
                return false;
            }
        }

        // A folder with no manifest fails validation.
        return false;
    }
}
