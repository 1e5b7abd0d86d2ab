package com.pelrorex.btbusiness.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Device authentication with the cloud (BleAuthRequest, the steps device info, the cloud's random,
 * the watch's cipher, the cloud's check, the cloud's cipher to the watch), as the link service runs
 * it for each watch it connects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleAuthRequestTest {
    private SignedInProgram program;
    private WatchStandIn watch;
    private CloudStore.Device device;

    @Before
    public void linkTheUsersWatch() throws Exception {
        program = SignedInProgram.start();
        watch = program.boundWatch("00:11:22:33:77:31", "WA1000931");
        device = program.cloud.store().devices.get(watch.serial);
        // the watch holds the secret the cloud gave it at the factory
        watch.secret = device.secret;
        program.linkWatch(watch);
    }

    @After
    public void stop() {
        program.stop();
    }

    /** Runs the main looper until the condition holds (at most 25 s of real time). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(25).toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theLinkedWatchProvesItselfAndTheCloudKeepsItsFirmware() throws Exception {
        // the cloud records the firmware the watch reported once it has checked the watch's cipher
        await(() -> "V1.0.0 build 240101".equals(device.version));
    }

    @Test
    public void aWatchWhoseCipherTheCloudRefusesFailsAtTheCloudsCheck() throws Exception {
        await(() -> "V1.0.0 build 240101".equals(device.version));
        watch.secret = "not-the-factory-secret";
        AtomicReference<String> outcome = new AtomicReference<>();
        BleAuthRequest.Companion.createAuthRequest(EZBluetoothDeviceManager.INSTANCE().getBtDevice(watch.serial))
                .startAuth(watch.device.getAddress(), new DorreLixBleAuthCallback() {
                    @Override
                    public void onError(int type, int errorCode, String errorDes) {
                        outcome.set("step " + type + " code " + errorCode);
                    }

                    @Override
                    public void onSuccess(DorreLixBleAuthResp result) {
                        outcome.set("proved " + result.getDevRealName());
                    }
                });
        await(() -> outcome.get() != null);
        assertEquals("step 4 code 2009", outcome.get());
    }
}
