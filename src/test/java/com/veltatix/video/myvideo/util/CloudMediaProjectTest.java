package com.veltatix.video.myvideo.util;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.editor.FlutterVideoEditorPlugin;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.myvideo.activity.DraftEditActivity;
import com.videogo.constant.FlutterPageCallback;
import com.videogo.data.DataTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import io.flutter.plugin.common.MethodChannel;

/**
 * A cloud clip picked in the program's Flutter album: the editor plug-in that the Flutter host
 * registers fetches it into the app's cache (CloudMaterialLocalizer) and the editing screen makes
 * the new project of the fetched copy; a clip that the cloud does not serve makes no project.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CloudMediaProjectTest {

    @Test
    public void aCloudClipIsFetchedAndTheNewProjectEditsTheCopy() throws Exception {
        CloudApiServer cloud = DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        byte[] video = "the cloud's clip".getBytes(StandardCharsets.UTF_8);
        String url = cloud.address() + cloud.store().saveFile("trip.mp4", video);
        MethodChannel dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/album"),
                FlutterVideoEditorPlugin.CHANNEL_NAME);

        Map<?, ?> reply = (Map<?, ?>) FlutterChannelSupport.call(dart, "clip.createProject",
                args("mediaList", Arrays.asList(args("type", 0, "source", 3, "isCloud", true,
                        "url", url + "?sign=1", "name", "trip.mp4", "duration", 3))));
        assertEquals(String.valueOf(reply), true, reply.get("success"));
        Intent started = nextEditor(app);
        assertNotNull(started);

        EditorEngine.getInstance().setCurrentTimeline(null);
        AtomicBoolean opened = new AtomicBoolean();
        FlutterPageCallback.setOnProjectPageOpened(() -> opened.set(true));
        Robolectric.buildActivity(DraftEditActivity.class, started).setup();
        await(opened::get);
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        File copy = new File(timeline.getVideoTrack(0).getVideoClip(0).getFilePath());
        assertEquals(new File(app.getCacheDir(), CloudMaterialLocalizer.cacheDirName()), copy.getParentFile());
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));

        Map<?, ?> missing = (Map<?, ?>) FlutterChannelSupport.call(dart, "clip.createProject",
                args("mediaList", Arrays.asList(args("type", 0, "source", 3, "isCloud", true,
                        "url", url.replace("trip.mp4", "gone.mp4"), "name", "gone.mp4"))));
        assertEquals(false, missing.get("success"));
        assertNull(nextEditor(app));
    }

    /** The next start of the editing screen, the program's other starts passed over; null when none. */
    private static Intent nextEditor(Application app) {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && DraftEditActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
