package com.veltatix.video.myvideo.fragment.presenter;

import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.draft.DraftManager;
import com.veltatix.video.draft.data.DraftData;
import com.veltatix.video.myvideo.fragment.iview.DraftView;

import java.util.List;

/**
 * The drafts list's work: loads the local drafts off the main thread, and copies, renames and
 * deletes one through DraftManager; after each change that succeeded the list is loaded again.
 */
public class DraftPresenter extends Presenter<DraftView> {

    public void getDraftList() {
        ThreadUtils.getIoPool().execute(() -> {
            List<DraftData> drafts = DraftManager.getInstance().getAllDraftData();
            ThreadUtils.runOnUiThread(() -> {
                if (getView() != null) {
                    getView().onEditingDataBack(drafts);
                }
            });
        });
    }

    public void copyDraft(DraftData draftData) {
        DraftManager.getInstance().copyDraft(draftData, copy -> LogUtils.d("draft copied: " + copy.getFileName()),
                this::onChanged);
    }

    public void renameDraft(DraftData draftData, String newName) {
        DraftManager.getInstance().renameDraft(draftData, newName, System.currentTimeMillis(), this::onChanged);
    }

    public void deleteDraft(DraftData draftData) {
        DraftManager.getInstance().deleteDraft(draftData, this::onChanged);
    }

    private void onChanged(boolean success, String message) {
        if (success) {
            ThreadUtils.runOnUiThread(this::getDraftList);
        } else {
            LogUtils.e("draft operation failed: " + message);
        }
    }
}
