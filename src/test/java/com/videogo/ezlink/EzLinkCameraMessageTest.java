package com.videogo.ezlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.ezlink.FlutterEzLinkPlugin;
import com.videogo.ezlink.bean.PairDeviceInfo;
import com.videogo.ezlink.local.EzlinkDataCache;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodChannel;

/**
 * The local link to a sport camera paired earlier, from Dart's camera pages (the EzLink plug-in's
 * channel): the link starts with the paired camera, and a command goes to the camera over the link
 * and its answer comes back to Dart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EzLinkCameraMessageTest {

    @After
    public void leaveTheNetwork() {
        EzLinkNetworkStandIn.network.clear();
        EzLinkNetworkStandIn.replies.clear();
    }

    @Test
    public void aCommandReachesThePairedCameraAndItsAnswerComesBackToDart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PairDeviceInfo camera = EzLinkNetworkStandIn.device("BX0012345", "192.168.10.1", "CS-BX1");
        EzLinkNetworkStandIn.network.put(camera, "654321");
        EzLinkNetworkStandIn.replies.put("SearchRecord/GetRecordStatus", body -> "{\"recordStatus\":1}");
        // an earlier pairing stored the camera
        EzlinkDataCache.getInstance().initDataCache(app);
        EzlinkDataCache.getInstance().putString("local_device_list", new JSONArray().put(camera.toJSONObj()).toString());
        MethodChannel dart = FlutterChannelSupport.dart(FlutterChannelSupport.engineWith(new FlutterEzLinkPlugin()),
                "ez_link_channel");
        assertEquals(0, FlutterChannelSupport.call(dart, "startEzLink", null));

        Map<String, Object> message = new HashMap<>();
        message.put("deviceSerial", camera.deviceSerial);
        message.put("resourceType", "global");
        message.put("resourceId", "0");
        message.put("domain", "SearchRecord");
        message.put("identifier", "GetRecordStatus");
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("message", message);
        AtomicReference<Object> answer = new AtomicReference<>();
        dart.invokeMethod("sendMsgDoAction", arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(result);
            }

            @Override
            public void error(String code, String text, Object details) {
                answer.set(code + ": " + text);
            }

            @Override
            public void notImplemented() {
                answer.set("notImplemented");
            }
        });
        for (long end = System.nanoTime() + 30_000_000_000L; answer.get() == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull("Dart got no answer", answer.get());
        JsonObject got = JsonParser.parseString((String) answer.get()).getAsJsonObject();
        assertEquals(0, got.get("code").getAsInt());
        assertEquals(camera.deviceSerial, got.getAsJsonObject("info").get("deviceSerial").getAsString());
        assertEquals("{\"recordStatus\":1}", got.getAsJsonObject("info").get("body").getAsString());
    }
}
