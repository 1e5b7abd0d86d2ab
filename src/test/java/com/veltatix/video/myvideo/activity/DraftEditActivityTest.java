package com.veltatix.video.myvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;

import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.videogo.constant.FlutterPageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Opening the editing screen on picked media, as the media picker and the debug screen do: a new
 * project's timeline is made of the media and becomes the one being edited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftEditActivityTest {

    @Test
    public void makesTheProjectOfThePickedMediaAndOpensIt() throws InterruptedException {
        // as the program's start does (ApplicationInitializer)
        Utils.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        EditorEngine.getInstance().setCurrentTimeline(null);
        AtomicBoolean opened = new AtomicBoolean();
        FlutterPageCallback.setOnProjectPageOpened(() -> opened.set(true));
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(new MediaData().setPath("/sdcard/DCIM/a.mp4").setType(1).setDuration(3000));
        media.add(new MediaData().setPath("/sdcard/DCIM/b.jpg").setType(2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DraftEditActivity.class)
                .putExtra("from_page", 0)
                .putParcelableArrayListExtra("bundle.data", media);

        Robolectric.buildActivity(DraftEditActivity.class, intent).setup();
        for (int i = 0; i < 100 && !opened.get(); i++) {
            Thread.sleep(20);
            shadowMainLooper().idle();
        }

        assertTrue(opened.get());
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        assertNotNull(timeline);
        assertEquals(2, timeline.getVideoTrack(0).getClipCount());
        // Three seconds of video, then the picture's four.
        assertEquals(7000000L, timeline.getDuration());
        assertNotNull(timeline.getDraftDir());
    }
}
