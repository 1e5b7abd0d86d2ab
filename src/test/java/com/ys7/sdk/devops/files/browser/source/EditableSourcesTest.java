package com.ys7.sdk.devops.files.browser.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * A line edited in the log viewer goes back into its database or MMKV file: 1 for an update, 2
 * for an addition, -1 when nothing could be written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditableSourcesTest {

    @Test
    public void sqliteRowsAreUpdatedByKeyOrOldValuesAndAdded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("edit.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE note (text TEXT, tag TEXT)");
        db.execSQL("INSERT INTO user VALUES (1, 'a')");
        db.execSQL("INSERT INTO note VALUES ('x', 't1'), ('y', 't1')");
        db.close();

        SqliteSource source = SqliteSource.getInstance();
        source.setupFile(file, true);
        assertEquals(List.of("user", "note"), source.getTableNames());
        source.setCurrentTable("user");
        assertEquals(List.of("id"), source.getPrimaryKeys());
        assertEquals(1, source.updateContent(0, "{\"id\":1,\"name\":\"a\"}", "{\"id\":1,\"name\":\"b\"}"));
        assertEquals(2, source.updateContent(1, "", "{\"id\":2,\"name\":\"c\"}"));
        assertEquals(-1, source.updateContent(0, "", "not json"));
        assertEquals("1b,2c", rows(file, "SELECT id || name FROM user ORDER BY id"));

        source.setCurrentTable("note");
        assertEquals(1, source.updateContent(1, "{\"text\":\"y\",\"tag\":\"t1\"}", "{\"text\":\"y\",\"tag\":\"t2\"}"));
        assertEquals("x t1,y t2", rows(file, "SELECT text || ' ' || tag FROM note ORDER BY text"));
        assertEquals("t1", source.queryAll("note").get(0).getString("tag"));
    }

    @Test
    public void aSqliteRowWithABlobAndNoKeyIsUpdatedInPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("blob.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE photo (name TEXT, data BLOB)");
        db.execSQL("INSERT INTO photo VALUES ('a', x'0102')");
        db.close();

        SqliteSource source = SqliteSource.getInstance();
        source.setupFile(file, true);
        source.setCurrentTable("photo");
        String line = source.queryAll("photo").get(0).toString();
        assertEquals(1, source.updateContent(0, line, line.replace("\"a\"", "\"b\"")));
        assertEquals("b 0102", rows(file, "SELECT name || ' ' || hex(data) FROM photo"));
    }

    @Test
    public void mmkvValuesKeepTheirTypeAndNewKeysAreAdded() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        MMKV kv = MMKV.mmkvWithID("edit");
        kv.encode("count", 3);
        MmkvSource source = MmkvSource.getInstance();
        source.setupFile(new File(app.getFilesDir(), "mmkv/edit"), false);
        assertEquals(List.of("{\"key\":\"count\",\"value\":\"3\"}"), source.getLines());

        assertEquals(1, source.updateContent(0, "", "{\"key\":\"count\",\"value\":\"5\"}"));
        assertEquals(5, kv.getInt("count", 0));
        assertEquals(2, source.updateContent(1, "", "{\"key\":\"name\",\"value\":\"n\"}"));
        assertEquals("n", kv.getString("name", null));
        assertEquals(-1, source.updateContent(0, "", "{\"key\":\"count\",\"value\":\"five\"}"));
        assertEquals(5, kv.getInt("count", 0));
        assertTrue(source.getLines().contains("{\"key\":\"name\",\"value\":\"n\"}"));
    }

    private static String rows(File file, String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        StringBuilder sb = new StringBuilder();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                sb.append(sb.length() == 0 ? "" : ",").append(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return sb.toString();
    }
}
