/*
 * Copies a resource named by an http or https URL, or by a local filesystem path, into a temporary
 * file beside the target, then renames it onto savePath. It returns the absolute target path on
 * success and "" on any failure. A stream error or a failed rename deletes the temporary file, so
 * a partial copy is not left at savePath. All I/O runs synchronously on the calling thread, and
 * HTTPS connections take their socket factory from HttpsUtils with the default hostname verifier.
 */
package com.videogo.util;

import android.os.SystemClock;

import com.videogo.privacy.PrivacyMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;

/**
 * this class is a tiny file downloader which can handle http/https/file protocol.
 */
public class FileDownloader {

    /**
     * retreive a file from url.
     *
     * @param sourceUrl protocol include http https or file
     * @param savePath  save file to this path
     * @return file path
     */
    public static String downloadFile(String sourceUrl, final File savePath) {
        final String TAG = "FileDownloader";

        LogUtil.d(TAG, "start download " + sourceUrl);
        final long start = SystemClock.elapsedRealtime();

        // The null check follows the first log line, so a null URL is logged as "start download
        // null" before "" is returned.
        if ((sourceUrl == null) || (savePath == null)) {
            return "";
        }

        // The mkdirs result is not checked; if the folder cannot be made, opening the output
        // stream throws and the catch block records the failure.
        if (!savePath.getParentFile().exists()) {
            savePath.getParentFile().mkdirs();
        }
        // 随机后缀的临时文件，避免多个下载争用同一个临时文件
        SecureRandom ran = new SecureRandom();
        // nextInt(0xF000) yields 0 to 61439, and adding 0x1000 shifts this to 4096 to 65535, so
        // the suffix is four hex digits, for example "target.bin.1a2f".
        final File tmpBundleFile = new File(savePath.getAbsolutePath() + "." + Integer.toHexString(ran.nextInt(0xF000) + 0x1000));

        // boolean to tell downloading status, default is false.
        boolean isDownloadSuccess = false;

        InputStream is = null;
        OutputStream os = null;
        try {
            // The branch turns only on the "http" prefix, which covers https too; any other string
            // is opened as a filesystem path.
            if (sourceUrl.startsWith("http")) {
                URL url = new URL(sourceUrl);
                HttpURLConnection connection = null;
                if (url.getProtocol().toLowerCase().equals("https")) {
                    connection = (HttpsURLConnection) PrivacyMethod.openConnection(url);
                } else {
                    connection = (HttpURLConnection) PrivacyMethod.openConnection(url);
                }
                // Only HTTPS connections get the custom SSL socket factory and the default
                // hostname verifier; plain HTTP skips this block.
                if (connection instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
                    httpsConn.setSSLSocketFactory(HttpsUtils.getSslSocketFactory().sSLSocketFactory);
                    httpsConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                }
                // Both limits are 15 seconds; the read timeout applies to each blocking read, not
                // to the whole transfer.
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(15 * 1000);
                is = connection.getInputStream();
                // The output file is opened only after the input stream is obtained. An error
                // status surfaces earlier, as an IOException from getInputStream, and goes to the
                // catch block.
                os = new FileOutputStream(tmpBundleFile);
                int len;
                byte[] buf = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((len = is.read(buf, 0, 4096)) != -1) {
                    os.write(buf, 0, len);
                }
                connection.disconnect();
            } else {
                File f = new File(sourceUrl);
                is = new FileInputStream(f);
                os = new FileOutputStream(tmpBundleFile);
                int len;
                byte[] buf = new byte[4096];
                while ((len = is.read(buf, 0, 4096)) != -1) {
                    os.write(buf, 0, len);
                }
            }

            // Reached only when the whole copy finished without an exception.
            isDownloadSuccess = true;
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "fail to download from " + sourceUrl + ", " + e.getMessage());
            isDownloadSuccess = false;
        } finally {
            // Closing os here flushes the temporary file before the rename below reads it as
            // complete.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!isDownloadSuccess) {
            LogUtil.d(TAG, sourceUrl + " download fail");
        }

        if (isDownloadSuccess) {
            // The rename's result becomes the success flag, so a failed move is treated like a
            // failed download.
            isDownloadSuccess = tmpBundleFile.renameTo(savePath);
            if (!isDownloadSuccess) {
                LogUtil.d(
                        TAG,
                        ("fail to move ") + sourceUrl + " from " + tmpBundleFile.getAbsolutePath()
                                + " to " + savePath.getAbsolutePath());
            }
        }

        // Because && short-circuits, delete runs only after a failure; after a successful rename
        // the temporary path no longer exists.
        if (!isDownloadSuccess
                && !tmpBundleFile.delete()) { // 保证tmp bundle被删除
            LogUtil.d(TAG, ("delete tmp bundle fail"));
        }

        // A final check that the target exists as a regular file before its path is reported.
        if (!isDownloadSuccess || !savePath.isFile()) {
            return "";
        }

        // elapsedRealtime is monotonic, so the duration is not skewed by wall-clock changes.
        final long elapsed = SystemClock.elapsedRealtime() - start;

        LogUtil.d(TAG,
                sourceUrl + " (" + savePath.length() + " bytes) finished in " +
                        elapsed + "ms");

        return savePath.getAbsolutePath();
    }
}
