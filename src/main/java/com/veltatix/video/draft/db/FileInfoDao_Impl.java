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
 * DAO for FileInfoEntity, the files of the drafts' resources. As in LocalDraftDao_Impl, every write runs in its own transaction, and the query objects
 * are handed back in finally blocks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileInfoDao_Impl implements FileInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileInfoEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<FileInfoEntity> __deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<FileInfoEntity> __updateAdapter;

  public FileInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<FileInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `FileInfoEntity` (`id`,`localPath`,`localReversePath`,`md5`,`url`,`userId`,`m3u8CommonUrl`,`m3u8AlphaUrl`,`m3u8ReverseUrl`,`m3u8ReverseAlphaUrl`,`resourceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final FileInfoEntity value) {
        bindFileInfoEntity(stmt, value);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<FileInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `FileInfoEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final FileInfoEntity value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<FileInfoEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `FileInfoEntity` SET `id` = ?,`localPath` = ?,`localReversePath` = ?,`md5` = ?,`url` = ?,`userId` = ?,`m3u8CommonUrl` = ?,`m3u8AlphaUrl` = ?,`m3u8ReverseUrl` = ?,`m3u8ReverseAlphaUrl` = ?,`resourceId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final FileInfoEntity value) {
        bindFileInfoEntity(stmt, value);
        stmt.bindString(12, value.getId());
      }
    };
  }

  private static void bindFileInfoEntity(SupportSQLiteStatement stmt, FileInfoEntity value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getLocalPath() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getLocalPath());
    }
    if (value.getLocalReversePath() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getLocalReversePath());
    }
    if (value.getMd5() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getMd5());
    }
    if (value.getUrl() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getUrl());
    }
    if (value.getUserId() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getUserId());
    }
    if (value.getM3u8CommonUrl() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getM3u8CommonUrl());
    }
    if (value.getM3u8AlphaUrl() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getM3u8AlphaUrl());
    }
    if (value.getM3u8ReverseUrl() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getM3u8ReverseUrl());
    }
    if (value.getM3u8ReverseAlphaUrl() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getM3u8ReverseAlphaUrl());
    }
    if (value.getResourceId() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getResourceId());
    }
  }

  private static FileInfoEntity readFileInfoEntity(Cursor cursor) {
    final FileInfoEntity item = new FileInfoEntity();
    final int _indexId = CursorUtil.getColumnIndex(cursor, "id");
    if (_indexId != -1 && !cursor.isNull(_indexId)) {
      item.setId(cursor.getString(_indexId));
    }
    final int _indexLocalPath = CursorUtil.getColumnIndex(cursor, "localPath");
    if (_indexLocalPath != -1 && !cursor.isNull(_indexLocalPath)) {
      item.setLocalPath(cursor.getString(_indexLocalPath));
    }
    final int _indexLocalReversePath = CursorUtil.getColumnIndex(cursor, "localReversePath");
    if (_indexLocalReversePath != -1 && !cursor.isNull(_indexLocalReversePath)) {
      item.setLocalReversePath(cursor.getString(_indexLocalReversePath));
    }
    final int _indexMd5 = CursorUtil.getColumnIndex(cursor, "md5");
    if (_indexMd5 != -1 && !cursor.isNull(_indexMd5)) {
      item.setMd5(cursor.getString(_indexMd5));
    }
    final int _indexUrl = CursorUtil.getColumnIndex(cursor, "url");
    if (_indexUrl != -1 && !cursor.isNull(_indexUrl)) {
      item.setUrl(cursor.getString(_indexUrl));
    }
    final int _indexUserId = CursorUtil.getColumnIndex(cursor, "userId");
    if (_indexUserId != -1 && !cursor.isNull(_indexUserId)) {
      item.setUserId(cursor.getString(_indexUserId));
    }
    final int _indexM3u8CommonUrl = CursorUtil.getColumnIndex(cursor, "m3u8CommonUrl");
    if (_indexM3u8CommonUrl != -1 && !cursor.isNull(_indexM3u8CommonUrl)) {
      item.setM3u8CommonUrl(cursor.getString(_indexM3u8CommonUrl));
    }
    final int _indexM3u8AlphaUrl = CursorUtil.getColumnIndex(cursor, "m3u8AlphaUrl");
    if (_indexM3u8AlphaUrl != -1 && !cursor.isNull(_indexM3u8AlphaUrl)) {
      item.setM3u8AlphaUrl(cursor.getString(_indexM3u8AlphaUrl));
    }
    final int _indexM3u8ReverseUrl = CursorUtil.getColumnIndex(cursor, "m3u8ReverseUrl");
    if (_indexM3u8ReverseUrl != -1 && !cursor.isNull(_indexM3u8ReverseUrl)) {
      item.setM3u8ReverseUrl(cursor.getString(_indexM3u8ReverseUrl));
    }
    final int _indexM3u8ReverseAlphaUrl = CursorUtil.getColumnIndex(cursor, "m3u8ReverseAlphaUrl");
    if (_indexM3u8ReverseAlphaUrl != -1 && !cursor.isNull(_indexM3u8ReverseAlphaUrl)) {
      item.setM3u8ReverseAlphaUrl(cursor.getString(_indexM3u8ReverseAlphaUrl));
    }
    final int _indexResourceId = CursorUtil.getColumnIndex(cursor, "resourceId");
    if (_indexResourceId != -1 && !cursor.isNull(_indexResourceId)) {
      item.setResourceId(cursor.getString(_indexResourceId));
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
  public void insertDraft(final FileInfoEntity... entities) {
    write(() -> __insertionAdapter.insert(entities));
  }

  @Override
  public void updateDraft(final FileInfoEntity... entities) {
    write(() -> __updateAdapter.handleMultiple(entities));
  }

  @Override
  public void deleteDraft(final FileInfoEntity... entities) {
    write(() -> __deletionAdapter.handleMultiple(entities));
  }

  @Override
  public FileInfoEntity getFile(final String md5, final String userId) {
    return first(query(FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity WHERE md5 =  ? AND userId = ?", md5, userId));
  }

  @Override
  public List<FileInfoEntity> getFile() {
    return query(FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity");
  }

  @Override
  public void deleteAll() {
    execute("DELETE  FROM FileInfoEntity");
  }

  @Override
  public FileInfoEntity getFileByUrl(final String url, final String userId) {
    return first(query(FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity WHERE url =  ? AND userId = ?", url, userId));
  }

  @Override
  public FileInfoEntity getFileByUrl(final String url) {
    return first(query(FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity WHERE url =  ?", url));
  }

  @Override
  public FileInfoEntity getFileByLocalPath(final String localPath) {
    return first(query(FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity WHERE localPath =  ?", localPath));
  }
}
