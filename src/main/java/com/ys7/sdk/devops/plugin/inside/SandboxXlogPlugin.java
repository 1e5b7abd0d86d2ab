/*
 * Plugin entry that opens the file explorer one level above the Xlog log directory, so the raw log
 * files and whatever sits beside them can be handled.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.YLog;

import java.io.File;

/**
 * 打开Xlog日志目录的上级目录
 */
public class SandboxXlogPlugin extends MdpPlugin {
    @Override
    public int icon() {
        return R.drawable.mdp_file_explorer;
    }

    @Override
    public void run(Application application) {
        File xlogFileDir = new File(YLog.getLogFileDir());
        // The explorer starts at the parent of the path YLog reports; for example, a log dir of
        // a/b/xlog opens a/b.
        DevOps.openFileExplorer(application, xlogFileDir.getParentFile(), null, true);
    }

    @Override
    public String name() {
        return "Xlog文件";
    }

    @Override
    public String pluginType() {
        return "mdp_xlog_file";
    }

    @Override
    public String description() {
        return "打开Xlog文件目录，操作XLOG原始文件";
    }

    @Override
    public String group() {
        return "文件&数据";
    }
}
