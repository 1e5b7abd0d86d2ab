/*
 * Adds a tool to the file-and-data group that opens the built-in file explorer on the mmkv folder
 * inside the app's files directory.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;

import java.io.File;

public class MmkvPlugin extends MdpPlugin {
    @Override
    public String pluginType() {
        return "mdp_mmkv";
    }

    @Override
    public String name() {
        return "MMKV";
    }

    @Override
    public int icon() {
        return R.drawable.mdp_file_explorer;
    }

    @Override
    public String group() {
        return "文件&数据";
    }

    @Override
    public void run(Application application) {
        // The pattern is a negative lookahead that matches any name not ending in .crc.
        DevOps.openFileExplorer(application, new File(application.getFilesDir(), "mmkv"), "^(?!(.*\\.crc$))",false);
    }

    @Override
    public String description() {
        return "查看MMKV数据存储文件";
    }
}
