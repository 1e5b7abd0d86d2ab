package com.videogo.terminalmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.xrouter.navigator.TerminalMagNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Third-party binding: "/terminalMag/ThirdBindActivity" shows the WeChat account the cloud has
 * bound to the signed-in account, and unbinding it (after the confirm dialog) removes it in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdBindActivityTest {

    @Test
    public void showsAndUnbindsWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = DataTestSupport.signIn(RouteIntents.startProgram());
        account.oauth.put("WeChat", "wx-open-id-1");

        Intent started = RouteIntents.intentFor(app, TerminalMagNavigator._ThirdBindActivity);
        assertEquals(ThirdBindActivity.class.getName(), started.getComponent().getClassName());
        ThirdBindActivity screen = Robolectric.buildActivity(ThirdBindActivity.class, started).setup().get();

        Button wechat = screen.findViewById(R.id.wechat_bind_btn);
        SignedInProgram.await(wechat::isSelected);
        assertFalse(((Button) screen.findViewById(R.id.taobao_bind_btn)).isSelected());

        wechat.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInProgram.await(() -> !wechat.isSelected());
        assertFalse(account.oauth.containsKey("WeChat"));
    }
}
