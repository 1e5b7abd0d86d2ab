/*
 * Adds a tool to the floating-window group that opens the real-time log floating window. It uses
 * the no-argument overload, while HttpLogFloatingWindowPlugin passes a type list.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;

public class FloatingConsolePlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_log_float";
    }

    @Override
    public String name() {
        return "日志浮窗";
    }

    @Override
    public String group() {
        return "日志浮窗";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_float_window;
    }

    @Override
    public void run(Application application) {
        DevOps.showLogFloatingWindow();
    }

    @Override
    public String description() {
        return "查看所有APP的实时日志";
    }
}
