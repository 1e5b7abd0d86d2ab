package com.pelrorex.device.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.view.notification.MessageManagerActivity;
import com.pelrorex.device.view.settings.WatchMainSettingsActivity;
import com.videogo.data.device.HealthDeviceRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The watch's home (started by an explicit intent: nothing in the program names it) shows the bound watch and opens its settings and message screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportsDeviceActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theHomeShowsTheBoundWatchAndOpensItsSettings() throws Exception {
        program = SignedInProgram.start();
        program.boundWatch("00:11:22:33:66:31", "WA3000931", "AK-WA3");
        // the cloud's device list stored, as the link service's refresh stores it
        HealthDeviceRepository.saveDeviceList(HealthDeviceRepository.getUserDevices("").remote()).local();

        SportsDeviceActivity home = Robolectric.buildActivity(SportsDeviceActivity.class,
                new Intent(program.app, SportsDeviceActivity.class)).setup().get();
        SignedInProgram.await(() -> {
            TextView name = home.findViewById(R.id.tv_device_name);
            return name != null && "Watch WA3000931".equals(name.getText().toString());
        });
        assertEquals(View.GONE, home.findViewById(R.id.group_empty_view).getVisibility());

        RecyclerView entries = home.findViewById(R.id.rv_entry);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 8000);
        Intent started = openEntry(home, entries, R.string.watch_entry_base_settings);
        assertEquals(WatchMainSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("WA3000931", started.getStringExtra("intent_data"));

        // the message entry hands the watch's serial on, as the message screen reads it
        started = openEntry(home, entries, R.string.watch_entry_message);
        assertEquals(MessageManagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("WA3000931", started.getStringExtra("intent_data"));
        Robolectric.buildActivity(MessageManagerActivity.class, started).setup();
    }

    private static Intent openEntry(SportsDeviceActivity home, RecyclerView entries, int name) {
        String wanted = home.getString(name);
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView entry = entries.getChildAt(i).findViewById(R.id.entry_name);
            if (entry != null && wanted.equals(entry.getText().toString())) {
                entries.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }
}
