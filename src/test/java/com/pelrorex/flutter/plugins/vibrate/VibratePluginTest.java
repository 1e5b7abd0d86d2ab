package com.pelrorex.flutter.plugins.vibrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** Dart vibrates the phone through the host's vibrate channel, for a bounded time. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VibratePluginTest {
    private MethodChannel dart;
    private ShadowVibrator vibrator;

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void openHost() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        FlutterEngine engine = Robolectric.buildActivity(OblatixFlutterWithEngineGroupActivity.class,
                new Intent(app, OblatixFlutterWithEngineGroupActivity.class).putExtra("initialRoute", "/sport"))
                .setup().get().getFlutterEngine();
        dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "ez_talvitro/vibrate");
        vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        vibrator.setHasVibrator(true);
    }

    private Object call(String method, Object arguments) {
        AtomicReference<Object> reply = new AtomicReference<>();
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.set(message);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get();
    }

    @Test
    public void dartVibratesThePhoneAndStopsIt() {
        assertEquals(true, call("hasVibrator", null));
        assertEquals(true, call("vibrate", Collections.singletonMap("duration", 300)));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        assertEquals(true, call("cancel", null));
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void aMissingOrNonPositiveDurationGivesTwoSecondsAndALongOneIsCappedAtTen() {
        call("vibrate", null);
        assertEquals(2000, vibrator.getMilliseconds());
        call("vibrate", Collections.singletonMap("duration", -5));
        assertEquals(2000, vibrator.getMilliseconds());
        call("vibrate", Collections.singletonMap("duration", 15000));
        assertEquals(10000, vibrator.getMilliseconds());
    }
}
