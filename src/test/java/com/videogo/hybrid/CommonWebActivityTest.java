package com.videogo.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.videogo.util.WebUtil;
import com.videogo.xrouter.navigator.WebNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A cloud web page opened as the app opens one (WebUtil, the route "/web/CommonWebActivity"): the
 * page's web view (the Tencent kernel's, through the app's pull-to-refresh web view) loads the
 * address, and the page's calls through the JS bridge reach the app (a payment, a share).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWebActivityTest {

    private CommonWebActivity openPage(String url) {
        return openPage(top -> WebUtil.openUrlByCommonWebActivity(top, url, null, false, null));
    }

    private CommonWebActivity openPage(java.util.function.Consumer<Activity> opener) {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();

        opener.accept(top);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(top).getNextStartedActivity();
        }
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page calls the app through the JS bridge; the bridge fetches the call's parameters from the page. */
    private static WebView pageCalls(CommonWebActivity page, String call, String parameters) {
        // the Tencent kernel's web view runs on the system's here
        View x5 = page.getWebView();
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) x5).getView();
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "shipin7://jsbridge/" + call);
        shadowOf(Looper.getMainLooper()).idle();
        int requestId = Integer.parseInt(shadowOf(webView).getLastLoadedUrl().replaceAll(".*evaluate\\((\\d+),.*", "$1"));
        ((X5WebViewJSBridge) page.getJsBridgeOf(x5)).evaluate(requestId, parameters);
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    @Test
    public void aWebPageIsOpenedAndLoadsItsAddress() {
        CommonWebActivity page = openPage("https://help.example.com/faq?id=7");
        String loaded = page.getUrlFromView(page.getWebView());
        assertTrue(loaded, loaded.startsWith("https://help.example.com/faq?id=7"));
    }

    /** Opened in header mode (the route's header flag), the page gets each post-data pair as a request header. */
    @Test
    public void aPageInHeaderModeGetsAPaddedTokenWhole() {
        CommonWebActivity page = openPage(top -> XRouter.getRouter().create(WebNavigator.class)
                .toWebViewActivity("https://help.example.com/faq", "token=YWJjZA==", true, "Help", true));
        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) page.getWebView()).getView();
        assertEquals("YWJjZA==", shadowOf(webView).getLastAdditionalHttpHeaders().get("token"));
    }

    /** The page's "share" call (CommonJsHandler) opens the share page with the page's article. */
    @Test
    public void aPagesShareCallOpensTheSharePageWithItsArticle() {
        CommonWebActivity page = openPage("https://news.example.com/article/5");
        pageCalls(page, "share?paramId=p2&callbackId=cb2",
                "{\"type\":\"url\",\"title\":\"New cameras\",\"content\":\"https://news.example.com/article/5\",\"target\":[\"wechat\"]}");

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("url", share.type);
        assertEquals("New cameras", share.title);
        assertEquals("https://news.example.com/article/5", share.content);
    }

    /** A share call that names no target still opens the share page with its article. */
    @Test
    public void aPagesShareCallWithoutTargetsOpensTheSharePage() {
        CommonWebActivity page = openPage("https://news.example.com/article/6");
        pageCalls(page, "share?paramId=p3&callbackId=cb3", "{\"type\":\"url\",\"title\":\"Old cameras\"}");

        Intent intent = shadowOf(page).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("Old cameras", share.title);
    }

    /** The page's "pay" call (CommonJsHandler) goes to WeChat; on a phone without WeChat the page hears it failed (3). */
    @Test
    public void aPagesWeChatPaymentWithoutWeChatIsAnsweredFailed() {
        CommonWebActivity page = openPage("https://mall.example.com/order/88");
        WebView webView = pageCalls(page, "pay?paramId=p1&callbackId=cb1", "{\"type\":\"wxpay\",\"content\":\"{\\\"prepayid\\\":\\\"wx2\\\"}\"}");

        String answer = java.util.regex.Pattern.compile("\\\\u([0-9a-f]{4})").matcher(shadowOf(webView).getLastLoadedUrl())
                .replaceAll(m -> String.valueOf((char) Integer.parseInt(m.group(1), 16)));
        assertEquals("javascript:YsAppBridge.responseCallback['cb1']('{\"code\":3,\"msg\":\"1112\"}')", answer);
        assertEquals(page.getString(R.string.wechatsdk_not_support_api_hint), ShadowToast.getTextOfLatestToast());
    }
}
