/*
 * Adds a tool to the log group that opens the log console showing only CRASH entries. It also
 * overrides energy to return 60.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.display.LogConsoleActivity;

public class CrashLogPlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_crash_log";
    }

    @Override
    public String name() {
        return "崩溃日志";
    }

    @Override
    public String group() {
        return "日志";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_crash;
    }

    @Override
    public void run(Application application) {
        // The argument is the log type filter handed to the console; HttpLogPlugin opens the same
        // screen with HTTP instead.
        LogConsoleActivity.openWithTypes("CRASH");
    }

    @Override
    public int energy() {
        return 60;
    }

    @Override
    public String description() {
        return "查看APP崩溃日志";
    }
}
