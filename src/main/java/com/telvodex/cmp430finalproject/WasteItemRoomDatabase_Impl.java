/*
 * Defines how the waste item database is opened and maintained. createOpenHelper builds a version
 * 1 open helper whose delegate creates, drops, validates and opens wasteItemTable.
 * createInvalidationTracker watches that table so observed queries learn of writes. clearAllTables
 * empties the table and compacts the file, and wasteItemDao hands out one DAO, created lazily and
 * kept for the life of this database object.
 */
package com.telvodex.cmp430finalproject;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's implementation of WasteItemRoomDatabase, written in the shape of Room 1.1.1's generated
 * code, since Room's annotation processor does not run in this build.
 */
@SuppressWarnings("unchecked")
public class WasteItemRoomDatabase_Impl extends WasteItemRoomDatabase {
  private volatile WasteItemDao _wasteItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 here matches version = 1 on WasteItemRoomDatabase. RoomOpenHelper runs the
    // delegate's methods when the file is created, opened or its schema must be checked.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // mKey is an AUTOINCREMENT primary key, so SQLite does not reuse keys of deleted rows.
        // Every other column is NOT NULL, so inserting an item with a null name fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wasteItemTable` (`mKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `category` INTEGER NOT NULL, `viewalility` INTEGER NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `wasteItemTable`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the added callbacks run, so a
        // callback that queries finds them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the expected table. mKey is primary-key column 1, and the other columns have
        // 0, meaning they are not in the key. All columns are not null, and the table has no
        // foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsWasteItemTable = new HashMap<String, TableInfo.Column>(4);
        _columnsWasteItemTable.put("mKey", new TableInfo.Column("mKey", "INTEGER", true, 1));
        _columnsWasteItemTable.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsWasteItemTable.put("category", new TableInfo.Column("category", "INTEGER", true, 0));
        _columnsWasteItemTable.put("viewalility", new TableInfo.Column("viewalility", "INTEGER", true, 0));
        final TableInfo _infoWasteItemTable = new TableInfo("wasteItemTable", _columnsWasteItemTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingWasteItemTable = TableInfo.read(_db, "wasteItemTable");
        // Any difference from the table read from the file, such as a missing column or a changed
        // type, throws with both descriptions so the mismatch can be seen.
        if (! _infoWasteItemTable.equals(_existingWasteItemTable)) {
          throw new IllegalStateException("Migration didn't properly handle wasteItemTable(com.telvodex.cmp430finalproject.WasteItem).\n"
                  + " Expected:\n" + _infoWasteItemTable + "\n"
                  + " Found:\n" + _existingWasteItemTable);
        }
      }
    }, "453e6c467caba936d3142593dc473bd0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only wasteItemTable is tracked. Observed queries on it are rerun after a write to it.
    return new InvalidationTracker(this, "wasteItemTable");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wasteItemTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run only after endTransaction. VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses to vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WasteItemDao wasteItemDao() {
    // Takes the fast path without locking once the DAO exists. The synchronized block checks again
    // so two threads never create two DAOs.
    if (_wasteItemDao != null) {
      return _wasteItemDao;
    } else {
      synchronized(this) {
        if(_wasteItemDao == null) {
          _wasteItemDao = new WasteItemDao_Impl(this);
        }
        return _wasteItemDao;
      }
    }
  }
}
