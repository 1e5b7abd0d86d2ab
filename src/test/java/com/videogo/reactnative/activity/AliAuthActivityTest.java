package com.videogo.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.oblatix.xrouter.XRouter;
import com.videogo.eventbus.hybridevent.AlipayAuthResultEvent;
import com.videogo.open.alipay.AlipayService;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.xrouter.navigator.OpenNavigator;

import org.json.JSONObject;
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
 * A React Native page asks for Alipay's authorisation as the app routes it (EZRNCommonMoudle.getAlipayAuth opens
 * AliAuthActivity, which hands the info to the "/open" Alipay service; the program's React Native host hands the
 * result back): on a phone without Alipay the page's callback hears Alipay's answer, not authorised.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AliAuthActivityTest {

    @Test
    public void aPagesAlipayAuthorisationIsAnswered() throws Exception {
        DataTestSupport.startProgramWithoutHttps();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class);
        EZRNCommonMoudle common = DataTestSupport.reactNativeCommonModule(AlipayAuthResultEvent.class, page);
        askAndExpectAnswer(common, page);
    }

    /** An authorisation asked while the service holds no Activity ends without answer and does not block the next. */
    @Test
    public void anAuthorisationWithoutActivityLeavesTheNextAnswered() throws Exception {
        DataTestSupport.startProgramWithoutHttps();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class);
        EZRNCommonMoudle common = DataTestSupport.reactNativeCommonModule(AlipayAuthResultEvent.class, page);
        AlipayService alipay = (AlipayService) XRouter.getRouter().create(OpenNavigator.class).getAlipayService();
        alipay.setContext(RuntimeEnvironment.getApplication());
        alipay.getAliPayAuthInfo("apiname=com.alipay.account.auth&app_id=2021001&target_id=t0");
        SignedInProgram.await(() -> !alipay.authInProgress);
        askAndExpectAnswer(common, page);
    }

    private static void askAndExpectAnswer(EZRNCommonMoudle common, ActivityController<Activity> page) throws Exception {
        List<Object> answers = new ArrayList<>();
        common.getAlipayAuth("apiname=com.alipay.account.auth&app_id=2021001&target_id=t1", args -> answers.add(args[0]));
        Intent started = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(AliAuthActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(AliAuthActivity.class, started).setup();
        SignedInProgram.await(() -> !answers.isEmpty());

        assertEquals(1, answers.size());
        JSONObject answer = new JSONObject((String) answers.get(0));
        assertNotEquals("9000", answer.getString("resultStatus"));
    }
}
