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
import com.pelrorex.device.config.CapabilityLevelConfig;
import com.pelrorex.device.util.FindPhoneHelper;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.data.sport.DailyTargetRepository;
import com.videogo.manager.DeviceStateManager;
import com.videogo.model.v3.sport.ExerciseDailyTarget;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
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

    /** The watch's capability queries, all (0x3020) and by key (0x3021): answered from the app's CapabilityLevelConfig; an unknown key gets the bare opcode. */
    @Test
    public void theWatchsCapabilityQueriesAreAnsweredFromTheAppsConfig() throws Exception {
        Map<String, String> levels = CapabilityLevelConfig.INSTANCE.getConfigMap();
        watch.request(WatchStandIn.payload(0x3020));
        SignedInProgram.await(() -> !watch.receivedWith(0x3020).isEmpty());
        byte[] all = watch.receivedWith(0x3020).get(0);
        JSONObject json = new JSONObject(new String(all, 2, all.length - 2, StandardCharsets.UTF_8));
        assertEquals(levels.size(), json.length());
        for (Map.Entry<String, String> level : levels.entrySet()) {
            assertEquals(level.getValue(), json.getString(level.getKey()));
        }

        String key = levels.keySet().iterator().next();
        watch.request(withText(0x3021, key));
        SignedInProgram.await(() -> !watch.receivedWith(0x3021).isEmpty());
        assertArrayEquals(withText(0x3021, levels.get(key)), watch.receivedWith(0x3021).get(0));
        watch.request(withText(0x3021, "no such capability"));
        SignedInProgram.await(() -> watch.receivedWith(0x3021).size() == 2);
        assertArrayEquals(WatchStandIn.payload(0x3021), watch.receivedWith(0x3021).get(1));
    }

    /** The watch's bound-device query (0x3010, limit 0: all): the cloud's device as type then serial; a type that no device has gets the bare opcode. */
    @Test
    public void theWatchsBoundDeviceQueryListsTheDevicesOfItsType() throws Exception {
        CloudStore.Device device = program.cloud.store().devices.get(watch.serial);
        SignedInProgram.await(() -> HealthDeviceRepository.getDeviceInfo(watch.serial).local() != null);
        watch.request(WatchStandIn.payload(0x3010, 0));
        SignedInProgram.await(() -> !watch.receivedWith(0x3010).isEmpty());
        // list type 2, then each device's type and serial as length-prefixed text
        byte[] expected = withText(0x3010, "\u0002" + (char) device.model.length() + device.model
                + (char) watch.serial.length() + watch.serial);
        assertArrayEquals(expected, watch.receivedWith(0x3010).get(0));

        watch.request(WatchStandIn.payload(0x3010, 1, 5, 'S', 'c', 'a', 'l', 'e'));
        SignedInProgram.await(() -> watch.receivedWith(0x3010).size() == 2);
        assertArrayEquals(WatchStandIn.payload(0x3010), watch.receivedWith(0x3010).get(1));
    }

    /** The watch's exercise-target query (0x1106): TLVs 17-20 (steps, minutes, calories, count), the defaults until the member's four targets are kept. */
    @Test
    public void theWatchsExerciseTargetQueryAnswersTheMembersDailyTargets() throws Exception {
        watch.request(WatchStandIn.payload(0x1106));
        SignedInProgram.await(() -> !watch.receivedWith(0x1106).isEmpty());
        assertArrayEquals(targets(8000, 30, 300, 12), watch.receivedWith(0x1106).get(0));

        String[] keys = {"stepNumber", "sportDuration", "heatConsume", "sportCount"};
        int[] values = {10000, 45, 500, 6};
        List<ExerciseDailyTarget> kept = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            ExerciseDailyTarget target = new ExerciseDailyTarget();
            target.setMemberId(program.memberId());
            target.setTargetKey("SportBasicMgr.DailyExerciseStatistics." + keys[i]);
            target.setTargetValue(values[i]);
            target.setUpdateTime(System.currentTimeMillis() - 60_000);
            target.setPid(program.memberId() + keys[i]);
            kept.add(target);
        }
        DailyTargetRepository.saveTargetList(kept).local();
        watch.request(WatchStandIn.payload(0x1106));
        SignedInProgram.await(() -> watch.receivedWith(0x1106).size() == 2);
        assertArrayEquals(targets(10000, 45, 500, 6), watch.receivedWith(0x1106).get(1));
    }

    private static byte[] withText(int opcode, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] payload = Arrays.copyOf(WatchStandIn.payload(opcode), 2 + bytes.length);
        System.arraycopy(bytes, 0, payload, 2, bytes.length);
        return payload;
    }

    private static byte[] targets(int steps, int minutes, int calories, int count) {
        ByteBuffer answer = ByteBuffer.allocate(2 + 4 * 6).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0x1106);
        int[] values = {steps, minutes, calories, count};
        for (int i = 0; i < values.length; i++) {
            answer.put((byte) (17 + i)).put((byte) 4).putInt(values[i]);
        }
        return answer.array();
    }
}
