package com.videogo.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.data.user.UserRepository;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.personalinfo.mine.SportsMineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The "Mine" page shows the signed-in account's nickname and its masked phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportsMineActivityTest {

    @Test
    public void theMinePageShowsTheSignedInAccount() throws Exception {
        DataTestSupport.startWithRoutes().store().createAccount("runner71", "13900000071", null, CloudStore.md5("pw71"));
        DataTestSupport.signIn("13900000071", "pw71");
        // the sign-in's follow-up tasks keep the account's user info
        SignedInProgram.await(() -> {
            UserInfo user = UserRepository.getUserInfo().local();
            return user != null && "13900000071".equals(user.getPhone());
        });

        Intent intent = XRouter.getRouter().build("/personalInfo/SportsMineActivity").navigator().intent();
        SportsMineActivity mine = Robolectric.buildActivity(SportsMineActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("runner71", mine.binding.nameTv.getText().toString());
        assertEquals("139****0071", mine.binding.phoneTv.getText().toString());
    }
}
