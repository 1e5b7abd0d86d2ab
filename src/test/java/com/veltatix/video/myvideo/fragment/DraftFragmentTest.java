package com.veltatix.video.myvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.SignedInProgram;
import com.meicam.sdk.NvsStreamingContext;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.draft.DraftManager;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.draft.db.LocalDraftDao;
import com.veltatix.video.draft.db.LocalDraftEntity;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.myvideo.activity.DraftEditActivity;
import com.veltatix.video.myvideo.fragment.adapter.EditingDraftAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The drafts list (the shell's home shows it): the drafts saved on the device, the last changed
 * first; a tap on one opens it in the editing screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheSavedDraftsLastChangedFirst() throws InterruptedException {
        Utils.init(RuntimeEnvironment.getApplication());
        LocalDraftDao dao = DraftDbManager.get().getLocalDraftDao();
        dao.deleteAll();
        dao.insertDraft(draft("a", "Holiday", 1000L), draft("b", "Birthday", 2000L));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = DraftFragment.create();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_draft_list);
        EditingDraftAdapter adapter = (EditingDraftAdapter) list.getAdapter();
        SignedInProgram.await(() -> adapter.getData().size() >= 2);

        assertEquals(2, adapter.getData().size());
        assertEquals("Birthday", adapter.getData().get(0).getFileName());
        assertEquals("Holiday", adapter.getData().get(1).getFileName());
    }

    /** The draft tapped is rebuilt from what the editor saved and becomes the project being edited. */
    @Test
    public void aDraftTappedOpensInTheEditingScreen() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        NvsStreamingContext.init(RuntimeEnvironment.getApplication(), ProjectConfig.getLicPath());
        DraftDbManager.get().getLocalDraftDao().deleteAll();
        ArrayList<MediaData> media = new ArrayList<>();
        media.add(new MediaData().setPath("/sdcard/DCIM/a.mp4").setType(1).setDuration(3000));
        media.add(new MediaData().setPath("/sdcard/DCIM/b.mp4").setType(1).setDuration(2000));
        MeicamTimeline saved = EditorEngine.getInstance().createTimeline(media);
        saved.setDraftDir(folder.newFolder("draft").getAbsolutePath());
        DraftManager.getInstance().updateExistingDraft(saved, saved.getDuration(), null, false);
        EditorEngine.getInstance().setCurrentTimeline(null);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = DraftFragment.create();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_draft_list);
        SignedInProgram.await(() -> list.getAdapter().getItemCount() == 1);
        // the device has been up a while: the list's guard against quick taps lets the first one by
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent[] started = new Intent[1];
        SignedInProgram.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DraftEditActivity.class.getName(), started[0].getComponent().getClassName());
        MeicamTimeline opened = EditorEngine.getInstance().getCurrentTimeline();
        assertEquals(saved.getDraftDir(), opened.getDraftDir());
        assertEquals(2, opened.getVideoTrack(0).getClipCount());
        assertEquals("/sdcard/DCIM/b.mp4", opened.getVideoTrack(0).getVideoClip(1).getFilePath());
    }

    private static LocalDraftEntity draft(String id, String name, long modifiedAt) {
        LocalDraftEntity entity = new LocalDraftEntity(id);
        entity.setName(name);
        entity.setModifiedAt(modifiedAt);
        return entity;
    }
}
