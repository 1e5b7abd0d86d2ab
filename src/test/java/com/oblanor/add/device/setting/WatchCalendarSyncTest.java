package com.oblanor.add.device.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.videogo.util.FilePathUtil;
import com.videogo.xrouter.navigator.AddDeviceNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Turning the calendar switch on after binding sends the phone's calendar to the watch as its schedule file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatchCalendarSyncTest {
    private SignedInProgram program;

    /** The phone's calendar: one event today, no reminders. */
    public static class CalendarStandIn extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().startsWith("/instances")) {
                long now = System.currentTimeMillis();
                long day = now / 86_400_000L + 2440588;
                cursor.addRow(new Object[]{7L, "Dentist", "", now, now + 3_600_000L, 0, 0, day, day, now, now + 3_600_000L});
            }
            return cursor;
        }
    }

    @After
    public void endTheAddSession() {
        WatchBindManager.INSTANCE.setNowDevice(null);
        program.stop();
    }

    @Test
    public void theCalendarGoesToTheWatchOnceItsSwitchIsOn() throws Exception {
        program = SignedInProgram.start();
        shadowOf(program.app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:42", "WA1000942");
        watch.answers.put(0x1102, in -> WatchStandIn.payload(0x1102, 1, 0, 2, 0, 17, 0));
        watch.answers.put(0x1100, in -> WatchStandIn.payload(0x1100, in[0], 0));
        program.linkWatch(watch);
        BtPeripheralInfo bound = new BtPeripheralInfo();
        bound.setAddress(watch.device.getAddress());
        bound.setDeviceSerial(watch.serial);
        WatchBindManager.INSTANCE.setNowDevice(bound);

        Activity targets = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(AddDeviceNavigator.class).toWatchSettingsActivity("");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(targets).getNextStartedActivity();
        WatchSettingsActivity settings = Robolectric.buildActivity(WatchSettingsActivity.class, started).setup().get();
        SignedInProgram.await(() -> !watch.receivedWith(0x1102).isEmpty());
        RecyclerView rows = settings.findViewById(R.id.rlv_settings);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(2).findViewById(R.id.iv_switch).performClick();

        // the schedule file's offer (opcode 0x4161) names the file that holds today's event
        SignedInProgram.await(() -> !watch.receivedWith(0x4161).isEmpty());
        String offer = new String(watch.receivedWith(0x4161).get(0), StandardCharsets.ISO_8859_1);
        assertTrue(offer, offer.contains("calendarSchedule_0.txt"));
        File schedule = new File(FilePathUtil.getPathScheduleInfo("calendarSchedule_0.txt"));
        assertTrue(new String(Files.readAllBytes(schedule.toPath()), StandardCharsets.UTF_8).contains("\"ti\":\"Dentist\""));
    }
}
