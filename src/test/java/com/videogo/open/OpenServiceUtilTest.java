package com.videogo.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.videogo.xrouter.service.OpenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Signing in with QQ or WeChat as the app routes it (the "/open" services): on a phone without the
 * platform's app the sign-in fails, the user is told why, and no account is handed on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OpenServiceUtilTest {

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    public static class SignInPage extends Activity implements OpenService.OnAuthListener {
        final List<OpenAccessInfo> signedIn = new ArrayList<>();

        @Override
        public void onComplete(OpenAccessInfo info) {
            signedIn.add(info);
        }
    }

    @Test
    public void aQQSignInWithoutQQFailsAndSaysWhy() {
        SignInPage page = Robolectric.buildActivity(SignInPage.class).setup().get();
        OpenService qq = OpenServiceUtil.createOpenService(page, OAuthType.TENCENT);
        assertSame(qq, OpenServiceUtil.createOpenService(page, OAuthType.TENCENT));

        qq.authorize(page);

        assertTrue(page.signedIn.isEmpty());
        assertEquals(page.getString(R.string.weibosdk_auth_failed) + "\nError Code: -6", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatSignInWithoutWeChatSaysItIsNotThere() {
        SignInPage page = Robolectric.buildActivity(SignInPage.class).setup().get();
        OpenService weChat = OpenServiceUtil.createOpenService(page, OAuthType.WECHAT);

        weChat.authorize(page);

        assertTrue(page.signedIn.isEmpty());
        assertEquals(page.getString(R.string.wechatsdk_not_support_api_hint), ShadowToast.getTextOfLatestToast());
    }
}
