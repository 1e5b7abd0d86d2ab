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
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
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
 * Safe zones of a wearer: a zone added on the page (its address searched for on the map, a timed arrival reminder) is saved to
 * the watch's cloud settings (CustomizeLocation/SetSafeArea).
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
        // the address searched for instead: the station, picked from the suggestions
        String located = place.getText().toString();
        picker.findViewById(R.id.ll_address_search).performClick();
        Intent find = shadowOf(picker).getNextStartedActivity();
        SecurityZoneAddressSearchActivity search = Robolectric.buildActivity(SecurityZoneAddressSearchActivity.class, find).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("杭州东站");
        ListView found = search.findViewById(R.id.lv_search_result);
        SignedInProgram.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        shadowOf(picker).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        SignedInProgram.await(() -> !located.equals(place.getText().toString()));
        click(picker.getWindow().getDecorView(), picker.getString(R.string.confirm));
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // remind on arrival, at a time on weekdays and Saturday
        ((CheckBox) editor.findViewById(R.id.cb_arrive_reminder)).setChecked(true);
        editor.findViewById(R.id.tv_add_timing_reminder).performClick();
        Intent time = delivered(shadowOf(editor).getNextStartedActivity());
        SecurityZoneTimingEditActivity timing = Robolectric.buildActivity(SecurityZoneTimingEditActivity.class, time).setup().get();
        timing.findViewById(R.id.tv_week_saturday).performClick();
        click(timing.getWindow().getDecorView(), timing.getString(R.string.confirm));
        shadowOf(editor).receiveResult(time, shadowOf(timing).getResultCode(), shadowOf(timing).getResultIntent());
        click(editor.getWindow().getDecorView(), editor.getString(R.string.common_btn_save));

        SignedInProgram.await(editor::isFinishing);
        JsonObject saved = device.properties.getAsJsonObject("action/global/0/CustomizeLocation/SetSafeArea");
        assertEquals(1, saved.getAsJsonArray("securityZoneList").size());
        JsonObject zone = saved.getAsJsonArray("securityZoneList").get(0).getAsJsonObject();
        assertEquals("School", zone.get("areaName").getAsString());
        assertEquals(place.getText().toString(), zone.get("areaPlace").getAsString());
        assertTrue(zone.get("centerLatitude").getAsString(), zone.get("centerLatitude").getAsString().startsWith("30.297"));
        // on leaving (the new zone's default) and on arriving
        assertEquals(3, zone.getAsJsonArray("remindType").get(0).getAsInt());
        JsonObject plan = zone.getAsJsonObject("remindPlan").getAsJsonArray("plan").get(0).getAsJsonObject();
        assertEquals("[1,2,3,4,5,6]", plan.get("repeatPeriod").toString());
    }

    /** The intent as the system hands it to the started screen: its extras are copies (parcelled), not the caller's objects. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(SecurityZoneActivityTest.class.getClassLoader());
        return copy;
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isEnabled());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
