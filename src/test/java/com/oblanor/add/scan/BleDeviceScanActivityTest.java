package com.oblanor.add.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.device.connect.SportWatchConnectActivity;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.util.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Adding a watch: the add page that the home opens scans, lists the watch, and a tap goes on to connect it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleDeviceScanActivityTest {

    @Test
    public void theScannedWatchIsListedAndATapConnectsIt() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        shadowOf(program.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) program.app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WatchStandIn watch = new WatchStandIn("00:11:22:33:44:AA", "Talvitro Squad WA3", "WA3000123");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        ActivityUtil.goToDeviceAddPage(home, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BleDeviceScanActivity.class.getName(), started.getComponent().getClassName());
        BleDeviceScanActivity scan = Robolectric.buildActivity(BleDeviceScanActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = scan.findViewById(R.id.recycler_device);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.group_device_list).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("Talvitro Squad WA3", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent connect = shadowOf(scan).getNextStartedActivity();
        assertEquals(SportWatchConnectActivity.class.getName(), connect.getComponent().getClassName());
        assertEquals("ble_scan", connect.getStringExtra("com.oblanor.add.extra.WATCH_ADD_ENTRY"));
        assertEquals(watch.serial, WatchBindManager.INSTANCE.getNowDevice().getDeviceSerial());
    }
}
