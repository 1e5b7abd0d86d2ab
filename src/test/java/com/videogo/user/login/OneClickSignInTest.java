package com.videogo.user.login;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.videogo.data.DataTestSupport;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One-tap sign-in: the SIM's number, registered at the cloud, signs in with the carrier's token (OneClickLoginFlow). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneClickSignInTest {

    /** The carrier's sign-in page for the SIM with this number, as LoginEntry opens it, signed in on. */
    public static LoginAuthActivity signInWithTheSim(String number) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        OneClickLoginFlow.start(host, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((CheckBox) page.findViewById(LoginAuthActivity.ID_PRIVACY)).setChecked(true);
        page.findViewById(LoginAuthActivity.ID_LOGIN).performClick();
        return page;
    }

    @Test
    public void aRegisteredSimNumberSignsIn() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        CloudStore.Account account = cloud.store().createAccount("runner96", "13900000096", null, CloudStore.md5("pw96"));
        LoginAuthActivity page = signInWithTheSim("13900000096");

        await(() -> account.userId.equals(LocalInfo.getInstance().getUserID()));
        assertEquals(account.userId, LocalInfo.getInstance().getUserID());
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }

}
