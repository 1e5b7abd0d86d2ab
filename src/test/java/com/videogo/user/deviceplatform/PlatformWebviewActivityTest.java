package com.videogo.user.deviceplatform;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.videogo.data.DataTestSupport;
import com.videogo.reactnative.OblatixRNManager;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A React Native page opens a third party's sign-in page (goThirdPlatformLoginH5); when that page comes
 * back to the cloud's callback, the account is bound to the third-party account and the page hears so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformWebviewActivityTest {

    @Test
    public void theThirdPartysSignInBindsTheAccount() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        CloudStore.Account account = cloud.store().createAccount("runner91", "13900000091", null, CloudStore.md5("pw91"));
        DataTestSupport.signIn("13900000091", "pw91");
        RNActivityUtils.initReactContextManagerParams(RuntimeEnvironment.getApplication()); // as the program's start does
        ReactApplicationContext react = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get(); // the React Native page's host

        AtomicReference<Object> heard = new AtomicReference<>();
        OblatixRNManager.getInstance(react).goThirdPlatformLoginH5("https://sign-in.example/authorize", args -> heard.set(args[0]));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        PlatformWebviewActivity web = Robolectric.buildActivity(PlatformWebviewActivity.class, started.intent).setup().get();
        assertEquals("https://sign-in.example/authorize", shadowOf(web.webView).getLastLoadedUrl());

        // the third party's page sends the browser on to the cloud's callback with its code
        String callback = cloud.address() + "v3/cloud/adapter/oauth/midea/callback?code=midea-91&sessionId="
                + LocalInfo.getInstance().getSessionID();
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, callback);
        await(web::isFinishing);
        // the page's host hands the result on to React Native (EZReactActivityDelegate)
        react.onActivityResult(page, started.requestCode, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        assertEquals(true, heard.get());
        assertEquals("midea-91", account.oauth.get("midea"));
    }

    @Test
    public void aThirdPartyAccountBoundToAnotherIsRefused() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        cloud.store().createAccount("runner92", "13900000092", null, CloudStore.md5("pw92")).oauth.put("midea", "midea-92");
        CloudStore.Account account = cloud.store().createAccount("runner93", "13900000093", null, CloudStore.md5("pw93"));
        DataTestSupport.signIn("13900000093", "pw93");
        PlatformWebviewActivity web = Robolectric.buildActivity(PlatformWebviewActivity.class,
                XRouter.getRouter().build("/user/PlatformWebviewActivity").withString(".EXTRA_URL", "https://sign-in.example/authorize")
                        .navigator().intent()).setup().get();

        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, cloud.address()
                + "v3/cloud/adapter/oauth/midea/callback?code=midea-92&sessionId=" + LocalInfo.getInstance().getSessionID());
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        assertEquals(null, account.oauth.get("midea"));
        assertEquals(false, web.isFinishing());
    }

    @Test
    public void aCallbackThatCannotBeReachedEndsThePageUnbound() throws Exception {
        DataTestSupport.startWithRoutes();
        PlatformWebviewActivity web = Robolectric.buildActivity(PlatformWebviewActivity.class,
                XRouter.getRouter().build("/user/PlatformWebviewActivity").withString(".EXTRA_URL", "https://sign-in.example/authorize")
                        .navigator().intent()).setup().get();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }

        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "http://127.0.0.1:" + closedPort
                + "/v3/cloud/adapter/oauth/midea/callback?code=midea-94");
        await(web::isFinishing);
        assertEquals(false, shadowOf(web).getResultIntent().getBooleanExtra("com.oblatix.talvitro.EXTRA_PLATFORM_IS_BIND", true));
    }
}
