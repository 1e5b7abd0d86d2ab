package com.videogo.ysunimp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.videogo.ysunimp.events.PayResultEvent;
import com.videogo.ysunimp.module.nativemodules.activity.UniPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A uni mini-program pays through the app: its pay message to the app's service opens the pay page,
 * which pays through the open platform's pay service and hands the result back as PayResultEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniPayTest {
    public PayResultEvent heard;

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        heard = event;
    }

    @Test
    public void aPayMessageOpensThePayPageWhichAnswersTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);

        Message pay = Message.obtain(null, YSUniBaseService.MESSAGE_FROM_CLIENT_START_PAY);
        Bundle data = new Bundle();
        data.putString("params", new JSONObject().put("type", "alipay").put("content", "app_id=2021001&biz_content=order01")
                .put("ext", "payDone").toString());
        pay.setData(data);
        new YSUniBaseService.UniMessengerHandler().handleMessage(pay);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UniPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("alipay", intent.getStringExtra("com.videogo.EXTRA_PAY_TYPE"));
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildActivity(UniPayActivity.class, intent).setup();
            SignedInProgram.await(() -> heard != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertNotNull(heard);
        // the pay service's stand-in answers unpaid
        assertEquals(3, new JSONObject(heard.json).getInt("code"));
    }
}
