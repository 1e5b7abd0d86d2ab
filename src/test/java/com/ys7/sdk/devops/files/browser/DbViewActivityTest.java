package com.ys7.sdk.devops.files.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.files.browser.source.SqliteSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The database browser: a .db file opened from the file browser lists its tables, and a table
 * opens in the log viewer with the file's source pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbViewActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void dbFileListsItsTablesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(folder.newFolder("xlog").getPath()).build());
        DevOps.init(app);
        File file = new File(folder.getRoot(), "notes.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE memo (id INTEGER PRIMARY KEY, text TEXT)");
        db.execSQL("CREATE TABLE tag (name TEXT)");
        db.close();

        DevOps.openFile(file);
        Intent started = shadowOf(app).getNextStartedActivity();
        DbViewActivity activity = Robolectric.buildActivity(DbViewActivity.class, started).setup().get();
        ListView list = (ListView) shadowOf(activity).getContentView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("tag", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("tag", detail.getStringExtra("KEY_SQLITE_TABLE"));
        assertEquals("tag", SqliteSource.getInstance().currentTable);
        assertEquals(file, SqliteSource.getInstance().file);
    }
}
