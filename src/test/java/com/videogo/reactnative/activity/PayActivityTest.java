package com.videogo.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.data.DataTestSupport;
import com.videogo.eventbus.hybridevent.PayResultEvent;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * A React Native page pays as the app routes it (EZRNCommonMoudle.pay opens PayActivity, which pays through the
 * "/open" pay service; the program's React Native host hands the result back): on a phone without WeChat the
 * page's callback hears that the payment failed (3) and why.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PayActivityTest {

    @Test
    public void aPagesWeChatPaymentWithoutWeChatIsAnsweredFailed() throws Exception {
        DataTestSupport.startProgram();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class);
        EZRNCommonMoudle common = DataTestSupport.reactNativeCommonModule(PayResultEvent.class, page);

        List<ReadableMap> answers = new ArrayList<>();
        common.pay(JavaOnlyMap.of("type", "wxpay", "content", "{\"prepayid\":\"wx2\"}"), args -> answers.add((ReadableMap) args[0]));
        Intent started = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(PayActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertNotNull(answers.get(0));
        assertEquals(3, answers.get(0).getInt("code"));
        assertEquals("1112", answers.get(0).getString("msg"));
    }
}
