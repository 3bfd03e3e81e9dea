/*
 * Implements WasteItemDao on top of a RoomDatabase, turning each method into SQL on
 * wasteItemTable. Writes go through three helpers built once in the constructor and then reused:
 * an insertion adapter, an update adapter and a shared delete statement. Each write runs inside a
 * transaction that commits only if the call returns normally. Reads acquire a RoomSQLiteQuery,
 * step through a Cursor and rebuild each row as a WasteItem by column name. getAllWasteItems
 * returns LiveData that recomputes when wasteItemTable changes; the other reads run on the calling
 * thread and return a fresh list or array.
 */
package com.telvodex.cmp430finalproject;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are raw types holding WasteItem-typed instances, which is where the unchecked
 * warnings come from.
 */
@SuppressWarnings("unchecked")
public class WasteItemDao_Impl implements WasteItemDao {
  /**
   * Every statement runs on this database, and its invalidation tracker drives getAllWasteItems.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWasteItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWasteItem;

  /**
   * Handed out through acquire and release, so repeated deleteAll calls can reuse one compiled
   * statement when it is not already in use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WasteItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Compiled lazily from createQuery and reused for every insert call.
    this.__insertionAdapterOfWasteItem = new EntityInsertionAdapter<WasteItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL so SQLite assigns a fresh key. A new WasteItem's
        // mKey is 0, so it gets a new row; a nonzero key is inserted as given. OR ABORT makes a
        // clash with an existing key throw and undo the statement.
        return "INSERT OR ABORT INTO `wasteItemTable`(`mKey`,`name`,`category`,`viewalility`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WasteItem value) {
        // Bind positions must match the column list in createQuery: 1 key, 2 name, 3 category, 4
        // viewability.
        stmt.bindLong(1, value.getKey());
        // Android's bindString does not accept null, so a null name is bound as SQL NULL instead.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCategory());
        stmt.bindLong(4, value.getViewability());
      }
    };
    this.__updateAdapterOfWasteItem = new EntityDeletionOrUpdateAdapter<WasteItem>(__db) {
      @Override
      public String createQuery() {
        // Writes all four columns of the row whose mKey equals the item's key. A key that matches
        // no row changes nothing and raises no error.
        return "UPDATE OR ABORT `wasteItemTable` SET `mKey` = ?,`name` = ?,`category` = ?,`viewalility` = ? WHERE `mKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WasteItem value) {
        stmt.bindLong(1, value.getKey());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getCategory());
        stmt.bindLong(4, value.getViewability());
        // The fifth placeholder is the WHERE key, so the key is bound twice and the row keeps the
        // same key.
        stmt.bindLong(5, value.getKey());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wasteItemTable";
        return _query;
      }
    };
  }

  @Override
  public void insert(WasteItem wasteItem) {
    // setTransactionSuccessful is reached only if the insert returns, and endTransaction in
    // finally commits or rolls back accordingly.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWasteItem.insert(wasteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(WasteItem... wasteItem) {
    __db.beginTransaction();
    try {
      // Runs the update once per item in array order inside one transaction, so a throw on any
      // item rolls back the earlier ones. An empty array changes nothing.
      __updateAdapterOfWasteItem.handleMultiple(wasteItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released after it ends in finally, so the shared
    // statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; an empty table afterwards makes getAnyWasteItem return a zero-length
      // array.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<WasteItem>> getAllWasteItems() {
    final String _sql = "SELECT * from wasteItemTable ORDER BY name ASC";
    // Zero bind arguments. The statement lives as long as the LiveData because every recompute
    // reruns it, so it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs off the calling thread when the LiveData gains an active observer, and again
    // after each invalidate().
    return new ComputableLiveData<List<WasteItem>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<WasteItem> compute() {
        // The observer is registered on the first compute only. The tracker holds it weakly, so
        // the _observer field provides the strong reference that keeps it registered while this
        // LiveData lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("wasteItemTable") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any recorded change to wasteItemTable, from insert, update or deleteAll, marks the
              // data stale and schedules a new compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfMKey = _cursor.getColumnIndexOrThrow("mKey");
          final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfMCategory = _cursor.getColumnIndexOrThrow("category");
          final int _cursorIndexOfMViewability = _cursor.getColumnIndexOrThrow("viewalility");
          // Sized from the row count, and filled in name order because of the ORDER BY.
          final List<WasteItem> _result = new ArrayList<WasteItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WasteItem _item;
            final String _tmpMName;
            _tmpMName = _cursor.getString(_cursorIndexOfMName);
            final int _tmpMCategory;
            _tmpMCategory = _cursor.getInt(_cursorIndexOfMCategory);
            // The constructor sets viewability to UNVIEWABLE, so the setViewability call below
            // must follow it to restore the stored value. The key is likewise applied after
            // construction.
            _item = new WasteItem(_tmpMName,_tmpMCategory);
            final int _tmpMKey;
            _tmpMKey = _cursor.getInt(_cursorIndexOfMKey);
            _item.setKey(_tmpMKey);
            final int _tmpMViewability;
            _tmpMViewability = _cursor.getInt(_cursorIndexOfMViewability);
            _item.setViewability(_tmpMViewability);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, including a throw while mapping. _statement is kept open because
          // later recomputes reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to RoomSQLiteQuery's pool only when this LiveData source is
        // collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public WasteItem[] getAnyWasteItem() {
    // With LIMIT 1 the result has length 0 for an empty table and 1 otherwise, and is never null.
    final String _sql = "SELECT * from wasteItemTable LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMKey = _cursor.getColumnIndexOrThrow("mKey");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfMViewability = _cursor.getColumnIndexOrThrow("viewalility");
      // Sized from getCount, so _index ends equal to the array length.
      final WasteItem[] _result = new WasteItem[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final WasteItem _item;
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        final int _tmpMCategory;
        _tmpMCategory = _cursor.getInt(_cursorIndexOfMCategory);
        _item = new WasteItem(_tmpMName,_tmpMCategory);
        final int _tmpMKey;
        _tmpMKey = _cursor.getInt(_cursorIndexOfMKey);
        _item.setKey(_tmpMKey);
        final int _tmpMViewability;
        _tmpMViewability = _cursor.getInt(_cursorIndexOfMViewability);
        _item.setViewability(_tmpMViewability);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the cursor closes because this query is used only once.
      _statement.release();
    }
  }

  @Override
  public List<WasteItem> getAllViewableGarbageWasteItems() {
    // Matches category GARBAGE (0) with viewability VIEWABLE (0). With no ORDER BY, row order is
    // whatever SQLite returns.
    final String _sql = "SELECT * from wasteItemTable WHERE category=0 AND viewalility=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMKey = _cursor.getColumnIndexOrThrow("mKey");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfMViewability = _cursor.getColumnIndexOrThrow("viewalility");
      final List<WasteItem> _result = new ArrayList<WasteItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WasteItem _item;
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        final int _tmpMCategory;
        _tmpMCategory = _cursor.getInt(_cursorIndexOfMCategory);
        // Rebuilt the same way as in getAllWasteItems, with the stored viewability replacing the
        // constructor's UNVIEWABLE.
        _item = new WasteItem(_tmpMName,_tmpMCategory);
        final int _tmpMKey;
        _tmpMKey = _cursor.getInt(_cursorIndexOfMKey);
        _item.setKey(_tmpMKey);
        final int _tmpMViewability;
        _tmpMViewability = _cursor.getInt(_cursorIndexOfMViewability);
        _item.setViewability(_tmpMViewability);
        _result.add(_item);
      }
      // An empty list, not null, when no row matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WasteItem> getAllViewableRecyclableWasteItems() {
    // Same shape as the garbage query, but with category RECYCLABLE (1).
    final String _sql = "SELECT * from wasteItemTable WHERE category=1 AND viewalility=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMKey = _cursor.getColumnIndexOrThrow("mKey");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfMViewability = _cursor.getColumnIndexOrThrow("viewalility");
      final List<WasteItem> _result = new ArrayList<WasteItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WasteItem _item;
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        final int _tmpMCategory;
        _tmpMCategory = _cursor.getInt(_cursorIndexOfMCategory);
        _item = new WasteItem(_tmpMName,_tmpMCategory);
        final int _tmpMKey;
        _tmpMKey = _cursor.getInt(_cursorIndexOfMKey);
        _item.setKey(_tmpMKey);
        final int _tmpMViewability;
        _tmpMViewability = _cursor.getInt(_cursorIndexOfMViewability);
        _item.setViewability(_tmpMViewability);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WasteItem> getAllViewableCompostableWasteItems() {
    // Same shape again, with category COMPOSTABLE (2).
    final String _sql = "SELECT * from wasteItemTable WHERE category=2 AND viewalility=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMKey = _cursor.getColumnIndexOrThrow("mKey");
      final int _cursorIndexOfMName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfMViewability = _cursor.getColumnIndexOrThrow("viewalility");
      final List<WasteItem> _result = new ArrayList<WasteItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WasteItem _item;
        final String _tmpMName;
        _tmpMName = _cursor.getString(_cursorIndexOfMName);
        final int _tmpMCategory;
        _tmpMCategory = _cursor.getInt(_cursorIndexOfMCategory);
        _item = new WasteItem(_tmpMName,_tmpMCategory);
        final int _tmpMKey;
        _tmpMKey = _cursor.getInt(_cursorIndexOfMKey);
        _item.setKey(_tmpMKey);
        final int _tmpMViewability;
        _tmpMViewability = _cursor.getInt(_cursorIndexOfMViewability);
        _item.setViewability(_tmpMViewability);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Each synchronous read releases its statement after closing the cursor, in finally.
      _statement.release();
    }
  }
}
