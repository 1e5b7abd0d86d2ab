package com.pelrorex.flutter.plugins.edui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrorex.flutter.FlutterChannelSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import io.flutter.plugin.common.MethodChannel;

/** Dart shows the app's toast through the host's ED design channel; with no text there is none. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlutterEdPluginTest {

    @Test
    public void dartShowsAToastAndAnEmptyOneIsRefused() throws Exception {
        FlutterChannelSupport.startProgram();
        MethodChannel dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/sport"), "talvitro/ed_ui");
        ShadowToast.reset();

        assertEquals(false, FlutterChannelSupport.call(dart, "showToast", Collections.singletonMap("text", "")));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(true, FlutterChannelSupport.call(dart, "showToast", Collections.singletonMap("text", "Saved to album")));
        assertEquals("Saved to album", ShadowToast.getTextOfLatestToast());
    }
}
