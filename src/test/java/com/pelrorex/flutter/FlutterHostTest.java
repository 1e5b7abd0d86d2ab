package com.pelrorex.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.pelrorex.flutter.plugins.bluetooth.BluetoothRequestPlugin;
import com.pelrorex.flutter.plugins.editor.FlutterVideoEditorPlugin;
import com.videogo.xrouter.navigator.FlutterNavigator;
import com.oblatix.xrouter.XRouter;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The Flutter host as the program reaches it: the route service opens a Dart route in the engine
 * group's activity, which runs the engine at that route with its parameters and registers the
 * app's plug-ins; Dart's common channel "oblatix/flutter" answers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlutterHostTest {

    @Test
    public void theRouteServiceOpensADartRouteWhosePluginsAnswer() throws Exception {
        FlutterChannelSupport.startProgram();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LocalInfo.getInstance().setSessionID("session-7");
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", "BC1234567");
        XRouter.getRouter().create(FlutterNavigator.class).getFlutterRouteService()
                .startFlutterWithRouter(home, "/talvitro_device/watch_page", params);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(OblatixFlutterWithEngineGroupActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<OblatixFlutterWithEngineGroupActivity> controller =
                Robolectric.buildActivity(OblatixFlutterWithEngineGroupActivity.class, started).setup();
        FlutterEngine engine = controller.get().getFlutterEngine();
        assertNotNull(engine);
        assertEquals("/talvitro_device/watch_page?deviceSerial=BC1234567", engine.getDartExecutor().getInitialRoute());
        assertTrue(engine.getDartExecutor().isExecutingDart());
        assertTrue(engine.getPlugins().has(BluetoothRequestPlugin.class));
        assertTrue(engine.getPlugins().has(FlutterVideoEditorPlugin.class));

        assertEquals("session-7", FlutterChannelSupport.call(
                FlutterChannelSupport.dart(engine, "oblatix/flutter"), "Common.getSessionId", null));
        controller.pause().stop().destroy();
    }

    @Test
    public void aParameterWithAPercentSignReachesTheRouteAsItIs() throws Exception {
        FlutterChannelSupport.startProgram();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(FlutterNavigator.class).getFlutterRouteService()
                .startFlutterWithRouter(home, "/talvitro_device/watch_page", Collections.<String, Object>singletonMap("battery", "100%"));
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<OblatixFlutterWithEngineGroupActivity> controller = Robolectric.buildActivity(
                OblatixFlutterWithEngineGroupActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals("/talvitro_device/watch_page?battery=100%",
                controller.get().getFlutterEngine().getDartExecutor().getInitialRoute());
        controller.pause().stop().destroy();
    }
}
