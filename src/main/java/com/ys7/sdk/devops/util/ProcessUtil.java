package com.ys7.sdk.devops.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The short name of the current process: "main" for the app's own process, the part after ':' for
 * the others (the name the xlog files and the log database carry).
 */
public class ProcessUtil {

    public static String getProcessName(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        if (name == null || name.equals(context.getPackageName()) || name.indexOf(':') < 0) {
            return "main";
        }
        return name.substring(name.indexOf(':') + 1);
    }

    public static boolean isMainProcess(Context context) {
        return "main".equals(getProcessName(context));
    }
}
