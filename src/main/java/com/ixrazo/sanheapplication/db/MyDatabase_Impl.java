/*
 * Implements MyDatabase by hand. It builds the SQLite open helper whose callback creates,
 * validates and drops the testData table, sets up change tracking on that table, clears it on
 * request and hands out one lazily built DAO. The table text in createAllTables, the column list
 * in onValidateSchema and the TestData fields must all describe the same nine columns.
 */
package com.ixrazo.sanheapplication.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixrazo.sanheapplication.dao.TestDataDao;
import com.ixrazo.sanheapplication.dao.TestDataDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * MyDatabase 的实现，与 Room 为表 testData 生成的代码相同（TestDataDao_Impl 已在源码中，注解处理器不运行）。
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDatabase_Impl extends MyDatabase {
  private volatile TestDataDao _testDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 given to the Delegate must equal the version in MyDatabase's @Database
    // annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns backed by Java primitives are NOT NULL, while the three String columns may hold
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `testData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loaded` INTEGER NOT NULL, `number` TEXT, `gjnumber` TEXT, `position` TEXT, `value1` REAL NOT NULL, `value2` INTEGER NOT NULL, `value3` REAL NOT NULL, `valueType` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps a single row with id 42 in room_master_table. The hash written here is the
        // same one passed to RoomOpenHelper below, and on later opens the stored value is compared
        // with it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1e3f2a7c9d4e6f8a0b1c2d3e4f5a6b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `testData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database on the RoomDatabase side and starts change tracking for
        // testData on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entry gives the column name, SQL type, NOT NULL flag and position in the primary
        // key: 1 for id and 0 for the rest. These must match what createAllTables creates, or
        // validation fails.
        final HashMap<String, TableInfo.Column> _columnsTestData = new HashMap<String, TableInfo.Column>(9);
        _columnsTestData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestData.put("loaded", new TableInfo.Column("loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestData.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestData.put("gjnumber", new TableInfo.Column("gjnumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestData.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestData.put("value1", new TableInfo.Column("value1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestData.put("value2", new TableInfo.Column("value2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestData.put("value3", new TableInfo.Column("value3", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestData.put("valueType", new TableInfo.Column("valueType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTestData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTestData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTestData = new TableInfo("testData", _columnsTestData, _foreignKeysTestData, _indicesTestData);
        final TableInfo _existingTestData = TableInfo.read(_db, "testData");
        // A mismatch returns an invalid result carrying both the expected and the found table
        // descriptions for the error message.
        if (! _infoTestData.equals(_existingTestData)) {
          return new RoomOpenHelper.ValidationResult(false, "testData(com.ixrazo.sanheapplication.bean.TestData).\n"
                  + " Expected:\n" + _infoTestData + "\n"
                  + " Found:\n" + _existingTestData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1e3f2a7c9d4e6f8a0b1c2d3e4f5a6b", "0e2f4a6c8b1d3e5f7a9c0b2d4e6f8a1c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only testData is tracked, so observers of queries on it are told when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "testData");
  }

  @Override
  public void clearAllTables() {
    // Clearing is blocking disk work and is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `testData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run after the transaction ends so deleted pages leave the
      // file. VACUUM is skipped while an outer transaction is open, since SQLite does not allow it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TestDataDao testDataDao() {
    // Double-checked locking on the volatile field: the unlocked read serves the common case, and
    // the recheck inside synchronized stops two threads from each creating a DAO.
    if (_testDataDao != null) {
      return _testDataDao;
    } else {
      synchronized(this) {
        if(_testDataDao == null) {
          _testDataDao = new TestDataDao_Impl(this);
        }
        return _testDataDao;
      }
    }
  }
}
