package com.videogo.ysmp.util;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.videogo.ysmp.api.YsmpConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The mini-programs' files: the folder of the files they share (handed to other apps through the
 * app's file provider), copies, deletes and downloads.
 */
public class FileUtil {

    public interface DownloadListener {
        void onSuccess();

        void onFail();
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Application application() {
        return YsmpConfig.getInstance().getApplication();
    }

    /** The folder of shared files, in the app's cache. */
    public static File getShareFileDir() {
        File dir = new File(application().getCacheDir(), "ysmp_share");
        dir.mkdirs();
        return dir;
    }

    public static File getShareFile(String name) {
        return new File(getShareFileDir(), name);
    }

    /** A content uri of the app's file provider ("<package>.provider") for file. */
    public static Uri getShareFileUri(File file) {
        return FileProvider.getUriForFile(application(), application().getPackageName() + ".provider", file);
    }

    public static Uri getShareFileUri(String name) {
        return getShareFileUri(getShareFile(name));
    }

    public static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
        }
    }

    /** Deletes file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Downloads url into file off the main thread; the listener hears the outcome on the main thread. */
    public static void download(String url, File file, DownloadListener listener) {
        new Thread(() -> {
            boolean success = false;
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                    success = true;
                }
            } catch (IOException | RuntimeException e) {
                LogUtil.e("FileUtil", "download " + url + " failed: " + e);
            }
            boolean done = success;
            mainHandler.post(() -> {
                if (done) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            });
        }, "ysmp-download").start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
