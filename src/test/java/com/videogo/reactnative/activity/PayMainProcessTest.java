package com.videogo.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.eventbus.hybridevent.PayResultEvent;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * A React Native page pays with Alipay on a phone with Alipay: in the main process the payment starts
 * at once through PayMainProcessUtil (no pay page), the page's callback hears Alipay's answer, and the
 * app reports the hand-over and the outcome for the order that the page named.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayMainProcessTest {

    @Test
    public void anAlipayPaymentStartsInTheMainProcessAndIsAnsweredAndReported() throws Exception {
        CloudApiServer cloud = DataTestSupport.startProgramWithoutHttps();
        DataTestSupport.signIn(cloud);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class);
        EZRNCommonMoudle common = DataTestSupport.reactNativeCommonModule(PayResultEvent.class, page);
        int reportsBefore = cloud.store().payReports.size();

        List<ReadableMap> answers = new ArrayList<>();
        common.pay(JavaOnlyMap.of("type", "alipay", "content", "app_id=2021001&biz_content=order01",
                "ext", "{\"session_id\":\"order01\",\"payment_id\":\"pay01\",\"businessType\":\"cloud\"}"),
                args -> answers.add((ReadableMap) args[0]));
        assertNull("no pay page in the main process", shadowOf(page.get()).getNextStartedActivity());
        SignedInProgram.await(() -> !answers.isEmpty() && cloud.store().payReports.size() >= reportsBefore + 2);

        assertEquals(1, answers.size());
        assertEquals(3, answers.get(0).getInt("code"));
        // the hand-over to Alipay and Alipay's answer (a failure), both for the page's order
        List<String> states = new ArrayList<>();
        for (JsonObject report : cloud.store().payReports.subList(reportsBefore, cloud.store().payReports.size())) {
            assertEquals("order01", report.get("tradeOrderNo").getAsString());
            assertEquals("pay01", report.get("tradeNo").getAsString());
            states.add(report.get("payResult").getAsString());
        }
        java.util.Collections.sort(states);
        assertEquals(List.of("appcall", "fail"), states);
    }
}
