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
 * DAO for FileInfoEntity, the files of the drafts' resources. Reads and writes through DraftDaoHelper.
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
    bind(stmt, 1, value.getId());
    bind(stmt, 2, value.getLocalPath());
    bind(stmt, 3, value.getLocalReversePath());
    bind(stmt, 4, value.getMd5());
    bind(stmt, 5, value.getUrl());
    bind(stmt, 6, value.getUserId());
    bind(stmt, 7, value.getM3u8CommonUrl());
    bind(stmt, 8, value.getM3u8AlphaUrl());
    bind(stmt, 9, value.getM3u8ReverseUrl());
    bind(stmt, 10, value.getM3u8ReverseAlphaUrl());
    bind(stmt, 11, value.getResourceId());
  }

  private static FileInfoEntity readFileInfoEntity(Cursor cursor) {
    final FileInfoEntity item = new FileInfoEntity();
    item.setId(string(cursor, "id", item.getId()));
    item.setLocalPath(string(cursor, "localPath", item.getLocalPath()));
    item.setLocalReversePath(string(cursor, "localReversePath", item.getLocalReversePath()));
    item.setMd5(string(cursor, "md5", item.getMd5()));
    item.setUrl(string(cursor, "url", item.getUrl()));
    item.setUserId(string(cursor, "userId", item.getUserId()));
    item.setM3u8CommonUrl(string(cursor, "m3u8CommonUrl", item.getM3u8CommonUrl()));
    item.setM3u8AlphaUrl(string(cursor, "m3u8AlphaUrl", item.getM3u8AlphaUrl()));
    item.setM3u8ReverseUrl(string(cursor, "m3u8ReverseUrl", item.getM3u8ReverseUrl()));
    item.setM3u8ReverseAlphaUrl(string(cursor, "m3u8ReverseAlphaUrl", item.getM3u8ReverseAlphaUrl()));
    item.setResourceId(string(cursor, "resourceId", item.getResourceId()));
    return item;
  }

  @Override
  public void insertDraft(final FileInfoEntity... entities) {
    write(__db, () -> __insertionAdapter.insert(entities));
  }

  @Override
  public void updateDraft(final FileInfoEntity... entities) {
    write(__db, () -> __updateAdapter.handleMultiple(entities));
  }

  @Override
  public void deleteDraft(final FileInfoEntity... entities) {
    write(__db, () -> __deletionAdapter.handleMultiple(entities));
  }

  @Override
  public FileInfoEntity getFile(final String md5, final String userId) {
    return first(query(__db, FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity WHERE md5 =  ? AND userId = ?", md5, userId));
  }

  @Override
  public List<FileInfoEntity> getFile() {
    return query(__db, FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity");
  }

  @Override
  public void deleteAll() {
    execute(__db, "DELETE  FROM FileInfoEntity");
  }

  @Override
  public FileInfoEntity getFileByUrl(final String url, final String userId) {
    return first(query(__db, FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity WHERE url =  ? AND userId = ?", url, userId));
  }

  @Override
  public FileInfoEntity getFileByUrl(final String url) {
    return first(query(__db, FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity WHERE url =  ?", url));
  }

  @Override
  public FileInfoEntity getFileByLocalPath(final String localPath) {
    return first(query(__db, FileInfoDao_Impl::readFileInfoEntity, "SELECT * FROM FileInfoEntity WHERE localPath =  ?", localPath));
  }
}
