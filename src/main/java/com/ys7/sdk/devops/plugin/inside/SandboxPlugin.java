/*
 * Plugin entry that opens the file explorer over the app sandbox; apart from run, every method
 * returns a fixed icon, label or key.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.FileExplorerActivity;
import com.ys7.sdk.devops.R;

/**
 * 列出沙盒下所有目录
 */
public class SandboxPlugin extends MdpPlugin {
    @Override
    public int icon() {
        return R.drawable.mdp_file_explorer;
    }

    @Override
    public void run(Application application) {
        // Two nulls and true are handed straight to the explorer, along with the favourite file
        // list from the global DevOps config.
        FileExplorerActivity.openFileExplorer(application, null, null, true, DevOps.getConfig().getFavouriteFiles());
    }

    @Override
    public String name() {
        return "沙盒预览";
    }

    @Override
    public String pluginType() {
        return "mdp_sandbox";
    }

    @Override
    public String description() {
        return "操作APP内置沙盒和外部沙盒的所有文件，支持查看、删除、复制、重命名等基础操作";
    }

    @Override
    public String group() {
        return "文件&数据";
    }
}
