/*
 * Adds a page-memory floating window entry to the common-tools group, with a floating-window icon
 * and a pluginType of null.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.R;

/**
 * 页面内存浮窗插件，run 暂为空实现
 */
public class MemoryFloatingPlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return null;
    }

    @Override
    public String name() {
        return "页面内存浮窗";
    }

    @Override
    public String group() {
        return "常用工具";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_float_window;
    }

    @Override
    public void run(Application application) {
    }
}
