package com.ys7.sdk.devops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ys7.sdk.devops.floating.WeakNetworkFloatingManager;
import com.ys7.sdk.devops.log.http.okhttp.WeakNetwork.WeakNetworkSettingActivity;
import com.ys7.sdk.devops.plugin.inside.WeakNetworkPlugin;
import com.ys7.sdk.devops.widget.DevOpsPanelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The toolbox: DevOps opens its panel, the panel lists the plug-ins, a search narrows them, and a
 * tap runs one (here the weak-network plug-in, which opens its setting screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevOpsPanelTest {

    @Test
    public void panelFindsAndRunsAPlugin() {
        Application app = RuntimeEnvironment.getApplication();
        DevOps.setupConfig(new DevOpsConfig.Builder().build());
        DevOps.init(app);

        DevOps.openDevOpsPanel();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DevOpsPanelActivity.class.getName(), started.getComponent().getClassName());
        DevOpsPanelActivity activity = Robolectric.buildActivity(DevOpsPanelActivity.class, started).setup().get();
        DevOpsPanelView panel = (DevOpsPanelView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText search = (EditText) ((ViewGroup) panel.getChildAt(0)).getChildAt(1);
        RecyclerView list = (RecyclerView) panel.getChildAt(1);

        search.setText("弱网");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WeakNetworkSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDelayTooLongForTheSettingIsNotSaved() {
        Application app = RuntimeEnvironment.getApplication();
        DevOps.setupConfig(new DevOpsConfig.Builder().build());
        DevOps.init(app);
        long delay = WeakNetworkFloatingManager.get().getDelayMs();

        new WeakNetworkPlugin().run(app);
        WeakNetworkSettingActivity setting = Robolectric.buildActivity(WeakNetworkSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        setting.delayEdit.setText("99999999999999999999");
        setting.save();

        assertFalse(setting.isFinishing());
        assertEquals(delay, WeakNetworkFloatingManager.get().getDelayMs());
    }
}
