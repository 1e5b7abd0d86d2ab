package com.pelrorex.home.view.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.home.R;
import com.pelrorex.home.view.HomeHealthActivity;
import com.pelrorex.home.view.multiuser.UserFamilyHealthInfoFragment;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.util.LocalInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A wearer's location: the dashboard's location card shows where the member's watch is, and a tap on its map opens the safety guard there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityGuardActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        LocalInfo.IS_BAIDU_INIT_FINISH = false;
        program.stop();
    }

    @Test
    public void theCardsMapOpensTheGuardAtTheWatchsLocation() throws Exception {
        program = SignedInProgram.start();
        SoLoader.setInTestMode();
        Fresco.initialize(program.app);
        // the map SDK is ready, as ApplicationInitializer marks it once SDKInitializer is done
        LocalInfo.IS_BAIDU_INIT_FINISH = true;
        String member = program.memberId();
        program.boundWatch("00:11:22:33:55:10", "WA1000787", "CS-WA1-3A");
        CloudStore.Device watch = program.cloud.store().devices.get("WA1000787");
        // the watch shares its location and reported where it is
        watch.properties.add("global/0/LocationMgr/LocateCfg", JsonParser.parseString("{\"enabled\":true}"));
        reports(watch, "30.2557", "120.1447");
        // the user's devices, as the link service's sync keeps them
        HealthDeviceRepository.saveDeviceList(HealthDeviceRepository.getUserDevices("").remote()).local();

        HomeHealthActivity home = Robolectric.buildActivity(HomeHealthActivity.class,
                new Intent(program.app, HomeHealthActivity.class)).setup().get();
        SignedInProgram.await(() -> {
            View card = card(home, member);
            return card != null && card.isShown() && card.findViewById(R.id.map_view).isShown()
                    && card.findViewById(R.id.ll_not_location).getVisibility() == View.GONE;
        });
        View map = card(home, member).findViewById(R.id.map_view);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SecurityGuardActivity.class.getName(), started.getComponent().getClassName());
        SecurityGuardActivity guard = Robolectric.buildActivity(SecurityGuardActivity.class, started).setup().get();
        assertEquals(guard.getString(R.string.security_zone_event_device_wear),
                ((TextView) guard.findViewById(R.id.tv_wear_status)).getText().toString());

        // the watch moves and reports it: the guard's refresh asks the watch and centres the map there
        View refresh = guard.findViewById(R.id.iv_refresh);
        SignedInProgram.await(refresh::isClickable);
        reports(watch, "30.2601", "120.1502");
        refresh.performClick();
        BaiduMap guardMap = ((MapView) guard.findViewById(R.id.map_view)).getMap();
        SignedInProgram.await(() -> guardMap.getMapStatus().target.latitude == 30.2601
                && guardMap.getMapStatus().target.longitude == 120.1502);
    }

    /** The watch reports where it is (its UpLocationMsg property), worn. */
    public static void reports(CloudStore.Device watch, String latitude, String longitude) {
        watch.properties.add("global/0/CustomizeLocation/UpLocationMsg", JsonParser.parseString("{\"Latitude\":\"" + latitude
                + "\",\"Longtitude\":\"" + longitude + "\",\"coorType\":\"BD09\",\"Wear\":true,\"Status\":2,\"Time\":"
                + System.currentTimeMillis() + "}"));
    }

    @Test
    public void aZoneEventOfTheWatchOpensItsDetail() throws Exception {
        program = SignedInProgram.start();
        SoLoader.setInTestMode();
        Fresco.initialize(program.app);
        LocalInfo.IS_BAIDU_INIT_FINISH = true;
        String member = program.memberId();
        program.boundWatch("00:11:22:33:55:11", "WA1000788", "CS-WA1-3A");
        CloudStore.Device watch = program.cloud.store().devices.get("WA1000788");
        watch.properties.add("global/0/LocationMgr/LocateCfg", JsonParser.parseString("{\"enabled\":true}"));
        reports(watch, "30.2557", "120.1447");
        // the watch left its safe zone "School": the cloud keeps the alarm for the watch's owner
        String zoneEvent = "{\"areaName\":\"School\",\"latitude\":\"30.2557\",\"longtitude\":\"120.1447\","
                + "\"coorType\":\"BD09\",\"centerLatitude\":\"30.2500\",\"centerLongtitude\":\"120.1400\","
                + "\"centerRadius\":\"200\",\"status\":\"1\",\"deviation\":30}";
        JsonObject alarm = new JsonObject();
        alarm.addProperty("alarmType", 10261);
        alarm.addProperty("alarmStartTime", System.currentTimeMillis() - 60_000L);
        alarm.addProperty("customerInfo", zoneEvent);
        program.cloud.store().postMessage("WA1000788", 99, "Safe zone").add("ext", alarm);
        HealthDeviceRepository.saveDeviceList(HealthDeviceRepository.getUserDevices("").remote()).local();

        HomeHealthActivity home = Robolectric.buildActivity(HomeHealthActivity.class,
                new Intent(program.app, HomeHealthActivity.class)).setup().get();
        // the card's event row opens the guard with its event list
        SignedInProgram.await(() -> card(home, member) != null && card(home, member).findViewById(R.id.ll_location_msg).isShown());
        card(home, member).findViewById(R.id.ll_location_msg).performClick();
        SecurityGuardActivity guard = Robolectric.buildActivity(SecurityGuardActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView events = guard.findViewById(R.id.rv_msg);
        SignedInProgram.await(() -> eventRow(events, "School") != null);
        eventRow(events, "School").performClick();

        Intent started = shadowOf(guard).getNextStartedActivity();
        assertEquals(SecurityZoneEventDetailActivity.class.getName(), started.getComponent().getClassName());
        SecurityZoneEventDetailActivity detail = Robolectric.buildActivity(SecurityZoneEventDetailActivity.class, started)
                .setup().get();
        assertEquals("School", ((TextView) detail.findViewById(R.id.tv_event_area_name)).getText().toString());
        assertEquals(detail.getString(R.string.security_zone_event_type_leave),
                ((TextView) detail.findViewById(R.id.tv_event_type)).getText().toString());
    }

    /** The row of the zone event named area, shown whole within the guard's list (whose footer is the tips). */
    public static View eventRow(RecyclerView events, String area) {
        for (int i = 0; i < events.getChildCount(); i++) {
            View row = events.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_event_area_name);
            if (name != null && area.contentEquals(name.getText()) && row.getTop() >= 0
                    && row.getBottom() <= events.getHeight() && row.isShown()) {
                return row;
            }
        }
        return null;
    }

    /** The location card on the member's page, once the page is shown. */
    public static View card(HomeHealthActivity home, String member) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof UserFamilyHealthInfoFragment && page.getView() != null
                    && member.equals(page.requireArguments().getString("intent_member_id"))) {
                return find(page.getView());
            }
        }
        return null;
    }

    private static View find(View view) {
        if (view instanceof HomeRemoteLocationCardView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View card = find(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }
}
