/*
 * Adds a tool to the log group that opens the log console over all history entries, with no type
 * filter.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.display.LogConsoleActivity;

public class LogConsolePlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_log_console";
    }

    @Override
    public String name() {
        return "日志控制台";
    }

    @Override
    public String group() {
        return "日志";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_log_console;
    }

    @Override
    public void run(Application application) {
        // open takes no type, unlike the openWithTypes calls used by the crash and HTTP tools.
        LogConsoleActivity.open();
    }

    @Override
    public String description() {
        return "跳转日志控制台,查看APP所有历史日志";
    }
}
