package com.videogo.ysunimp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Which process this is: the uni mini-programs run in their own processes beside the app's.
 */
public class ProcessUtil {

    /** True in the process named after the package (the app's main process). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
