/*
 * Stores and reads notification groups in the NotificationGroupEntity table through Room. The
 * constructor prepares one insert adapter and three reusable statements on the shared database:
 * one marks a group checked, one unmarks it, and one deletes every row. Each write suspends
 * through CoroutinesRoom.execute and runs in its own transaction. The statement-based writes
 * acquire their statement before the transaction and release it after the transaction ends.
 * observeAll returns a Flow of the whole table that refreshes on each change to it, while getAll
 * and getById read once and can be cancelled.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.school.entity.NotificationGroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"deprecation", "unchecked"})
public final class NotificationGroupDaoImpl implements NotificationGroupDao {
  // Database shared by the adapter, the three statements and every query below.
  public final RoomDatabase __db;

  // Inserts with INSERT OR IGNORE, so an item that breaks a table constraint is skipped and the
  // existing row is left as it was.
  public final EntityInsertionAdapter<NotificationGroupEntity> __insertionAdapterOfNotificationGroupEntity;

  // Each shared statement below is compiled once; acquire hands out the cached copy when it is
  // free, so every use is paired with release.
  public final SharedSQLiteStatement __preparedStmtOfSetChecked;

  public final SharedSQLiteStatement __preparedStmtOfClearChecked;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationGroupDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationGroupEntity = new EntityInsertionAdapter<NotificationGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 follow this column list, and bind fills them in the same order.
        return "INSERT OR IGNORE INTO `NotificationGroupEntity` (`id`,`name`,`isChecked`,`org_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final NotificationGroupEntity value) {
        stmt.bindLong(1, value.id);
        // A null name is written as SQL NULL; the readers below turn it back into a null name.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // isChecked is stored as 1 or 0 and is read back as true for any nonzero value.
        final int _tmp = value.isChecked ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.orgId);
      }
    };
    this.__preparedStmtOfSetChecked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag to 1 whatever its current value, so calling it twice gives the same
        // result; an unknown id updates no row.
        final String _query = "UPDATE NotificationGroupEntity SET isChecked = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearChecked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Counterpart of the statement above, writing 0 instead of 1 for the matching id.
        final String _query = "UPDATE NotificationGroupEntity SET isChecked = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every group row is removed.
        final String _query = "DELETE FROM NotificationGroupEntity";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either all rows are written or, if one insert
  // throws, none are. The returned list has one entry per item, in order. On Android an item
  // skipped by OR IGNORE yields -1, so two items that both carry id 5, in a table with a unique
  // id, would give [5, -1]. An empty list gives an empty result.
  @Override
  public Object insertAll(final List<? extends NotificationGroupEntity> items,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfNotificationGroupEntity.insertAndReturnIdsList(items);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Marks one group checked in its own transaction; a missing id changes nothing and raises no
  // error.
  @Override
  public Object setChecked(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetChecked.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetChecked.release(_stmt);
        }
      }
    }, $completion);
  }

  // Clears the checked flag for one group, with the same transaction and release order as
  // setChecked.
  @Override
  public Object clearChecked(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearChecked.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearChecked.release(_stmt);
        }
      }
    }, $completion);
  }

  // Room re-runs the query each time NotificationGroupEntity changes, and the query object is kept
  // for those re-runs until finalize releases it.
  @Override
  public Flow<List<NotificationGroupEntity>> observeAll() {
    final String _sql = "SELECT * FROM NotificationGroupEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"NotificationGroupEntity"}, new Callable<List<NotificationGroupEntity>>() {
      @Override
      public List<NotificationGroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          // The list is sized from the row count, so an empty table emits an empty list, never
          // null.
          final List<NotificationGroupEntity> _result = new ArrayList<NotificationGroupEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            final NotificationGroupEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item = new NotificationGroupEntity(_tmpId,_tmpName,_tmpIsChecked,_tmpOrgId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of every row; the CancellationSignal lets cancelling the caller's coroutine stop
  // the query, and the query object is released in finally after the single run.
  @Override
  public Object getAll(final Continuation<? super List<NotificationGroupEntity>> $completion) {
    final String _sql = "SELECT * FROM NotificationGroupEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NotificationGroupEntity>>() {
      @Override
      public List<NotificationGroupEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final List<NotificationGroupEntity> _result = new ArrayList<NotificationGroupEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NotificationGroupEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _item = new NotificationGroupEntity(_tmpId,_tmpName,_tmpIsChecked,_tmpOrgId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // One-shot lookup by id that returns null when no row matches.
  @Override
  public Object getById(final long id, final Continuation<? super NotificationGroupEntity> $completion) {
    final String _sql = "SELECT * FROM NotificationGroupEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before execution so the query object is complete by the time the background
    // Callable runs.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NotificationGroupEntity>() {
      @Override
      public NotificationGroupEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final NotificationGroupEntity _result;
          // Only the first matching row is read; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            final long _tmpOrgId;
            _tmpOrgId = _cursor.getLong(_cursorIndexOfOrgId);
            _result = new NotificationGroupEntity(_tmpId,_tmpName,_tmpIsChecked,_tmpOrgId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the cursor closes, because this query runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }
}
