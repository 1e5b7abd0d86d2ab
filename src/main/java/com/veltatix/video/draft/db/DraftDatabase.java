package com.veltatix.video.draft.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The drafts' database (file nv_draft_database, version 4; DraftDbManager opens it with the
 * migrations from 1).
 */
@Database(entities = {LocalDraftEntity.class, FileInfoEntity.class, ProjectEntity.class, ResourceEntity.class, JobInfoEntity.class},
        version = 4, exportSchema = false)
public abstract class DraftDatabase extends RoomDatabase {
    public abstract FileInfoDao getFileInfoDao();

    public abstract JobInfoDao getJobInfoDao();

    public abstract LocalDraftDao getLocalDraftDao();

    public abstract ProjectDao getProjectDao();

    public abstract ResourceDao getResourceDao();

    public abstract UserDraftDao getUserDraftDao();
}
