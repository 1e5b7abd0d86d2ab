package com.ys7.sdk.devops.files.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.oblatix.dranevo.db.DbManager;
import com.oblatix.dranevo.db.RealmDao;
import com.oblatix.dranevo.db.RealmSession;
import com.videogo.model.v3.health.TemperatureInfo;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.files.browser.source.RealmSource;
import com.ys7.sdk.devops.files.browser.source.SqliteSource;
import com.ys7.sdk.devops.log.RealmLogItem;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The database browser: a .db file opened from the file browser lists its tables, and a table
 * opens in the log viewer with the file's source pointed at it. A .realm file (the data
 * framework's store) lists its model classes, shows their rows and takes an edited row back.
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

    private static final String REALM_FILE = "12345.health_module.realm";

    private static final String TEMPERATURE_TABLE = "com_videogo_model_v3_health_TemperatureInfo";

    /** Stores a reading through the data framework and opens its file in the Realm browser. */
    private DbViewActivity openStoredRealm(Application app) throws Exception {
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(folder.newFolder("xlog").getPath()).build());
        DevOps.init(app);
        DbManager.init(app);
        TemperatureInfo info = new TemperatureInfo();
        info.pid = "p1";
        info.memberId = "m1";
        info.time = 1700L;
        info.bodyTemperature = 36.5f;
        RealmSession session = new RealmSession(REALM_FILE);
        session.dao(TemperatureInfo.class).insertOrUpdate(info);
        session.close();

        DevOps.openFile(app.getDatabasePath(REALM_FILE));
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DbViewActivity.class, started).setup().get();
    }

    @Test
    public void realmFileOfTheAppListsItsModelsAndRows() throws Exception {
        DbViewActivity activity = openStoredRealm(RuntimeEnvironment.getApplication());
        ListView list = (ListView) shadowOf(activity).getContentView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(TEMPERATURE_TABLE, list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        String table = shadowOf(activity).getNextStartedActivity().getStringExtra("KEY_REALM_TABLE");
        assertEquals(TEMPERATURE_TABLE, table);
        JSONObject row = new JSONObject(new RealmLogItem(table).getFormatContent().trim());
        assertEquals("p1", row.getString("pid"));
        assertEquals(1700L, row.getLong("time"));
        assertEquals(36.5, row.getDouble("bodyTemperature"), 0);
        assertTrue(row.isNull("userId"));
        assertEquals("pid", RealmSource.getInstance().getPrimaryKeyField());
    }

    @Test
    public void editingARealmRowWritesItBackToTheDataFramework() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openStoredRealm(app);
        String original = new RealmLogItem(TEMPERATURE_TABLE).getFormatContent().trim();
        JSONObject edited = new JSONObject(original).put("memberId", "m2").put("time", 1800);

        assertEquals(1, RealmSource.getInstance().updateContent(0, original, edited.toString()));
        // the same line again changes nothing
        assertEquals(-1, RealmSource.getInstance().updateContent(0, original, edited.toString()));

        DbManager.clearCache();
        RealmDao<TemperatureInfo, ?> dao = new RealmSession(REALM_FILE).dao(TemperatureInfo.class);
        assertEquals(1, dao.count());
        TemperatureInfo stored = dao.selectOne();
        assertEquals("m2", stored.memberId);
        assertEquals(1800L, stored.time);
        assertEquals(36.5f, stored.bodyTemperature, 0f);
    }

    @Test
    public void realmFileThatIsNoDatabaseShowsTheToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(folder.newFolder("xlog").getPath()).build());
        DevOps.init(app);
        File file = new File(folder.getRoot(), "default.realm");
        // a Realm file of its own format: "T-DB" after the two top references
        byte[] realmHeader = new byte[4096];
        System.arraycopy("T-DB".getBytes("US-ASCII"), 0, realmHeader, 16, 4);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(realmHeader);
        }

        DevOps.openFile(file);
        Intent started = shadowOf(app).getNextStartedActivity();
        DbViewActivity activity = Robolectric.buildActivity(DbViewActivity.class, started).setup().get();
        assertEquals(0, ((ListView) shadowOf(activity).getContentView()).getAdapter().getCount());
        assertEquals("无法打开数据库", ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());
    }
}
