package com.videogo.terminalmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.personalinfo.export.PersonalInfoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The account's terminals, read only: the personal details page's terminal row opens
 * UserTerminalNoEditActivity ("/personal/UserTerminalNoEditActivity"), which lists them from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTerminalNoEditActivityTest {

    @Test
    public void thePersonalDetailsListTheTerminals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = DataTestSupport.signIn(DataTestSupport.startWithRoutes());
        PersonalInfoDetailsActivity details = Robolectric.buildActivity(PersonalInfoDetailsActivity.class).setup().get();

        details.findViewById(com.videogo.personalinfo.R.id.layout_terminal_info).performClick();
        AtomicReference<Intent> started = new AtomicReference<>();
        SignedInProgram.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && UserTerminalNoEditActivity.class.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        });
        UserTerminalNoEditActivity screen = Robolectric.buildActivity(UserTerminalNoEditActivity.class, started.get()).setup().get();
        SignedInProgram.await(() -> screen.userTerminalList.getAdapter() != null);
        assertEquals(account.terminals.size(), screen.userTerminalList.getAdapter().getCount());
    }
}
