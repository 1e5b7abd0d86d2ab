package com.pelrorex.home.applicationlike;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelrorex.device.SignedInProgram;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.util.HealthVariable;
import com.videogo.util.LocalInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The health module's start: each signed-in user reads and keeps their own watch settings. Waits for part base: LocalVariable.get hands out its default value itself (HealthVariable.MEMBER_SWITCH's one HashMap), which setSwitch then fills, so a user with no stored switches sees the previous user's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportsHomeApplicationTest {

    @Test
    public void aNewSignInSwitchesToThatUsersSettings() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        // as HealthApplication's module container starts the module
        SportsHomeApplication module = new SportsHomeApplication();
        module.attachBaseContext(program.app);
        module.onCreate();
        module.onApplicationInit();
        HealthVariable.setSwitch("WA1000788", 1, 1);

        LocalInfo.getInstance().setUserID("another-user");
        EventBus.getDefault().post(new LoginEvent(0));
        SignedInProgram.await(() -> HealthVariable.getSwitch("WA1000788", 1, 0) == 0);

        LocalInfo.getInstance().setUserID(program.account.userId);
        EventBus.getDefault().post(new LoginEvent(0));
        SignedInProgram.await(() -> HealthVariable.getSwitch("WA1000788", 1, 0) == 1);
        EventBus.getDefault().unregister(module);
        assertEquals(1, HealthVariable.getSwitch("WA1000788", 1, 0));
    }
}
