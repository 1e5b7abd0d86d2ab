package com.ys7.sdk.devops.plugin.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.pc.ConnectPcDialog;
import com.ys7.sdk.devops.pc.Messenger;
import com.ys7.sdk.devops.pc.Msg;
import com.ys7.sdk.devops.pc.Type;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The PC database view: run from the panel, the plug-in opens the PC-connect dialog, whose
 * adapter answers the PC's requests from the app's databases, one reply a request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbPcViewPluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pcRequestsAreAnsweredFromTheAppDatabases() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(folder.newFolder("xlog").getPath()).build());
        DevOps.init(app);
        Robolectric.buildActivity(Activity.class).setup();
        File file = app.getDatabasePath("shop.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY, name TEXT)");
        db.execSQL("INSERT INTO item VALUES (1, 'pen'), (2, 'ink')");
        db.close();

        new DbPcViewPlugin().run(app);
        ConnectPcDialog dialog = (ConnectPcDialog) ShadowDialog.getLatestDialog();
        assertEquals(Type.DB, dialog.adapter.getType());
        List<Msg> sent = new ArrayList<>();
        Messenger messenger = new Messenger() {
            @Override
            public void sendMsg(Msg response) {
                sent.add(response);
            }

            @Override
            public void disconnect() {
            }
        };

        Msg show = Msg.parse("{\"id\":\"r1\",\"type\":\"show databases\"}");
        dialog.adapter.onMessage(show, messenger);
        assertTrue(sent.get(0).meta.success);
        assertEquals("r1", sent.get(0).rid);
        assertEquals(file.getAbsolutePath(), ((List<Map>) sent.get(0).data).get(0).get("name"));

        String path = file.getAbsolutePath();
        dialog.adapter.onMessage(Msg.parse("{\"type\":\"select\",\"data\":{\"db\":\"" + path
                + "\",\"table\":\"item\",\"page\":1,\"size\":10,\"where\":[[\"name\",\"eq\",\"ink\"]]}}"), messenger);
        assertTrue(sent.get(1).meta.success);
        List<Map> rows = (List<Map>) sent.get(1).data;
        assertEquals(1, rows.size());
        assertEquals(2L, rows.get(0).get("id"));

        dialog.adapter.onMessage(Msg.parse("{\"type\":\"show tables\",\"data\":{\"db\":\"/nowhere.db\"}}"), messenger);
        assertFalse(sent.get(2).meta.success);
        assertEquals(3, sent.size());
    }
}
