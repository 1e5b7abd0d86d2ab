package com.videogo.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * Paying through WeChat as the app routes it (the "/open" services): on a phone without WeChat the
 * payment ends at once as failed, and the user is told why.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WXServicePayTest {

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @Test
    public void aWeChatPaymentWithoutWeChatFailsAndSaysWhy() {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        OpenService wechat = OpenServiceUtil.createOpenService(shop, OAuthType.WECHAT);
        assertSame(wechat, OpenServiceUtil.createOpenService(shop, OAuthType.WECHAT));
        assertNotNull(OpenServiceUtil.createOpenService(shop, OAuthType.TENCENT));

        List<String> outcome = new ArrayList<>();
        wechat.pay("{\"appid\":\"wx1\",\"noncestr\":\"n\",\"package\":\"Sign=WXPay\",\"partnerid\":\"p\","
                        + "\"prepayid\":\"wx2\",\"timestamp\":\"1765789200\",\"sign\":\"s\"}",
                (isSuc, err, type) -> outcome.add(isSuc + " " + err + " " + type));

        assertEquals(1, outcome.size());
        assertEquals("false 1112 -1", outcome.get(0));
        assertEquals(shop.getString(R.string.wechatsdk_not_support_api_hint), ShadowToast.getTextOfLatestToast());
    }
}
