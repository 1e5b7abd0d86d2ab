/*
 * Downloads an update package in a started service, verifies it and hands it to the system
 * installer. onStartCommand reads a ClientVersionInfo from the intent extras and, if none is held
 * yet, starts an UpdateAsyncTask that streams the package URL into the fixed APK path from
 * UpdateUtils. Published byte counts become a progress notification. When the stream ends, the
 * file must match the expected MD5 and carry this app's package name and signature set, or
 * downloadStatus becomes 6. onPostExecute then either posts the completed notification and
 * launches the install intent, or deletes the file and reports an error, and in both cases stops
 * the service.
 */
package com.videogo.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.videogo.common.HikAsyncTask;
import com.videogo.model.v3.configuration.ClientVersionInfo;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.NotificationUtils;
import com.videogo.util.Utils;
import com.videogo.widget.ezviz.EZToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.parceler.Parcels;

/**
 * 动作：
 * 下载
 * 安装
 */
public class UpdateService extends Service {
    /**
     * Set by readClientVersionInfo; while it is non-null, a further start command on this instance
     * only shows a toast and does not begin a second download.
     */
    public ClientVersionInfo versionInfo = null;

    /**
     * 下载状态：3 初始，4 下载中，5 下载完成，6 下载失败
     */
    public volatile int downloadStatus = 3;

    /**
     * Null until onStartCommand accepts version info and creates the task.
     */
    public UpdateAsyncTask updateTask = null;

