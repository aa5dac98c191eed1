package app.data.dao;

import a1.e0_2;
import a1.g0_2;
import a1.i_2;
import a1.m_2;
import a1.z_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.school.entity.NotificationGroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"deprecation", "unchecked"})
public final class NotificationGroupDaoImpl implements NotificationGroupDao {
  public final z_2 __db;

  public final m_2<NotificationGroupEntity> __insertionAdapterOfNotificationGroupEntity;

  public final g0_2 __preparedStmtOfSetChecked;

  public final g0_2 __preparedStmtOfClearChecked;

  public final g0_2 __preparedStmtOfDeleteAll;

  public NotificationGroupDaoImpl(final z_2 __db) {
    this.__db = __db;
    // Unused flag.
    new AtomicBoolean(false);
    this.__insertionAdapterOfNotificationGroupEntity = new m_2<NotificationGroupEntity>(__db) {
      @Override
      public String c() {
        // OR IGNORE skips rows whose id already exists, so a re-inserted group keeps its old name
        // and isChecked.
        return "INSERT OR IGNORE INTO `NotificationGroupEntity` (`id`,`name`,`isChecked`,`org_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void e(final f1.f_2 stmt,
          final NotificationGroupEntity value) {
        // Column order here must match the placeholder order in the INSERT above.
        stmt.j0(1, value.id);
        if (value.name == null) {
          stmt.K(2);
        } else {
          stmt.v(2, value.name);
        }
        final int _tmp = value.isChecked ? 1 : 0;
        stmt.j0(3, _tmp);
        stmt.j0(4, value.orgId);
      }
    };
    // Unused flag.
    new AtomicBoolean(false);
    this.__preparedStmtOfSetChecked = new g0_2(__db) {
      @Override
      public String c() {
        // Affects at most the row with this id; an unknown id changes nothing and raises no error.
        final String _query = "UPDATE NotificationGroupEntity SET isChecked = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearChecked = new g0_2(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE NotificationGroupEntity SET isChecked = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new g0_2(__db) {
      @Override
      public String c() {
        // Removes every group row with no filter.
        final String _query = "DELETE FROM NotificationGroupEntity";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<? extends NotificationGroupEntity> items,
      final jl.d_2<? super List<Long>> $completion) {
    return i_2.c(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.a();
        __db.i();
        try {
          // The returned list holds one row id per item, -1 for each item skipped by OR IGNORE; an
          // empty input gives an empty list.
          final List<Long> _result = __insertionAdapterOfNotificationGroupEntity.i(items);
          // Marking success inside try commits all inserts together; any exception rolls back the
          // whole batch.
          __db.n();
          return _result;
        } finally {
          __db.j();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final jl.d_2<? super fl.m_2> $completion) {
    return i_2.c(__db, true, new Callable<fl.m_2>() {
      @Override
      public fl.m_2 call() throws Exception {
        final f1.f_2 _stmt = __preparedStmtOfDeleteAll.a();
        __db.a();
        __db.i();
        try {
          _stmt.E();
          __db.n();
          return fl.m_2.a;
        } finally {
          __db.j();
          __preparedStmtOfDeleteAll.d(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setChecked(final long id, final jl.d_2<? super fl.m_2> $completion) {
    return i_2.c(__db, true, new Callable<fl.m_2>() {
      @Override
      public fl.m_2 call() throws Exception {
        final f1.f_2 _stmt = __preparedStmtOfSetChecked.a();
        int _argIndex = 1;
        _stmt.j0(_argIndex, id);
        __db.a();
        __db.i();
        try {
          _stmt.E();
          __db.n();
          return fl.m_2.a;
        } finally {
          __db.j();
          __preparedStmtOfSetChecked.d(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearChecked(final long id, final jl.d_2<? super fl.m_2> $completion) {
    return i_2.c(__db, true, new Callable<fl.m_2>() {
      @Override
      public fl.m_2 call() throws Exception {
        final f1.f_2 _stmt = __preparedStmtOfClearChecked.a();
        int _argIndex = 1;
        _stmt.j0(_argIndex, id);
        __db.a();
        __db.i();
        try {
          _stmt.E();
          __db.n();
          return fl.m_2.a;
        } finally {
          __db.j();
          __preparedStmtOfClearChecked.d(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public io.c_2<List<NotificationGroupEntity>> observeAll() {
    final String _sql = "SELECT * FROM NotificationGroupEntity";
    final e0_2 _statement = e0_2.a(_sql, 0);
    // Emits a fresh list on every change to the NotificationGroupEntity table; the statement lives
    // as long as the observer and is released in finalize.
    return i_2.a(__db, false, new String[] {"NotificationGroupEntity"}, new Callable<List<NotificationGroupEntity>>() {
      @Override
      public List<NotificationGroupEntity> call() throws Exception {
        final Cursor _cursor = d1.d_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d1.c_2.b(_cursor, "id");
          final int _cursorIndexOfName = d1.c_2.b(_cursor, "name");
          final int _cursorIndexOfIsChecked = d1.c_2.b(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = d1.c_2.b(_cursor, "org_id");
          // The list is sized to the row count, and an empty table yields an empty list, never
          // null.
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
            // org_id is read as a non-null long, so a NULL in that column would come back as 0.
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
        _statement.B();
      }
    });
  }

  @Override
  public Object getAll(final jl.d_2<? super List<NotificationGroupEntity>> $completion) {
    final String _sql = "SELECT * FROM NotificationGroupEntity";
    final e0_2 _statement = e0_2.a(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return i_2.b(__db, false, _cancellationSignal, new Callable<List<NotificationGroupEntity>>() {
      @Override
      public List<NotificationGroupEntity> call() throws Exception {
        final Cursor _cursor = d1.d_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d1.c_2.b(_cursor, "id");
          final int _cursorIndexOfName = d1.c_2.b(_cursor, "name");
          final int _cursorIndexOfIsChecked = d1.c_2.b(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = d1.c_2.b(_cursor, "org_id");
          // Same mapping as observeAll, but a single read whose statement is released in finally.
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
          _statement.B();
        }
      }
    }, $completion);
  }

  @Override
  public Object getById(final long id, final jl.d_2<? super NotificationGroupEntity> $completion) {
    final String _sql = "SELECT * FROM NotificationGroupEntity WHERE id = ?";
    final e0_2 _statement = e0_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.j0(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return i_2.b(__db, false, _cancellationSignal, new Callable<NotificationGroupEntity>() {
      @Override
      public NotificationGroupEntity call() throws Exception {
        final Cursor _cursor = d1.d_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d1.c_2.b(_cursor, "id");
          final int _cursorIndexOfName = d1.c_2.b(_cursor, "name");
          final int _cursorIndexOfIsChecked = d1.c_2.b(_cursor, "isChecked");
          final int _cursorIndexOfOrgId = d1.c_2.b(_cursor, "org_id");
          final NotificationGroupEntity _result;
          // Returns null when no group has this id.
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
          _statement.B();
        }
      }
    }, $completion);
  }
}
