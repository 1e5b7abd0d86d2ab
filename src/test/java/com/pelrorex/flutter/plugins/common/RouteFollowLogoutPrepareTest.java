package com.pelrorex.flutter.plugins.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.data.DataTestSupport;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.MethodChannel;

/**
 * A user's logout waits for Dart to prepare its route follow ("Common.routeFollow.prepareLogout", as the account
 * page asks it, on the common business channel), and goes on once Dart has answered.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RouteFollowLogoutPrepareTest {

    @Test
    public void theLogoutGoesOnOnceDartHasPreparedTheRouteFollow() throws Exception {
        CloudApiServer cloud = DataTestSupport.startProgram();
        DataTestSupport.signIn(cloud);
        MethodChannel dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/route_follow"),
                CommonBusinessPlugin.CHANNEL_NAME);
        List<String> asked = new ArrayList<>();
        List<MethodChannel.Result> pending = new ArrayList<>();
        dart.setMethodCallHandler((call, result) -> {
            asked.add(call.method);
            pending.add(result);
        });

        DataTestSupport.loginService().logout(RuntimeEnvironment.getApplication(), true, false);
        SignedInProgram.await(() -> !pending.isEmpty());
        assertEquals(List.of("Common.routeFollow.prepareLogout"), asked);
        // still signed in while Dart prepares
        assertTrue(LocalInfo.getInstance().getIsLogin());

        pending.get(0).success(true);
        SignedInProgram.await(() -> !LocalInfo.getInstance().getIsLogin());
        assertFalse(LocalInfo.getInstance().getIsLogin());
    }
}
