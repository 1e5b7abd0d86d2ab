package com.videogo.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.main.MainTabActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;
import com.videogo.xrouter.navigator.ServiceNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/**
 * Push from the program's start (the main tab's EzPushUtils → EzPush → PushClientManager): a user who
 * signs in registers the long connection's channel with the cloud stand-in, and the long connection
 * is turned on with that user's session (the native client's library can't be had: Robolectric
 * instruments com.oblatix.longlink, so its calls answer 0).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushRegistrationTest {

    @Test
    public void aUserWhoSignsInRegistersTheLongConnectionAndTurnsItOn() throws Exception {
        CloudApiServer cloud = CloudApiServer.shared();
        com.facebook.soloader.SoLoader.setInTestMode();
        RuntimeEnvironment.getApplication();
        // the user agreed at the launcher's consent dialog; the main tab starts push
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CloudStore.Account account = cloud.store().createAccount("13900000071", "13900000071", null, CloudStore.md5("pw"));

        // the sign-in screen (UserLoginFragment): the account, the login, then the push service
        LocalInfo.getInstance().setAccountInfo("13900000071", "", "");
        XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login("13900000071", "pw", "86");
        ActivityUtil.startPushServer(RuntimeEnvironment.getApplication());

        assertEquals("[{\"channel\":99}]",
                account.terminals.get(LocalInfo.getInstance().getHardwareCode()).pushRegisterJson);
        String session = MD5Util.getMD5String(LocalInfo.getInstance().getSessionID());
        SignedInProgram.await(() -> session.equals(GlobalVariable.LONG_CONNECT_SESSION_CACHE.get().get(account.userId)));
        assertEquals(session, GlobalVariable.LONG_CONNECT_SESSION_CACHE.get().get(account.userId));
    }
}
