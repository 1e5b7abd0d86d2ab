package com.videogo.user.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.user.R;
import com.videogo.xrouter.navigator.ServiceNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The password step of one-key registration (HealthApplication from the manifest), as
 * OneKeyMobileInfoListener opens it with the SIM's number and the carrier's token: the new account's
 * session opens the user-info page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OneKeyRegisterThreeActivityTest {

    @Test
    public void aRegistrationWithASessionOpensTheUserInfoPage() throws Exception {
        CloudApiServer cloud = DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        cloud.store().carrierTokens.put("carrier-token-341", "13900000341");
        // ARouter keeps the provider it made for an earlier test's application: bind it to this one
        XRouter.getRouter().create(ServiceNavigator.class).getReactNativeProvider().init(app);
        Intent intent = new Intent(app, OneKeyRegisterThreeActivity.class)
                .putExtra("phone_no_key", "13900000341")
                .putExtra("ONE_KEY_REGISTER_TOKEN", "carrier-token-341")
                .putExtra("com.oblatix.talvitro.EXTRA_ONE_KEY_REGISTER", true);
        OneKeyRegisterThreeActivity three = Robolectric.buildActivity(OneKeyRegisterThreeActivity.class, intent).setup().get();
        three.passwordEdit.setText("Runner341pw");
        three.findViewById(R.id.complete).performClick();

        SignedInProgram.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(EZReactBizActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("ServiceUserLabel", page.getStringExtra("biz"));
        assertEquals("perfectUserInfo", page.getStringExtra("entry"));
    }
}
