package com.oblanor.add.device.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.scan.BleDeviceScanActivity;
import com.pelrorex.device.SignedInProgram;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The add flow's guides, opened from the watch scan page: common problems after a failed scan, and "device not found". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonGuidesTest {
    private SignedInProgram program;
    private ActivityController<CommonDeviceNotFoundActivity> notFound;

    @After
    public void stop() {
        if (notFound != null) {
            notFound.destroy();
        }
        WatchBindManager.INSTANCE.setNowDevice(null);
        program.stop();
    }

    /** The scan page as the add entry opens it, scanning (Bluetooth and location on) with no watch around. */
    private BleDeviceScanActivity scanPage() throws Exception {
        program = SignedInProgram.start();
        shadowOf(program.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) program.app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleDeviceScanActivity scan = Robolectric.buildActivity(BleDeviceScanActivity.class,
                new Intent(program.app, BleDeviceScanActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    @Test
    public void aScanThatFindsNothingOffersTheCommonProblems() throws Exception {
        BleDeviceScanActivity scan = scanPage();

        // the scan gives up after three minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.group_scan_failed).getVisibility());
        assertEquals(scan.getString(R.string.content_scan_failed_main),
                ((TextView) scan.findViewById(R.id.tv_scan_failed_message_main)).getText().toString());
        withText(scan.getWindow().getDecorView(), scan.getString(R.string.title_common_problem)).performClick();

        Intent started = shadowOf(scan).getNextStartedActivity();
        assertEquals(CommonProblemActivity.class.getName(), started.getComponent().getClassName());
        CommonProblemActivity problems = Robolectric.buildActivity(CommonProblemActivity.class, started).setup().get();
        assertFalse(problems.isFinishing());
    }

    @Test
    public void theNotFoundGuideStaysUntilTheAppGoesToTheDeviceTab() throws Exception {
        BleDeviceScanActivity scan = scanPage();

        scan.findViewById(R.id.tv_scan_begin_clicked).performClick();
        Intent started = shadowOf(scan).getNextStartedActivity();
        assertEquals(CommonDeviceNotFoundActivity.class.getName(), started.getComponent().getClassName());
        notFound = Robolectric.buildActivity(CommonDeviceNotFoundActivity.class, started).setup();

        EventBus.getDefault().post(new MainTabSwitchEvent("MALL"));
        assertFalse(notFound.get().isFinishing());
        EventBus.getDefault().post(new MainTabSwitchEvent("DEVICE"));
        assertTrue(notFound.get().isFinishing());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
