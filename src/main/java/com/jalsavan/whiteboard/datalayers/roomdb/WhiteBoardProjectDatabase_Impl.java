/*
 * Builds and checks the SQLite database behind ProjectDao_Impl through Room. createOpenHelper
 * plugs a version-1 delegate into the open helper. On first open the delegate creates the project
 * table and Room's master table; on a destructive migration it drops the project table; on every
 * open it checks the live table against the expected columns. createInvalidationTracker watches
 * ProjectDataModel so Room can report writes to it. getProjectDao lazily makes one DAO per
 * database instance and shares it across threads, and clearAllTables empties the table and
 * compacts the file.
 */
package com.jalsavan.whiteboard.datalayers.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WhiteBoardProjectDatabase_Impl extends WhiteBoardProjectDatabase {
  // volatile so that a DAO one thread publishes is fully visible to another thread reading the
  // field outside the lock in getProjectDao.
  private volatile ProjectDao _projectDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version this delegate describes; RoomOpenHelper compares it with the file's
    // version to decide between creating, migrating or simply opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so binding a null name, path or slide list in ProjectDao_Impl
        // fails. id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProjectDataModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `handId` INTEGER NOT NULL, `thumbPath` TEXT NOT NULL, `audioPath` TEXT NOT NULL, `slideList` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity string written here must equal the first string passed to RoomOpenHelper
        // below; INSERT OR REPLACE keeps a single row under the fixed id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53a7da265db6d8b79f6a28856c12fd7a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ProjectDataModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker started before the user callbacks run, so
        // those callbacks see a database that is already tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the table: each Column gives name, type, notNull, primary key position
        // (1 for id, 0 for the rest) and no default.
        final HashMap<String, TableInfo.Column> _columnsProjectDataModel = new HashMap<String, TableInfo.Column>(8);
        _columnsProjectDataModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectDataModel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectDataModel.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectDataModel.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectDataModel.put("handId", new TableInfo.Column("handId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectDataModel.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectDataModel.put("audioPath", new TableInfo.Column("audioPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjectDataModel.put("slideList", new TableInfo.Column("slideList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjectDataModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjectDataModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjectDataModel = new TableInfo("ProjectDataModel", _columnsProjectDataModel, _foreignKeysProjectDataModel, _indicesProjectDataModel);
        // TableInfo.read inspects the live table. Any difference in columns, types, nullability or
        // key, an extra column included, fails validation, and the message holds both
        // descriptions.
        final TableInfo _existingProjectDataModel = TableInfo.read(_db, "ProjectDataModel");
        if (! _infoProjectDataModel.equals(_existingProjectDataModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ProjectDataModel(com.jalsavan.whiteboard.datalayers.roomdb.ProjectDataModel).\n"
                  + " Expected:\n" + _infoProjectDataModel + "\n"
                  + " Found:\n" + _existingProjectDataModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "53a7da265db6d8b79f6a28856c12fd7a", "fe28665a4f30fa91a018d22f53f05992");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the SQLite helper; the file name comes from
    // configuration.name, and the callback above drives create, migrate and validate.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ProjectDataModel is watched; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ProjectDataModel");
  }

  // Must not run on the main thread. The rows are deleted in a transaction. Then the finally block
  // runs a full WAL checkpoint, which moves logged pages into the main file, and VACUUM, which
  // shrinks it.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ProjectDataModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped when this call is nested in an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ProjectDao needs no type converters, so its entry is an empty list.
    _typeConvertersMap.put(ProjectDao.class, ProjectDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // This version-1 schema has no auto-migrations, so this set and the migration list below are
  // both empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: the unsynchronized read serves later calls cheaply, and the second
  // null check inside the lock keeps two threads that both saw null from building two DAOs.
  @Override
  public ProjectDao getProjectDao() {
    if (_projectDao != null) {
      return _projectDao;
    } else {
      synchronized(this) {
        if(_projectDao == null) {
          _projectDao = new ProjectDao_Impl(this);
        }
        return _projectDao;
      }
    }
  }
}
