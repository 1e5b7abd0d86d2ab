/*
 * Adds a tool to the log group that opens the log console showing only HTTP entries, as history
 * rather than a live window.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.display.LogConsoleActivity;

public class HttpLogPlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_http_log";
    }

    @Override
    public String name() {
        return "网络日志";
    }

    @Override
    public String group() {
        return "日志";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_http;
    }

    @Override
    public void run(Application application) {
        // Same screen as the crash tool, filtered by the HTTP type string instead of CRASH.
        LogConsoleActivity.openWithTypes("HTTP");
    }

    @Override
    public String description() {
        return "跳转日志控制台，查看网络历史日志";
    }
}
