package com.veltatix.video.draft;

import com.veltatix.engine.util.PathUtils;
import com.veltatix.video.base.utils.FileIOUtils;
import com.veltatix.video.base.utils.FileUtils;
import com.veltatix.video.base.utils.FormatUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.draft.data.DraftData;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.draft.db.LocalDraftDao;
import com.veltatix.video.draft.db.LocalDraftEntity;
import com.veltatix.video.draft.observer.DraftObservable;
import com.veltatix.video.draft.observer.DraftObserver;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.local.LTimelineData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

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
    /**
     * The file in a draft's directory that holds its timeline (the draft's jsonData).
     */
    private static final String DRAFT_JSON_FILE_NAME = "info.json";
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
     * The file in a draft's directory that holds its timeline (the draft's jsonData).
     */
    public static String getDraftJsonPath(String draftDir) {
        return new File(draftDir, DRAFT_JSON_FILE_NAME).getAbsolutePath();
    }

    /**
     * Makes the draft the one being edited; its directory becomes the current draft directory.
     */
    public void setCurrentDraft(DraftData draftData) {
        mCurrentDraft = draftData;
        mCurrentDraftDir = draftData == null ? null : draftData.getDirPath();
    }

    public DraftData getCurrentDraft() {
        return mCurrentDraft;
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

    private static LocalDraftDao dao() {
        return DraftDbManager.get().getLocalDraftDao();
    }

    /**
     * The local drafts, the last modified first, each with its timeline's json.
     */
    public List<DraftData> getAllDraftData() {
        List<DraftData> drafts = new ArrayList<>();
        List<LocalDraftEntity> entities = new ArrayList<>(dao().getDraft());
        Collections.sort(entities, (a, b) -> Long.compare(b.getModifiedAt(), a.getModifiedAt()));
        for (LocalDraftEntity entity : entities) {
            drafts.add(toDraftData(entity));
        }
        return drafts;
    }

    private static DraftData toDraftData(LocalDraftEntity entity) {
        DraftData data = new DraftData();
        data.setProjectId(entity.getId());
        data.setFileName(entity.getName());
        data.setDirPath(entity.getDirPath());
        data.setCoverPath(entity.getCoverPath());
        data.setDuration(entity.getDuration());
        data.setFileSize(entity.getFileSize());
        data.setCloud(entity.isCloud());
        data.getCloudInfo().uuid = entity.getRemoteId() == null ? "" : entity.getRemoteId();
        data.setModified(entity.isCloud() && entity.getModifiedAt() > entity.getCloudModifiedAt());
        data.setLastModifyTime(new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault())
                .format(new Date(entity.getModifiedAt())));
        if (entity.getDirPath() != null) {
            data.setFileSizeLong(sizeOf(new File(entity.getDirPath())));
            String jsonPath = entity.getInfoJsonPath() != null ? entity.getInfoJsonPath()
                    : new File(entity.getDirPath(), DRAFT_JSON_FILE_NAME).getAbsolutePath();
            data.setJsonData(FileIOUtils.readFile2String(jsonPath, "UTF-8"));
        }
        return data;
    }

    /**
     * Saves the timeline into the draft of its directory (or the current draft directory) and
     * updates its row, inserting one for a directory that has none yet. A timeline with no draft
     * directory is not saved.
     */
    public void updateExistingDraft(MeicamTimeline timeline, long duration, String coverPath, boolean notifyChange) {
        String dir = timeline == null ? null : timeline.getDraftDir();
        if (dir == null || dir.isEmpty()) {
            dir = mCurrentDraftDir;
        }
        if (timeline == null || dir == null || dir.isEmpty()) {
            LogUtils.e("updateExistingDraft: no draft directory");
            return;
        }
        LTimelineData local = LTimelineData.fromTimeline(timeline);
        File jsonFile = new File(dir, DRAFT_JSON_FILE_NAME);
        if (!writeText(jsonFile, local.toJson())) {
            return;
        }
        long now = System.currentTimeMillis();
        LocalDraftEntity entity = null;
        for (LocalDraftEntity row : dao().getDraft()) {
            if (dir.equals(row.getDirPath())) {
                entity = row;
                break;
            }
        }
        boolean isNew = entity == null;
        if (isNew) {
            entity = new LocalDraftEntity(UUID.randomUUID().toString());
            entity.setCreateAt(now);
            entity.setDirPath(dir);
            entity.setName(timeline.getProjectName() != null ? timeline.getProjectName() : new File(dir).getName());
        }
        entity.setModifiedAt(now);
        entity.setInfoJsonPath(jsonFile.getAbsolutePath());
        entity.setDuration(FormatUtils.microsecond2Time(duration));
        if (coverPath != null) {
            entity.setCoverPath(coverPath);
        } else if (timeline.getCoverImagePath() != null) {
            entity.setCoverPath(timeline.getCoverImagePath());
        }
        entity.setFileSize(sizeText(sizeOf(new File(dir))));
        if (isNew) {
            dao().insertDraft(entity);
        } else {
            dao().updateDraft(entity);
        }
        if (notifyChange) {
            mDraftObservable.setDraftChange();
        }
    }

    /**
     * Copies the draft's directory and row under a new id and name; the listener is told the copy,
     * then the callback the outcome. Runs off the main thread, answers on it.
     */
    public void copyDraft(DraftData source, DraftChangedListener listener, DraftOperationCallback callback) {
        ThreadUtils.getIoPool().execute(() -> {
            LocalDraftEntity origin = source == null ? null : dao().getDraft(source.getProjectId());
            if (origin == null || origin.getDirPath() == null) {
                answer(callback, false, "draft not found");
                return;
            }
            long now = System.currentTimeMillis();
            String newDir = newDraftDir(String.valueOf(now));
            if (newDir == null || !copyDir(new File(origin.getDirPath()), new File(newDir))) {
                answer(callback, false, "copy draft files failed");
                return;
            }
            LocalDraftEntity copy = origin.clone();
            copy.setId(UUID.randomUUID().toString());
            copy.setName(origin.getName() + "_copy");
            copy.setDirPath(newDir);
            copy.setCreateAt(now);
            copy.setModifiedAt(now);
            copy.setCloud(false);
            copy.setRemoteId(null);
            copy.setInfoJsonPath(new File(newDir, DRAFT_JSON_FILE_NAME).getAbsolutePath());
            String cover = origin.getCoverPath();
            if (cover != null && cover.startsWith(origin.getDirPath())) {
                copy.setCoverPath(newDir + cover.substring(origin.getDirPath().length()));
            }
            dao().insertDraft(copy);
            final DraftData copied = toDraftData(copy);
            ThreadUtils.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onCopySuccess(copied);
                }
            });
            answer(callback, true, null);
            mDraftObservable.setDraftChange();
        });
    }

    /**
     * Gives the draft a new name and modification time.
     */
    public void renameDraft(DraftData draft, String newName, long modifiedAt, DraftOperationCallback callback) {
        ThreadUtils.getIoPool().execute(() -> {
            LocalDraftEntity entity = draft == null ? null : dao().getDraft(draft.getProjectId());
            if (entity == null) {
                answer(callback, false, "draft not found");
                return;
            }
            if (newName == null || newName.trim().isEmpty()) {
                answer(callback, false, "name is empty");
                return;
            }
            entity.setName(newName);
            entity.setModifiedAt(modifiedAt);
            dao().updateDraft(entity);
            draft.setFileName(newName);
            answer(callback, true, null);
            mDraftObservable.setDraftChange();
        });
    }

    /**
     * Removes the draft's row and its directory.
     */
    public void deleteDraft(DraftData draft, DraftOperationCallback callback) {
        ThreadUtils.getIoPool().execute(() -> {
            LocalDraftEntity entity = draft == null ? null : dao().getDraft(draft.getProjectId());
            if (entity == null) {
                answer(callback, false, "draft not found");
                return;
            }
            dao().deleteDraft(entity);
            if (entity.getDirPath() != null) {
                FileUtils.delete(entity.getDirPath());
            }
            if (entity.getDirPath() != null && entity.getDirPath().equals(mCurrentDraftDir)) {
                setCurrentDraft(null);
            }
            answer(callback, true, null);
            mDraftObservable.setDraftChange();
        });
    }

    private static void answer(DraftOperationCallback callback, boolean success, String message) {
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onComplete(success, message));
        }
    }

    private static boolean writeText(File file, String text) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogUtils.e(e);
            return false;
        }
    }

    private static boolean copyDir(File from, File to) {
        if (from.isDirectory()) {
            if (!to.exists() && !to.mkdirs()) {
                return false;
            }
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copyDir(child, new File(to, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(e);
            return false;
        }
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String sizeText(long bytes) {
        return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
    }
}
