package com.videogo.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.videogo.data.DataTestSupport;
import com.videogo.wxapi.WXPayEntryActivity;
import com.videogo.xrouter.service.OpenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * Paying through WeChat on a phone with WeChat: the app hands the order to WeChat's pay screen, and
 * WeChat's answer at the app's "wxapi.WXPayEntryActivity" ends the payment as paid.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WechatPayTest {

    @Test
    public void aPaymentThatWeChatConfirmsIsAnsweredPaid() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        WechatShareTest.installWeChat(app);
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();

        List<String> outcome = new ArrayList<>();
        OpenServiceUtil.createOpenService(shop, OAuthType.WECHAT).pay("{\"appid\":\"wx1\",\"noncestr\":\"n\","
                        + "\"package\":\"Sign=WXPay\",\"partnerid\":\"p\",\"prepayid\":\"wx2\",\"timestamp\":\"1765789200\",\"sign\":\"s\"}",
                (isSuc, err, type) -> outcome.add(isSuc + " " + err + " " + type));
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("wx2", toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertTrue("no result before WeChat answers", outcome.isEmpty());

        // WeChat answers as its SDK does, at <package>.wxapi.WXPayEntryActivity
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = "wx2";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent().setComponent(new ComponentName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity"))
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_checksum", b.a(null, 0x28000000, "com.tencent.mm"));
        assertEquals(WXPayEntryActivity.class.getName(), app.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();

        assertEquals(List.of("true 0 0"), outcome);
        assertTrue(page.isFinishing());
    }
}
