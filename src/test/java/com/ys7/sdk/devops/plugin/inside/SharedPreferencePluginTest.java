package com.ys7.sdk.devops.plugin.inside;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.FileExplorerActivity;
import com.ys7.sdk.devops.log.display.detail.LogDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The toolbox's shared-preferences browser: the app's preference files (only they) are listed, and a tap opens one as editable text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencePluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void thePreferenceFilesAreListedAndOneOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(folder.newFolder("xlog").getPath()).build());
        DevOps.init(app);
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("theme", "dark").commit();
        File prefs = new File(app.getFilesDir().getParentFile(), "shared_prefs");
        new File(prefs, "settings.xml.bak").createNewFile();

        new SharedPreferencePlugin().run(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        FileExplorerActivity browser = Robolectric.buildActivity(FileExplorerActivity.class, started).setup().get();
        ListView list = (ListView) shadowOf(browser).getContentView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("settings.xml", list.getAdapter().getItem(0));

        shadowOf(list).performItemClick(0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LogDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(new File(prefs, "settings.xml"), opened.getSerializableExtra("KEY_TEXT_FILE"));
    }
}
