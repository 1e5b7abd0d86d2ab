package com.ys7.sdk.devops.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.plugin.inside.FloatingConsolePlugin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The floating log console: over the screen, it shows each line as it is logged, newest first, and its clear button empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingConsoleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loggedLinesAppearOverTheScreenUntilCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does in a debug build
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        YLog.getXlog().appenderClose();
        DevOps.setupConfig(new DevOpsConfig.Builder().setDebugMode(true).setXlogFilesDirPath(folder.newFolder("xlog").getPath()).build());
        DevOps.init(app);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new FloatingConsolePlugin().run(app);
        shadowOf(Looper.getMainLooper()).idle();
        YLog.i("YLOG", "Cart", "item added");
        YLog.w("YLOG", "Cart", "stock low");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView lines = screen.getWindow().getDecorView().findViewById(R.id.recycler_view);
        lines.measure(0, 0);
        lines.layout(0, 0, 1000, 1000);
        String newest = ((TextView) lines.getChildAt(0).findViewById(R.id.tv_log_content)).getText().toString();
        String before = ((TextView) lines.getChildAt(1).findViewById(R.id.tv_log_content)).getText().toString();
        assertTrue(newest, newest.contains("stock low"));
        assertTrue(before, before.contains("item added"));

        screen.getWindow().getDecorView().findViewById(R.id.btn_clear).performClick();
        assertEquals(0, lines.getAdapter().getItemCount());
    }
}
