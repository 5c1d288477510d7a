/*
 * Implements TestDataDao against a Room database, where each method runs one SQL statement on the
 * testData table and maps between its columns and TestData. Inserts, deletes and updates go
 * through three statement adapters built once in the constructor. Each adapter binds a record's
 * fields to numbered placeholders and runs inside its own transaction, so a failing write is
 * rolled back. Reads acquire a pooled query and bind any argument. They then walk the cursor by
 * column name into new TestData objects, and close the cursor and release the query in a finally
 * block.
 */
package com.ixrazo.sanheapplication.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrazo.sanheapplication.bean.TestData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TestDataDao_Impl implements TestDataDao {
  // The database every statement and transaction runs on; the three adapters below are tied to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TestData> __insertionAdapterOfTestData;

  private final EntityDeletionOrUpdateAdapter<TestData> __deletionAdapterOfTestData;

  private final EntityDeletionOrUpdateAdapter<TestData> __updateAdapterOfTestData;

  public TestDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The statement adapters are built once here and kept for reuse by every later call.
    this.__insertionAdapterOfTestData = new EntityInsertionAdapter<TestData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL rather than 0, e.g. a record with id 0 binds 0
        // and nullif yields NULL, while id 7 stays 7; OR ABORT makes a constraint conflict fail
        // the call instead of replacing a row.
        return "INSERT OR ABORT INTO `testData` (`id`,`loaded`,`number`,`gjnumber`,`position`,`value1`,`value2`,`value3`,`valueType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the INSERT's column order, so moving a column there
      // needs the same move here.
      @Override
      public void bind(SupportSQLiteStatement stmt, TestData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLoaded());
        // Text fields are null-checked because bindString takes no null; a null field is stored as
        // SQL NULL.
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getGjnumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGjnumber());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPosition());
        }
        // value1 and value3 are widened from float to double and value2 from int to long; the
        // reads narrow them back with getFloat and getInt, e.g. 0.1f binds as 0.10000000149011612
        // and reads back as 0.1f.
        stmt.bindDouble(6, value.getValue1());
        stmt.bindLong(7, value.getValue2());
        stmt.bindDouble(8, value.getValue3());
        stmt.bindLong(9, value.getValueType());
      }
    };
    this.__deletionAdapterOfTestData = new EntityDeletionOrUpdateAdapter<TestData>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row; the record's other fields are ignored, and an id that matches
        // no row deletes nothing without raising an error.
        return "DELETE FROM `testData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TestData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTestData = new EntityDeletionOrUpdateAdapter<TestData>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is overwritten from the record; id is set to the same value
        // it is matched on, so the row keeps its key.
        return "UPDATE OR ABORT `testData` SET `id` = ?,`loaded` = ?,`number` = ?,`gjnumber` = ?,`position` = ?,`value1` = ?,`value2` = ?,`value3` = ?,`valueType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TestData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLoaded());
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getGjnumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGjnumber());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPosition());
        }
        stmt.bindDouble(6, value.getValue1());
        stmt.bindLong(7, value.getValue2());
        stmt.bindDouble(8, value.getValue3());
        stmt.bindLong(9, value.getValueType());
        // Parameter 10 fills the WHERE clause, so the row changed is the one whose id equals the
        // record's id; no match changes nothing.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insertTestData(final TestData testData) {
    // Room throws here if the call is made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Each write gets its own transaction: setTransactionSuccessful marks it for commit, and
    // endTransaction in finally commits, or rolls back if the adapter threw before the mark.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTestData.insert(testData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTestData(final TestData testData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTestData.handle(testData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTestData(final TestData testData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTestData.handle(testData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TestData> getTestDataList() {
    final String _sql = "SELECT * FROM testData";
    // acquire takes a statement from Room's pool sized for 0 arguments; the release in finally
    // returns it for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as it is rather than a copied one, and null means the query can't
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the order SELECT * returns them in doesn't matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfGjnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gjnumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
      final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
      final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      // The list starts sized to the row count; an empty table gives an empty list, not null.
      final List<TestData> _result = new ArrayList<TestData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TestData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLoaded;
        _tmpLoaded = _cursor.getInt(_cursorIndexOfLoaded);
        final String _tmpNumber;
        // getString gives null for a stored NULL, so number, gjnumber and position may be null in
        // the results.
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final String _tmpGjnumber;
        _tmpGjnumber = _cursor.getString(_cursorIndexOfGjnumber);
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final float _tmpValue1;
        _tmpValue1 = _cursor.getFloat(_cursorIndexOfValue1);
        final int _tmpValue2;
        _tmpValue2 = _cursor.getInt(_cursorIndexOfValue2);
        final float _tmpValue3;
        _tmpValue3 = _cursor.getFloat(_cursorIndexOfValue3);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        // Fields go to the constructor in column order, id first and valueType last.
        _item = new TestData(_tmpId,_tmpLoaded,_tmpNumber,_tmpGjnumber,_tmpPosition,_tmpValue1,_tmpValue2,_tmpValue3,_tmpValueType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when a read
      // throws midway.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TestData> getTestDataListWithType(final int value) {
    final String _sql = "SELECT * FROM testData WHERE valueType = ?";
    // One argument slot; the value binds to placeholder 1, e.g. getTestDataListWithType(2) runs
    // WHERE valueType = 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, value);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfGjnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gjnumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
      final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
      final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final List<TestData> _result = new ArrayList<TestData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TestData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLoaded;
        _tmpLoaded = _cursor.getInt(_cursorIndexOfLoaded);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final String _tmpGjnumber;
        _tmpGjnumber = _cursor.getString(_cursorIndexOfGjnumber);
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final float _tmpValue1;
        _tmpValue1 = _cursor.getFloat(_cursorIndexOfValue1);
        final int _tmpValue2;
        _tmpValue2 = _cursor.getInt(_cursorIndexOfValue2);
        final float _tmpValue3;
        _tmpValue3 = _cursor.getFloat(_cursorIndexOfValue3);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        _item = new TestData(_tmpId,_tmpLoaded,_tmpNumber,_tmpGjnumber,_tmpPosition,_tmpValue1,_tmpValue2,_tmpValue3,_tmpValueType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TestData getTestDataById(final int id) {
    final String _sql = "SELECT * FROM testData WHERE id = ?";
    // Same pattern, with the id bound to the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "loaded");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfGjnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gjnumber");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfValue1 = CursorUtil.getColumnIndexOrThrow(_cursor, "value1");
      final int _cursorIndexOfValue2 = CursorUtil.getColumnIndexOrThrow(_cursor, "value2");
      final int _cursorIndexOfValue3 = CursorUtil.getColumnIndexOrThrow(_cursor, "value3");
      final int _cursorIndexOfValueType = CursorUtil.getColumnIndexOrThrow(_cursor, "valueType");
      final TestData _result;
      // Only the first row is read; if no row has the id, e.g. getTestDataById(99) on a table
      // without id 99, the result is null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpLoaded;
        _tmpLoaded = _cursor.getInt(_cursorIndexOfLoaded);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final String _tmpGjnumber;
        _tmpGjnumber = _cursor.getString(_cursorIndexOfGjnumber);
        final String _tmpPosition;
        _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
        final float _tmpValue1;
        _tmpValue1 = _cursor.getFloat(_cursorIndexOfValue1);
        final int _tmpValue2;
        _tmpValue2 = _cursor.getInt(_cursorIndexOfValue2);
        final float _tmpValue3;
        _tmpValue3 = _cursor.getFloat(_cursorIndexOfValue3);
        final int _tmpValueType;
        _tmpValueType = _cursor.getInt(_cursorIndexOfValueType);
        _result = new TestData(_tmpId,_tmpLoaded,_tmpNumber,_tmpGjnumber,_tmpPosition,_tmpValue1,_tmpValue2,_tmpValue3,_tmpValueType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
