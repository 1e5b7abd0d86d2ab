package com.pelrorex.flutter.plugins.route_follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Window;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Collections;

import io.flutter.plugin.common.MethodChannel;

/** The route-follow page's dark navigation bar, turned on and off by Dart on the host's system-bar channel. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RouteFollowSystemBarPluginTest {

    @Test
    public void dartDarkensTheNavigationBarAndGivesItBack() throws Exception {
        FlutterChannelSupport.startProgram();
        OblatixFlutterWithEngineGroupActivity host = FlutterChannelSupport.openHostActivity("/route_follow");
        MethodChannel dart = FlutterChannelSupport.dart(host.getFlutterEngine(), "oblatix/flutter/route_follow_system_bar");
        Window window = host.getWindow();
        int before = window.getNavigationBarColor();
        boolean contrastBefore = window.isNavigationBarContrastEnforced();
        assertTrue(before != 0xFF262626);

        assertEquals(true, FlutterChannelSupport.call(dart, "RouteFollowSystemBar.setActive", Collections.singletonMap("active", true)));
        assertEquals(0xFF262626, window.getNavigationBarColor());
        assertFalse(window.isNavigationBarContrastEnforced());

        assertEquals(true, FlutterChannelSupport.call(dart, "RouteFollowSystemBar.setActive", Collections.singletonMap("active", false)));
        assertEquals(before, window.getNavigationBarColor());
        assertEquals(contrastBefore, window.isNavigationBarContrastEnforced());
        assertEquals(false, FlutterChannelSupport.call(dart, "RouteFollowSystemBar.setActive", Collections.emptyMap()));
    }
}
