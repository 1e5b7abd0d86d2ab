/*
 * Adds a tool to the log group. When tapped, it asks for confirmation in a dialog and then calls
 * LogDataManager.clearLog. The dialog text says this clears the log rows loaded into the SQLite
 * database and leaves the raw log files on disk.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.data.LogDataManager;

import org.jetbrains.annotations.Nullable;

public class ClearLogKit extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_clear_log";
    }

    @Override
    public String name() {
        return "清除日志";
    }

    @Override
    public String group() {
        return "日志";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_delete_24;
    }

    @Override
    public void run(@Nullable Application application) {
        // An AlertDialog needs an activity window, so the dialog is built on the activity DevOps
        // reports as current rather than on the application passed in.
        Activity activity = DevOps.getCurrentActivity();
        new AlertDialog.Builder(activity)
                .setTitle("清除XLOG日志")
                .setMessage("清除日志会清除载入Sqlite数据库中的LOG数据，可以提高日志检索速度。但不会删除XLOG原始文件，是否继续？")
                .setPositiveButton("确定", (dialog, which) -> {
                    LogDataManager.clearLog();
                })
                .show();
    }

    @Override
    public String description() {

        return "清除所有已入库的日志，有利于提高日志查询效率。解决日志查询很慢的问题。";
    }
}
