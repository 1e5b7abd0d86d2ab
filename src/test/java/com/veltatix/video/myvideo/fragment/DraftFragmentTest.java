package com.veltatix.video.myvideo.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.device.SignedInProgram;
import com.veltatix.video.R;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.draft.db.LocalDraftDao;
import com.veltatix.video.draft.db.LocalDraftEntity;
import com.veltatix.video.myvideo.fragment.adapter.EditingDraftAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The drafts list (the shell's home shows it): the drafts saved on the device, the last changed
 * first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftFragmentTest {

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

    private static LocalDraftEntity draft(String id, String name, long modifiedAt) {
        LocalDraftEntity entity = new LocalDraftEntity(id);
        entity.setName(name);
        entity.setModifiedAt(modifiedAt);
        return entity;
    }
}
