package com.ys7.sdk.devops.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ys7.sdk.devops.log.data.DbLogItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Log capture: a line goes to the xlog file as "type|tag" and to the dispatcher's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lineReachesTheXlogFileAndTheListeners() throws Exception {
        File dir = folder.newFolder("xlog");
        // one appender per process: a test opens it again on its own folder
        YLog.getXlog().appenderClose();
        YLog.init(RuntimeEnvironment.getApplication(), true, "", 7, dir.getPath(), "app", 0);
        List<DbLogItem> heard = new ArrayList<>();
        LogDispatcher.LogListener listener = heard::add;
        LogDispatcher.getInstance().registerLogListener(listener);
        try {
            YLog.i("FILE_UPLOAD", "LogUpload", "upload done");
            YLog.w("Plain", "no type given");
        } finally {
            LogDispatcher.getInstance().unregisterLogListener(listener);
        }

        assertEquals(dir.getPath(), YLog.getLogFileDir());
        File[] files = dir.listFiles((d, name) -> name.endsWith(".xlog"));
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(text, text.contains("][FILE_UPLOAD|LogUpload][][upload done\n"));
        assertTrue(text, text.contains("][CODE|Plain][][no type given\n"));

        assertEquals(2, heard.size());
        assertEquals("FILE_UPLOAD", heard.get(0).type);
        assertEquals("LogUpload", heard.get(0).tag);
        assertEquals("upload done", heard.get(0).content);
        assertEquals("CODE", heard.get(1).type);
    }
}
