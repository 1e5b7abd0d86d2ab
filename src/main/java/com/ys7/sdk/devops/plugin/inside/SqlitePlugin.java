/*
 * Plugin entry that opens the file explorer on the app's databases folder and shows only .db files
 * there.
 */
package com.ys7.sdk.devops.plugin.inside;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.R;

import java.io.File;

/**
 * Sqlite
 */
public class SqlitePlugin extends MdpPlugin {
    @Override
    public int icon() {
        return R.drawable.mdp_file_explorer;
    }

    @Override
    public void run(Application application) {
        // databases sits next to files under the app data dir, which is the parent of getFilesDir.
        File sqlitePrefFile = new File(application.getFilesDir().getParentFile(), "databases");
        // app.db matches the pattern, but app.db-journal does not, because .db must end the name.
        DevOps.openFileExplorer(application, sqlitePrefFile, ".+\\.db$", false);
    }

    @Override
    public String name() {
        return "Sqlite";
    }

    @Override
    public String pluginType() {
        return "mdp_sqlite";
    }

    @Override
    public String description() {
        return "查看Sqlite数据库";
    }

    @Override
    public String group() {
        return "文件&数据";
    }
}
