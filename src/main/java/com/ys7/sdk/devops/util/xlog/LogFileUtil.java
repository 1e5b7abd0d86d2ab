/*
 * Names and uploads log files for the log server. Upload names join the caller's phone or user id,
 * the device model and a device id persisted through FilePreference, and rebuildName keeps them
 * within 60 characters where it can. The directory-based uploadLogFileSync flushes the logger,
 * sends matching files newest name first through LogUpload.uploadDump and deletes each accepted
 * one. The array-based overload only reports each result to a listener. The upload methods are
 * static synchronized and share the class lock, so only one of them runs at a time.
 */
package com.ys7.sdk.devops.util.xlog;

import android.content.ContentResolver;
import android.text.TextUtils;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.data.FilePreference;
import com.ys7.sdk.devops.util.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.UUID;

public class LogFileUtil {
    public static final String DEFAULT_UPLOAD_URL = "https://dump.example:10088";

    /**
     * Returns the persisted id when there is one. Otherwise it reads the Android ID through
     * PrivacyMethod, uses a random UUID when that value is null or empty, then saves and returns
     * it, so later calls get the same id.
     */
    public static String getOrCreateDeviceId() {
        String id = FilePreference.getInstance().getDeviceId();
        if (id != null) {
            return id;
        }
        synchronized (LogFileUtil.class) {
            ContentResolver cr = DevOps.getContext().getContentResolver();
            String androidId = PrivacyMethod.getSystemString(cr, "android_id");
            if (TextUtils.isEmpty(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
            FilePreference.getInstance().saveDeviceId(androidId);
            return androidId;
        }
    }

    /**
     * Default filter for the directory upload. It accepts every listed entry, including any
     * subdirectory.
     */
    public static boolean acceptFile(File file) {
        return true;
    }

    /**
     * Swapping the arguments reverses natural String order, so a sort using it puts "b" before
     * "a".
     */
    public static int compareByNameDesc(File file, File other) {
        return other.getName().compareTo(file.getName());
    }

    /**
     * Builds phoneOrUid_model_deviceId_name and shortens the device id first. Example: a
     * 72-character result is 12 over. With a 16-character id, 12 < 16, so the id is cut to 4
     * characters and the result is exactly 60. If the excess is at least the id length, the id is
     * dropped. If that is still over 60 the model is dropped too, and the rest is returned as is.
     */
    public static String rebuildName(String phoneOrUid, String name) {
        String deviceId = getOrCreateDeviceId();
        String model = PrivacyMethod.model();
        String result = phoneOrUid + "_" + model + "_" + deviceId + "_" + name;

        if (result.length() > 60) {
            if (result.length() - 60 < deviceId.length()) {
                int subLength = deviceId.length() - (result.length() - 60);
                deviceId = deviceId.substring(0, subLength);
                result = phoneOrUid + "_" + model + "_" + deviceId + "_" + name;
            } else {
                result = phoneOrUid + "_" + model + "_" + name;
                if (result.length() > 60) {
                    result = phoneOrUid + "_" + name;
                }
            }
        }
        return result;
    }

    public static synchronized boolean uploadLogFileSync(String phoneOrUid, String authType) {
        return uploadLogFileSync(DEFAULT_UPLOAD_URL,phoneOrUid,authType);
    }

    public static synchronized boolean uploadLogFileSync(String uploadUrl, String phoneOrUid, String authType) {
        return uploadLogFileSync(uploadUrl,phoneOrUid,authType,file -> acceptFile(file));
    }

    public static synchronized boolean uploadLogFileSync(String uploadUrl, String phoneOrUid, String authType, FileFilter fileFilter) {
        boolean uploaded = false;
        UnknownHostException hostEx = null;
        Throwable error = null;
        try {
            int uploadCount = 0;
            // Flushes buffered entries to disk first, so the files listed next hold the latest
            // output.
            YLog.getXlog().appenderFlush(0, true);

            File dir = new File(YLog.getLogFileDir());
            if (dir.isDirectory()) {
                File[] files = dir.listFiles(fileFilter);
                // An existing directory with no matching files returns true at once. A path that
                // is not a directory returns false, because uploadCount stays 0.
                if (files == null || files.length <= 0) {
                    return true;
                }
                // 按文件名降序排列
                Arrays.sort(files, (file, other) -> compareByNameDesc(file, other));

                // A rejected file stays on disk and the loop moves on. An exception from
                // uploadDump, such as UnknownHostException, ends the loop and skips the remaining
                // files.
                for (File f : files) {
                    String name = rebuildName(phoneOrUid, f.getName());
                    final boolean result = LogUpload.uploadDump(uploadUrl,name, "text/plain", f, authType);
                    if (result) {
                        uploadCount++;
                        FileUtil.deleteFile(f);
                    }
                }
                YLog.d("FILE_UPLOAD", "LogFileUtil", "uploadLogFileSync 文件上传成功" + uploadCount + "个文件");
            }
            uploaded = uploadCount > 0;
        } catch (Throwable e) {
            error = e;
            if (e instanceof UnknownHostException) {
                hostEx = (UnknownHostException) e;
            }
        }

        if (hostEx != null) {
            YLog.w("FILE_UPLOAD", "LogFileUtil", "uploadLogFileSync 文件上传失败 UnknownHostException:\r\n" + hostEx.getMessage());
        } else if (error != null) {
            String msg = Log.getStackTraceString(error);
            YLog.e("FILE_UPLOAD", "LogFileUtil", "uploadLogFileSync 文件上传失败 Throwable:\r\n" + msg);
        }
        return uploaded;
    }

    /**
     * Uploads in array order and deletes nothing, leaving that to the listener. A null array
     * returns at once. An UnknownHostException from uploadDump propagates and stops the remaining
     * files.
     */
    public static synchronized void uploadLogFileSync(File[] files, XlogUploadParam uploadParam, SingleXlogUploadListener listener) throws IOException {
        if (files == null ) {
            return;
        }
        for(File file:files){
            String name = rebuildName(uploadParam.getPhoneOrUid(), file.getName());
            boolean result = LogUpload.uploadDump(uploadParam.getUploadUrl(),name, "text/plain", file, uploadParam.getAuthType());
            if(listener!=null){
                listener.onUploadResult(result,file);
            }
        }
    }

    public interface SingleXlogUploadListener{
        public void onUploadResult(boolean result, File xlogFile);
    }

    public interface XlogUploadParam{
        default String getUploadUrl(){
            return DEFAULT_UPLOAD_URL;
        }
        String getPhoneOrUid();
        String getAuthType();
    }
}
