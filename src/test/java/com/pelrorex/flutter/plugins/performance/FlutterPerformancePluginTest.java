package com.pelrorex.flutter.plugins.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.performance.PerformanceService;
import com.videogo.util.GlobalVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's pages report their showing and ask for memory visits through the host's performance
 * channels. (A page counted as drawn needs the host's window in front with the focus; under
 * Robolectric the focus starts the frame-rate monitor's endless frames, so that step has no test.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlutterPerformancePluginTest {
    private static final String HOME = "/talvitro_main/main_tab_page";
    private MethodChannel startup;
    private MethodChannel memory;

    @Before
    public void openHost() {
        FlutterChannelSupport.startProgram();
        // the user agreed at the launcher's consent dialog
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        FlutterEngine engine = FlutterChannelSupport.openHost(HOME);
        startup = FlutterChannelSupport.dart(engine, "talvitro.performance.startup");
        memory = FlutterChannelSupport.dart(engine, "talvitro.performance.home_memory");
    }

    private static Map<String, Object> presented(String page, boolean isHome, String epoch) {
        Map<String, Object> args = new HashMap<>();
        args.put("page", page);
        args.put("isHome", isHome);
        args.put("epoch", epoch);
        return args;
    }

    @Test
    public void theShownHostGivesDartThePresentationEpochOfThisShowing() throws Exception {
        String epoch = (String) FlutterChannelSupport.call(startup, "presentationEpoch", null);
        assertEquals(PerformanceService.get().visibilityEpoch, epoch);
        assertEquals(null, FlutterChannelSupport.call(startup, "pageCreated",
                Map.of("page", HOME, "isHome", false)));
        // a visit needs the window in front: refused with no visit
        assertNull(FlutterChannelSupport.call(memory, "enter", Collections.singletonMap("home_tab", "health")));
    }

    @Test
    public void malformedFactsAreRefusedAndAStaleEpochIsIgnored() throws Exception {
        String invalid = "invalid_arguments: Invalid performance facts";
        String epoch = (String) FlutterChannelSupport.call(startup, "presentationEpoch", null);
        // the home flag only on the main tab's page; an epoch of token characters; exactly its keys
        assertEquals(invalid, FlutterChannelSupport.call(startup, "pagePresented", presented("/sport", true, epoch)));
        assertEquals(invalid, FlutterChannelSupport.call(startup, "pagePresented", presented(HOME, true, "no spaces")));
        Map<String, Object> extra = presented(HOME, true, epoch);
        extra.put("more", 1);
        assertEquals(invalid, FlutterChannelSupport.call(startup, "pagePresented", extra));
        assertEquals(invalid, FlutterChannelSupport.call(startup, "pageCreated", Map.of("page", "a b", "isHome", false)));
        assertEquals(invalid, FlutterChannelSupport.call(startup, "presentationEpoch", Collections.emptyMap()));
        assertEquals(invalid, FlutterChannelSupport.call(memory, "enter", Collections.singletonMap("home_tab", "settings")));
        assertEquals(invalid, FlutterChannelSupport.call(memory, "complete", Collections.singletonMap("visit", "")));
        assertEquals("notImplemented", FlutterChannelSupport.call(startup, "pageGone", null));

        // an epoch of an earlier showing is answered but changes nothing
        String before = PerformanceService.get().currentPage;
        assertEquals(null, FlutterChannelSupport.call(startup, "pagePresented", presented("/sport", false, "stale-epoch")));
        assertEquals(before, PerformanceService.get().currentPage);
        assertNotEquals("/sport", before);
    }
}
