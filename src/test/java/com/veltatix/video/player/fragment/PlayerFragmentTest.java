package com.veltatix.video.player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.video.R;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.editor.EditorController;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.myvideo.activity.ClipReplaceActivity;
import com.veltatix.video.player.view.TailorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;

/**
 * The preview of ClipReplaceActivity (the page MaterialSelectFillActivity hands a picked video to) is
 * a PlayerFragment: it hands on the SDK's end of playback, so the window chosen plays again from its
 * start once it has played through.
 */
@RunWith(RobolectricTestRunner.class)
// native graphics: a video of the phone does not read as a picture
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerFragmentTest {
    private static final String VIDEO = "/sdcard/DCIM/door.mp4";
    private static final long WINDOW = 1000000;

    @Test
    public void theWindowChosenPlaysAgainFromItsStartAtItsEnd() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (ApplicationInitializer)
        Utils.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ClipReplaceActivity replace = Robolectric.buildActivity(ClipReplaceActivity.class,
                new Intent(app, ClipReplaceActivity.class).putExtra(ClipReplaceActivity.VIDEO_PATH, VIDEO)
                        .putExtra(ClipReplaceActivity.VIDEO_LIMIT, WINDOW)).setup().get();
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        EditorController editor = EditorController.getInstance();
        assertFalse(editor.isPlaying());

        // the window slid on, and let go: it plays from its start
        TailorView tailor = replace.findViewById(R.id.activity_tailor_view);
        View strip = ((ViewGroup) tailor).getChildAt(0);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        strip.scrollTo((int) (tailor.getWidth() * 0.3f), 0);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        long start = editor.nowTime();
        assertTrue(start > 0);
        shadowMainLooper().idleFor(Duration.ofMillis(600));
        assertTrue(editor.isPlaying());

        // past the window's end it plays again from the start
        shadowMainLooper().idleFor(Duration.ofMillis(800));
        assertTrue(editor.isPlaying());
        assertEquals(start + WINDOW / 2, editor.nowTime(), WINDOW / 2);
    }
}
