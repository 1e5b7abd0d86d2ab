package com.oblatix.videoeditor.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.oblatix.videoeditor.base.common.TrackEndTimeLimitMode;
import com.oblatix.videoeditor.base.model.edit.Editor;
import com.oblatix.videoeditor.base.model.edit.Transaction;
import com.oblatix.videoeditor.base.model.edit.param.VideoParam;
import com.oblatix.videoeditor.base.model.node.Model;
import com.oblatix.videoeditor.base.model.node.Track;
import com.oblatix.videoeditor.base.model.node.segment.Segment;
import com.oblatix.videoeditor.base.model.resource.VideoResource;
import com.oblatix.videoeditor.base.view.RenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import kotlin.Pair;

/** The light edit model: edits in transactions on the workspace's editor, with undo and redo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkspaceEditTest {

    private static VideoResource video(String path, long duration) {
        VideoResource.Param param = new VideoResource.Param();
        param.setDuration(duration);
        param.setSourceWidth(1920);
        param.setSourceHeight(1080);
        return new VideoResource(RuntimeEnvironment.getApplication(), path, param, null);
    }

    private static Workspace workspace(TrackEndTimeLimitMode mode) {
        WorkspaceConfig config = new WorkspaceConfig.Builder().trackEndTimeLimitMode(mode).build();
        return new Workspace(RuntimeEnvironment.getApplication(), null, config);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void editsCommitAsVersionsThatUndoAndRedoRestore() {
        Workspace workspace = workspace(TrackEndTimeLimitMode.MaxEndTime);
        Editor editor = workspace.getEditor();

        // The main track plays its clips back to back, in the order of the given start times.
        Transaction add = editor.begin();
        add.addTrack(0, new Pair<>(500L, new VideoParam(video("/sdcard/a.mp4", 2000))),
                new Pair<>(0L, new VideoParam(video("/sdcard/b.mp4", 3000))));
        add.commit();
        Track main = workspace.getOutputModel().getMainTrack();
        assertEquals("/sdcard/b.mp4", main.getSegment(0).getResource().getPath());
        assertEquals(3000L, main.getSegment(1).getStartTime());
        assertEquals(5000L, workspace.getOutputModel().getEndTime());

        // A quarter turn with fitCanvas gives the canvas the turned picture's ratio.
        Transaction rotate = editor.begin();
        Segment first = rotate.getMainTrack().getSegment(0);
        rotate.rotateSegment(first.getTrackId(), first.getId(), -270, new Size(1920, 1080), true);
        rotate.commit();
        Model rotated = workspace.getOutputModel();
        assertEquals(90, rotated.getMainTrack().getSegment(0).getRotation());
        assertEquals(1080f / 1920f, rotated.getCanvasRatio(), 0.0001f);

        editor.undo(true);
        assertEquals(0, workspace.getOutputModel().getMainTrack().getSegment(0).getRotation());
        assertFalse(editor.canUndo(true));
        assertTrue(editor.getCanRedo());
        editor.redo();
        assertEquals(90, workspace.getOutputModel().getMainTrack().getSegment(0).getRotation());

        // A rolled-back edit leaves the model as it was, and an unchanged commit makes no version.
        int version = editor.getVersion();
        Transaction flip = editor.begin();
        flip.flipSegment(first.getTrackId(), first.getId(), true);
        flip.rollback();
        editor.begin().commit();
        assertFalse(workspace.getOutputModel().getMainTrack().getSegment(0).getFlip());
        assertEquals(version, editor.getVersion());
    }

    /** The preview is letterboxed to the canvas's ratio within its box, again on each edit that turns the canvas. */
    @Test
    public void thePreviewKeepsToItsBoxWhenTheCanvasRatioChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        RenderView preview = new RenderView(activity);
        box.addView(preview);
        activity.setContentView(box, new ViewGroup.LayoutParams(1000, 500));
        Workspace workspace = new Workspace(activity, preview,
                new WorkspaceConfig.Builder().trackEndTimeLimitMode(TrackEndTimeLimitMode.MaxEndTime).build());

        // the first clip gives the canvas the start ratio, 1
        Transaction add = workspace.getEditor().begin();
        add.addTrack(0, new Pair<>(0L, new VideoParam(video("/sdcard/a.mp4", 2000))));
        add.commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(250, preview.getLeft());
        assertEquals(750, preview.getRight());

        // a quarter turn: 1080 / 1920 of the box's height wide, still in the box's middle
        Transaction rotate = workspace.getEditor().begin();
        Segment first = rotate.getMainTrack().getSegment(0);
        rotate.rotateSegment(first.getTrackId(), first.getId(), 90, new Size(1920, 1080), true);
        rotate.commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(281, preview.getWidth(), 1);
        assertEquals(1000, preview.getLeft() + preview.getRight(), 1);
        assertEquals(500, preview.getHeight());
    }

    @Test
    public void endTimeFollowsTheConfiguredTrack() {
        Workspace workspace = workspace(TrackEndTimeLimitMode.BaseOnMainTrack);
        Transaction add = workspace.getEditor().begin();
        add.addTrack(0, new Pair<>(0L, new VideoParam(video("/sdcard/main.mp4", 2000))));
        add.addTrack(1, new Pair<>(1000L, new VideoParam(video("/sdcard/overlay.mp4", 4000))));
        add.commit();
        assertEquals(2000L, workspace.getOutputModel().getEndTime());
    }

    @Test
    public void invalidClipsAndFinishedTransactionsAreRefused() {
        Workspace workspace = workspace(TrackEndTimeLimitMode.MaxEndTime);
        Transaction add = workspace.getEditor().begin();
        // A clip shorter than the config's minimum node duration (16 ms) is not a valid node.
        assertThrows(IllegalStateException.class,
                () -> add.addTrack(0, new Pair<>(0L, new VideoParam(video("/sdcard/short.mp4", 10)))));
        add.commit();
        assertThrows(IllegalStateException.class,
                () -> add.addTrack(0, new Pair<>(0L, new VideoParam(video("/sdcard/c.mp4", 1000)))));
        assertTrue(workspace.getOutputModel().getTracks().isEmpty());
    }
}
