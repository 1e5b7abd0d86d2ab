/*
 * Collects device, app and account details into a bug-report text and uploads the day's xlog
 * files. reportBugBaseInfo shows a progress dialog on the current activity, then works on a new
 * thread. There it flushes the log appender, zips today's .xlog files into logs.zip, posts that
 * zip as a multipart form, and gathers memory, disk, network, screen and version readings through
 * the public get* wrappers. The finished text is posted to the main looper, which dismisses the
 * progress dialog and opens BugExtraInfoReporter's dialog. The run path passes hideMdp true, which
 * leaves out the current page and route.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.videogo.privacy.PrivacyMethod;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.floating.BugExtraInfoReporter;
import com.ys7.sdk.devops.log.YLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class BaseInfoReportPlugin extends MdpPlugin {

    /**
     * Returns uploadZippedLogs' result: the JSON field value on success, otherwise the fixed
     * failure message.
     */
    public static String uploadXlogFiles() {
        return uploadZippedLogs();
    }

    /**
     * Adds one entry named by the bare file name and copies the file in 1024-byte chunks until
     * read stops returning a positive count. The caller owns zipOut and closes it; only the input
     * streams are closed here.
     */
    private static void addFileToZip(File file, ZipOutputStream zipOut) throws IOException {
        try (FileInputStream fis = new FileInputStream(file);
             BufferedInputStream bis = new BufferedInputStream(fis)) {
            ZipEntry zipEntry = new ZipEntry(file.getName());
            zipOut.putNextEntry(zipEntry);
            byte[] bytes = new byte[1024];
            int length;
            while ((length = bis.read(bytes)) > 0) {
                zipOut.write(bytes, 0, length);
            }
            zipOut.closeEntry();
        }
    }

    /**
     * This and the other get* methods are public aliases of the query/format methods, used to
     * build the report text.
     */
    public static String getNetworkType(Context context) {
        return queryNetworkType(context);
    }

    public static String getResolution(Context context) {
        return queryScreenResolution(context);
    }

    public static String getLanguage2() {
        return getSystemLanguage();
    }

    public static String getMemoryInfo(Context context) {
        return formatMemoryUsage(context);
    }

    public static String getDiskInfo() {
        return formatDiskUsage();
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getCurrentPage() {
        return getCurrentPageName();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static String queryAvailMemory(Context context) {
        // Reads availMem from ActivityManager, divides it by the float constant and returns the
        // quotient as text; formatMemoryUsage parses it back with Double.valueOf.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return String.valueOf((float)memoryInfo.availMem / 1.07374182E9F);
    }

    public static String getCurrentPageName() {
        Activity curActivity = DevOps.getCurrentActivity();
        // The optional "biz" extra is appended after a colon. For example, activity MainActivity
        // with biz "home" gives "MainActivity:home", and no extra gives "MainActivity".
        String biz = curActivity.getIntent().getStringExtra("biz");
        if(biz == null) {
            biz = "";
        } else {
            biz = ":" + biz;
        }

        return curActivity.getClass().getSimpleName() + biz;
    }

    /**
     * Measures the volume holding the external storage directory and returns used/total(used%).
     * Example: 4096-byte blocks, 1,000,000 total and 250,000 available give 4,096,000,000 bytes
     * total and 3,072,000,000 used, printed as "2.86 GB/3.81 GB(75.0%)".
     */
    public static String formatDiskUsage(){
        // 1. 核心步骤：通过 StatFs 获取磁盘根目录的元数据
        // 这个目录通常是您的内部存储或外部存储的根目录
        StatFs statFs = new StatFs(PrivacyMethod.getExternalStorageDirectory().getPath());
        // 2. 获取单个文件系统块的大小 (Block Size)
        long blockSize = statFs.getBlockSizeLong();
        // 3. 获取文件系统中块的总数 (Total Blocks)，从而计算总容量
        long totalBytes = blockSize * statFs.getBlockCountLong();
        // 4. 总容量减去可用块 (Available Blocks) 的大小，得到已用空间
        long availableBytes = totalBytes - blockSize * statFs.getAvailableBlocksLong();
        // 将字节数转换为 GB (1 GB = 1024 * 1024 * 1024 字节)
        double totalGb = bytesToGb(totalBytes);
        // availableBytes holds total minus available blocks, which is the used space, so this
        // value is the "used" figure.
        double availableGb = bytesToGb(availableBytes);
        // 格式化输出磁盘总大小、已用大小和已用百分比
        String totalText = String.format("%.2f", totalGb) + " GB";
        // String.format uses the default locale, so the decimal separator may be a comma.
        String usedText = String.format("%.2f", availableGb) + " GB";
        String usedPercent = String.format("%.1f", (100.0 * availableGb / totalGb) ) + "%";
        // <已用大小>/<总大小>(<已用百分比>)
        return (usedText + "/" + totalText + "("+usedPercent+")");
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String formatMemoryUsage(Context context) {
        String availableMemory = queryAvailMemory(context);
        String totalMemory = queryTotalMemory(context);
        // Used = total minus available, computed in double and then held exactly in BigDecimal.
        // Example: total 8.0 and available 2.0 give used 6.00, total 8.00 and rate 0.750000 × 100
        // = 75.0%.
        BigDecimal big = new BigDecimal(Double.valueOf(totalMemory) - Double.valueOf(availableMemory));
        BigDecimal bigDecimal = new BigDecimal(Double.valueOf(totalMemory));
        // Giving the division a scale of 6 with HALF_UP avoids the ArithmeticException a
        // non-terminating quotient would cause; a total of zero still throws.
        BigDecimal rate = big.divide(bigDecimal, 6, BigDecimal.ROUND_HALF_UP);
        rate = rate.multiply(new BigDecimal(100));
        return "已用" + big.setScale(2, BigDecimal.ROUND_HALF_UP) + "G/ 总共" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP) + "G(" + rate.setScale(1, BigDecimal.ROUND_HALF_UP) + "%)";

    }

    public static String queryNetworkType(Context context) {
        // Starts empty, so no active or connected network returns ""; any exception returns
        // "unknown" instead.
        String networkType = "";

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isConnected()) {
                // Raw type codes are compared: 0 is reported as MOBILE, 1 as WIFI, anything else
                // as OTHER.
                int type = networkInfo.getType();
                if(type == 0) {
                    networkType = "MOBILE";
                } else if(type == 1) {
                    networkType = "WIFI";
                } else {
                    networkType = "OTHER";
                }
            }
        } catch (Exception e) {
            networkType = "unknown";
        }

        return networkType;
    }


    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;

        try {
            // The lookup goes through PrivacyMethod with the flags value passed as is; a failure
            // is printed and null is returned.
            packageInfo = PrivacyMethod.getPackageInfo(context.getPackageManager(), context.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }


    public static String queryScreenResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        systemService.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Height comes first, e.g. a 1080-wide, 2340-high display gives "2340 * 1080".
        return height + " * " + width;
    }

    public static String queryTotalMemory(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Same conversion as queryAvailMemory, but applied to totalMem.
        return String.valueOf((float)memoryInfo.totalMem / 1.07374182E9F);
    }


    /**
     * Returns the zip's absolute path, or null if the directory is missing, lists no files, or an
     * IOException occurs. Only regular files whose names contain today's month-and-day string and
     * end in .xlog are added.
     */
    public static String zipFilesWithTodayDate(String directoryPath) {

        // 格式化日期，例如 "1106"
        SimpleDateFormat sdf = new SimpleDateFormat("MMdd");
        Date currentDate = new Date();
        String todayDateStr = sdf.format(currentDate);

        // 1. 检查目录是否存在
        File directory = new File(directoryPath);
        if (!directory.exists() || !directory.isDirectory()) {
            System.out.println("指定的目录不存在或不是一个有效的目录！");
            return null;
        }

        // 2. 创建 ZIP 目标文件
        String zipFilePath = directoryPath + "/logs.zip";
        File zipFile = new File(zipFilePath);
        // 删除已存在的 ZIP 文件，防止重复打包
        if (zipFile.exists()) {
            // Any earlier logs.zip is deleted so the new archive starts fresh.
            zipFile.delete();
        }

        // 3. 使用 try-with-resources 确保流被正确关闭
        try (FileOutputStream fos = new FileOutputStream(zipFile);
             ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fos))) {
            // The listing runs after the zip stream is open, so it also includes the new logs.zip,
            // which the .xlog filter skips.
            File[] files = directory.listFiles();
            if (files == null || files.length == 0) {
                System.out.println("目录中没有文件！");
                return null;
            }
            for (File file : files) {
                // 4. 过滤：只处理文件，且文件名包含今日的日期字符串
                if (file.isFile() &&
                        file.getName().contains(todayDateStr) &&
                        file.getName().endsWith(".xlog")) {
                    // 5. 执行压缩操作
                    addFileToZip(file,zipOut);

                    System.out.println("已添加文件: " + file.getName());
                }
            }
            System.out.println("ZIP 文件创建成功: " + zipFile.getAbsolutePath());
        } catch (IOException e) {
            System.err.println("创建 ZIP 文件时发生错误: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return zipFile.getAbsolutePath();
    }

    public static String uploadZippedLogs(){
        // Flushes the log appender first so buffered entries reach the files before they are
        // zipped.
        YLog.getXlog().appenderFlush(0, true);
        String path = zipFilesWithTodayDate(YLog.getLogFileDir());
        if (path == null) {
            return "上传日志失败";
        }
        File zipFile = new File(path);
        if (!zipFile.exists()){
            System.out.println("文件不存在！");
            return "上传日志失败";
        }
        OkHttpClient client = new OkHttpClient();
        // The zip is sent as a single form field named "file". execute() below blocks, so this
        // method has to run off the main thread, as reportBugBaseInfo does.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", zipFile.getName(), // 文件名
                        RequestBody.create(MediaType.parse("application/octet-stream"), zipFile))
                .build();

        Request request = new Request.Builder()
                .url("http://203.0.113.10:10800/uploadlog/uploadlog")
                .post(requestBody)
                .build();
        // Only a successful response with that JSON key returns a value. A missing key, a non-JSON
        // body or a network error throws, is logged, and ends in the failure message.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                return new JSONObject(response.body().string()).getString("外网");
            } else {
                YLog.e(BaseInfoReportPlugin.class.getSimpleName(),"XLOG文件上传失败，服务报错");
                return "上传日志失败";
            }
        } catch (Exception e) {
            YLog.e(BaseInfoReportPlugin.class.getSimpleName(),"XLOG文件上传失败");
        }
        return "上传日志失败";
    }

    public static void reportBugBaseInfo(@Nullable Context context) {
        // hideMdp defaults to false here, so the current page name and route are included.
        reportBugBaseInfo(context,false);
    }

    @Override
    public String name() {
        return "缺陷提交";
    }

    @Override
    public String description() {
        return "提交BUG单基础信息，可在公司OA APP(Hilink)上进行复制操作";
    }

    @Override
    public String group() {
        return "测试专项";
    }

    @Override
    public void run(@org.jetbrains.annotations.Nullable Application context) {
        // The toast warns that this path leaves out page info; passing true keeps the current page
        // and route out of the report.
        Toast.makeText(context, "请使用MDP悬浮按钮长按菜单操作，否则将不上报页面信息", Toast.LENGTH_LONG).show();
        reportBugBaseInfo(context, true);
    }

    @Override
    public String pluginType() {
        return "mdp_bug_info";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_crash;
    }

    public static void reportBugBaseInfo(@Nullable Context context,boolean hideMdp) {

        // The dialog is tied to the current activity and shown before the work starts; it is
        // dismissed only in the main-looper post at the end.
        final ProgressDialog progressDialog = new ProgressDialog(DevOps.getCurrentActivity());
        progressDialog.setMessage("打包上传当天的XLOG文件中...");
        progressDialog.show();
        // Everything below runs on a new thread. The passed context supplies version, memory,
        // screen and network, while the device name uses DevOps.getContext().
        new Thread(new Runnable() {
            @Override
            public void run() {
                DevOpsConfig.AppExtInfo appExtInfo = DevOps.getConfig().getAppExtInfo();
                // The upload runs first, so the report waits until it succeeds or fails; its
                // result text fills the xlog line.
                String xlogResult = uploadXlogFiles();
                StringBuilder sb = new StringBuilder();
                sb.append("时间:");
                sb.append(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
                sb.append("\n测试平台:");
                sb.append(appExtInfo.server());
                sb.append("\n账号:");
                sb.append(appExtInfo.account());
                sb.append("\n密码:");
                sb.append(appExtInfo.password());
                sb.append("\nUUID:");
                sb.append(appExtInfo.uuid());
                sb.append("\nuserId:");
                sb.append(appExtInfo.userId());
                sb.append("\nApp版本:");
                sb.append(getAppVersion(context));
                sb.append("\n手机版本:");
                sb.append("Android"+android.os.Build.VERSION.RELEASE);
                sb.append("\n手机型号:");
                sb.append(PrivacyMethod.brand());
                sb.append("\n手机名称:");
                sb.append(PrivacyMethod.getGlobalString(DevOps.getContext().getContentResolver(),"device_name"));
                sb.append("\n硬盘:");
                sb.append(getDiskInfo());
                sb.append("\n系统内存:");
                sb.append(getMemoryInfo(context));//系统内存
                sb.append("\nAPP内存:");
                // App memory is the JVM heap in whole MB by integer division, e.g. 268435456 bytes
                // gives 256M.
                sb.append(("Total:"+Runtime.getRuntime().totalMemory()/1024/1024+"M"+" Max:"+Runtime.getRuntime().maxMemory()/1024/1024+"M"));
                sb.append("\n语言:");
                sb.append(getLanguage2());
                sb.append("\n屏幕分辨率:");
                sb.append(getResolution(context));
                sb.append("\n网络:");
                sb.append(getNetworkType(context));
                sb.append("\nxlog:");
                sb.append(xlogResult);
                // Page lines are added only when hideMdp is false.
                if(!hideMdp) {
                    sb.append("\n当前页面:");
                    sb.append(getCurrentPage());
                    sb.append("\n页面路径:");
                    sb.append(DevOps.getPageRoute());
                }
                // Dialog work has to happen on the main thread. The report dialog opens on
                // whatever activity is current at that moment, which may not be the one holding
                // the progress dialog.
                new Handler(Looper.getMainLooper()).post(()->{
                    progressDialog.dismiss();
                    BugExtraInfoReporter.showDialog(DevOps.getCurrentActivity(),sb.toString());});
            }
        }).start();
    }

    /**
     * Divides by 1024 three times in double, e.g. 1073741824 bytes gives 1.0.
     */
    public static double bytesToGb(long bytes) {
        // 1 KB = 1024 bytes
        // 1 MB = 1024 * 1024 bytes
        // 1 GB = 1024 * 1024 * 1024 bytes
        return (double) bytes / 1024 / 1024 / 1024;
    }

}
