package com.zalvafen.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.pelrorex.flutter.FlutterChannelSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Collections;

/** The carrier's authentication page that a Flutter page opens: it gets a web page of its own, which loads it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TelecomAuthWebActivityTest {

    @Test
    public void theCarriersAuthPageOpensInItsOwnWebPage() throws Exception {
        Application app = FlutterChannelSupport.startProgram();
        String page = "https://cmp-miniapps.ctwing.cn/auth?appId=talvitro";
        FlutterChannelSupport.call(FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/mine"), "oblatix/flutter"),
                "AI.pushWebView", Collections.singletonMap("url", page));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TelecomAuthWebActivity.class.getName(), started.getComponent().getClassName());
        TelecomAuthWebActivity auth = Robolectric.buildActivity(TelecomAuthWebActivity.class, started).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView web = (WebView) ((android.view.ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anOrdinaryPageOpensInTheCommonWebPageAndDartGetsItsAnswer() throws Exception {
        Application app = FlutterChannelSupport.startProgram();
        assertNull(FlutterChannelSupport.call(FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/mine"), "oblatix/flutter"),
                "AI.pushWebView", Collections.singletonMap("url", "https://www.example.com/help")));
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
