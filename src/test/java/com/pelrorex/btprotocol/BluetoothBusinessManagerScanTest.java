package com.pelrorex.btprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.dorrelix.ble.EzCameraStandIn;
import com.pelrorex.btprotocol.callback.EZBluetoothScanCallback;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A user's scan finds the advertised device, with the serial and company its advertisement carries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothBusinessManagerScanTest {

    @Test
    public void userScanReportsTheAdvertisedSerial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        new EzCameraStandIn("00:11:22:33:44:77", "BC2468013");
        List<BtPeripheralInfo> found = new ArrayList<>();
        EZBluetoothScanCallback callback = new EZBluetoothScanCallback() {
            @Override
            public void onScanResult(BtPeripheralInfo peripheralInfo) {
                found.add(peripheralInfo);
            }

            @Override
            public void onScanFailed(int errorCode) {
            }
        };
        BluetoothBusinessManager.INSTANCE.startScanBle(app, callback, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothBusinessManager.INSTANCE.stopScanBle(callback, false);

        assertTrue(found.size() > 0);
        assertEquals("BC2468013", found.get(0).getDeviceSerial());
        assertEquals("2B18", found.get(0).getCid());
        assertEquals("00:11:22:33:44:77", found.get(0).getAddress());
    }
}
