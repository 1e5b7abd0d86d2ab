package com.pelrorex.flutter.plugins.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.sun.net.httpserver.HttpServer;
import com.videogo.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.flutter.plugin.common.MethodChannel;

/** Dart's watermark settings and styles through the host's common business channel. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CommonBusinessPluginTest {
    private MethodChannel dart;
    private HttpServer server;

    @Before
    public void openHost() {
        FlutterChannelSupport.startProgram();
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/sport"), CommonBusinessPlugin.CHANNEL_NAME);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(dart, method, arguments);
    }

    @Test
    public void photoSettingsAreStoredAndReadBackWithTheChosenBuiltInWatermark() throws Exception {
        Map<String, Object> settings = new HashMap<>();
        settings.put("type", 1);
        settings.put("enabled", false);
        settings.put("fileName", "default_watermark2");
        settings.put("orientation", 0);
        settings.put("landscapePosition", 3);
        settings.put("portraitPosition", 2);
        assertEquals(true, call("Common.updateWatermarkSettings", settings));

        Map<?, ?> read = (Map<?, ?>) call("Common.getWatermarkSettings", java.util.Collections.singletonMap("type", 1));
        assertEquals(false, read.get("enabled"));
        assertEquals("default_watermark2", read.get("fileName"));
        // a photo's watermark is always upright, whatever Dart sent
        assertEquals(1, read.get("orientation"));
        assertEquals(0, read.get("landscapePosition"));
        assertEquals(2, read.get("portraitPosition"));
        File image = new File((String) read.get("localPath"));
        assertTrue(image.length() > 0);
        // the video slot is untouched: its defaults
        Map<?, ?> video = (Map<?, ?>) call("Common.getWatermarkSettings", java.util.Collections.singletonMap("type", 0));
        assertEquals(true, video.get("enabled"));
        assertEquals("default_watermark1", video.get("fileName"));
    }

    @Test
    public void unreadableStoredSettingsGiveTheDefaultsAndAnUnknownImageNoPath() throws Exception {
        GlobalVariable.WATERMARK_SETTINGS_VIDEO.set("{not json");
        Map<?, ?> read = (Map<?, ?>) call("Common.getWatermarkSettings", java.util.Collections.singletonMap("type", 0));
        assertEquals("default_watermark1", read.get("fileName"));
        assertEquals(0, read.get("orientation"));
        assertTrue(new File((String) read.get("localPath")).length() > 0);

        assertNull(call("getWatermarkLocalPath", java.util.Collections.singletonMap("fileName", "device_custom_none")));
    }

    @Test
    public void theStylesAreDownloadedOnceFromTheConfiguredAddressesAndAFailingOneIsLeftOut() throws Exception {
        AtomicInteger fetched = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/w/style.webp");
            byte[] body = found ? new byte[] {1, 2, 3, 4} : new byte[0];
            if (found) {
                fetched.incrementAndGet();
            }
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the user agreed at the launcher's consent dialog (no network before it)
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        GlobalVariable.WATERMARK_URL.set("{\"all\":\"" + base + "/w/style.webp, " + base + "/w/gone.png\"}");

        List<?> styles = (List<?>) call("Common.getWatermarkStyles", null);
        assertEquals(1, styles.size());
        Map<?, ?> style = (Map<?, ?>) styles.get(0);
        assertTrue(((String) style.get("fileName")).matches("device_custom_[0-9a-f]{32}\\.webp"));
        assertEquals(4, new File((String) style.get("localPath")).length());
        // the chosen style's path is found by its name
        assertEquals(style.get("localPath"), call("getWatermarkLocalPath",
                java.util.Collections.singletonMap("fileName", style.get("fileName"))));

        assertEquals(styles, call("Common.getWatermarkStyles", null));
        assertEquals(1, fetched.get());
    }
}
