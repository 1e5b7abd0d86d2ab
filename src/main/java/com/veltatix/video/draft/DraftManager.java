package com.veltatix.video.draft;

import com.veltatix.engine.util.PathUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.draft.data.DraftData;
import com.veltatix.video.draft.observer.DraftObservable;
import com.veltatix.video.draft.observer.DraftObserver;

import java.io.File;

/**
 * The drafts: where each one's directory lies, which one is being edited, and who listens for
 * changes to them.
 */
public class DraftManager {
    /**
     * Relative to PathUtils' root; each draft is a directory below it.
     */
    private static final String DRAFT_DIRECTORY = "NvStreamingSdk" + File.separator + "Draft";
    private static final String COVER_CONFIG_FILE_NAME = "coverConfig.json";
    private static final DraftManager INSTANCE = new DraftManager();
    private final DraftObservable mDraftObservable = new DraftObservable();
    private DraftData mCurrentDraft;
    private String mCurrentDraftDir;

    private DraftManager() {
    }

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the directory of a new draft with the given name and returns its path, or null when
     * it cannot be created.
     */
    public static String newDraftDir(String name) {
        return PathUtils.getFolderDirPath(DRAFT_DIRECTORY + File.separator + name);
    }

    /**
     * The file in a draft's directory that holds its cover settings.
     */
    public static String getCoverConfigPath(String draftDir) {
        return new File(draftDir, COVER_CONFIG_FILE_NAME).getAbsolutePath();
    }

    /**
     * Makes the draft the one being edited; its directory becomes the current draft directory.
     */
    public void setCurrentDraft(DraftData draftData) {
        mCurrentDraft = draftData;
        mCurrentDraftDir = draftData == null ? null : draftData.getDirPath();
    }

    public void setCurrentDraftDir(String draftDir) {
        mCurrentDraftDir = draftDir;
    }

    public void registerDraftObserver(DraftObserver observer) {
        try {
            mDraftObservable.registerObserver(observer);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void unregisterDraftObserver(DraftObserver observer) {
        try {
            mDraftObservable.unregisterObserver(observer);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Told the new draft when a copy has been made.
     */
    public interface DraftChangedListener {
        void onCopySuccess(DraftData draftData);
    }

    /**
     * Told once a draft operation ends; message says why it failed.
     */
    public interface DraftOperationCallback {
        void onComplete(boolean success, String message);
    }
}
