package com.dalrano.live_plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.bytedance.android.openlive.broadcast.DouyinBroadcastApi;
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
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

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

    /** Without the Douyin app a login fails with the SDK's code, no account can be read, and no room is closed or known. */
    @Test
    public void withoutTheDouyinAppTheAccountAndRoomCallsAnswerTheirErrors() throws Exception {
        Map<?, ?> login = (Map<?, ?>) call("douyinLogin", null);
        assertEquals(1, login.get("error"));
        assertEquals(DouyinBroadcastApi.ERROR_APP_NOT_INSTALLED, login.get("errorCode"));
        assertEquals(1, ((Map<?, ?>) call("getDouyinUserInfo", null)).get("error"));

        Map<?, ?> closed = (Map<?, ?>) call("closeBroadcast", "room-9");
        assertEquals(1, closed.get("error"));
        assertEquals(1, closed.get("result"));
        Map<?, ?> noRoom = (Map<?, ?>) call("fetchRoomInfoByRoomID", "");
        assertEquals(1, noRoom.get("error"));
        assertEquals(0, noRoom.get("result"));
    }

    /**
     * A live from the camera's Wi-Fi, which has no internet: the app is bound to the phone's mobile data for the
     * broadcast, and back to the camera's Wi-Fi after.
     */
    @Test
    public void aLiveOnTheCamerasWifiGoesOverMobileDataAndBack() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network cameraWifi = network(connectivity, 101, NetworkCapabilities.TRANSPORT_WIFI);
        Network mobileData = network(connectivity, 102, NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.NET_CAPABILITY_INTERNET);
        connectivity.bindProcessToNetwork(cameraWifi);

        assertEquals(Boolean.TRUE, call("bindLiveCellular", null));
        assertEquals(mobileData, connectivity.getBoundNetworkForProcess());
        assertEquals(Boolean.TRUE, call("restoreLiveCellular", null));
        assertEquals(cameraWifi, connectivity.getBoundNetworkForProcess());
    }

    private static Network network(ConnectivityManager connectivity, int id, int transport, int... capabilities) {
        Network network = ShadowNetwork.newInstance(id);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        for (int capability : capabilities) {
            shadowOf(caps).addCapability(capability);
        }
        shadowOf(connectivity).addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkCapabilities(network, caps);
        return network;
    }
}
