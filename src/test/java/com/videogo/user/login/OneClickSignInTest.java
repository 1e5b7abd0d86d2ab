package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.main.MainTabActivity;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One-tap sign-in from the login entry, with the SIM's number, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OneClickSignInTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudApiServer.shared();
    }

    @Test
    public void theSimsRegisteredNumberSignsInAndOpensTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "1391" + (System.currentTimeMillis() % 10_000_000L + 10_000_000L);
        CloudStore.Account account = CloudApiServer.shared().store()
                .createAccount("tap" + phone, phone, null, CloudStore.md5("Abcd1234"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(phone);
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        LoginEntryDecider.prefetchIfNeeded(home);
        shadowOf(Looper.getMainLooper()).idle();
        LoginEntry.start(home, false, false, false, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), started.getComponent().getClassName());
        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, started).setup().get();
        ((CheckBox) page.findViewById(LoginAuthActivity.ID_PRIVACY)).setChecked(true);
        page.findViewById(LoginAuthActivity.ID_LOGIN).performClick();

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
        assertEquals(phone, LocalInfo.getInstance().getUserPhone());
        assertTrue(page.isFinishing());
    }
}
