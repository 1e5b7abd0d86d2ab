package com.videogo.terminalmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.xrouter.navigator.TerminalMagNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Account security: "/terminalMag/AccountSecurityActivity" shows the signed-in account's phone
 * masked and leads on to the terminals; the terminal check is switched on through the
 * "/terminalMag" security service, which stores it in the cloud and in the local terminal status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSecurityActivityTest {

    @Test
    public void showsAccountAndSwitchesTerminalCheckOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = DataTestSupport.signIn(RouteIntents.startProgram());
        UserRepository.getUserInfo().remote(); // as the login service does once signed in

        TerminalMagNavigator terminalMag = XRouter.getRouter().create(TerminalMagNavigator.class);
        Intent started = RouteIntents.intentFor(app, TerminalMagNavigator._AccountSecurityActivity);
        assertEquals(AccountSecurityActivity.class.getName(), started.getComponent().getClassName());
        AccountSecurityActivity screen = Robolectric.buildActivity(AccountSecurityActivity.class, started).setup().get();

        String phone = account.phone;
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) screen.findViewById(R.id.personal_phone)).getText().toString());
        screen.findViewById(R.id.user_terminal_layout).performClick();
        assertEquals(UserTerminalActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // this phone is a bound terminal: switching the check on needs no further verification
        UserVariable.TERMINAL_STATUS.set(new TerminalStatus(1, 0));
        terminalMag.getSecurityService().bindTerminal(screen, true);
        SignedInProgram.await(() -> UserVariable.TERMINAL_STATUS.get().getTerminalOpened() == 1);
        assertTrue(account.terminalCheck);
    }
}
