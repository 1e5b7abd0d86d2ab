package com.videogo.personalmanage.personalset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.personalmanage.R;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.PersonalManageNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The permission settings (route "/personalManage/SystemPermissionSettingActivity") show each
 * permission as granted or as a way to the system settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewSystemPermissionSettingActivityTest {

    @Test
    public void eachPermissionShowsWhetherItIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();

        XRouter.getRouter().create(PersonalManageNavigator.class).toSystemPermissionSettingActivity();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(settings).getNextStartedActivity();
        }
        NewSystemPermissionSettingActivity page = Robolectric.buildActivity(NewSystemPermissionSettingActivity.class, intent)
                .setup().get();

        assertEquals(page.getString(R.string.permission_granted), status(page, 1));   // camera
        assertEquals(page.getString(R.string.goto_settings), status(page, 2));        // microphone
    }

    private static String status(NewSystemPermissionSettingActivity page, int position) {
        NewSystemPermissionSettingActivity.ViewHolder holder =
                (NewSystemPermissionSettingActivity.ViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position);
        return (holder.statusView).getText().toString();
    }
}
