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
 * DAO for ProjectEntity, which joins a draft to the resources it uses. As in LocalDraftDao_Impl, every write runs in its own transaction, and the query objects
 * are handed back in finally blocks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectDao_Impl implements ProjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProjectEntity> __insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ProjectEntity> __deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<ProjectEntity> __updateAdapter;

  public ProjectDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<ProjectEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `ProjectEntity` (`projectResourceId`,`projectId`,`resourceId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ProjectEntity value) {
        bindProjectEntity(stmt, value);
      }
    };
    this.__deletionAdapter = new EntityDeletionOrUpdateAdapter<ProjectEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `ProjectEntity` WHERE `projectResourceId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ProjectEntity value) {
        stmt.bindString(1, value.getProjectResourceId());
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<ProjectEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `ProjectEntity` SET `projectResourceId` = ?,`projectId` = ?,`resourceId` = ? WHERE `projectResourceId` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ProjectEntity value) {
        bindProjectEntity(stmt, value);
        stmt.bindString(4, value.getProjectResourceId());
      }
    };
  }

  private static void bindProjectEntity(SupportSQLiteStatement stmt, ProjectEntity value) {
    if (value.getProjectResourceId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getProjectResourceId());
    }
    if (value.getProjectId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getProjectId());
    }
    if (value.getResourceId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getResourceId());
    }
  }

  private static ProjectEntity readProjectEntity(Cursor cursor) {
    final ProjectEntity item = new ProjectEntity();
    final int _indexProjectResourceId = CursorUtil.getColumnIndex(cursor, "projectResourceId");
    if (_indexProjectResourceId != -1 && !cursor.isNull(_indexProjectResourceId)) {
      item.setProjectResourceId(cursor.getString(_indexProjectResourceId));
    }
    final int _indexProjectId = CursorUtil.getColumnIndex(cursor, "projectId");
    if (_indexProjectId != -1 && !cursor.isNull(_indexProjectId)) {
      item.setProjectId(cursor.getString(_indexProjectId));
    }
    final int _indexResourceId = CursorUtil.getColumnIndex(cursor, "resourceId");
    if (_indexResourceId != -1 && !cursor.isNull(_indexResourceId)) {
      item.setResourceId(cursor.getString(_indexResourceId));
    }
    return item;
  }

  private static ResourceEntity readResourceEntity(Cursor cursor) {
    final ResourceEntity item = new ResourceEntity();
    final int _indexId = CursorUtil.getColumnIndex(cursor, "id");
    if (_indexId != -1 && !cursor.isNull(_indexId)) {
      item.setId(cursor.getString(_indexId));
    }
    final int _indexFilePath = CursorUtil.getColumnIndex(cursor, "filePath");
    if (_indexFilePath != -1 && !cursor.isNull(_indexFilePath)) {
      item.setFilePath(cursor.getString(_indexFilePath));
    }
    final int _indexRemotePath = CursorUtil.getColumnIndex(cursor, "remotePath");
    if (_indexRemotePath != -1 && !cursor.isNull(_indexRemotePath)) {
      item.setRemotePath(cursor.getString(_indexRemotePath));
    }
    final int _indexLeftChannelUrl = CursorUtil.getColumnIndex(cursor, "leftChannelUrl");
    if (_indexLeftChannelUrl != -1 && !cursor.isNull(_indexLeftChannelUrl)) {
      item.setLeftChannelUrl(cursor.getString(_indexLeftChannelUrl));
    }
    final int _indexRightChannelUrl = CursorUtil.getColumnIndex(cursor, "rightChannelUrl");
    if (_indexRightChannelUrl != -1 && !cursor.isNull(_indexRightChannelUrl)) {
      item.setRightChannelUrl(cursor.getString(_indexRightChannelUrl));
    }
    final int _indexFileName = CursorUtil.getColumnIndex(cursor, "fileName");
    if (_indexFileName != -1 && !cursor.isNull(_indexFileName)) {
      item.setFileName(cursor.getString(_indexFileName));
    }
    final int _indexFileNameZh = CursorUtil.getColumnIndex(cursor, "fileNameZh");
    if (_indexFileNameZh != -1 && !cursor.isNull(_indexFileNameZh)) {
      item.setFileNameZh(cursor.getString(_indexFileNameZh));
    }
    final int _indexCustomDisPlayName = CursorUtil.getColumnIndex(cursor, "customDisPlayName");
    if (_indexCustomDisPlayName != -1 && !cursor.isNull(_indexCustomDisPlayName)) {
      item.setCustomDisPlayName(cursor.getString(_indexCustomDisPlayName));
    }
    final int _indexDuration = CursorUtil.getColumnIndex(cursor, "duration");
    if (_indexDuration != -1) {
      item.setDuration(cursor.getLong(_indexDuration));
    }
    final int _indexWidth = CursorUtil.getColumnIndex(cursor, "width");
    if (_indexWidth != -1) {
      item.setWidth(cursor.getInt(_indexWidth));
    }
    final int _indexHeight = CursorUtil.getColumnIndex(cursor, "height");
    if (_indexHeight != -1) {
      item.setHeight(cursor.getInt(_indexHeight));
    }
    final int _indexCategory = CursorUtil.getColumnIndex(cursor, "category");
    if (_indexCategory != -1) {
      item.setCategory(cursor.getInt(_indexCategory));
    }
    final int _indexType = CursorUtil.getColumnIndex(cursor, "type");
    if (_indexType != -1) {
      item.setType(cursor.getInt(_indexType));
    }
    final int _indexKind = CursorUtil.getColumnIndex(cursor, "kind");
    if (_indexKind != -1) {
      item.setKind(cursor.getInt(_indexKind));
    }
    final int _indexIsAssets = CursorUtil.getColumnIndex(cursor, "isAssets");
    if (_indexIsAssets != -1) {
      item.setAssets(cursor.getInt(_indexIsAssets) != 0);
    }
    final int _indexUrlPrefix = CursorUtil.getColumnIndex(cursor, "urlPrefix");
    if (_indexUrlPrefix != -1 && !cursor.isNull(_indexUrlPrefix)) {
      item.setUrlPrefix(cursor.getString(_indexUrlPrefix));
    }
    final int _indexInterval = CursorUtil.getColumnIndex(cursor, "interval");
    if (_indexInterval != -1) {
      item.setInterval(cursor.getInt(_indexInterval));
    }
    final int _indexExtension = CursorUtil.getColumnIndex(cursor, "extension");
    if (_indexExtension != -1 && !cursor.isNull(_indexExtension)) {
      item.setExtension(cursor.getString(_indexExtension));
    }
    final int _indexRealId = CursorUtil.getColumnIndex(cursor, "realId");
    if (_indexRealId != -1 && !cursor.isNull(_indexRealId)) {
      item.setRealId(cursor.getString(_indexRealId));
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
  public void delete(final ProjectEntity... entities) {
    write(() -> __deletionAdapter.handleMultiple(entities));
  }

  @Override
  public void delete(final String project) {
    execute("DELETE FROM ProjectEntity WHERE projectId = ?", project);
  }

  @Override
  public void deleteAll() {
    execute("DELETE FROM ProjectEntity");
  }

  @Override
  public ProjectEntity getProject(final String project, final String resouceId) {
    return first(query(ProjectDao_Impl::readProjectEntity, "SELECT * FROM ProjectEntity WHERE projectId = ? AND resourceId = ?", project, resouceId));
  }

  @Override
  public List<ProjectEntity> getResource() {
    return query(ProjectDao_Impl::readProjectEntity, "SELECT * FROM ProjectEntity");
  }

  @Override
  public List<ResourceEntity> getResource(final String id) {
    return query(ProjectDao_Impl::readResourceEntity, "SELECT * from ResourceEntity INNER JOIN ProjectEntity ON ProjectEntity.resourceId = ResourceEntity.id AND ProjectEntity.projectId = ?", id);
  }

  @Override
  public void insert(final ProjectEntity... entities) {
    write(() -> __insertionAdapter.insert(entities));
  }

  @Override
  public void update(final ProjectEntity... entities) {
    write(() -> __updateAdapter.handleMultiple(entities));
  }
}
