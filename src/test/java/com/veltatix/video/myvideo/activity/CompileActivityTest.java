package com.veltatix.video.myvideo.activity;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewGroup;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.plugins.common.WatermarkManager;
import com.tencent.mmkv.MMKV;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.EngineCallbackManager;
import com.veltatix.video.engine.observer.EngineCallbackObserver;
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
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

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
        Application app = start();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.phone.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160))
                        .setIsEncoder(true)
                        .setProfileLevels(new CodecProfileLevel[]{profileLevel(CodecProfileLevel.AVCLevel51)})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        CompileActivity screen = openExportScreen(app,
                new MediaData().setPath("/sdcard/DCIM/a.mp4").setType(1).setDuration(3000));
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

    /**
     * The export carries the video watermark that the user set (Dart's Common.updateWatermarkSettings):
     * the picture chosen, a fifth of the short side wide, in the corner set for a landscape video, a
     * thirtieth of the width from its edges; once it is turned off, the next export carries none.
     */
    @Test
    public void theExportCarriesTheWatermarkAsTheUserSetItAndNoneOnceOff() throws Exception {
        Application app = start();
        Map<String, Object> settings = new HashMap<>();
        settings.put("type", 0);
        settings.put("fileName", "default_watermark2");
        settings.put("landscapePosition", 4);
        new WatermarkManager(app).updateWatermarkSettings(settings);
        List<Object[]> compiled = new CopyOnWriteArrayList<>();
        EngineCallbackObserver sdk = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                compiled.add(new Object[]{timeline.getWatermarkFilePath(), timeline.getWatermarkPlace()});
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(sdk);
        File picture = new File(app.getCacheDir(), "shot.png");
        ImageIO.write(new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB), "png", picture);
        CompileActivity screen = openExportScreen(app, new MediaData().setPath(picture.getPath()).setType(2));
        View progress = screen.findViewById(R.id.fl_compile_progress);

        // the SDK's licence stays in force, so each export fails once it is handed over
        screen.findViewById(R.id.tv_compile).performClick();
        await(() -> compiled.size() == 1 && progress.getVisibility() != View.VISIBLE);
        assertEquals("assets:/water_mark/pic_watermark2.png", compiled.get(0)[0]);
        // the 1280x720 project: 144 wide, 36 high (the picture is 4:1), bottom right, 42 from the edges
        assertArrayEquals(new int[]{144, 36, 1280 - 144 - 42, 720 - 36 - 42}, (int[]) compiled.get(0)[1]);

        settings.put("enabled", false);
        new WatermarkManager(app).updateWatermarkSettings(settings);
        screen.findViewById(R.id.tv_compile).performClick();
        await(() -> compiled.size() == 2);
        assertNull(compiled.get(1)[0]);
        EngineCallbackManager.get().unregisterCallbackObserver(sdk);
    }

    /**
     * As the program's start does (HealthApplication, ApplicationInitializer).
     */
    private static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.soloader.SoLoader.setInTestMode();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        Utils.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        return app;
    }

    /**
     * The editing screen on a new project of the media, then its export button.
     */
    private static CompileActivity openExportScreen(Application app, MediaData medium) throws InterruptedException {
        EditorEngine.getInstance().setCurrentTimeline(null);
        AtomicBoolean opened = new AtomicBoolean();
        FlutterPageCallback.setOnProjectPageOpened(() -> opened.set(true));
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(medium);
        DraftEditActivity editor = Robolectric.buildActivity(DraftEditActivity.class,
                new Intent(app, DraftEditActivity.class).putParcelableArrayListExtra("bundle.data", media)).setup().get();
        await(opened::get);

        editor.findViewById(R.id.tv_export_video).performClick();
        return Robolectric.buildActivity(CompileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Before the export the sources are checked against the phone's hardware decoders: a 4K video
     * that its H.264 decoder (level 4.1: some 8,000 macroblocks a frame, 1080p) can't read stops the
     * export before the SDK is handed it, and the user is told to lower the resolution or change it.
     */
    @Test
    public void aVideoThePhoneCannotDecodeStopsTheExport() throws InterruptedException {
        Application app = start();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.phone.avc.decoder").setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setProfileLevels(new CodecProfileLevel[]{profileLevel(CodecProfileLevel.AVCLevel41)})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/DCIM/uhd.mp4"),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 3840, 2160), new byte[0]);
        AtomicBoolean handedOver = new AtomicBoolean();
        EngineCallbackObserver sdk = new EngineCallbackObserver() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                handedOver.set(true);
            }
        };
        EngineCallbackManager.get().registerCallbackObserver(sdk);
        CompileActivity screen = openExportScreen(app,
                new MediaData().setPath("/sdcard/DCIM/uhd.mp4").setType(1).setDuration(3000));
        View progress = screen.findViewById(R.id.fl_compile_progress);

        screen.findViewById(R.id.tv_compile).performClick();
        await(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals("\u5f53\u524d\u8bbe\u5907\u4e0d\u652f\u6301\u8be5\u89c6\u9891\u5206\u8fa8\u7387\u7684\u5bfc\u51fa"
                + "\uff0c\u8bf7\u964d\u4f4e\u5bfc\u51fa\u5206\u8fa8\u7387\u6216\u66f4\u6362\u7d20\u6750",
                ShadowToast.getTextOfLatestToast());
        assertFalse(handedOver.get());
        EngineCallbackManager.get().unregisterCallbackObserver(sdk);
    }

    private static CodecProfileLevel profileLevel(int avcLevel) {
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = avcLevel;
        return level;
    }
}
