package com.veltatix.video.autocut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.device.SignedInProgram;
import com.veltatix.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One-click AI cut, started as the Flutter editor plug-in starts it: the page asks the cloud for
 * the auto-cut templates before the AI looks at the media. Without a signed-in user the cloud
 * refuses the list, and the page stops loading and says so; without media it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OneClickGenerationActivityTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        CloudApiServer.shared();
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private OneClickGenerationActivity open(String... media) {
        OneClickGenerationActivity.start(host, new ArrayList<>(Arrays.asList(media)), "D12345678");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OneClickGenerationActivity.class, started).setup().get();
    }

    @Test
    public void withoutASignedInUserTheTemplateListIsRefused() throws Exception {
        OneClickGenerationActivity page = open("/sdcard/DCIM/a.mp4", "/sdcard/DCIM/b.mp4");
        SignedInProgram.await(() -> "获取模板失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取模板失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ac_loading).getVisibility());
    }

    @Test
    public void withoutMediaThePageCloses() {
        OneClickGenerationActivity page = open();
        assertTrue(page.isFinishing());
        assertEquals("没有可成片的素材", ShadowToast.getTextOfLatestToast());
    }
}
