package com.videogo.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.videogo.data.DataTestSupport;
import com.videogo.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Signing in with WeChat, on a phone with WeChat: the app asks WeChat for a sign-in, WeChat answers
 * with a code at the app's "wxapi.WXEntryActivity", and the app trades the code at WeChat's server
 * (played here) for the account, which reaches the sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WechatSignInTest {

    @Test
    public void weChatsCodeSignsTheUserIn() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        WechatShareTest.installWeChat(app);
        List<String> asked = new ArrayList<>();
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new WeChatServer(asked) : null);

        OpenServiceUtilTest.SignInPage page = Robolectric.buildActivity(OpenServiceUtilTest.SignInPage.class).setup().get();
        OpenServiceUtil.createOpenService(page, OAuthType.WECHAT).authorize(page);
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

        // WeChat answers as its SDK does, at <package>.wxapi.WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code-4711";
        resp.state = toWeChat.getStringExtra("_wxapi_sendauth_req_state");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent().setComponent(new ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity"))
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_checksum", b.a(null, 0x28000000, "com.tencent.mm"));
        assertEquals(WXEntryActivity.class.getName(), app.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

        long deadline = System.currentTimeMillis() + 30_000;
        while (page.signedIn.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, page.signedIn.size());
        OpenAccessInfo account = page.signedIn.get(0);
        assertEquals("union-1", account.getUserId());
        assertEquals("Wei", account.getUsername());
        assertEquals("token-1", account.getAccessToken());
        assertTrue(asked.get(0), asked.get(0).contains("code=code-4711"));
    }

    /** WeChat's sign-in server: a token for the code, then the user's profile. */
    static class WeChatServer extends URLStreamHandler {
        final List<String> asked;

        WeChatServer(List<String> asked) {
            this.asked = asked;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!"api.weixin.qq.com".equals(url.getHost())) {
                throw new IOException("offline: " + url);
            }
            asked.add(url.toString());
            String body = url.getPath().endsWith("/access_token")
                    ? "{\"access_token\":\"token-1\",\"refresh_token\":\"r-1\",\"expires_in\":7200,\"openid\":\"open-1\"}"
                    : "{\"unionid\":\"union-1\",\"nickname\":\"Wei\",\"headimgurl\":\"\"}";
            return new HttpURLConnection(url) {
                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }

                @Override
                public int getResponseCode() {
                    return HTTP_OK;
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
                }
            };
        }
    }
}
