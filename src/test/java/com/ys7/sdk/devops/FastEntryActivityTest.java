package com.ys7.sdk.devops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.ys7.sdk.devops.plugin.inside.FastEntryPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The toolbox's fast entry: the plug-in opens the list of the app's screens (from its manifest), a
 * search narrows it by name, a tap opens the screen, and the list offers it again as the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastEntryActivityTest {

    @Test
    public void aScreenFoundByNameOpensAndIsOfferedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        DevOps.setupConfig(new DevOpsConfig.Builder().build());
        DevOps.init(app);

        new FastEntryPlugin().run(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FastEntryActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FastEntryActivity> controller = Robolectric.buildActivity(FastEntryActivity.class, started).setup();
        FastEntryActivity entry = controller.get();
        assertTrue(entry.activities.contains(DevOpsPanelActivity.class));

        entry.searchView.setQuery("devopspanel", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, entry.filteredActivities.size());
        entry.recyclerView.measure(0, 0);
        entry.recyclerView.layout(0, 0, 1000, 1000);
        TextView row = (TextView) entry.recyclerView.getChildAt(0);
        assertEquals("DevOpsPanelActivity", row.getText().toString());
        row.performClick();
        assertEquals(DevOpsPanelActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume();
        assertEquals(View.VISIBLE, entry.lastOpenButton.getVisibility());
        assertEquals("打开上次页面:DevOpsPanelActivity", entry.lastOpenButton.getText().toString());
    }
}
