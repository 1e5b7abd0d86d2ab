package com.videogo.terminalmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.UserVariable;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.xrouter.navigator.TerminalMagNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;

/**
 * The signed-in terminals: the personal centre's route opens UserTerminalActivity, which lists the
 * account's terminals from the cloud (QueryUserTerminalThread); editing, checking another terminal
 * and deleting it removes it in the cloud (TerminalDeleteThread) and from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTerminalActivityTest {

    @Test
    public void listsAndDeletesAnotherTerminal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = DataTestSupport.signIn(RouteIntents.startProgram());
        Constructor<CloudStore.Terminal> make = CloudStore.Terminal.class
                .getDeclaredConstructor(String.class, String.class, String.class);
        make.setAccessible(true);
        account.terminals.put("old-phone", make.newInstance("old-phone", "Old phone", "2026-01-01 08:00:00"));
        int before = account.terminals.size();

        Intent started = RouteIntents.intentFor(app, TerminalMagNavigator._UserTerminalActivity)
                .putExtra("USER_TERMINAL_ACTION", 0).putExtra("com.oblatix.talvitro.EXTRA_PHONE_NO", account.phone);
        assertEquals(UserTerminalActivity.class.getName(), started.getComponent().getClassName());
        UserTerminalActivity screen = Robolectric.buildActivity(UserTerminalActivity.class, started).setup().get();

        ListView list = screen.findViewById(R.id.user_terminal_list);
        SignedInProgram.await(() -> list.getAdapter() != null);
        assertEquals(before, list.getAdapter().getCount());

        // the title bar's "edit" check text, then the old phone's box, then delete
        CompoundButton edit = findChecked(screen.getWindow().getDecorView());
        edit.setChecked(true);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("old-phone".equals(((com.videogo.model.v3.user.Terminal) list.getAdapter().getItem(i)).getSign())) {
                row = i;
            }
        }
        View item = list.getAdapter().getView(row, null, new FrameLayout(screen));
        ((CheckBox) item.findViewById(R.id.terminal_check)).setChecked(true);
        // this phone is a bound terminal (as the sign-in's terminal status tells): deleting needs no check
        UserVariable.TERMINAL_STATUS.set(new TerminalStatus(1, 0));
        View delete = screen.findViewById(R.id.user_terminal_delete_layout);
        assertTrue(delete.isClickable());
        delete.performClick();

        SignedInProgram.await(() -> !account.terminals.containsKey("old-phone") && list.getAdapter().getCount() == before - 1);
        assertFalse(edit.isChecked());
    }

    private static CompoundButton findChecked(View view) {
        if (view instanceof CompoundButton && !(view instanceof CheckBox)) {
            return (CompoundButton) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CompoundButton found = findChecked(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
