/*
 * Maps LocalDraftEntity objects to rows of the LocalDraftEntity table through Room, implementing
 * LocalDraftDao. The constructor builds one statement object per kind of write (insert, delete by
 * id, update by id, delete all) and keeps them for the life of the DAO. Each write method runs
 * inside its own transaction, so a batch either lands whole or is rolled back. The two read
 * methods run SELECT * queries, find columns by name and copy each row, field by field, into a
 * fresh entity through its setters. Column order in each SQL string must match the bind positions
 * in the paired bind method.
 */
package com.veltatix.video.draft.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDraftDao_Impl implements LocalDraftDao {
  // Database shared by every statement below; each method checks the calling context against it
  // and opens, commits or rolls back its transaction through it.
  private final RoomDatabase __db;

  // Holds the INSERT SQL and binds all 15 columns of one entity; insert(array) reuses the same
  // compiled statement for every element.
  private final EntityInsertionAdapter<LocalDraftEntity> __insertionAdapterOfLocalDraftEntity;

  // Deletes rows by primary key only: of the entity it reads just getId(), so every other field of
  // the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<LocalDraftEntity> __deletionAdapterOfLocalDraftEntity;

  // Rewrites all 15 columns of the row whose id equals the entity's id; an entity with no matching
  // row changes nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<LocalDraftEntity> __updateAdapterOfLocalDraftEntity;

  // Parameterless DELETE of the whole table, kept as a shared statement so repeated deleteAll
  // calls can reuse one compiled statement instead of preparing it each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocalDraftDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDraftEntity = new EntityInsertionAdapter<LocalDraftEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT: a row whose id already exists fails with a constraint error instead of being
        // replaced, and that error leaves insertDraft before setTransactionSuccessful, so the
        // whole batch is rolled back. The 15 column names map one to one, in order, onto bind
        // positions 1 to 15 below.
        return "INSERT OR ABORT INTO `LocalDraftEntity` (`id`,`serial`,`modifiedAt`,`cloudModifiedAt`,`createAt`,`coverPath`,`name`,`duration`,`dirPath`,`fileSize`,`isCloud`,`remoteId`,`infoJsonPath`,`cloudToLocalMapInfo`,`templatePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final LocalDraftEntity value) {
        // Null strings must go through bindNull because the Android statement rejects a null
        // argument to bindString; the same pattern repeats for every nullable String column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSerial() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerial());
        }
        // The three timestamps are primitive longs, so they can never be null and are bound as
        // they are, with 0 for an entity whose field was never set.
        stmt.bindLong(3, value.getModifiedAt());
        stmt.bindLong(4, value.getCloudModifiedAt());
        stmt.bindLong(5, value.getCreateAt());
        if (value.getCoverPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDuration());
        }
        if (value.getDirPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDirPath());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileSize());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as INTEGER: true becomes 1 and false
        // 0, and the readers turn any non-zero value back into true.
        _tmp = value.isCloud() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getRemoteId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRemoteId());
        }
        if (value.getInfoJsonPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInfoJsonPath());
        }
        if (value.getCloudToLocalMapInfo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCloudToLocalMapInfo());
        }
        if (value.getTemplatePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTemplatePath());
        }
      }
    };
    this.__deletionAdapterOfLocalDraftEntity = new EntityDeletionOrUpdateAdapter<LocalDraftEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // One placeholder, filled from the entity id; a draft whose id is absent from the table
        // deletes nothing.
        return "DELETE FROM `LocalDraftEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final LocalDraftEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfLocalDraftEntity = new EntityDeletionOrUpdateAdapter<LocalDraftEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id appears both in SET and in WHERE, and both are bound from the same getId(), so
        // this statement can never change a row's primary key; moving a draft to another id takes
        // a delete and an insert.
        return "UPDATE OR ABORT `LocalDraftEntity` SET `id` = ?,`serial` = ?,`modifiedAt` = ?,`cloudModifiedAt` = ?,`createAt` = ?,`coverPath` = ?,`name` = ?,`duration` = ?,`dirPath` = ?,`fileSize` = ?,`isCloud` = ?,`remoteId` = ?,`infoJsonPath` = ?,`cloudToLocalMapInfo` = ?,`templatePath` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final LocalDraftEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSerial() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSerial());
        }
        stmt.bindLong(3, value.getModifiedAt());
        stmt.bindLong(4, value.getCloudModifiedAt());
        stmt.bindLong(5, value.getCreateAt());
        if (value.getCoverPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCoverPath());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDuration());
        }
        if (value.getDirPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDirPath());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFileSize());
        }
        final int _tmp;
        _tmp = value.isCloud() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getRemoteId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRemoteId());
        }
        if (value.getInfoJsonPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInfoJsonPath());
        }
        if (value.getCloudToLocalMapInfo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCloudToLocalMapInfo());
        }
        if (value.getTemplatePath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTemplatePath());
        }
        // Position 16 is the WHERE placeholder; it must stay last to match the sixteenth ? in the
        // SQL, or the update would target the wrong row or fail to bind.
        if (value.getId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every draft row is removed while the table and its schema remain.
        final String _query = "DELETE  FROM LocalDraftEntity";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column is a String, a long or a boolean that SQLite stores directly, so
    // no type converter class is needed.
    return Collections.emptyList();
  }

  @Override
  public void deleteAll() {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws instead of running if it is.
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and must be handed back in the outer finally even when
    // the delete throws; otherwise later deleteAll calls would have to compile a new statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of deleted rows, but it is dropped, so callers
        // cannot tell an empty table from a full one.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteDraft(final LocalDraftEntity... bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element of the array; an empty array touches
      // nothing, and an exception on any element skips setTransactionSuccessful, so the earlier
      // deletes in the same call are rolled back too.
      __deletionAdapterOfLocalDraftEntity.handleMultiple(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalDraftEntity getDraft(final String id) {
    // Matches by primary key, so at most one row can come back.
    final String _sql = "SELECT * FROM LocalDraftEntity WHERE id =  ?";
    // Borrows a pooled query object sized for one argument; it goes back to the pool in the
    // finally block and must not be touched after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and since id = NULL is never true in SQL, getDraft(null)
    // returns null rather than throwing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, without copying it into memory first, and null means
    // the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not by position, so the order in which SELECT * returns them
      // does not matter; a column missing from the table makes this throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfCloudModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudModifiedAt");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfIsCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "isCloud");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfInfoJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "infoJsonPath");
      final int _cursorIndexOfCloudToLocalMapInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudToLocalMapInfo");
      final int _cursorIndexOfTemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "templatePath");
      final LocalDraftEntity _result;
      // Only the first row is read; an empty result goes to the else branch and yields null.
      if(_cursor.moveToFirst()) {
        _result = new LocalDraftEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        // Every field passes through a setter after the no-argument constructor, so initial values
        // from the field declarations are overwritten; for example a NULL serial column replaces
        // the entity's initial serial with null.
        _result.setSerial(_tmpSerial);
        final long _tmpModifiedAt;
        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        _result.setModifiedAt(_tmpModifiedAt);
        final long _tmpCloudModifiedAt;
        _tmpCloudModifiedAt = _cursor.getLong(_cursorIndexOfCloudModifiedAt);
        _result.setCloudModifiedAt(_tmpCloudModifiedAt);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _result.setCreateAt(_tmpCreateAt);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        _result.setCoverPath(_tmpCoverPath);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final String _tmpDirPath;
        if (_cursor.isNull(_cursorIndexOfDirPath)) {
          _tmpDirPath = null;
        } else {
          _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
        }
        _result.setDirPath(_tmpDirPath);
        final String _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        _result.setFileSize(_tmpFileSize);
        final boolean _tmpIsCloud;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCloud);
        // Example: a stored 1 gives true and 0 gives false; any other non-zero integer also reads
        // as true.
        _tmpIsCloud = _tmp != 0;
        _result.setCloud(_tmpIsCloud);
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        _result.setRemoteId(_tmpRemoteId);
        final String _tmpInfoJsonPath;
        if (_cursor.isNull(_cursorIndexOfInfoJsonPath)) {
          _tmpInfoJsonPath = null;
        } else {
          _tmpInfoJsonPath = _cursor.getString(_cursorIndexOfInfoJsonPath);
        }
        _result.setInfoJsonPath(_tmpInfoJsonPath);
        final String _tmpCloudToLocalMapInfo;
        if (_cursor.isNull(_cursorIndexOfCloudToLocalMapInfo)) {
          _tmpCloudToLocalMapInfo = null;
        } else {
          _tmpCloudToLocalMapInfo = _cursor.getString(_cursorIndexOfCloudToLocalMapInfo);
        }
        _result.setCloudToLocalMapInfo(_tmpCloudToLocalMapInfo);
        final String _tmpTemplatePath;
        if (_cursor.isNull(_cursorIndexOfTemplatePath)) {
          _tmpTemplatePath = null;
        } else {
          _tmpTemplatePath = _cursor.getString(_cursorIndexOfTemplatePath);
        }
        _result.setTemplatePath(_tmpTemplatePath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on the found and not-found paths and on exceptions: the cursor is closed first, then
      // the query object is returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertDraft(final LocalDraftEntity... bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert binds and executes each element in turn; the void variant is used, so no row ids
      // come back to the caller.
      __insertionAdapterOfLocalDraftEntity.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDraft(final LocalDraftEntity... bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same batch pattern as deleteDraft: one UPDATE per element, matched by id, all inside one
      // transaction; entities without a row are skipped silently because the affected-row count is
      // not checked.
      __updateAdapterOfLocalDraftEntity.handleMultiple(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocalDraftEntity> getDraft() {
    final String _sql = "SELECT * FROM LocalDraftEntity";
    // Zero arguments, so the pooled object carries only the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "modifiedAt");
      final int _cursorIndexOfCloudModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudModifiedAt");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "coverPath");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDirPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dirPath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfIsCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "isCloud");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
      final int _cursorIndexOfInfoJsonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "infoJsonPath");
      final int _cursorIndexOfCloudToLocalMapInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudToLocalMapInfo");
      final int _cursorIndexOfTemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "templatePath");
      // Sized from the row count up front; with an empty table the list is empty, never null.
      final List<LocalDraftEntity> _result = new ArrayList<LocalDraftEntity>(_cursor.getCount());
      // Starting before the first row, moveToNext visits every row exactly once; rows arrive in
      // whatever order SQLite returns them, because the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final LocalDraftEntity _item;
        _item = new LocalDraftEntity();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpSerial;
        if (_cursor.isNull(_cursorIndexOfSerial)) {
          _tmpSerial = null;
        } else {
          _tmpSerial = _cursor.getString(_cursorIndexOfSerial);
        }
        _item.setSerial(_tmpSerial);
        final long _tmpModifiedAt;
        _tmpModifiedAt = _cursor.getLong(_cursorIndexOfModifiedAt);
        _item.setModifiedAt(_tmpModifiedAt);
        final long _tmpCloudModifiedAt;
        _tmpCloudModifiedAt = _cursor.getLong(_cursorIndexOfCloudModifiedAt);
        _item.setCloudModifiedAt(_tmpCloudModifiedAt);
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _item.setCreateAt(_tmpCreateAt);
        final String _tmpCoverPath;
        if (_cursor.isNull(_cursorIndexOfCoverPath)) {
          _tmpCoverPath = null;
        } else {
          _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
        }
        _item.setCoverPath(_tmpCoverPath);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final String _tmpDirPath;
        if (_cursor.isNull(_cursorIndexOfDirPath)) {
          _tmpDirPath = null;
        } else {
          _tmpDirPath = _cursor.getString(_cursorIndexOfDirPath);
        }
        _item.setDirPath(_tmpDirPath);
        final String _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
        }
        _item.setFileSize(_tmpFileSize);
        final boolean _tmpIsCloud;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCloud);
        _tmpIsCloud = _tmp != 0;
        _item.setCloud(_tmpIsCloud);
        final String _tmpRemoteId;
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _tmpRemoteId = null;
        } else {
          _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        _item.setRemoteId(_tmpRemoteId);
        final String _tmpInfoJsonPath;
        if (_cursor.isNull(_cursorIndexOfInfoJsonPath)) {
          _tmpInfoJsonPath = null;
        } else {
          _tmpInfoJsonPath = _cursor.getString(_cursorIndexOfInfoJsonPath);
        }
        _item.setInfoJsonPath(_tmpInfoJsonPath);
        final String _tmpCloudToLocalMapInfo;
        if (_cursor.isNull(_cursorIndexOfCloudToLocalMapInfo)) {
          _tmpCloudToLocalMapInfo = null;
        } else {
          _tmpCloudToLocalMapInfo = _cursor.getString(_cursorIndexOfCloudToLocalMapInfo);
        }
        _item.setCloudToLocalMapInfo(_tmpCloudToLocalMapInfo);
        final String _tmpTemplatePath;
        if (_cursor.isNull(_cursorIndexOfTemplatePath)) {
          _tmpTemplatePath = null;
        } else {
          _tmpTemplatePath = _cursor.getString(_cursorIndexOfTemplatePath);
        }
        _item.setTemplatePath(_tmpTemplatePath);
        // Each row gets its own new entity, so the returned objects share no state with each other
        // or with the cursor.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
