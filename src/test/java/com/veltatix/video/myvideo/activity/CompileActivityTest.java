package com.veltatix.video.myvideo.activity;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.ViewGroup;

import com.meicam.sdk.NvsStreamingContext;
import com.oblatix.xrouter.XRouter;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.videogo.constant.FlutterPageCallback;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The export screen's frame rates follow the phone's H.264 encoder (level 5.1: some 983,000
 * macroblocks a second): at 4K it can't make 60 frames a second, so 60 is greyed out and the user is
 * told so; at 1080p every rate is offered again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompileActivityTest {

    @Test
    public void theFrameRatesTheEncoderCannotMakeAtTheResolutionPickedAreOff() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        com.facebook.soloader.SoLoader.setInTestMode();
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        Utils.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.phone.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160))
                        .setIsEncoder(true)
                        .setProfileLevels(new CodecProfileLevel[]{profileLevel()})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        EditorEngine.getInstance().setCurrentTimeline(null);
        AtomicBoolean opened = new AtomicBoolean();
        FlutterPageCallback.setOnProjectPageOpened(() -> opened.set(true));
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(new MediaData().setPath("/sdcard/DCIM/a.mp4").setType(1).setDuration(3000));
        DraftEditActivity editor = Robolectric.buildActivity(DraftEditActivity.class,
                new Intent(app, DraftEditActivity.class).putParcelableArrayListExtra("bundle.data", media)).setup().get();
        await(opened::get);

        editor.findViewById(R.id.tv_export_video).performClick();
        CompileActivity screen = Robolectric.buildActivity(CompileActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup resolutions = screen.findViewById(R.id.custom_resolution);
        ViewGroup frameRates = screen.findViewById(R.id.custom_frame_rate);
        // the screen shows its options a tenth of a second after it opens
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        assertEquals(5, resolutions.getChildCount());
        resolutions.getChildAt(4).performClick();
        await(() -> !frameRates.getChildAt(4).isEnabled());

        assertTrue(frameRates.getChildAt(2).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // at 1080p the encoder makes every rate offered
        resolutions.getChildAt(2).performClick();
        await(() -> frameRates.getChildAt(4).isEnabled());
    }

    private static CodecProfileLevel profileLevel() {
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel51;
        return level;
    }
}
