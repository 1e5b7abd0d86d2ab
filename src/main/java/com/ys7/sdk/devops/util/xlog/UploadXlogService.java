/*
 * Runs xlog uploads as an IntentService, started by startUploadService with the URL, auth type,
 * account and upload type as extras. onHandleIntent records the request. In the callback passed to
 * LogDataManager.loadAllLogIntoDatabaseDelayed it picks today's or all .xlog files from the
 * "backup" folder beside the log directory and submits one Task per file to a single-thread
 * executor. Each Task builds an upload name, sends the file through LogUpload, moves accepted
 * files into "backup2" and posts its result to a main-thread handler. onTaskFinished counts
 * results down; after the last one, showUploadResult gives feedback and records an
 * XlogUploadEvent.
 */
package com.ys7.sdk.devops.util.xlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.dclog.event.XlogUploadEvent;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.data.LogDataManager;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadXlogService extends IntentService {

    /**
     * This overload sets no showDialog extra, so onHandleIntent treats the request as one that
     * shows toasts and dialogs.
     */
    public static void startUploadService(Context context, String uploadUrl, String uploadAuthType, String phoneOrUid, int type) {
        Intent intent = new Intent(context,UploadXlogService.class);
        intent.putExtra("url",uploadUrl);
        intent.putExtra("authType",uploadAuthType);
        intent.putExtra("phoneOrUid",phoneOrUid);
        intent.putExtra("type",type);
        context.startService(intent);
    }

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * pendingCount holds the tasks still outstanding in the batch and successCount the accepted
     * ones. Both are reset in the load callback and otherwise change only in onTaskFinished.
     */
    public volatile int pendingCount = 0;
    public volatile int successCount = 0;
    public String phoneOrUid;
    public String uploadUrl;
    public String authType;
    /**
     * Static, so it spans service instances. It is set when a batch starts and cleared when the
     * file list is empty or the last task finishes.
     */
    public static boolean isUploading = false;
    public boolean showDialog = true;

    public ExecutorService executor = newUploadExecutor();

    private static ExecutorService newUploadExecutor() {
        // One worker thread and an unbounded queue upload files one after another, in submission
        // order. allowCoreThreadTimeOut lets that thread end after 60 idle seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
    /**
     * Destination for accepted files: the "backup2" folder beside the log directory, created in
     * the constructor. It is distinct from the "backup" folder that files are read from.
     */
    public File backupDir;

    public File[] xlogFiles = null;

    public Intent lastIntent = null;
    public long startTime = 0;

    public int uploadType = 0;//上传类型 0今天的日志文件， 1所有的日志文件

    public UploadXlogService() {
        super("UploadXlogService");
        File dir = new File(YLog.getLogFileDir());
        backupDir = new File(dir.getParentFile(), "backup2");
        backupDir.mkdirs();

    }

    /**
     * The second parameter is the account. It is logged at info on success or warning on failure,
     * and shown in a toast when showDialog is set. If a current activity also exists, a dialog
     * with a QR code for the account follows. The duration since startTime is then reported as an
     * all-files or today-only event. Any throwable is swallowed.
     */
    public final void showUploadResult(final boolean ok, String phoneOrUid) {
        try {
            if (ok) {
                YLog.i("YLOG", "UploadXlogService", phoneOrUid);
            } else {
                YLog.w("YLOG", "UploadXlogService", phoneOrUid);
            }
            if (showDialog) {
                Toast.makeText(DevOps.getContext(), phoneOrUid, Toast.LENGTH_LONG).show();

                Activity activity = DevOps.getCurrentActivity();
                if (activity != null) {
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    ImageView imageView = new ImageView(activity);
                    try {
                        QRCodeWriter qrCodeWriter = new QRCodeWriter();
                        // Encodes a 200 x 200 matrix and copies it pixel by pixel into a bitmap,
                        // black for set modules and white otherwise, shown at 500 x 500. If
                        // encoding fails the image view is never added and the dialog shows text
                        // only.
                        BitMatrix bitMatrix = qrCodeWriter.encode("http://mobiletools.example/logan/static/logan/index.html#/log/list?userKey=" + phoneOrUid, BarcodeFormat.QR_CODE, 200, 200);
                        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
                        for (int x = 0; x < 200; x++) {
                            for (int y = 0; y < 200; y++) {
                                if (bitMatrix.get(x, y)) {
                                    bitmap.setPixel(x, y, Color.BLACK);
                                } else {
                                    bitmap.setPixel(x, y, Color.WHITE);
                                }
                            }
                        }
                        imageView.setImageBitmap(bitmap);
                        linearLayout.addView(imageView, new LinearLayout.LayoutParams(500, 500));
                    } catch (Exception e) {

                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setView(linearLayout)
                            .setTitle("提示")
                            .setMessage(ok ? "上传成功，请使用Hilink扫码获取日志查看链接。注意在Bug单中标注好错误发生的准确时间" : "上传失败，请重试");


                    // Success offers a single dismiss button. Failure offers cancel and a retry
                    // that restarts the service with lastIntent.
                    if (ok) {
                        builder.setNegativeButton("好的", (dialog, which) -> onOkClick(dialog, which));
                    } else {
                        builder.setNegativeButton("取消", (dialog, which) -> onCancelClick(dialog, which))
                                .setPositiveButton("重试", (dialog, which) -> restartUpload(dialog, which));
                    }

                    builder.show();
                }
            }
            long duration = System.currentTimeMillis()-startTime;
            (uploadType == 1
                    ? XlogUploadEvent.getAllXlogEvent(duration, ok)
                    : XlogUploadEvent.getTodayXlogEvent(duration, ok)).obtainEventNow();
        } catch (Throwable th) {

        }
    }

    private void restartUpload(DialogInterface dialog, int which) {
        DevOps.getContext().startService(lastIntent);
    }

    public static void onOkClick(DialogInterface dialog, int which) {
    }

    public static void onCancelClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onHandleIntent(@Nullable final Intent intent) {
        if (intent == null) {
            return;
        }
        // Stored before the busy check, so even a rejected request becomes the one that the retry
        // button resends.
        lastIntent = intent;

        showDialog = intent.getBooleanExtra("showDialog", true);
        // Only requests that show dialogs are turned away while a batch runs. One with showDialog
        // false continues and starts another batch.
        if (isUploading && showDialog) {
            Toast.makeText(DevOps.getContext(), "正在上传，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        uploadUrl = intent.getStringExtra("url");
        authType = intent.getStringExtra("authType");
        phoneOrUid = intent.getStringExtra("phoneOrUid");

        isUploading = true;

        if (showDialog) {
            Toast.makeText(DevOps.getContext(), "开始统计文件,并上传", Toast.LENGTH_SHORT).show();
        }
        startTime = System.currentTimeMillis();
        // File selection waits for this callback. Type 1 takes every backup xlog file; any other
        // value takes only today's.
        LogDataManager.loadAllLogIntoDatabaseDelayed(new Runnable() {
            @Override
            public void run() {
                uploadType = intent.getIntExtra("type",0);
                xlogFiles = uploadType==1? getAllXlogFiles():getTodayXlogFiles();
                if (xlogFiles.length == 0) {
                    if (showDialog) {
                        Toast.makeText(DevOps.getContext(), "无可上传的xlog文件", Toast.LENGTH_SHORT).show();
                    }
                    isUploading = false;
                    return;
                }
                if (showDialog) {
                    Toast.makeText(DevOps.getContext(), "注意：上传日志到账号" + phoneOrUid, Toast.LENGTH_SHORT).show();
                }

                // pendingCount gets the full count before any task is submitted, so onTaskFinished
                // cannot reach zero early.
                pendingCount = xlogFiles.length;
                successCount = 0;
                for (File file : xlogFiles) {
                    executor.submit(new Task(file.getPath()));
                }
            }
        });

    }


    /**
     * Lists files ending in .xlog in the "backup" folder beside the log directory. It returns an
     * empty array when that folder does not exist.
     */
    public final File[] getAllXlogFiles() {
        String dir = YLog.getLogFileDir();
        File xlogFileDir = new File(dir);
        File backupDir = new File(xlogFileDir.getParentFile(), "backup");
        if (!backupDir.exists()) {
            return new File[0];
        }

        File[] files = backupDir.listFiles(file -> {
            return isXlogFile(file);
        });
        return files;
    }

    public static boolean isXlogFile(File file) {
        return file.getPath().endsWith(".xlog");
    }

    public final File[] getTodayXlogFiles() {
        String dir = YLog.getLogFileDir();
        File xlogFileDir = new File(dir);
        File backupDir = new File(xlogFileDir.getParentFile(), "backup");
        if (!backupDir.exists()) {
            return new File[0];
        }

        // Today's files are those whose name ends with .xlog and contains a hyphen followed by the
        // current month and day in MMdd form, in the default time zone.
        final String datePattern = "MMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        String date = sdf.format(System.currentTimeMillis());

        File[] files = backupDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.getName().endsWith(".xlog") && file.getName().contains("-" + date)) {
                    return true;
                }
                return false;
            }
        });
        return files;
    }

    /**
     * Uploads one file under a server name derived from its own name, moves it into backupDir when
     * it is accepted, and posts the outcome to the main handler.
     */
    public class Task implements Runnable {
        public String filePath;

        public Task(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void run() {
            File file = new File(filePath);
            String fileName = file.getName();
            String dateStr = null;
            try {
                // Example: "a-b-c-12345678.xlog" splits into a, b, c and 12345678. The last
                // segment has 8 characters, so dateStr is the current year plus "1234". Segment
                // end-2 (c) is dropped, giving "a_b_<year>1234.xlog".
                String[] array = fileName.substring(0, fileName.lastIndexOf(".")).split("-");
                int end = array.length;
                String timeStr = array[end - 1];
                // When the last segment is not 8 characters long, the one before it is used as the
                // time and the last is ignored. For example, "a-b-12345678-9" gives
                // "a_<year>1234.xlog".
                if (timeStr.length() != 8) {
                    timeStr = array[end - 2];
                    end = end - 1;
                }
                String datePattern = "yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                String curYear = sdf.format(new Date());

                dateStr = curYear + timeStr.substring(0, 4);
                fileName = array[0];
                for (int i = 1; i < end; i++) {
                    if (i == (end - 2)) {

                    } else if (i == (end - 1)) {
                        fileName += "_" + dateStr + ".xlog";
                    } else {
                        fileName += "_" + array[i];
                    }
                }
            } catch (Exception e) {
                YLog.e("YLOG", "UploadXlogService", "fileName:" + fileName + "\n" + Log.getStackTraceString(e));
                String datePattern = "yyyyMMdd";
                SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
                fileName = "main_" + sdf.format(new Date()) + ".xlog";
            }

            boolean result1 = false;
            fileName = LogFileUtil.rebuildName(phoneOrUid, fileName);
            try {
                // Any exception, UnknownHostException included, leaves result1 false and counts as
                // a failed file. A rejected file stays in the backup folder.
                final boolean result = LogUpload.uploadDump(uploadUrl, fileName, "text/plain", file, authType);
                result1 = result;
                if (result) {
                    file.renameTo(new File(backupDir, file.getName()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final boolean finalResult = result1;
            // Posting to the main-looper handler keeps every counter update on the main thread.
            handler.post(() -> {
                onTaskFinished(finalResult);
            });
        }

        /**
         * After the last task, the batch counts as a success only if every selected file was
         * accepted. Zero or partial success is reported as failure.
         */
        private void onTaskFinished(boolean result) {
            if (result) {
                successCount++;
            }

            pendingCount--;
            if (pendingCount == 0) {
                isUploading = false;
                if (successCount == 0) {
                    showUploadResult(false, phoneOrUid);
                } else {
                    if (xlogFiles.length == successCount) {
                        showUploadResult(true, phoneOrUid);
                    } else {
                        showUploadResult(false, phoneOrUid);
                    }
                }
            }
        }
    }

    /**
     * 启动日志上传服务，type为1时上传所有日志，否则上传当天的日志；showDialog决定是否弹出提示
     * @param context
     * @param url
     * @param authType
     * @param phoneOrUid
     */
    public static void startUploadService(Context context, String url, String authType, String phoneOrUid, int type, boolean showDialog) {
        // Unlike the five-argument overload, this one sets showDialog. Passing false silences
        // toasts and dialogs and also skips the busy check.
        Intent intent = new Intent(context, UploadXlogService.class);
        intent.putExtra("url", url);
        intent.putExtra("authType", authType);
        intent.putExtra("phoneOrUid", phoneOrUid);
        intent.putExtra("showDialog", showDialog);
        intent.putExtra("type", type);
        context.startService(intent);

    }
}
