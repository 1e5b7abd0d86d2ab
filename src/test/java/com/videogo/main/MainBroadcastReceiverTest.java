package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.user.login.UserLoginContract;
import com.videogo.user.login.UserLoginPresenter;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * MainBroadcastReceiver, as the manifest registers it, on a change of the clock: the push service is started
 * again, which first signs the saved account in silently (its session a day old) at the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainBroadcastReceiverTest {
    private final DataTestSupport.Screens screens = new DataTestSupport.Screens();

    @Test
    public void aTimeChangeSignsTheSavedAccountInAgain() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = cloud.store().createAccount("runner182", "13900000182", null, CloudStore.md5("pw182"));
        // the sign-in screen's presenter keeps the account beside the session
        new UserLoginPresenter(Robolectric.buildActivity(Activity.class).get(), screens.of(UserLoginContract.View.class))
                .login("13900000182", "pw182", "");
        screens.await("loginSuccess");
        String old = LocalInfo.getInstance().getSessionID();
        // the app was stopped: only the account and its refresh session are kept, the last refresh a day ago
        LocalInfo.getInstance().setSessionID("");
        GlobalVariable.REFRESH_SESSION_TIME.set(System.currentTimeMillis() - 25 * 3600 * 1000L);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.getPackageName()));

        SignedInProgram.await(() -> !LocalInfo.getInstance().getSessionID().isEmpty());
        assertNotEquals(old, LocalInfo.getInstance().getSessionID());
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
    }
}
