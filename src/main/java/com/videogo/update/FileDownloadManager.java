/*
 * Queues a download of an update package through the system DownloadManager and reads back a
 * download's status. getDM fetches the service once and keeps it in the downloadManager field, so
 * downloadUpdate and getDownloadStatus use the same manager. downloadUpdate also stores the
 * returned id in GlobalVariable.UPDATE_DOWNLOAD_ID, which lets a caller later pass that id to
 * getDownloadStatus.
 */
package com.videogo.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.videogo.model.v3.configuration.IClientVersionInfo;
import com.videogo.util.GlobalVariable;

class FileDownloadManager {

    public static final int HANDLE_DOWNLOAD = 1;
    public static FileDownloadManager instance;
    public DownloadManager downloadManager;

    public FileDownloadManager() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    /**
     * 添加一个下载
     * @param apkFileName app的名字
     * @param versionInfo 服务器的版本信息
     */
    public long downloadUpdate(Context context, String apkFileName,
                               IClientVersionInfo versionInfo) {

        long downloadId;
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(versionInfo.getUpdatePackageUrl()));
        // -1 has every bit set, so every network-type flag in the mask is allowed.
        request.setAllowedNetworkTypes(-1);
        request.setAllowedOverRoaming(false);    // 当在漫游情况下，禁止下载
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        // The file goes to the app's external Downloads directory under a fixed name, the same
        // text as UpdateConstant.FILE_NAME, so each new download targets the same file name.
        request.setDestinationInExternalFilesDir(context,
                Environment.DIRECTORY_DOWNLOADS, "com.example.update.apk");
        request.setTitle(apkFileName);
        request.setDescription(versionInfo.getChangeLog());
        // enqueue returns the id the system assigns to this download, and that id is the key for
        // later status queries.
        downloadId = getDM(context).enqueue(request);
        GlobalVariable.UPDATE_DOWNLOAD_ID.set(downloadId);
        return downloadId;
    }

    /**
     * 获取DownloadManager实例
     */
    public DownloadManager getDM(Context context) {
        if (downloadManager == null) {
            // Asks the application context for the service rather than the caller's context, so
            // the cached manager does not keep that caller alive.
            downloadManager = (DownloadManager) context.getApplicationContext()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    /**
     * 获取指定downloadId的下载状态
     */
    public int getDownloadStatus(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = getDM(context).query(query);
        if (c != null) {
            try {
                // moveToFirst is false when no row matches the id, and the method then falls
                // through to -1; finally closes the cursor on both paths.
                if (c.moveToFirst()) {
                    int columnIndex = c
                            .getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    return c.getInt(columnIndex);
                }
            } finally {
                c.close();
            }
        }

        // Returned when the query gives no cursor or no matching row.
        return -1;
    }
}
