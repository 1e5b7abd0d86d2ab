package com.veltatix.video.draft.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for JobInfoEntity, the cloud compile jobs of the drafts. As in LocalDraftDao_Impl, every write runs in its own transaction, and the query objects
 * are handed back in finally blocks.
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
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getProjectUuid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getProjectUuid());
    }
    if (value.getJobId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getJobId());
    }
    if (value.getCoverUrl() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getCoverUrl());
    }
    if (value.getDuration() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getDuration());
    }
    if (value.getCreateAt() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getCreateAt());
    }
    if (value.getTitle() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getTitle());
    }
    if (value.getFileSize() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getFileSize());
    }
  }

  private static JobInfoEntity readJobInfoEntity(Cursor cursor) {
    final JobInfoEntity item = new JobInfoEntity();
    final int _indexId = CursorUtil.getColumnIndex(cursor, "id");
    if (_indexId != -1 && !cursor.isNull(_indexId)) {
      item.setId(cursor.getString(_indexId));
    }
    final int _indexProjectUuid = CursorUtil.getColumnIndex(cursor, "projectUuid");
    if (_indexProjectUuid != -1 && !cursor.isNull(_indexProjectUuid)) {
      item.setProjectUuid(cursor.getString(_indexProjectUuid));
    }
    final int _indexJobId = CursorUtil.getColumnIndex(cursor, "jobId");
    if (_indexJobId != -1 && !cursor.isNull(_indexJobId)) {
      item.setJobId(cursor.getString(_indexJobId));
    }
    final int _indexCoverUrl = CursorUtil.getColumnIndex(cursor, "coverUrl");
    if (_indexCoverUrl != -1 && !cursor.isNull(_indexCoverUrl)) {
      item.setCoverUrl(cursor.getString(_indexCoverUrl));
    }
    final int _indexDuration = CursorUtil.getColumnIndex(cursor, "duration");
    if (_indexDuration != -1 && !cursor.isNull(_indexDuration)) {
      item.setDuration(cursor.getString(_indexDuration));
    }
    final int _indexCreateAt = CursorUtil.getColumnIndex(cursor, "createAt");
    if (_indexCreateAt != -1 && !cursor.isNull(_indexCreateAt)) {
      item.setCreateAt(cursor.getString(_indexCreateAt));
    }
    final int _indexTitle = CursorUtil.getColumnIndex(cursor, "title");
    if (_indexTitle != -1 && !cursor.isNull(_indexTitle)) {
      item.setTitle(cursor.getString(_indexTitle));
    }
    final int _indexFileSize = CursorUtil.getColumnIndex(cursor, "fileSize");
    if (_indexFileSize != -1 && !cursor.isNull(_indexFileSize)) {
      item.setFileSize(cursor.getString(_indexFileSize));
    }
    return item;
  }

  private void write(Runnable write) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      write.run();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs a statement that changes rows; the arguments are bound as strings (null as NULL).
   */
  private void execute(String sql, String... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _stmt.bindNull(i + 1);
      } else {
        _stmt.bindString(i + 1, args[i]);
      }
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private interface Reader<T> {
    T read(Cursor cursor);
  }

  private <T> List<T> query(Reader<T> reader, String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else {
        _statement.bindString(i + 1, args[i]);
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(reader.read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static <T> T first(List<T> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  @Override
  public void insert(final JobInfoEntity... entities) {
    write(() -> __insertionAdapter.insert(entities));
  }

  @Override
  public void update(final JobInfoEntity... entities) {
    write(() -> __updateAdapter.handleMultiple(entities));
  }

  @Override
  public void deleteJob(final JobInfoEntity... entities) {
    write(() -> __deletionAdapter.handleMultiple(entities));
  }

  @Override
  public JobInfoEntity getJobInfo(final String jobId) {
    return first(query(JobInfoDao_Impl::readJobInfoEntity, "SELECT * FROM JobInfoEntity WHERE jobId = ?", jobId));
  }

  @Override
  public List<JobInfoEntity> getJob() {
    return query(JobInfoDao_Impl::readJobInfoEntity, "SELECT * FROM JobInfoEntity");
  }

  @Override
  public void deleteJob(final String projectId) {
    execute("DELETE FROM JobInfoEntity WHERE projectUuid = ?", projectId);
  }

  @Override
  public void deleteByJobId(final String jobId) {
    execute("DELETE FROM JobInfoEntity WHERE jobId = ?", jobId);
  }

  @Override
  public void deleteAll() {
    execute("DELETE  FROM JobInfoEntity");
  }

  @Override
  public JobInfoEntity getJobInfo(final String projectId, final String jobId) {
    return first(query(JobInfoDao_Impl::readJobInfoEntity, "SELECT * FROM JobInfoEntity WHERE projectUuid = ? AND jobId = ?", projectId, jobId));
  }
}
