package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.terminalmanage.UserTerminalActivity;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.LocalInfo;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;

/**
 * The terminal limit at sign-in: an account signed in on as many terminals as the cloud allows refuses a new one
 * (101069), and the sign-in screen's dialog (UserLoginFragment → ActivityUtils) leads to the account's terminal
 * list, not signed in, to remove one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TerminalLimitTest {

    @Test
    public void aNewTerminalPastTheLimitIsLedToTheTerminalList() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = cloud.store().createAccount("runner184", "13900000184", null, CloudStore.md5("pw184"));
        Constructor<CloudStore.Terminal> make = CloudStore.Terminal.class
                .getDeclaredConstructor(String.class, String.class, String.class);
        make.setAccessible(true);
        for (int i = 0; i < CloudStore.TERMINAL_LIMIT; i++) {
            account.terminals.put("phone-" + i, make.newInstance("phone-" + i, "Phone " + i, "2026-01-01 08:00:00"));
        }
        LocalInfo.getInstance().setAccountInfo("13900000184", "", "");
        try {
            DataTestSupport.signIn("13900000184", "pw184");
            fail("signed in past the terminal limit");
        } catch (VideoGoNetSDKException e) {
            assertEquals(101069, e.getErrorCode());
        }

        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.handleLoginTerminalSuperLimit(login, false, "13900000184", null, false);
        ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(UserTerminalActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("USER_TERMINAL_ACTION", 0));
        assertEquals("13900000184", list.getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO"));
        assertEquals(CloudStore.TERMINAL_LIMIT, account.terminals.size());
    }
}
