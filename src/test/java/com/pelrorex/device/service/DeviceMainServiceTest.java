package com.pelrorex.device.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.device.util.FindPhoneHelper;
import com.videogo.manager.DeviceStateManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

/** The background watch link: the service connects the user's watch and answers its requests by opcode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceMainServiceTest {
    private SignedInProgram program;
    private WatchStandIn watch;

    @Before
    public void connectTheWatch() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        program = SignedInProgram.start();
        watch = program.boundWatch("00:11:22:33:55:01", "WA1000777");
        program.linkWatch(watch);
    }

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void findPhoneIsAcknowledgedAndRingsUntilTheWatchSaysStop() throws Exception {
        FindPhoneHelper.instance = null;
        watch.request(WatchStandIn.payload(0x1400, 1));
        SignedInProgram.await(() -> !watch.receivedWith(0x1400).isEmpty());

        assertArrayEquals(new byte[]{0x00, 0x14, 0x00}, watch.receivedWith(0x1400).get(0));
        Vibrator vibrator = (Vibrator) program.app.getSystemService(Application.VIBRATOR_SERVICE);
        SignedInProgram.await(() -> shadowOf(vibrator).isVibrating());

        watch.request(WatchStandIn.payload(0x1400, 0));
        SignedInProgram.await(() -> watch.receivedWith(0x1400).size() == 2);
        SignedInProgram.await(() -> !shadowOf(vibrator).isVibrating());
    }

    /** The watch's own reports and queries: its wear state is kept, a low battery is notified, its time query answered. */
    @Test
    public void theWatchsReportsAreKeptAndItsTimeQueryAnswered() throws Exception {
        watch.request(WatchStandIn.payload(0x0011, 1));
        SignedInProgram.await(() -> DeviceStateManager.INSTANCE.getWearState(watch.serial) == 1);

        watch.request(WatchStandIn.payload(0x000A, 15));
        NotificationManager notifications = (NotificationManager) program.app.getSystemService(Application.NOTIFICATION_SERVICE);
        SignedInProgram.await(() -> shadowOf(notifications).getNotification(2) != null);
        assertEquals(program.app.getString(R.string.warning_battery_low, 15),
                shadowOf(shadowOf(notifications).getNotification(2)).getContentText().toString());

        watch.request(WatchStandIn.payload(0x0022));
        long asked = System.currentTimeMillis() / 1000;
        SignedInProgram.await(() -> !watch.receivedWith(0x0022).isEmpty());
        ByteBuffer time = ByteBuffer.wrap(watch.receivedWith(0x0022).get(0)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(asked, time.getInt(2), 60);
        assertEquals(TimeZone.getDefault().getRawOffset() / 1000, time.getInt(6));
        assertEquals(TimeZone.getDefault().getID(), new String(watch.receivedWith(0x0022).get(0), 14, time.capacity() - 14));
    }

    /** The watch's location and weather queries: answered with the phone's fix and the cloud's report for its city. */
    @Test
    public void theWatchsLocationAndWeatherQueriesAreAnsweredForThePhonesPlace() throws Exception {
        shadowOf(program.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = program.app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2557);
        here.setLongitude(120.1447);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        program.cloud.store().weather.put("live/杭州市", "{\"text\":\"晴\",\"temp\":\"21\"}");

        watch.request(WatchStandIn.payload(0x0014));
        SignedInProgram.await(() -> !watch.receivedWith(0x0014).isEmpty());
        byte[] fix = watch.receivedWith(0x0014).get(0);
        JSONObject place = new JSONObject(new String(fix, 2, fix.length - 2, StandardCharsets.UTF_8));
        assertEquals("0", place.getString("code"));
        assertEquals(30.26, Double.parseDouble(place.getString("lat")), 0.02);

        watch.request(WatchStandIn.payload(0x1402));
        SignedInProgram.await(() -> !watch.receivedWith(0x1402).isEmpty());
        byte[] weather = watch.receivedWith(0x1402).get(0);
        assertEquals(0, weather[2]);
        assertEquals("{\"text\":\"晴\",\"temp\":\"21\"}", new String(weather, 3, weather.length - 3, StandardCharsets.UTF_8));
    }

    /** The watch's assisted-GPS query (GPS, valid one day): the cloud's file is fetched, the query answered and the file offered. */
    @Test
    public void theWatchsAssistedGpsQueryIsAnsweredAndItsFileOffered() throws Exception {
        program.cloud.store().agpsData.put("GPS1", "gps ephemeris".getBytes(StandardCharsets.UTF_8));

        watch.request(WatchStandIn.payload(0x4130, 1, 1));
        SignedInProgram.await(() -> !watch.receivedWith(0x4131).isEmpty());
        assertArrayEquals(WatchStandIn.payload(0x4130, 0), watch.receivedWith(0x4130).get(0));
    }

    /** The watch's firmware query: the answer names the newer firmware that the cloud offers for its model. */
    @Test
    public void theWatchsFirmwareQueryNamesTheCloudsNewerFirmware() throws Exception {
        CloudStore.Device device = program.cloud.store().devices.get(watch.serial);
        JsonObject offer = JsonParser.parseString("{\"productModel\":\"" + device.model
                + "\",\"version\":\"9.0.0\",\"pkg\":{\"firmwareVersion\":\"9.0.0\"}}").getAsJsonObject();
        program.cloud.store().firmware.add(offer);
        try {
            watch.request(WatchStandIn.payload(0x3041));
            SignedInProgram.await(() -> !watch.receivedWith(0x3041).isEmpty());
            byte[] answer = watch.receivedWith(0x3041).get(0);
            assertEquals(0, answer[2]);
            assertEquals(1, answer[3]);
            assertTrue(new String(answer, 4, answer.length - 4, StandardCharsets.UTF_8).endsWith("9.0.0"));
        } finally {
            program.cloud.store().firmware.remove(offer);
        }
    }
}
