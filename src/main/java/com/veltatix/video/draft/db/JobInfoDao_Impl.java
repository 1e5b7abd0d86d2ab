package com.veltatix.video.draft.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import static com.veltatix.video.draft.db.DraftDaoHelper.bind;
import static com.veltatix.video.draft.db.DraftDaoHelper.execute;
import static com.veltatix.video.draft.db.DraftDaoHelper.first;
import static com.veltatix.video.draft.db.DraftDaoHelper.query;
import static com.veltatix.video.draft.db.DraftDaoHelper.string;
import static com.veltatix.video.draft.db.DraftDaoHelper.write;

/**
 * DAO for JobInfoEntity, the cloud compile jobs of the drafts. Reads and writes through DraftDaoHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JobInfoDao_Impl implements JobInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JobInfoEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<JobInfoEntity> __deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<JobInfoEntity> __updateAdapter;

  public JobInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<JobInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `JobInfoEntity` (`id`,`projectUuid`,`jobId`,`coverUrl`,`duration`,`createAt`,`title`,`fileSize`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final JobInfoEntity value) {
        bindJobInfoEntity(stmt, value);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<JobInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `JobInfoEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final JobInfoEntity value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<JobInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `JobInfoEntity` SET `id` = ?,`projectUuid` = ?,`jobId` = ?,`coverUrl` = ?,`duration` = ?,`createAt` = ?,`title` = ?,`fileSize` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final JobInfoEntity value) {
        bindJobInfoEntity(stmt, value);
        stmt.bindString(9, value.getId());
      }
    };
  }

  private static void bindJobInfoEntity(SupportSQLiteStatement stmt, JobInfoEntity value) {
    bind(stmt, 1, value.getId());
    bind(stmt, 2, value.getProjectUuid());
    bind(stmt, 3, value.getJobId());
    bind(stmt, 4, value.getCoverUrl());
    bind(stmt, 5, value.getDuration());
    bind(stmt, 6, value.getCreateAt());
    bind(stmt, 7, value.getTitle());
    bind(stmt, 8, value.getFileSize());
  }

  private static JobInfoEntity readJobInfoEntity(Cursor cursor) {
    final JobInfoEntity item = new JobInfoEntity();
    item.setId(string(cursor, "id", item.getId()));
    item.setProjectUuid(string(cursor, "projectUuid", item.getProjectUuid()));
    item.setJobId(string(cursor, "jobId", item.getJobId()));
    item.setCoverUrl(string(cursor, "coverUrl", item.getCoverUrl()));
    item.setDuration(string(cursor, "duration", item.getDuration()));
    item.setCreateAt(string(cursor, "createAt", item.getCreateAt()));
    item.setTitle(string(cursor, "title", item.getTitle()));
    item.setFileSize(string(cursor, "fileSize", item.getFileSize()));
    return item;
  }

  @Override
  public void insert(final JobInfoEntity... entities) {
    write(__db, () -> __insertionAdapter.insert(entities));
  }

  @Override
  public void update(final JobInfoEntity... entities) {
    write(__db, () -> __updateAdapter.handleMultiple(entities));
  }

  @Override
  public void deleteJob(final JobInfoEntity... entities) {
    write(__db, () -> __deletionAdapter.handleMultiple(entities));
  }

  @Override
  public JobInfoEntity getJobInfo(final String jobId) {
    return first(query(__db, JobInfoDao_Impl::readJobInfoEntity, "SELECT * FROM JobInfoEntity WHERE jobId = ?", jobId));
  }

  @Override
  public List<JobInfoEntity> getJob() {
    return query(__db, JobInfoDao_Impl::readJobInfoEntity, "SELECT * FROM JobInfoEntity");
  }

  @Override
  public void deleteJob(final String projectId) {
    execute(__db, "DELETE FROM JobInfoEntity WHERE projectUuid = ?", projectId);
  }

  @Override
  public void deleteByJobId(final String jobId) {
    execute(__db, "DELETE FROM JobInfoEntity WHERE jobId = ?", jobId);
  }

  @Override
  public void deleteAll() {
    execute(__db, "DELETE  FROM JobInfoEntity");
  }

  @Override
  public JobInfoEntity getJobInfo(final String projectId, final String jobId) {
    return first(query(__db, JobInfoDao_Impl::readJobInfoEntity, "SELECT * FROM JobInfoEntity WHERE projectUuid = ? AND jobId = ?", projectId, jobId));
  }
}
