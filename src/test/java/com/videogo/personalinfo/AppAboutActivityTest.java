package com.videogo.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.oblatix.dranevo.db.DbManager;
import com.pelrorex.device.SignedInProgram;
import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.PersonInfoNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The about page (route "/personalInfo/AppAboutActivity") tells of the newer version that the cloud offers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppAboutActivityTest {

    @Test
    public void theAboutPageTellsOfTheNewerVersionOffered() throws Exception {
        CloudApiServer cloud = CloudApiServer.shared();
        cloud.store().clientVersion.addProperty("latestVersion", "9.9.0");
        cloud.store().clientVersion.addProperty("updateType", 1);
        cloud.store().clientVersion.addProperty("updatePackageUrl", cloud.address() + "files/app-9.9.0.apk");
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        DbManager.init(app);
        XRouter.init(app);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();

        XRouter.getRouter().create(PersonInfoNavigator.class).toAppAboutActivity();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(mine).getNextStartedActivity();
        }
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class, intent).setup().get();
        String hasNew = about.getString(R.string.app_has_new_version);
        SignedInProgram.await(() -> hasNew.equals(about.binding.versionUpdateValueTv.getText().toString()));

        // the shared cloud offers no update again
        cloud.store().clientVersion.remove("updatePackageUrl");
        cloud.store().clientVersion.addProperty("updateType", 0);
        assertEquals(View.VISIBLE, about.binding.versionNewTag.getVisibility());
        assertEquals(hasNew, about.binding.versionUpdateValueTv.getText().toString());
    }
}
