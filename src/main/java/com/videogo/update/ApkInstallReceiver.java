/*
 * Reacts to download manager broadcasts. When a finished download matches the stored update
 * download id, it clears that id and starts the install. When a download notification is clicked,
 * it opens the system downloads screen.
 */
package com.videogo.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.GlobalVariable;
import com.videogo.util.LogUtil;

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("ApkInstallReceiver", "onReceive:" + intent.getAction());
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long upId = GlobalVariable.UPDATE_DOWNLOAD_ID.get();
            // The upId != -1 test stops a broadcast without an id extra, which reads as -1, from
            // matching an id that has already been cleared.
            if (upId != -1 && downloadId == upId) {
                LogUtil.d("ApkInstallReceiver", "download complete. downloadId is " + downloadId);
                // Clearing the id before installing means a repeated broadcast for the same
                // download fails the match and does not start a second install.
                GlobalVariable.UPDATE_DOWNLOAD_ID.set(-1L);
                UpdateUtils.startInstall(context);
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver's context is not an activity, so Android needs FLAG_ACTIVITY_NEW_TASK to
            // start one from it.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
