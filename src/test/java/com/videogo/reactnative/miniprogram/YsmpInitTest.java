package com.videogo.reactnative.miniprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.reactnative.activity.EZReactBizActivity;
import com.videogo.ysmp.api.YsmpConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The mini-program SDK hears the user sign in and out (YsmpInit's subscriber to the login and
 * logout events), so the mini-programs' "User" calls answer with the account of the moment; a
 * mini-program's link to a React Native biz opens that biz's page (the app's navigator).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YsmpInitTest {

    @Test
    public void theMiniProgramSdkHearsTheUserSignInAndOut() throws Exception {
        String userId = DataTestSupport.startWithRoutes().store()
                .createAccount("13900000056", "13900000056", null, CloudStore.md5("pw")).userId;
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (ApplicationInitializer): the React Native host starts the mini-program SDK
        RNActivityUtils.initReactContextManagerParams(app);
        RNActivityUtils.initReactContextManager(app);

        DataTestSupport.signIn("13900000056", "pw");
        SignedInProgram.await(() -> userId.equals(YsmpConfig.getInstance().getAccount()));

        DataTestSupport.loginService().logout(app, true);
        SignedInProgram.await(() -> "".equals(YsmpConfig.getInstance().getAccount()));
    }

    @Test
    public void aMiniProgramLinkToABizWithoutAPageOpensTheBiz() throws Exception {
        DataTestSupport.startWithRoutes();
        Application app = RuntimeEnvironment.getApplication();
        RNActivityUtils.initReactContextManagerParams(app);
        RNActivityUtils.initReactContextManager(app);

        assertTrue(YsmpConfig.getInstance().getNavigator().navigateTo("ysrn://ModuleCommon"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EZReactBizActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ModuleCommon", intent.getStringExtra("biz"));
    }
}
