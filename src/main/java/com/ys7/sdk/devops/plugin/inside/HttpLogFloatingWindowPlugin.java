/*
 * Adds a tool to the floating-window group that opens the real-time log floating window limited to
 * HTTP entries.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;

import java.util.Arrays;

public class HttpLogFloatingWindowPlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_http_log_float";
    }

    @Override
    public String name() {
        return "网络日志浮窗";
    }

    @Override
    public String group() {
        return "日志浮窗";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_http;
    }

    @Override
    public void run(Application application) {
        // The first argument restricts the window to the HTTP type; the three other filter
        // arguments are passed as null.
        DevOps.showLogFloatingWindow(Arrays.asList("HTTP"), null,null,null);
    }

    @Override
    public String description() {
        return "查看所有APP的实时网络日志";
    }
}
