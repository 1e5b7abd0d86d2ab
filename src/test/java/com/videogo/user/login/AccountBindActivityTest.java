package com.videogo.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.open.OpenAccessInfo;
import com.videogo.open.OpenAccessInfoKeeper;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a QQ account to an existing one with that account's password (AccountBindActivity, where the captcha
 * screen's failed bind leads): a wrong password binds nothing, the right one binds it at the cloud stand-in and the
 * app keeps the QQ account for its next sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountBindActivityTest {

    @Test
    public void aQqAccountIsBoundWithTheAccountsPasswordOnly() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        CloudStore.Account account = cloud.store().createAccount("runner185", "13900000185", null, CloudStore.md5("pw185"));
        OpenAccessInfo qq = new OpenAccessInfo("qq");
        qq.setUserId("qq-open-185");
        qq.setAccessToken("qq-token-185");
        OpenAccessInfoKeeper.write(app, qq);
        // VerifyCodeActivity.goToAccountBind
        AccountBindActivity screen = Robolectric.buildActivity(AccountBindActivity.class,
                new Intent(app, AccountBindActivity.class).putExtra("com.oblatix.talvitro.EXTRA_LOGIN_OAUTH", "qq"))
                .setup().get();

        screen.usernameEt.setText("13900000185");
        screen.passwordEt.setText("wrong185");
        screen.bindBtn.performClick();
        SignedInProgram.await(() -> ShadowToast.getLatestToast() != null);
        assertNull(account.oauth.get("qq"));

        screen.passwordEt.setText("pw185");
        screen.bindBtn.performClick();
        SignedInProgram.await(() -> "qq-open-185".equals(account.oauth.get("qq")));
        // the next sign-in is the QQ account's
        SignedInProgram.await(() -> "qq".equals(LocalInfo.getInstance().getOAuth()));
        assertEquals("qq-open-185", LocalInfo.getInstance().getGlobalUserName());
    }
}
