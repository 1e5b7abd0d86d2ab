package com.oblanor.add.device.binding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.device.connect.SportWatchConnectActivity;
import com.oblanor.add.scan.BleDeviceScanActivity;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.util.ActivityUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pairing past the scan: the watch proves itself to the cloud (EZ messages 0x2002, 0x2003) and is bound to the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SportWatchBindingActivityTest {
    private SignedInProgram program;

    @After
    public void endTheAddSession() {
        WatchBindManager.INSTANCE.setNowDevice(null);
        if (program != null) {
            program.stop();
        }
    }

    @Test
    public void theScannedWatchAuthenticatesAndIsBound() throws Exception {
        program = SignedInProgram.start();
        shadowOf(program.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) program.app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WatchStandIn watch = new WatchStandIn("00:11:22:33:44:AB", "Talvitro Squad WA3", "WA3000124");
        CloudStore.Device device = program.cloud.store().addFactoryDevice(watch.serial, watch.model, "1.0.0");
        watch.secret = device.secret;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goToDeviceAddPage(home, null);
        shadowOf(Looper.getMainLooper()).idle();
        BleDeviceScanActivity scan = Robolectric.buildActivity(BleDeviceScanActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = scan.findViewById(R.id.recycler_device);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SportWatchConnectActivity connect = Robolectric.buildActivity(SportWatchConnectActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        // the bond request (opcode 0x0001), classic bond and SPP link are SportWatchConnectActivityTest's:
        // this test goes on as the connect screen does once they succeed
        SignedInProgram.await(() -> !watch.receivedWith(0x0001).isEmpty());
        connect.goNextActivity();
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(SportWatchBindingActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(SportWatchBindingActivity.class, next).setup();
        SignedInProgram.await(() -> device.ownerUserId != null);
        assertEquals(program.memberId(), device.memberId);
    }
}
