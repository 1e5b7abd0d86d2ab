package com.talvitro.cutsame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.veltatix.engine.editor.EditorController;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.videogo.data.DataTestSupport;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The preview's play button on the cut-same screen: hidden while the preview plays, back once it stops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AkCutSamePlayButtonTest {

    @Test
    public void thePlayButtonHidesWhilePlayingAndComesBackOnStop() throws Exception {
        CloudApiServer cloud = DataTestSupport.start();
        JsonArray templates = new JsonArray();
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "tpl-noon");
        template.addProperty("templateName", "Noon");
        templates.add(template);
        cloud.store().catalogs.put("task-template/44", templates);
        Application app = RuntimeEnvironment.getApplication();
        // the editing engine as the program's start sets it up (ApplicationInitializer.initMeicamSdk)
        com.veltatix.video.base.utils.Utils.init(app);
        EditorEngine.init(ProjectConfig.getLicPath());
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        DataTestSupport.signIn(cloud);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(44L, "Lunch ride", "");
        shadowOf(Looper.getMainLooper()).idle();
        AkCutSameActivity screen = Robolectric.buildActivity(AkCutSameActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        SignedInProgram.await(() -> screen.currentTemplate != null);
        // the preview's timeline, as initTimelineAndPlay hands it to the editor (a 5 s clip)
        NvsTimeline timeline = NvsStreamingContext.getInstance().createTimeline("tpl-noon", Collections.emptyList());
        timeline.getVideoTrackByIndex(0).appendClip("/sdcard/DCIM/noon.mp4", 0, 5_000_000L);
        EditorController.getInstance().setNvsTimeline(timeline);
        View play = screen.playControlView.findViewById(com.talvitro.album.R.id.base_play_img);

        play.performClick();
        SignedInProgram.await(() -> screen.baseButton.getVisibility() == View.GONE);
        assertTrue(EditorController.getInstance().isPlaying());

        play.performClick();
        SignedInProgram.await(() -> screen.baseButton.getVisibility() == View.VISIBLE);
        assertFalse(EditorController.getInstance().isPlaying());
    }
}
