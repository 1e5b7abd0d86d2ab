package com.pelrorex.device.view.securityzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.oblatix.xrouter.XRouter;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.xrouter.navigator.HealthSecurityZoneNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Safe zones of a wearer: a zone added on the page is saved to the watch's cloud settings (CustomizeLocation/SetSafeArea).
 * Waits in src/test/pending for base's ThreadManager.ThreadPoolProxy: its public field threadPool, which SecurityZonePresenter reads from Kotlin, stays null until getThreadPool() is first called.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityZoneActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void anAddedZoneIsSavedToTheCloud() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:09", "WA1000786");
        CloudStore.Device device = program.cloud.store().devices.get(watch.serial);
        // the watch shares its location (it reported its LocateCfg to the cloud)
        JsonObject locate = new JsonObject();
        locate.addProperty("enabled", true);
        device.properties.add("global/0/LocationMgr/LocateCfg", locate);

        // as the wearer's location page opens it
        Activity guard = Robolectric.buildActivity(Activity.class).setup().get();
        HealthDeviceInfo info = new HealthDeviceInfo();
        info.setDeviceSerial(watch.serial);
        XRouter.getRouter().create(HealthSecurityZoneNavigator.class).toSecurityZoneActivity(info);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(guard).getNextStartedActivity();
        assertEquals(SecurityZoneActivity.class.getName(), started.getComponent().getClassName());
        SecurityZoneActivity zones = Robolectric.buildActivity(SecurityZoneActivity.class, started).setup().get();
        View add = zones.findViewById(R.id.tv_add_security_zone);
        SignedInProgram.await(add::isEnabled);

        add.performClick();
        Intent edit = shadowOf(zones).getNextStartedActivity();
        assertEquals(SecurityZoneEditActivity.class.getName(), edit.getComponent().getClassName());
        SecurityZoneEditActivity editor = Robolectric.buildActivity(SecurityZoneEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.tv_area_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("School");
        click(dialog, editor.getString(R.string.positive_btn_verify));
        // the address: the map picker, at the phone's location by the West Lake
        LocationManager locations = program.app.getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        editor.findViewById(R.id.tv_address).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        SecurityZoneAddressSelectActivity picker = Robolectric.buildActivity(SecurityZoneAddressSelectActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(30.2557);
            here.setLongitude(120.1447);
            here.setAccuracy(8f);
            here.setTime(System.currentTimeMillis());
            here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(here);
        }
        TextView place = picker.findViewById(R.id.tv_guardian_position);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        SignedInProgram.await(() -> place.getText().length() > 0);
        click(picker.getWindow().getDecorView(), picker.getString(R.string.confirm));
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(editor.getWindow().getDecorView(), editor.getString(R.string.common_btn_save));

        SignedInProgram.await(editor::isFinishing);
        JsonObject saved = device.properties.getAsJsonObject("action/global/0/CustomizeLocation/SetSafeArea");
        assertEquals(1, saved.getAsJsonArray("securityZoneList").size());
        JsonObject zone = saved.getAsJsonArray("securityZoneList").get(0).getAsJsonObject();
        assertEquals("School", zone.get("areaName").getAsString());
        assertEquals(place.getText().toString(), zone.get("areaPlace").getAsString());
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isEnabled());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
