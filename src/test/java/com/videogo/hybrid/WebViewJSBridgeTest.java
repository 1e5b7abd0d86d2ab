package com.videogo.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.videogo.eventbus.jsbridge.FaceServiceInfoEvent;
import com.videogo.eventbus.jsbridge.ShareServiceUpdateEvent;
import com.videogo.widget.WebViewEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A web page calls the app through the JS bridge (shipin7://jsbridge/ACTION): the business handler
 * takes the call, posts its event and answers the page's callback; a call that no handler takes
 * is answered "not handled".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewJSBridgeTest {

    public static class Recorder {
        public Object event;

        @Subscribe
        public void onShare(ShareServiceUpdateEvent e) {
            event = e;
        }

        @Subscribe
        public void onFace(FaceServiceInfoEvent e) {
            event = e;
        }
    }

    private final Recorder recorder = new Recorder();
    private WebViewEx webView;
    private WebViewJSBridge bridge;

    @Before
    public void setUp() {
        EventBus.getDefault().register(recorder);
        webView = new WebViewEx(RuntimeEnvironment.getApplication());
        bridge = new WebViewJSBridge(webView);
        bridge.addJsHandler(new BussinessJsHandler());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    private boolean pageCalls(String url) {
        boolean taken = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    private String lastScript() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void theBusinessHandlerPostsItsEventAndAnswersThePage() {
        assertTrue(pageCalls("shipin7://jsbridge/updateSharemng?callbackId=cb1"));

        assertTrue(recorder.event instanceof ShareServiceUpdateEvent);
        assertTrue(lastScript(), lastScript().startsWith("javascript:YsAppBridge.responseCallback[\"cb1\"]("));
        assertTrue(lastScript(), lastScript().contains("\\\"code\\\":0"));
    }

    @Test
    public void aCallThatNoHandlerTakesIsAnsweredNotHandled() {
        pageCalls("shipin7://jsbridge/unknownAction?callbackId=cb2");

        assertEquals(null, recorder.event);
        assertTrue(lastScript(), lastScript().startsWith("javascript:YsAppBridge.responseCallback[\"cb2\"]("));
        assertTrue(lastScript(), lastScript().contains("\\\"code\\\":" + WebViewJSBridge.RESULT_CODE_NO_HANDLE));
    }

    @Test
    public void parametersAreFetchedFromThePageBeforeTheCallIsHandled() throws Exception {
        pageCalls("shipin7://jsbridge/faceServiceInfo?paramId=p1&callbackId=cb3");
        assertEquals("javascript:window.WebViewJSBridge.evaluate(1,YsAppBridge.requestParam[\"p1\"])", lastScript());

        bridge.evaluate(1, "{\"faceCount\":3}");
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(recorder.event);
        assertEquals(3, ((FaceServiceInfoEvent) recorder.event).param.getInt("faceCount"));
        assertTrue(lastScript(), lastScript().startsWith("javascript:YsAppBridge.responseCallback[\"cb3\"]("));
    }
}
