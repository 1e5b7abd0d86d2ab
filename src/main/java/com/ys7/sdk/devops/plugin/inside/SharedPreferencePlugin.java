/*
 * Plugin entry that opens the file explorer on the app's shared_prefs folder and shows only XML
 * files there.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;

import java.io.File;

/**
 * 列出Shared_pref 所有目录
 */
public class SharedPreferencePlugin extends MdpPlugin {
    @Override
    public int icon() {
        return R.drawable.mdp_file_explorer;
    }

    @Override
    public void run(Application application) {
        // The parent of getFilesDir is the app data dir, and shared_prefs sits directly inside it.
        File sharedPrefFile = new File(application.getFilesDir().getParentFile(), "shared_prefs");
        // The pattern needs at least one character before a final .xml, so settings.xml is shown
        // while settings.xml.bak and a bare .xml are not.
        DevOps.openFileExplorer(application, sharedPrefFile, ".+\\.xml$", false);
    }

    @Override
    public String name() {
        return "shared_prefs";
    }

    @Override
    public String pluginType() {
        return "mdp_shared_prefs";
    }

    @Override
    public String description() {
        return "查看APP的SharedPreference文件内容";
    }

    @Override
    public String group() {
        return "文件&数据";
    }
}
