package com.pelrorex.flutter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.R;
import com.pelrorex.flutter.plugins.common.CommonBusinessPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import io.flutter.plugin.common.MethodChannel;

/**
 * The keep-alive settings page (as Dart opens it) shows whether the app is exempt from battery optimisation, opens the
 * system page to exempt it and shows the new state on return.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class KeepAliveSettingActivityTest {

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @Test
    public void theBatteryRowOpensTheSystemPageAndShowsTheExemptionOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.BatteryOptimization";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), settings);

        // Dart opens it on the common business channel
        OblatixFlutterWithEngineGroupActivity host = FlutterChannelSupport.openHostActivity("/talvitro_device/watch_page");
        MethodChannel dart = FlutterChannelSupport.dart(host.getFlutterEngine(), CommonBusinessPlugin.CHANNEL_NAME);
        assertEquals(false, FlutterChannelSupport.call(dart, "Common.getBatteryOptimizeStatus", null));
        assertEquals(true, FlutterChannelSupport.call(dart, "Common.openKeepAliveSetting", null));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(KeepAliveSettingActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<KeepAliveSettingActivity> controller =
                Robolectric.buildActivity(KeepAliveSettingActivity.class, opened).setup();
        KeepAliveSettingActivity page = controller.get();
        TextView battery = page.findViewById(R.id.tv_battery_status);
        assertEquals(app.getString(R.string.akt_keep_alive_status_unset), battery.getText().toString());

        page.findViewById(R.id.ll_battery_status_group).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(page).getNextStartedActivity().getAction());

        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        controller.pause().resume();
        assertEquals(app.getString(R.string.akt_keep_alive_status_set), battery.getText().toString());
        assertEquals(true, FlutterChannelSupport.call(dart, "Common.getBatteryOptimizeStatus", null));
    }
}
