package com.pelrorex.flutter.plugins.vibrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.pelrorex.flutter.FlutterChannelSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Collections;

import io.flutter.plugin.common.MethodChannel;

/** Dart vibrates the phone through the host's vibrate channel, for a bounded time. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VibratePluginTest {
    private MethodChannel dart;
    private ShadowVibrator vibrator;

    @Before
    public void openHost() {
        Application app = FlutterChannelSupport.startProgram();
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/sport"), "ez_talvitro/vibrate");
        vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        vibrator.setHasVibrator(true);
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(dart, method, arguments);
    }

    @Test
    public void dartVibratesThePhoneAndStopsIt() throws Exception {
        assertEquals(true, call("hasVibrator", null));
        assertEquals(true, call("vibrate", Collections.singletonMap("duration", 300)));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        assertEquals(true, call("cancel", null));
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void aMissingOrNonPositiveDurationGivesTwoSecondsAndALongOneIsCappedAtTen() throws Exception {
        call("vibrate", null);
        assertEquals(2000, vibrator.getMilliseconds());
        call("vibrate", Collections.singletonMap("duration", -5));
        assertEquals(2000, vibrator.getMilliseconds());
        call("vibrate", Collections.singletonMap("duration", 15000));
        assertEquals(10000, vibrator.getMilliseconds());
    }
}
