package com.veltatix.myvideoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltatix.video.R;
import com.veltatix.video.engine.constant.NvsConstants;
import com.veltatix.video.logic.manager.PreferencesManager;
import com.videogo.data.DataTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The editor shell's settings, opened from its home: the export resolution and HDR bit depth
 * picked are kept when the user leaves, handed to the editing SDK's settings, and shown again the
 * next time.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingActivityTest {

    @Test
    public void theResolutionAndBitDepthPickedAreKeptAndShownAgain() throws Exception {
        DataTestSupport.startProgram();
        VeltaTixVideoMainActivity home = Robolectric.buildActivity(VeltaTixVideoMainActivity.class).setup().get();
        home.findViewById(R.id.bt_setting).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_ratio_1080)).isChecked());
        settings.findViewById(R.id.rb_ratio_720).performClick();
        settings.findViewById(R.id.rb_bit_depth_16).performClick();
        settings.findViewById(R.id.iv_back).performClick();

        assertTrue(settings.isFinishing());
        JsonObject kept = JsonParser.parseString(PreferencesManager.get().getSettingParams()).getAsJsonObject();
        assertEquals(2, kept.get("compileResolution").getAsInt());
        assertEquals(1, kept.get("hdrBitDepth").getAsInt());
        assertEquals(1, NvsConstants.sHdrBitDepth);

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_ratio_720)).isChecked());
        assertFalse(((RadioButton) again.findViewById(R.id.rb_ratio_1080)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_bit_depth_16)).isChecked());
    }
}
