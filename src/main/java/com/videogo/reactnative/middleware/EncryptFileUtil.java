/*
 * Keeps a JSON config string encrypted with AES in a file named rnconfig, inside a configfile
 * folder under the app's external files path. readFile and saveToFile both first move any folder
 * left under the internal file path over to external storage. This happens only when the external
 * storage permission is granted. Reads happen on the calling thread. Writes are encrypted on the
 * calling thread and then written on a single-thread pool, so a read right after a save may still
 * see the previous contents.
 */
package com.videogo.reactnative.middleware;

import com.videogo.constant.Config;
import com.videogo.permission.PermissionHelper;
import com.videogo.reactnative.Loger;
import com.videogo.util.EncryptUtils;
import com.videogo.util.FileUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.ThreadManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class EncryptFileUtil {

    private static final String TAG = "EncryptFileUtil";
    /**
     * Computed once when the class loads. readFile and saveToFile must use the same value, or
     * stored content cannot be decrypted.
     */
    public static String aesKey = EncryptUtils.SHA256.digest("AES_SEED_KEY");

    public static String configDir = "configfile";
    public static String configFileName = "rnconfig";

    public static void prepareConfigFiles() {
        moveConfigToExternalStorage();
    }

    public static String getConfigDir() {
        return configDir;
    }

    public static String getConfigFileName() {
        return configFileName;
    }

    public static void moveConfigToExternalStorage() {
        // Without the external storage permission this returns silently, and the config stays at
        // the internal path while readers look at the external one.
        if (!PermissionHelper.isExternalStorageGranted(LocalInfo.getInstance().getContext())) {
            return;
        }
        //迁移所有文件
        FileUtil.renameTo(LocalInfo.getFilePath() + File.separator + configDir,
                LocalInfo.getExternalFilePath() + File.separator + configDir);

    }

    /**
     * Lines are appended with their line breaks dropped, so the ciphertext is handed to
     * AES.decrypt as one continuous string. Returns null only when the file does not exist.
     */
    public static String readFile() {
        moveConfigToExternalStorage();
        File sdcardFile = new File(LocalInfo.getExternalFilePath() + File.separator + configDir + File.separator + configFileName);
        if (!sdcardFile.exists()) {
            Loger.errorLog(TAG, "文件不存在");
            return null;
        }
        StringBuilder readContent = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(sdcardFile));
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                readContent.append(line);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading throws, whatever was gathered so far, possibly an empty string, is still
        // passed to decrypt.
        String decryptedString = EncryptUtils.AES.decrypt(aesKey, readContent.toString());
        if (Config.LOGGING) {
            Loger.debugLog(TAG, "读出解密后数据：" + decryptedString);
        }
        return decryptedString;
    }

    /**
     * Encryption runs before the task is queued, so the ciphertext is fixed at call time even if
     * jsonString's source changes later.
     */
    public static void saveToFile(String jsonString) {
        if (Config.LOGGING) {
            Loger.debugLog(TAG, "加密前数据：" + jsonString);
        }

        String encryptedString = EncryptUtils.AES.encrypt(aesKey, jsonString);
        Loger.debugLog(TAG, "加密后数据：" + encryptedString);

        // The single-thread pool runs saves one at a time in submission order, so the last call's
        // data ends up in the file.
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                prepareConfigFiles();
                try {
                    File sdcardFile = new File(LocalInfo.getExternalFilePath() + File.separator + getConfigDir() + File.separator + getConfigFileName());
                    // mkdir creates only the last folder level, so this relies on the external
                    // files path already existing.
                    if (!sdcardFile.getParentFile().exists()) {
                        sdcardFile.getParentFile().mkdir();
                    }

                    if (!sdcardFile.exists()) {
                        sdcardFile.createNewFile();
                    }
                    // Opening with append false truncates the file, so each save fully replaces
                    // the earlier ciphertext.
                    FileOutputStream resultFile = new FileOutputStream(sdcardFile, false);
                    resultFile.write(encryptedString.getBytes());
                    resultFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
