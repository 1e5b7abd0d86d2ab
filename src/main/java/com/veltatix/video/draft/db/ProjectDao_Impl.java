package com.veltatix.video.draft.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import static com.veltatix.video.draft.db.DraftDaoHelper.bind;
import static com.veltatix.video.draft.db.DraftDaoHelper.execute;
import static com.veltatix.video.draft.db.DraftDaoHelper.first;
import static com.veltatix.video.draft.db.DraftDaoHelper.query;
import static com.veltatix.video.draft.db.DraftDaoHelper.string;
import static com.veltatix.video.draft.db.DraftDaoHelper.write;

/**
 * DAO for ProjectEntity, which joins a draft to the resources it uses. Reads and writes through DraftDaoHelper.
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
    bind(stmt, 1, value.getProjectResourceId());
    bind(stmt, 2, value.getProjectId());
    bind(stmt, 3, value.getResourceId());
  }

  private static ProjectEntity readProjectEntity(Cursor cursor) {
    final ProjectEntity item = new ProjectEntity();
    item.setProjectResourceId(string(cursor, "projectResourceId", item.getProjectResourceId()));
    item.setProjectId(string(cursor, "projectId", item.getProjectId()));
    item.setResourceId(string(cursor, "resourceId", item.getResourceId()));
    return item;
  }

  private static ResourceEntity readResourceEntity(Cursor cursor) {
    final ResourceEntity item = new ResourceEntity();
    item.setId(string(cursor, "id", item.getId()));
    item.setFilePath(string(cursor, "filePath", item.getFilePath()));
    item.setRemotePath(string(cursor, "remotePath", item.getRemotePath()));
    item.setLeftChannelUrl(string(cursor, "leftChannelUrl", item.getLeftChannelUrl()));
    item.setRightChannelUrl(string(cursor, "rightChannelUrl", item.getRightChannelUrl()));
    item.setFileName(string(cursor, "fileName", item.getFileName()));
    item.setFileNameZh(string(cursor, "fileNameZh", item.getFileNameZh()));
    item.setCustomDisPlayName(string(cursor, "customDisPlayName", item.getCustomDisPlayName()));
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
    item.setUrlPrefix(string(cursor, "urlPrefix", item.getUrlPrefix()));
    final int _indexInterval = CursorUtil.getColumnIndex(cursor, "interval");
    if (_indexInterval != -1) {
      item.setInterval(cursor.getInt(_indexInterval));
    }
    item.setExtension(string(cursor, "extension", item.getExtension()));
    item.setRealId(string(cursor, "realId", item.getRealId()));
    return item;
  }

  @Override
  public void delete(final ProjectEntity... entities) {
    write(__db, () -> __deletionAdapter.handleMultiple(entities));
  }

  @Override
  public void delete(final String project) {
    execute(__db, "DELETE FROM ProjectEntity WHERE projectId = ?", project);
  }

  @Override
  public void deleteAll() {
    execute(__db, "DELETE FROM ProjectEntity");
  }

  @Override
  public ProjectEntity getProject(final String project, final String resouceId) {
    return first(query(__db, ProjectDao_Impl::readProjectEntity, "SELECT * FROM ProjectEntity WHERE projectId = ? AND resourceId = ?", project, resouceId));
  }

  @Override
  public List<ProjectEntity> getResource() {
    return query(__db, ProjectDao_Impl::readProjectEntity, "SELECT * FROM ProjectEntity");
  }

  @Override
  public List<ResourceEntity> getResource(final String id) {
    return query(__db, ProjectDao_Impl::readResourceEntity, "SELECT * from ResourceEntity INNER JOIN ProjectEntity ON ProjectEntity.resourceId = ResourceEntity.id AND ProjectEntity.projectId = ?", id);
  }

  @Override
  public void insert(final ProjectEntity... entities) {
    write(__db, () -> __insertionAdapter.insert(entities));
  }

  @Override
  public void update(final ProjectEntity... entities) {
    write(__db, () -> __updateAdapter.handleMultiple(entities));
  }
}
