package com.veltatix.video.myvideo.activity;

import static com.pelrorex.device.SignedInProgram.await;
import static com.veltatix.video.myvideo.activity.DraftEditActivityTest.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.editor.FlutterVideoEditorPlugin;
import com.veltatix.video.R;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.videogo.data.DataTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * The editing screen keeps its project as a draft, in the program: the project that Dart's album
 * makes of two phone videos is one of Dart's projects from its opening, and leaving it updates
 * its duration and cover; Dart renames and duplicates it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ProjectDraftTest {

    @Test
    public void theProjectMadeFromDartIsListedAndLeavingKeepsItsDurationAndCover() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        MethodChannel dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/album"),
                FlutterVideoEditorPlugin.CHANNEL_NAME);
        DraftDbManager.get().getLocalDraftDao().deleteAll();
        assertEquals(true, call(dart, "clip.createProject", args("mediaList", Arrays.asList(
                args("type", 0, "source", 1, "path", "/sdcard/DCIM/a.mp4", "name", "a.mp4"),
                args("type", 0, "source", 1, "path", "/sdcard/DCIM/b.mp4", "name", "b.mp4")))).get("success"));
        Intent started = null;
        for (Intent next; started == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (DraftEditActivity.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        EditorEngine.getInstance().setCurrentTimeline(null);
        ActivityController<DraftEditActivity> editor = Robolectric.buildActivity(DraftEditActivity.class, started).setup();
        await(() -> EditorEngine.getInstance().getCurrentTimeline() != null);
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        // the phone's videos, four seconds each as Dart gives no length
        assertEquals("00:08", projects(dart).get(0).get("duration"));

        // the first twice as fast, and a frame as the cover
        DraftEditActivity activity = editor.get();
        ViewGroup marks = (ViewGroup) ((ViewGroup) tapMenu(activity, R.string.sub_menu_name_edit_speed)
                .getShowView().findViewById(R.id.speed_view)).getChildAt(0);
        marks.getChildAt(3).performClick();
        tapMenu(activity, R.string.sub_menu_name_edit_cover);
        CoverEditActivity cover = Robolectric.buildActivity(CoverEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowMainLooper().idle();
        cover.findViewById(R.id.tv_save).performClick();
        await(cover::isFinishing);
        activity.findViewById(R.id.iv_back_pressed).performClick();
        assertTrue(activity.isFinishing());
        editor.pause().stop().destroy();

        List<Map<String, Object>> projects = projects(dart);
        assertEquals(1, projects.size());
        assertEquals("00:06", projects.get(0).get("duration"));
        assertEquals(timeline.getCoverImagePath(), projects.get(0).get("coverPath"));
        assertEquals(timeline.getDraftDir(), projects.get(0).get("dirPath"));
        Object projectId = projects.get(0).get("projectId");
        assertEquals(true, call(dart, "clip.renameProject", args("projectId", projectId, "name", "Trip")).get("success"));
        assertEquals("Trip", projects(dart).get(0).get("name"));
        Map<?, ?> copy = (Map<?, ?>) call(dart, "clip.duplicateProject", args("projectId", projectId)).get("project");
        assertEquals("Trip_copy", copy.get("name"));
        assertNotEquals(timeline.getDraftDir(), copy.get("dirPath"));
        assertEquals(2, projects(dart).size());
    }

    private static Map<?, ?> call(MethodChannel dart, String method, Object arguments) throws InterruptedException {
        return (Map<?, ?>) FlutterChannelSupport.call(dart, method, arguments);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> projects(MethodChannel dart) throws InterruptedException {
        return (List<Map<String, Object>>) call(dart, "clip.getProjects", null).get("projects");
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
