package com.videogo.ysmp.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The mini-programs' scan screen hands the decoded text back to the page that opened it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    private static Result code(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    @Test
    public void aDecodedCodeIsReturnedAsTheResult() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).create().get();

        activity.handleDecode(code("DS-2CD1234"), null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("DS-2CD1234", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void afterThePhoneLeavesAndComesBackTheFirstTapLightsTheFlash() {
        // a phone on silent: the screen prepares no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ActivityController<CaptureActivity> screen = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = screen.get();
        activity.flashButton.performClick();

        screen.pause().resume();
        activity.flashButton.performClick();

        assertTrue(activity.isFlashLightOpen());
    }

    @Test
    public void anEmptyCodeFinishesWithoutAResult() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).create().get();

        activity.handleDecode(code(""), null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
