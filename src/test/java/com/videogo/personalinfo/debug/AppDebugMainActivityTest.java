package com.videogo.personalinfo.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oblatix.xrouter.XRouter;
import com.videogo.constant.Config;
import com.videogo.data.DataTestSupport;
import com.videogo.personalinfo.R;
import com.videogo.personalinfo.mine.SportsMineActivity;
import com.videogo.util.DeviceCapabilityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The developer screens of a build with logging on: the "Mine" page's developer entry opens the debug page,
 * whose settings page switches the watch's ECG support on.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class AppDebugMainActivityTest {

    @Test
    public void theDeveloperSettingsSwitchTheEcgSupportOn() throws Exception {
        DataTestSupport.startWithRoutes();
        Config.LOGGING = true;
        SportsMineActivity mine = Robolectric.buildActivity(SportsMineActivity.class,
                XRouter.getRouter().build("/personalInfo/SportsMineActivity").navigator().intent()).setup().get();
        mine.binding.devLayout.performClick();
        AppDebugMainActivity debug = Robolectric.buildActivity(AppDebugMainActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        debug.viewBinding.groupSettings.performClick();
        AppDebugSettingsActivity settings = Robolectric.buildActivity(AppDebugSettingsActivity.class,
                shadowOf(debug).getNextStartedActivity()).setup().get();
        assertFalse(DeviceCapabilityUtil.INSTANCE.isEcgEnable());

        settings.findViewById(R.id.rb_open_ecg_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeviceCapabilityUtil.INSTANCE.isEcgEnable());
    }
}
