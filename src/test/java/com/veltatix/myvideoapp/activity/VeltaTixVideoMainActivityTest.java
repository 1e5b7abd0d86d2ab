package com.veltatix.myvideoapp.activity;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meicam.sdk.NvsStreamingContext;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamAudioClip;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.myvideo.activity.CompileActivity;
import com.veltatix.video.myvideo.activity.DraftEditActivity;
import com.veltatix.video.myvideo.activity.DraftEditActivityTest;
import com.veltatix.video.myvideo.activity.MaterialPreviewActivity;
import com.veltatix.video.myvideo.activity.MaterialSelectActivity;
import com.veltatix.video.myvideo.activity.SelectMusicActivity;
import com.veltatix.video.myvideo.fragment.MediaFragment;
import com.veltatix.video.myvideo.view.CutMusicView;
import com.videogo.data.DataTestSupport;
import com.videogo.personalinfo.debug.AppDebugSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The editor shell's home, as the debug screen opens it: "create" opens the media picker on the
 * phone's videos; the two picked, in the order picked, open in the editing screen. A video can be
 * picked from its preview too. A project edited and left opens again from the home's drafts. The editing
 * screen's music entry puts the music picked under the videos.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VeltaTixVideoMainActivityTest {

    /** The phone's media store with two videos of the same day and a piece of music of 9 s. */
    public static class TwoVideos extends ReadOnlyProviderStandIn {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{2, "/sdcard/DCIM/b.mp4", "b.mp4", "video/mp4", 1767000200L, 4000L});
                cursor.addRow(new Object[]{1, "/sdcard/DCIM/a.mp4", "a.mp4", "video/mp4", 1767000100L, 3000L});
            } else if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{"/sdcard/Music/beta.mp3", "Beta", "Singer", 9000L});
            }
            return cursor;
        }
    }

    @Test
    public void aNewProjectOfTheVideosPickedOpensInTheEditor() throws Exception {
        Intent editor = editorOfTheTwoVideosPicked();
        assertEquals(DraftEditActivity.class.getName(), editor.getComponent().getClassName());
        ArrayList<MediaData> media = editor.getParcelableArrayListExtra("bundle.data");
        assertEquals(2, media.size());
        assertEquals("/sdcard/DCIM/a.mp4", media.get(0).getPath());
        assertEquals("/sdcard/DCIM/b.mp4", media.get(1).getPath());
        assertEquals(3000L, media.get(0).getDuration());
    }

    /**
     * In the editing screen of the two videos, the music entry opens the music list: the piece
     * picked, its start cut a quarter in, goes on an audio track from the playhead (1 s) with its
     * trim; back without a pick adds none. The export screen of the project shows no live-photo
     * cut strip.
     */
    @Test
    public void theMusicPickedInTheEditorGoesUnderTheVideosAndTheExportShowsNoCutStrip() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(9000, 0));
        Intent edit = editorOfTheTwoVideosPicked();
        // the SDK's context as the program's start makes it (EditorEngine.init): an earlier program in
        // this JVM closed its own at its end (HealthApplication.onTerminate), which the engine still holds
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        EditorEngine.getInstance().setCurrentTimeline(null);
        ActivityController<DraftEditActivity> editing = Robolectric.buildActivity(DraftEditActivity.class, edit).setup();
        DraftEditActivity editor = editing.get();
        await(() -> EditorEngine.getInstance().getCurrentTimeline() != null);
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        EditorEngine.getInstance().seekTimeline(timeline, 1000000L, 0);

        SelectMusicActivity music = openMusic(editing);
        RecyclerView list = music.findViewById(R.id.rv_music_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layOut(music.getWindow().getDecorView());
        list.getChildAt(0).performClick();
        layOut(music.getWindow().getDecorView());
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        CutMusicView cut = music.findViewById(R.id.select_music_cut_view);
        float start = cut.getPaddingStart();
        float quarter = start + (cut.getWidth() - start - cut.getPaddingEnd()) / 4;
        long now = SystemClock.uptimeMillis();
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start, cut.getHeight() / 2f, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, quarter, cut.getHeight() / 2f, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, quarter, cut.getHeight() / 2f, 0));
        music.findViewById(R.id.bt_use_music).performClick();
        returnTo(editing, music);

        assertEquals(1, timeline.getAudioTrackCount());
        MeicamAudioClip clip = timeline.getAudioTrack(0).getAudioClip(0);
        assertEquals("/sdcard/Music/beta.mp3", clip.getFilePath());
        assertEquals(1000000L, clip.getInPoint());
        assertEquals(9000000L / 4, clip.getTrimIn(), 100000);
        assertEquals(9000000L, clip.getTrimOut());

        music = openMusic(editing);
        music.onBackPressed();
        returnTo(editing, music);
        assertEquals(1, timeline.getAudioTrackCount());

        // the export screen by its route, past the program's other starts
        editor.findViewById(R.id.tv_export_video).performClick();
        Intent[] export = new Intent[1];
        await(() -> (export[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && CompileActivity.class.getName().equals(export[0].getComponent().getClassName()));
        CompileActivity screen = Robolectric.buildActivity(CompileActivity.class, export[0]).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.live_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.live_window).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_play_live).getVisibility());
    }

    /** The editing screen's music entry, and the music list it opens for its result over the screen. */
    private static SelectMusicActivity openMusic(ActivityController<DraftEditActivity> editing) {
        DraftEditActivityTest.tapMenu(editing.get(), R.string.main_menu_name_music);
        Intent started = shadowOf(editing.get()).peekNextStartedActivityForResult().intent;
        editing.pause();
        assertEquals(SelectMusicActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SelectMusicActivity.class, started).setup().get();
    }

    /** The music list closed: the editing screen gets its result and is on top again. */
    private static void returnTo(ActivityController<DraftEditActivity> editing, SelectMusicActivity music) {
        assertTrue(music.isFinishing());
        shadowOf(editing.get()).receiveResult(shadowOf(editing.get()).getNextStartedActivityForResult().intent,
                shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        editing.resume();
        shadowMainLooper().idle();
    }

    /** The program started with the phone's two videos, and the editor's home as the debug screen opens it. */
    private static VeltaTixVideoMainActivity editorHome() throws Exception {
        DataTestSupport.startProgram();
        Robolectric.setupContentProvider(TwoVideos.class, MediaStore.AUTHORITY);
        AppDebugSettingsActivity debug = Robolectric.buildActivity(AppDebugSettingsActivity.class).setup().get();
        debug.findViewById(com.oblatix.talvitro.R.id.btn_veltatix).performClick();
        return Robolectric.buildActivity(VeltaTixVideoMainActivity.class,
                shadowOf(debug).getNextStartedActivity()).setup().get();
    }

    /** The editor's home, "create", and the two videos picked in order: the editing screen's start. */
    private static Intent editorOfTheTwoVideosPicked() throws Exception {
        return editorOfTheTwoVideosPicked(editorHome());
    }

    private static Intent editorOfTheTwoVideosPicked(VeltaTixVideoMainActivity home) throws Exception {
        home.findViewById(R.id.bt_create).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(MaterialSelectActivity.class.getName(), picker.getComponent().getClassName());
        MaterialSelectActivity select = Robolectric.buildActivity(MaterialSelectActivity.class, picker).setup().get();
        RecyclerView allTab = allTab(select);
        pick(allTab, 2);
        pick(allTab, 1);

        View startEdit = select.findViewById(R.id.tv_start_edit);
        assertEquals(View.VISIBLE, startEdit.getVisibility());
        startEdit.performClick();
        return shadowOf(select).getNextStartedActivity();
    }

    /**
     * A tap on a video's picture opens its preview; "select" there picks it in the picker, and the
     * project is made of it.
     */
    @Test
    public void aVideoSelectedInItsPreviewIsPicked() throws Exception {
        DataTestSupport.startProgram();
        Robolectric.setupContentProvider(TwoVideos.class, MediaStore.AUTHORITY);
        MaterialSelectActivity select = Robolectric.buildActivity(MaterialSelectActivity.class).setup().get();
        RecyclerView allTab = allTab(select);
        layOut(allTab);
        allTab.findViewHolderForAdapterPosition(1).itemView.performClick();

        ShadowActivity.IntentForResult preview = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(MaterialPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        MaterialPreviewActivity previewScreen = Robolectric.buildActivity(MaterialPreviewActivity.class,
                preview.intent).setup().get();
        previewScreen.findViewById(R.id.tv_selected).performClick();
        assertTrue(previewScreen.isFinishing());
        shadowOf(select).receiveResult(preview.intent, shadowOf(previewScreen).getResultCode(),
                shadowOf(previewScreen).getResultIntent());
        shadowMainLooper().idle();

        select.findViewById(R.id.tv_start_edit).performClick();
        ArrayList<MediaData> media = shadowOf(select).getNextStartedActivity().getParcelableArrayListExtra("bundle.data");
        assertEquals(1, media.size());
        assertEquals("/sdcard/DCIM/b.mp4", media.get(0).getPath());
    }

    /**
     * The project of the two videos, edited (the first twice as fast) and left, is the home's
     * draft; tapped there, it opens in the editing screen with its edit.
     */
    @Test
    public void aProjectEditedAndLeftOpensFromTheDraftsWithItsEdit() throws Exception {
        VeltaTixVideoMainActivity home = editorHome();
        DraftDbManager.get().getLocalDraftDao().deleteAll();
        Intent edit = editorOfTheTwoVideosPicked(home);
        EditorEngine.getInstance().setCurrentTimeline(null);
        ActivityController<DraftEditActivity> editor = Robolectric.buildActivity(DraftEditActivity.class, edit).setup();
        await(() -> EditorEngine.getInstance().getCurrentTimeline() != null);
        ViewGroup marks = (ViewGroup) ((ViewGroup) DraftEditActivityTest.tapMenu(editor.get(),
                R.string.sub_menu_name_edit_speed).getShowView().findViewById(R.id.speed_view)).getChildAt(0);
        marks.getChildAt(3).performClick();
        editor.get().findViewById(R.id.iv_back_pressed).performClick();
        editor.pause().stop().destroy();
        EditorEngine.getInstance().setCurrentTimeline(null);

        RecyclerView drafts = home.findViewById(R.id.rv_draft_list);
        await(() -> drafts.getAdapter().getItemCount() == 1);
        // the device has been up a while: the list's guard against quick taps lets the first one by
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        layOut(drafts);
        drafts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(DraftEditActivity.class.getName(), opened[0].getComponent().getClassName());
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        assertEquals(2, timeline.getVideoTrack(0).getClipCount());
        assertEquals(2, timeline.getVideoTrack(0).getVideoClip(0).getSpeed(), 0.001);
        // a.mp4's three seconds in one and a half, then b.mp4's four
        assertEquals(5500000L, timeline.getDuration());
    }

    /** The picker's "all" tab, once it shows a day's header, then b.mp4 (the newer), then a.mp4. */
    private static RecyclerView allTab(MaterialSelectActivity select) throws InterruptedException {
        RecyclerView list = null;
        for (Fragment tab : select.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MediaFragment && tab.requireArguments().getInt("media.type") == 0) {
                list = tab.requireView().findViewById(R.id.rv_media_list);
            }
        }
        RecyclerView allTab = list;
        await(() -> allTab.getAdapter() != null && allTab.getAdapter().getItemCount() == 3);
        return allTab;
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** A tap on the item's pick area. */
    private static void pick(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.v_touch).performClick();
        shadowMainLooper().idle();
    }
}
