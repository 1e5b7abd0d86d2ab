package com.videogo.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.pelrorex.device.SignedInProgram;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.videogo.data.DataTestSupport;
import com.videogo.ezvizlog.OblatixLog;
import com.videogo.reactnative.activity.PayMainProcessUtil;
import com.videogo.wxapi.WXPayEntryActivity;
import com.videogo.xrouter.service.OpenService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Paying through WeChat on a phone with WeChat: the app hands the order to WeChat's pay screen, and
 * WeChat's answer at the app's "wxapi.WXPayEntryActivity" ends the payment as paid.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WechatPayTest {
    private static final String ORDER = "{\"appid\":\"wx1\",\"noncestr\":\"n\","
            + "\"package\":\"Sign=WXPay\",\"partnerid\":\"p\",\"prepayid\":\"wx2\",\"timestamp\":\"1765789200\",\"sign\":\"s\"}";

    @Test
    public void aPaymentThatWeChatConfirmsIsAnsweredPaid() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        WechatShareTest.installWeChat(app);
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();

        List<String> outcome = new ArrayList<>();
        OpenServiceUtil.createOpenService(shop, OAuthType.WECHAT).pay(ORDER,
                (isSuc, err, type) -> outcome.add(isSuc + " " + err + " " + type));
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("wx2", toWeChat.getStringExtra("_wxapi_payreq_prepayid"));
        assertTrue("no result before WeChat answers", outcome.isEmpty());

        Intent answer = weChatAnswers(app);
        assertEquals(WXPayEntryActivity.class.getName(), app.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();

        assertEquals(List.of("true 0 0"), outcome);
        assertTrue(page.isFinishing());
    }

    /** The app's log records of the payment's launch and of WeChat's answer both name the payment that the page gave. */
    @Test
    public void bothLogRecordsOfAPaymentNameIt() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        WechatShareTest.installWeChat(app);
        SignedInProgram.await(() -> !OblatixLog.getLifecycleId().isEmpty());
        BlockingQueue<JSONObject> logged = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/multistatistics.do", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
                JSONArray events = new JSONArray(body.toString(StandardCharsets.UTF_8));
                for (int i = 0; i < events.length(); i++) {
                    logged.add(events.getJSONObject(i));
                }
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            OblatixLog.setLogServer("http://127.0.0.1:" + server.getAddress().getPort());
            Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
            PayMainProcessUtil.toPay("wxpay", ORDER, "{\"session_id\":\"s7\",\"payment_id\":\"pay-7\"}", shop);
            Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswers(app)).setup();

            List<String> records = new ArrayList<>();
            for (JSONObject event; records.size() < 2 && (event = logged.poll(30, TimeUnit.SECONDS)) != null; ) {
                if (event.has("flag")) {
                    records.add(event.optString("flag") + " " + event.optString("paymentId"));
                }
            }
            assertEquals(List.of("appcall pay-7", "success pay-7"), records);
        } finally {
            server.stop(0);
        }
    }

    /** WeChat's answer of a paid order, as its SDK gives it, at <package>.wxapi.WXPayEntryActivity. */
    private static Intent weChatAnswers(Application app) {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = "wx2";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent().setComponent(new ComponentName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity"))
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_checksum", b.a(null, 0x28000000, "com.tencent.mm"));
    }
}
