package com.dalrano.live_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * Live broadcast from Dart on "ez_talvitro/douyin_business", as the main Flutter tab registers the plug-in.
 * The Douyin SDK is a stand-in with no account here: the SDK starts, and a broadcast is refused as not signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DouyinLivePluginTest {
    private MethodChannel dart;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(app);
        DouyinLivePlugin plugin = new DouyinLivePlugin();
        plugin.setPluginCurrentActivity(host);
        engine.getPlugins().add(plugin);
        dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), "ez_talvitro/douyin_business");
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        AtomicReference<Object> reply = new AtomicReference<>();
        dart.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.set(code);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        for (int i = 0; i < 150 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return reply.get();
    }

    @Test
    public void aBroadcastWithoutADouyinAccountIsRefusedAsNotSignedIn() throws Exception {
        assertEquals(Boolean.TRUE, call("init", null));
        assertEquals(Boolean.FALSE, call("isDouyinLogin", null));

        Map<String, Integer> live = new HashMap<>();
        live.put("liveBroadcastType", 0);
        Map<?, ?> refused = (Map<?, ?>) call("startBroadcast", live);
        assertEquals(2, refused.get("error"));
    }
}
