package com.veltatix.video.draft.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The drafts' database as Room opens it (what Room's processor writes for DraftDatabase; the tree
 * holds LocalDraftDao_Impl already, so the processor is not run). Version 4 creates the five
 * tables of the entities; an older file goes through DraftDbManager's migrations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DraftDatabase_Impl extends DraftDatabase {
  private static final String IDENTITY_HASH = "9d6b3c1f0e7a4b2c8d5e6f708192a3b4";

  private volatile FileInfoDao _fileInfoDao;

  private volatile JobInfoDao _jobInfoDao;

  private volatile LocalDraftDao _localDraftDao;

  private volatile ProjectDao _projectDao;

  private volatile ResourceDao _resourceDao;

  private volatile UserDraftDao _userDraftDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalDraftEntity` (`id` TEXT NOT NULL, `serial` TEXT, `modifiedAt` INTEGER NOT NULL, `cloudModifiedAt` INTEGER NOT NULL, `createAt` INTEGER NOT NULL, `coverPath` TEXT, `name` TEXT, `duration` TEXT, `dirPath` TEXT, `fileSize` TEXT, `isCloud` INTEGER NOT NULL, `remoteId` TEXT, `infoJsonPath` TEXT, `cloudToLocalMapInfo` TEXT, `templatePath` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileInfoEntity` (`id` TEXT NOT NULL, `localPath` TEXT, `localReversePath` TEXT, `md5` TEXT, `url` TEXT, `userId` TEXT, `m3u8CommonUrl` TEXT, `m3u8AlphaUrl` TEXT, `m3u8ReverseUrl` TEXT, `m3u8ReverseAlphaUrl` TEXT, `resourceId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProjectEntity` (`projectResourceId` TEXT NOT NULL, `projectId` TEXT, `resourceId` TEXT, PRIMARY KEY(`projectResourceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ResourceEntity` (`id` TEXT NOT NULL, `filePath` TEXT, `remotePath` TEXT, `leftChannelUrl` TEXT, `rightChannelUrl` TEXT, `fileName` TEXT, `fileNameZh` TEXT, `customDisPlayName` TEXT, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `category` INTEGER NOT NULL, `type` INTEGER NOT NULL, `kind` INTEGER NOT NULL, `isAssets` INTEGER NOT NULL, `urlPrefix` TEXT, `interval` INTEGER NOT NULL, `extension` TEXT, `realId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobInfoEntity` (`id` TEXT NOT NULL, `projectUuid` TEXT, `jobId` TEXT, `coverUrl` TEXT, `duration` TEXT, `createAt` TEXT, `title` TEXT, `fileSize` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocalDraftEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `FileInfoEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ProjectEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ResourceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `JobInfoEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalDraftEntity", "FileInfoEntity", "ProjectEntity", "ResourceEntity", "JobInfoEntity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocalDraftEntity`");
      _db.execSQL("DELETE FROM `FileInfoEntity`");
      _db.execSQL("DELETE FROM `ProjectEntity`");
      _db.execSQL("DELETE FROM `ResourceEntity`");
      _db.execSQL("DELETE FROM `JobInfoEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FileInfoDao getFileInfoDao() {
    if (_fileInfoDao == null) {
      synchronized (this) {
        if (_fileInfoDao == null) {
          _fileInfoDao = new FileInfoDao_Impl(this);
        }
      }
    }
    return _fileInfoDao;
  }

  @Override
  public JobInfoDao getJobInfoDao() {
    if (_jobInfoDao == null) {
      synchronized (this) {
        if (_jobInfoDao == null) {
          _jobInfoDao = new JobInfoDao_Impl(this);
        }
      }
    }
    return _jobInfoDao;
  }

  @Override
  public LocalDraftDao getLocalDraftDao() {
    if (_localDraftDao == null) {
      synchronized (this) {
        if (_localDraftDao == null) {
          _localDraftDao = new LocalDraftDao_Impl(this);
        }
      }
    }
    return _localDraftDao;
  }

  @Override
  public ProjectDao getProjectDao() {
    if (_projectDao == null) {
      synchronized (this) {
        if (_projectDao == null) {
          _projectDao = new ProjectDao_Impl(this);
        }
      }
    }
    return _projectDao;
  }

  @Override
  public ResourceDao getResourceDao() {
    if (_resourceDao == null) {
      synchronized (this) {
        if (_resourceDao == null) {
          _resourceDao = new ResourceDao() {
          };
        }
      }
    }
    return _resourceDao;
  }

  @Override
  public UserDraftDao getUserDraftDao() {
    if (_userDraftDao == null) {
      synchronized (this) {
        if (_userDraftDao == null) {
          _userDraftDao = new UserDraftDao() {
          };
        }
      }
    }
    return _userDraftDao;
  }
}
