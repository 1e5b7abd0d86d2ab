/*
 * Adds a tool to the common-tools group that toggles the global MDP floating window based on its
 * current state. It tells the user the outcome with a short toast.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;
import android.widget.Toast;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;

/**
 * 切换 MDP 全局浮窗的显示与隐藏
 */
public class MdpFloatingPlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_float";
    }

    @Override
    public String name() {
        return "MDP全局浮窗";
    }

    @Override
    public String group() {
        return "常用工具";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_icon;
    }

    @Override
    public void run(Application application) {
        // Checking the live state first makes each tap flip the window. Closing tells the user how
        // to reopen it, and opening notes that it takes effect after the next activity switch.
        if (DevOps.mdpFloatingShowing()) {
            DevOps.hideMdpFloatingWindow();
            Toast.makeText(application, "已关闭,长按桌面图标-MDP全局浮窗重新打开", Toast.LENGTH_SHORT).show();
        } else {
            DevOps.showMdpFloatingWindow();
            Toast.makeText(application, "已开启,Activity切换后生效", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String description() {
        return "打开日志悬浮窗，查看APP实时日志";
    }
}
