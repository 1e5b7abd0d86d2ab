package com.ys7.sdk.devops.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a background thread, reporting progress.
 */
public class DownloadHelper {

    public interface DownloadListener {
        void onDownload(long current, long total);

        void onError(Exception e);

        void onSuccess(File file);
    }

    public static long getDownloadFileSize(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("HEAD");
            return connection.getContentLengthLong();
        } finally {
            connection.disconnect();
        }
    }

    public static void download(String url, File outFile, DownloadListener listener) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                long current = 0;
                try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(outFile)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        current += n;
                        if (total > 0) {
                            listener.onDownload(current, total);
                        }
                    }
                }
                listener.onSuccess(outFile);
            } catch (Exception e) {
                outFile.delete();
                listener.onError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
