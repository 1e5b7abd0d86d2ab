package com.pelrorex.device.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.media.AudioManager;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The watch's "find phone": the phone rings and vibrates until the watch says stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FindPhoneHelperTest {

    private Application app;
    private FindPhoneHelper helper;
    private Vibrator vibrator;

    @Before
    public void setUp() {
        // the host plays the ring tone as a one-second sound
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        FindPhoneHelper.instance = null;
        helper = FindPhoneHelper.getInstance(app);
        vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
    }

    @Test
    public void ringsAndVibratesUntilStopped() {
        helper.start();
        shadowMainLooper().idle();

        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(helper.mediaPlayer.isPlaying());

        helper.stop();

        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(helper.mediaPlayer);
    }

    @Test
    public void pausesWhileAnotherAppHasTheSoundAndResumesAfter() {
        helper.start();
        shadowMainLooper().idle();

        helper.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(helper.mediaPlayer.isPlaying());

        helper.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(helper.mediaPlayer.isPlaying());
        helper.stop();
    }
}
