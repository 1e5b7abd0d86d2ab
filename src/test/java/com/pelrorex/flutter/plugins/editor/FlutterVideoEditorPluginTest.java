package com.pelrorex.flutter.plugins.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meicam.sdk.NvsStreamingContext;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.draft.DraftManager;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.myvideo.activity.DraftEditActivity;
import com.veltatix.video.myvideo.event.FlutterAddClipEvent;
import com.veltatix.video.autocut.OneClickGenerationActivity;
import com.dranetro.cutsame.CutSameEditorActivity;
import com.dranetro.cutsame.bean.TemplateClip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/**
 * The editor's projects for Dart, as the Flutter activity registers the plug-in: a draft saved by
 * the editor is listed on "clip_method_channel", renamed, duplicated, opened in the editing screen
 * and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterVideoEditorPluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MethodChannel dart;
    private FlutterVideoEditorPlugin plugin;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (ApplicationInitializer)
        Utils.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        DraftDbManager.get().getLocalDraftDao().deleteAll();
        plugin = new FlutterVideoEditorPlugin();
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.engineWith(plugin), FlutterVideoEditorPlugin.CHANNEL_NAME);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String method, Object arguments) throws InterruptedException {
        return (Map<String, Object>) FlutterChannelSupport.call(dart, method, arguments);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> projects() throws InterruptedException {
        Map<String, Object> reply = call("clip.getProjects", null);
        assertEquals(true, reply.get("success"));
        return (List<Map<String, Object>>) reply.get("projects");
    }

    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void listsRenamesDuplicatesOpensAndDeletesTheEditorsProjects() throws Exception {
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(new MediaData().setPath("/sdcard/DCIM/a.mp4").setType(1).setDuration(3000));
        media.add(new MediaData().setPath("/sdcard/DCIM/b.mp4").setType(1).setDuration(2000));
        MeicamTimeline timeline = EditorEngine.getInstance().createTimeline(media);
        timeline.setProjectName("Trip");
        timeline.setDraftDir(folder.newFolder("draft1").getAbsolutePath());
        DraftManager.getInstance().updateExistingDraft(timeline, timeline.getDuration(), null, false);

        List<Map<String, Object>> list = projects();
        assertEquals(1, list.size());
        assertEquals("Trip", list.get(0).get("name"));
        String projectId = (String) list.get(0).get("projectId");

        assertEquals(true, call("clip.renameProject", args("projectId", projectId, "name", "Holiday")).get("success"));
        assertEquals("Holiday", projects().get(0).get("name"));

        Map<String, Object> duplicated = call("clip.duplicateProject", args("projectId", projectId));
        assertEquals(true, duplicated.get("success"));
        @SuppressWarnings("unchecked")
        Map<String, Object> copy = (Map<String, Object>) duplicated.get("project");
        assertNotEquals(projectId, copy.get("projectId"));
        assertNotEquals(list.get(0).get("dirPath"), copy.get("dirPath"));
        assertEquals(2, projects().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.setPluginCurrentActivity(activity);
        EditorEngine.getInstance().setCurrentTimeline(null);
        assertEquals(true, call("clip.openProject", args("projectId", copy.get("projectId"))).get("success"));
        MeicamTimeline opened = EditorEngine.getInstance().getCurrentTimeline();
        assertNotNull(opened);
        assertEquals(2, opened.getVideoTrack(0).getClipCount());
        assertEquals("/sdcard/DCIM/b.mp4", opened.getVideoTrack(0).getVideoClip(1).getFilePath());
        assertEquals(copy.get("dirPath"), opened.getDraftDir());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DraftEditActivity.class.getName(), started.getComponent().getClassName());

        Map<String, Object> deleted = call("clip.deleteProjects",
                args("projectIds", Arrays.asList(projectId, copy.get("projectId"))));
        assertEquals(true, deleted.get("success"));
        assertTrue(projects().isEmpty());
    }

    @Test
    public void answersFailureForAProjectThatIsNotThere() throws Exception {
        plugin.setPluginCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, Object> reply = call("clip.openProject", args("projectId", "missing"));
        assertEquals(false, reply.get("success"));
        assertEquals("project not found", reply.get("message"));
        assertEquals(false, call("clip.renameProject", args("projectId", "missing", "name", "x")).get("success"));
        assertEquals(false, call("clip.duplicateProject", args("projectId", "missing")).get("success"));
        assertEquals(false, call("clip.deleteProjects", args("projectIds", Arrays.asList("missing"))).get("success"));
    }

    public static class AddedClips {
        final List<FlutterAddClipEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(FlutterAddClipEvent event) {
            events.add(event);
        }
    }

    @Test
    public void addsThePickedPhoneMediaToTheOpenProjectAndClosesThePicker() throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.setPluginCurrentActivity(picker);
        AddedClips added = new AddedClips();
        EventBus.getDefault().register(added);
        Map<String, Object> reply = call("clip.addToProject", args("mediaList", Arrays.asList(
                args("type", 0, "source", 1, "path", "/sdcard/DCIM/c.mp4", "name", "c.mp4", "duration", 4000),
                args("type", 0, "source", 1, "name", "no path"))));

        assertEquals(true, reply.get("success"));
        assertEquals(1, added.events.size());
        MediaData clip = added.events.get(0).getMediaDataList().get(0);
        assertEquals("/sdcard/DCIM/c.mp4", clip.getPath());
        assertEquals(1, added.events.get(0).getMediaDataList().size());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void tellsWhetherAProjectReadsItsMediaOverHttp() throws Exception {
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(new MediaData().setPath("http://camera.local/DCIM/a.mp4").setType(1).setDuration(3000));
        MeicamTimeline timeline = EditorEngine.getInstance().createTimeline(media);
        timeline.setDraftDir(folder.newFolder("draft2").getAbsolutePath());
        DraftManager.getInstance().updateExistingDraft(timeline, timeline.getDuration(), null, false);
        String projectId = (String) projects().get(0).get("projectId");

        assertEquals(true, call("clip.checkProjectUrl", args("projectId", projectId)).get("supportHttp"));
        assertEquals(false, call("clip.checkProjectUrl", args("projectId", "missing")).get("supportHttp"));
    }

    @Test
    public void oneClickGenerationStartsWithThePickedPhoneMediaAndRefusesNone() throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.setPluginCurrentActivity(picker);
        Map<String, Object> reply = call("clip.oneClickGenerate", args("deviceSerial", "", "mediaList", Arrays.asList(
                args("type", 0, "source", 1, "path", "/sdcard/DCIM/c.mp4", "name", "c.mp4", "duration", 4000,
                        "width", 1920, "height", 1080),
                args("type", 0, "source", 1, "name", "no path"))));

        assertEquals(true, reply.get("success"));
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(OneClickGenerationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("/sdcard/DCIM/c.mp4"), started.getStringArrayListExtra("extra_media_paths"));
        assertEquals(1920, started.getIntArrayExtra("extra_media_widths")[0]);

        Map<String, Object> none = call("clip.oneClickGenerate", args("mediaList", Arrays.asList(args("type", 0, "source", 1))));
        assertEquals(false, none.get("success"));
        assertEquals("no valid media path", none.get("message"));
    }

    @Test
    public void theTemplateSelectionFillsTheClipsWithThePickedMediaAndOpensTheTemplateEditor() throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.setPluginCurrentActivity(picker);
        Map<String, Object> reply = call("clip.videoSelection", args("templateId", "tpl-9", "source", 1,
                "mediaList", Arrays.asList(
                        args("type", 0, "source", 1, "path", "/sdcard/DCIM/a.mp4", "name", "a.mp4"),
                        args("type", 1, "source", 1, "path", "/sdcard/DCIM/b.jpg", "name", "b.jpg")),
                "templateClips", Arrays.asList(
                        args("footageId", "f1", "duration", 3000, "clipIndex", 0),
                        args("footageId", "f2", "duration", 2000, "clipIndex", 1))));

        assertEquals(true, reply.get("success"));
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutSameEditorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("tpl-9", started.getStringExtra("template.id"));
        ArrayList<TemplateClip> clips = started.getParcelableArrayListExtra("template.clip.list");
        assertEquals("/sdcard/DCIM/a.mp4", clips.get(0).getFilePath());
        assertEquals("/sdcard/DCIM/b.jpg", clips.get(1).getFilePath());
        assertEquals(1, clips.get(1).getMediaType());

        Map<String, Object> empty = call("clip.videoSelection", args("templateId", "tpl-9", "mediaList", Arrays.asList()));
        assertEquals(false, empty.get("success"));
    }
}
