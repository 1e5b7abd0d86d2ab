/*
 * Displays a crash page and a toast. On a short-pool background thread it then dumps the last 100
 * logcat lines, saves them to a file and waits three seconds. The worker then sends message 1000
 * to the handler built in onCreate. That handler finishes the activity and kills the current
 * process on the main thread. writeCrashReport picks external or private storage based on
 * Config.MONKEY.
 */
package com.videogo.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.videogo.R;
import com.videogo.common.HikHandler;
import com.videogo.constant.Config;
import com.videogo.util.CommonUtils;
import com.videogo.util.IOUtil;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeCrashActivity extends Activity {
    public static final String TAG = "NativeCrashActivity";
    /**
     * Set in onCreate before the worker starts, because the worker passes it to saveCrashLog.
     */
    public Context context = null;
    public Handler handler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_crash_page);

        context = this;

        // Created in onCreate on the main thread, so message 1000 is handled there after the
        // background dump finishes.
        handler = new HikHandler(this) {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1000:
                        NativeCrashActivity.this.finish();
                        // Ends the whole process right after finish, so nothing else in the app
                        // keeps running.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;

                    default:
                        break;
                }
            }
        };

        CommonUtils.showToast(this, R.string.app_crashed);

        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder cmdString = new StringBuilder();
                cmdString.append("logcat");
                cmdString.append(" -d -t 100");
                cmdString.append(" -v threadtime");
                String logText = "";
                Process process = null;
                try {
                    // Splitting on spaces yields the arguments logcat, -d, -t, 100, -v and
                    // threadtime. The -d option makes logcat dump and exit, so the stream read
                    // below ends.
                    process = Runtime.getRuntime().exec(cmdString.toString().split(" "));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If exec failed, logText stays empty and an empty report file is still written.
                if (null != process) {
                    logText = IOUtil.inputStreamToChars(process.getInputStream());
                    process.destroy();
                }
                LogUtil.infoLog(TAG, "saveCrashInfoToFile:" + saveCrashLog(context, logText));
                LogUtil.infoLog(TAG, "logText:" + logText);

                try {
                    // Keeps the crash page up for about three seconds before the process is
                    // killed; an interrupt only shortens the wait.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    LogUtil.errorLog(TAG, "error : ", e);
                }

                handler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Delegates to writeCrashReport and returns the bare file name, or null on failure.
     */
    public static String saveCrashLog(Context context, String crashlog) {
        String crashInfoFile = writeCrashReport(context, crashlog);
        return crashInfoFile;
    }

    public static String writeCrashReport(Context ctx, String crashlog) {
        String timestamp = System.currentTimeMillis() + "";
        // Names look like crash-<millis>.cr, using the current time in milliseconds.
        String filename = "crash-" + timestamp + ".cr";
        try {
            FileOutputStream trace = null;
            if (Config.MONKEY) {
                File file = new File(LocalInfo.getExternalFilePath() + File.separator + "CrashLog");
                if (!file.exists()) {
                    // A failed mkdir is only logged; opening the file then throws
                    // FileNotFoundException, which is caught below.
                    if (!file.mkdir()) {
                        LogUtil.errorLog(TAG, "CrashLog mkdir fail");
                    }
                }
                File ff = new File(file, filename);
                trace = new FileOutputStream(ff);
            } else {
                // Outside monkey mode the report goes to the app's private files directory.
                trace = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
            }
            try {
                trace.write(crashlog.getBytes());
                trace.flush();
            } finally {
                // close runs in finally, so the stream is released even if write fails.
                trace.close();
            }
            return filename;
        } catch (FileNotFoundException ex) {
            LogUtil.errorLog(TAG, "an error occured while writing report file..." + filename, ex);
        } catch (IOException ex) {
            LogUtil.errorLog(TAG, "an error occured while writing report file..." + filename, ex);
        }
        // Reached after either caught exception, so callers get null instead of a file name.
        return null;
    }
}