    /**
     * Returns no binder, so clients drive the service through start commands alone.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 检查安装包的包名与签名是否与当前应用一致
     */
    private boolean matchesInstalledSignatures(File apkFile) {
        // Without a file there is nothing to compare, so the check fails.
        if (apkFile == null) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = PrivacyMethod.getPackageArchiveInfo(pm, apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = PrivacyMethod.getPackageInfo(pm, getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing package info, an archive with no signatures or a different package name each
            // count as a mismatch rather than a pass.
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Compared as sets, so order and duplicates do not matter: archive signatures {A, B}
            // match installed {B, A}.
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Parsing or lookup errors are treated as a mismatch.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On Android O and later the service goes to the foreground at once with the shared service
     * notification. The id is the current millisecond clock modulo 10000, so a clock ending in
     * 12345 gives 2345 and every id lies in 0..9999. A failure here is only printed.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            try {
                startForeground((int) ((System.currentTimeMillis() % 10000)),
                        NotificationUtils.getServiceNotification(this));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * 读取版本信息
     *
     * @param intent 意图
     */
    public final void readClientVersionInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        // The extra under client_version_info is a Parceler wrapper that is unwrapped into the
        // ClientVersionInfo. With no intent or no extras, versionInfo keeps its previous value.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Parcelable info = bundle.getParcelable("client_version_info");
            versionInfo = (ClientVersionInfo) Parcels.unwrap(info);
        }
    }

    /**
     * 显示状态通知
     *
     * @param status   状态描述
     * @param progress 进度
     */
    public final void showStatusNotification(String status, int progress) {
        // Delegates with no file.
        postStatusNotification(status, progress, null);
    }

    /**
     * 提交状态通知
     * @param status 状态描述
     * @param progress 进度
     * @param downloadFile 下载文件
     */
    public final void postStatusNotification(String status, int progress, File downloadFile) {
        // Builds the single update notification. It is always posted under id 1, so each call
        // replaces the previous one.
        NotificationCompat.Builder nb;
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            String channelId = NotificationUtils.createServiceNotificationChannel(this).getId();
            nb=new NotificationCompat.Builder(this, channelId);
        }
        else {
            nb=new NotificationCompat.Builder(this);
        }
        nb.setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.videogo_icon))
                .setContentTitle(getResources().getString(R.string.app_name));
        // A bar is drawn only for 1..99; a progress of 0 or of 100 and above clears it and shows
        // text only.
        if (progress > 0 && progress < 100) {
            nb.setProgress(100, progress, false);
        }else {
            nb.setProgress(0,0,false);
        }
        nb.setWhen(System.currentTimeMillis());
        nb.setContentText(status);
        // At 100 or more the notification stays ongoing and a tap opens the install intent for the
        // APK path. Below that it can be dismissed and cancels itself when tapped.
        if (progress >= 100) {
            nb.setOngoing(true);
            nb.setAutoCancel(false);
            Intent intent = UpdateUtils.getInstallIntent(this);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // intent on each completed post.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            nb.setContentIntent(contentIntent);
        }else{
            nb.setOngoing(false);
            nb.setAutoCancel(true);
        }
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            String channelId = NotificationUtils.createServiceNotificationChannel(this).getId();
            nb.setChannelId(channelId);
        }
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // getSystemService may return null, and then nothing is posted.
        if (nm != null) {
            nm.notify(1, nb.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Version info that is already held means a download was accepted earlier on this
        // instance. Otherwise missing info posts an error and stops, while valid info sets status
        // 4 and starts the task.
        if (versionInfo != null) {
            EZToast.make(this, R.string.download_already).show();
        } else {
            readClientVersionInfo(intent);
            if (versionInfo == null) {
                showStatusNotification(getString(R.string.download_error), 0);
                stopSelf();
            } else {
                EZToast.make(this, R.string.download_start).show();
                downloadStatus = 4;
                updateTask = new UpdateAsyncTask();
                updateTask.execute();
            }
        }
        // Returns the start mode chosen by the Service superclass.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * doInBackground writes the file and decides downloadStatus. onProgressUpdate turns published
     * byte counts into notifications. onPostExecute installs or cleans up, then stops the service.
     */
    public class UpdateAsyncTask extends HikAsyncTask<String, Long, File> {
        /**
         * Volatile because it is set from outside the task while the copy loop reads it. When
         * true, the loop stops after the next written chunk with status still 4, so onPostExecute
         * treats the partial file as a failure.
         */
        public volatile boolean interceptDownload = false;

        public void setInterceptDownload(boolean interceptDownload) {
            this.interceptDownload = interceptDownload;
        }

        @Override
        public File doInBackground(String... params) {
            downloadStatus = 4;
            InputStream inStream = null;
            FileOutputStream fileOutputStream = null;
            File uploadFile = null;
            try {
                URL url = new URL(versionInfo.getUpdatePackageUrl());
                HttpURLConnection conn = (HttpURLConnection) PrivacyMethod.openConnection(url);
                conn.connect();
                inStream = conn.getInputStream();

                // Opening the stream at the shared APK path truncates any earlier package stored
                // there.
                uploadFile = new File(UpdateUtils.getApkFilePath(UpdateService.this));
                fileOutputStream = new FileOutputStream(uploadFile);
                byte[] buffer = new byte[1024];
                // Progress is published at most about once per 10 ms. Math.max below keeps the -1
                // end-of-stream result out of the byte count.
                long current = 0;
                long lastTime = System.currentTimeMillis();
                while (true) {
                    int length = inStream.read(buffer);
                    current += Math.max(length, 0);
                    long handleTime = System.currentTimeMillis();
                    if (handleTime - lastTime > 10) {
                        publishProgress(current);
                        lastTime = handleTime;
                    }
                    // A non-positive read ends the loop as a completed download with status 5,
                    // plus one last publish that bypasses the 10 ms throttle.
                    if (length > 0) {
                        fileOutputStream.write(buffer, 0, length);
                        if (interceptDownload) {
                            break;
                        }
                    } else {
                        downloadStatus = 5;
                        publishProgress(current);
                        break;
                    }
                }
            } catch (Exception e) {
                // Any URL or I/O failure sets status 6. The partial file, if one was created, is
                // left for onPostExecute to delete.
                e.printStackTrace();
                downloadStatus = 6;
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Completion holds only if the MD5 matches and then the package name and signatures
            // match the installed app; either failure turns 5 into 6.
            if (downloadStatus == 5 && !UpdateUtils.checkApkMd5(uploadFile, versionInfo.getUpdatePackageMd5())) {
                downloadStatus = 6;
            }
            if (downloadStatus == 5 && !matchesInstalledSignatures(uploadFile)) {
                downloadStatus = 6;
            }
            // The file is returned even on failure, or null if the error came before it was
            // created. onPostExecute decides from downloadStatus.
            return uploadFile;
        }

        @Override
        public void onProgressUpdate(Long... values) {
            // Progress is bytes * 100 / declared size, so 512000 of 1024000 gives 50. A size of 0
            // posts nothing, which avoids a division by zero.
            String percent = Utils.calcPercent(values[0], versionInfo.getUpdatePackageSize());
            if(versionInfo.getUpdatePackageSize()!=0) {
                int progress= (int) (values[0] * 100 / versionInfo.getUpdatePackageSize());
                // More bytes than the declared size are shown as 100%, which also makes the
                // notification ongoing with the install intent.
                if(progress>100){
                    showStatusNotification(getString(R.string.download_in_progress, "100%"), 100);
                }
                else {
                    showStatusNotification(getString(R.string.download_in_progress, percent), progress);
                }
            }
        }

        @Override
        public void onPostExecute(File file) {
            // The package is installed only when the file exists and the status is still 5 after
            // both checks. Otherwise the APK path is cleared and an error is shown.
            if(file!=null && file.exists() && downloadStatus == 5){
                postStatusNotification(getString(R.string.download_completed), 100,file);
                UpdateUtils.startInstall(UpdateService.this);
            }
            else{
                UpdateUtils.delHistoryFile(UpdateService.this);
                showStatusNotification(getString(R.string.download_error), 0);
                EZToast.make(UpdateService.this, R.string.download_error).show();
            }
            // Stopping in every case means a later start command gets a fresh instance with no
            // versionInfo.
            stopSelf();
        }
    }

}
