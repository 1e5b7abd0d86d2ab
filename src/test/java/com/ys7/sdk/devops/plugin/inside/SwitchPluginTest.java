package com.ys7.sdk.devops.plugin.inside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.DevOpsConfig;
import com.ys7.sdk.devops.SwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The toolbox's switches: the screen lists them with their state, and checking the floating entry's switch shows the floating button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchPluginTest {

    @Test
    public void checkingTheFloatingEntrysSwitchShowsTheButton() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        // as the program's start does in a debug build
        DevOps.setupConfig(new DevOpsConfig.Builder().setDebugMode(true).build());
        DevOps.init(app);

        new SwitchPlugin().run(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        SwitchActivity screen = Robolectric.buildActivity(SwitchActivity.class, started).setup().get();
        CheckBox floating = (CheckBox) ((LinearLayout) screen.container).getChildAt(0);
        assertEquals("展示MDP入口悬浮按钮", floating.getText().toString());
        assertFalse(floating.isChecked());

        floating.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DevOps.mdpFloatingShowing());
    }
}
