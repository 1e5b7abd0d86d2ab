package com.dalrano.live_plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.pelrorex.flutter.FlutterChannelSupport;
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
        DouyinLivePlugin plugin = new DouyinLivePlugin();
        plugin.setPluginCurrentActivity(host);
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.engineWith(plugin), "ez_talvitro/douyin_business");
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(dart, method, arguments);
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
