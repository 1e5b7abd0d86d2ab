package com.ys7.sdk.devops.log.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.log.LogItem;
import com.ys7.sdk.devops.log.LogItemFactory;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.http.HttpLogItem;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.log.http.XRequestInfo;
import com.ys7.sdk.devops.plugin.inside.ClearLogKit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/**
 * The log console's data: lines that YLog writes to the xlog file are read back (DecryptUtil),
 * imported into the log database and queried by type, as the console shows them; the toolbox's
 * "clear logs" empties that database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogDataManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loggedLinesReachTheConsoleDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = folder.newFolder("xlog");
        // one appender per process: a test opens it again on its own folder
        YLog.getXlog().appenderClose();
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(dir.getPath()).setXlogFilePrefix("main").build());
        DevOps.init(app);
        LogDataManager.instance = null;

        XHttpInfo call = new XHttpInfo();
        call.request = new XRequestInfo();
        call.request.url = "http://127.0.0.1/api/user";
        call.request.method = "GET";
        YLog.e("CRASH", "Crash", "boom\n\tat Foo.bar(Foo.java:1)");
        YLog.i(HttpLogItem.TYPE, "user", call.toJson());
        LogDataManager.importXlogs(LogDataManager.getInstance());

        long now = System.currentTimeMillis();
        List<DbLogItem> crashes = LogDataManager.getLog(null, null, java.util.Collections.singletonList("CRASH"), null, null,
                0, now + 60_000, Long.MAX_VALUE, 10);
        assertEquals(1, crashes.size());
        DbLogItem crash = crashes.get(0);
        assertEquals("boom\n\tat Foo.bar(Foo.java:1)", crash.content);
        assertEquals("Crash", crash.tag);
        assertEquals(4, crash.level);
        assertEquals("main", crash.processName);
        assertTrue(crash.getXlogFormat(), crash.getXlogFormat().startsWith("[E]["));
        assertEquals(crash.content, LogDataManager.getLog(crash.id).content);

        List<DbLogItem> calls = LogDataManager.getLog(null, null, java.util.Collections.singletonList(HttpLogItem.TYPE), null, null,
                0, now + 60_000, Long.MAX_VALUE, 10);
        assertEquals(1, calls.size());
        LogItem item = LogItemFactory.get(calls.get(0));
        assertTrue(item instanceof HttpLogItem);
        XHttpInfo read = ((HttpLogItem) item).getHttpInfo();
        assertNotNull(read);
        assertEquals("http://127.0.0.1/api/user", read.request.url);
        assertTrue(item.getSimpleContent(), item.getSimpleContent().startsWith("GET - http://127.0.0.1/api/user"));
        // the imported files are kept under backup, not read twice
        assertEquals(0, dir.listFiles((d, name) -> name.endsWith(".xlog")).length);

        // the toolbox's "clear logs", confirmed, empties the console's database and keeps the xlog files
        Robolectric.buildActivity(Activity.class).setup();
        new ClearLogKit().run(app);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LogDataManager.getLog(null, null, null, null, null, 0, now + 60_000, Long.MAX_VALUE, 10).isEmpty());
        assertEquals(1, new File(dir.getParentFile(), "backup").listFiles((d, name) -> name.endsWith(".xlog")).length);
    }
}
