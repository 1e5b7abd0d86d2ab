package com.ys7.sdk.devops.log.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.data.LogDataManager;
import com.ys7.sdk.devops.log.display.detail.LogDetailActivity;
import com.ys7.sdk.devops.log.http.HttpLogItem;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.log.http.XRequestInfo;
import com.ys7.sdk.devops.plugin.inside.HttpLogPlugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The log console, as the toolbox's HTTP log plug-in opens it: the app's logged lines are read in
 * from the xlog files and only the HTTP calls are listed; a tap opens the call's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogConsoleActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theHttpLogListsTheCallsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one appender per process: the test opens it again on its own folder
        YLog.getXlog().appenderClose();
        DevOps.setupConfig(new DevOpsConfig.Builder().setXlogFilesDirPath(folder.newFolder("xlog").getPath())
                .setXlogFilePrefix("main").build());
        DevOps.init(app);
        LogDataManager.instance = null;
        XHttpInfo call = new XHttpInfo();
        call.request = new XRequestInfo();
        call.request.url = "http://127.0.0.1/api/user";
        call.request.method = "GET";
        YLog.e("CRASH", "Crash", "boom");
        YLog.i(HttpLogItem.TYPE, "user", call.toJson());

        new HttpLogPlugin().run(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<LogConsoleActivity> controller = Robolectric.buildActivity(LogConsoleActivity.class, started).setup();
        LogConsoleActivity console = controller.get();
        RecyclerView list = console.recyclerView;
        for (long end = System.nanoTime() + 30_000_000_000L; list.getAdapter().getItemCount() == 0; ) {
            assertTrue("no log listed", System.nanoTime() < end);
            // the console refreshes its list 500 ms after the logs are read in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView content = list.getChildAt(0).findViewById(R.id.tvContent);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("GET - http://127.0.0.1/api/user"));

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LogDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(console.logItems.get(0).getId(), opened.getLongExtra(LogDetailActivity.KEY_LOG_ID, -1));
        controller.destroy();
    }
}
