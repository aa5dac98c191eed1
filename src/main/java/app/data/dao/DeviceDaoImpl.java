/*
 * Reads and writes rows of the device table through Room. The constructor builds one insert
 * adapter and three reusable update statements, all tied to the same database. The update methods
 * acquire one of those statements, bind their arguments, run it inside a transaction that commits
 * only after the statement succeeds, and then release it. insert and two of the updates suspend
 * through CoroutinesRoom.execute, while updateFcmToken blocks its calling thread. observeById
 * returns a Flow that re-runs its query whenever the device table changes, and getDevice reads the
 * row with id 1 once.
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

import app.school.entity.NotificationDeviceEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"deprecation", "unchecked"})
public final class DeviceDaoImpl implements DeviceDao {
  // Database that every statement, adapter and query in this class runs against and takes its
  // transactions from.
  public final RoomDatabase __db;

  // Inserts a full device row; because the SQL is INSERT OR IGNORE, a row that breaks a uniqueness
  // or other constraint is skipped without an error and the stored row stays unchanged.
  public final EntityInsertionAdapter<NotificationDeviceEntity> __insertionAdapterOfNotificationDeviceEntity;

  // Each shared statement compiles its SQL once and hands that compiled statement out through
  // acquire, so every use must be paired with release or later acquires build fresh copies.
  public final SharedSQLiteStatement __preparedStmtOfUpdateFcmToken;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDeviceId;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePhoneUuid;

  public DeviceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationDeviceEntity = new EntityInsertionAdapter<NotificationDeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 7 follow this column list, and bind below fills them in that
        // same order; booleans go in as 1 or 0.
        return "INSERT OR IGNORE INTO `device` (`id`,`device_id`,`receive_notifications`,`phone_uuid`,`sku`,`fcm_token`,`sync_server`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt,
          final NotificationDeviceEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.deviceId);
        // true is stored as 1 and false as 0; the read paths turn any nonzero value back into
        // true.
        final int _tmp = value.receiveNotifications ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Each nullable string is checked so that a null field is written as SQL NULL through
        // bindNull instead of being handed to bindString.
        if (value.phoneUuid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.phoneUuid);
        }
        if (value.sku == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sku);
        }
        if (value.fcmToken == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fcmToken);
        }
        final int _tmp_1 = value.syncWithServer ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfUpdateFcmToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Storing a token also sets sync_server to 1 in the same statement, so the flag and the
        // token change together; an id with no row updates nothing.
        final String _query = "UPDATE device SET fcm_token = ?, sync_server = 1 WHERE id  = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changing the device id resets sync_server to 0; a null deviceId or receiveNotifications
        // binds SQL NULL, which the NOT NULL columns refuse.
        final String _query = "UPDATE device SET device_id = ?, receive_notifications = ?, sync_server = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePhoneUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only phone_uuid and sku change; sync_server and the other columns keep their values.
        final String _query = "UPDATE device SET phone_uuid = ?, sku = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final NotificationDeviceEntity device,
      final Continuation<? super Unit> $completion) {
    // With inTransaction set to true, Room runs the Callable on its transaction executor and the
    // caller suspends until it finishes; the Unit result reaches the caller through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is begun only after the database check, and endTransaction() in finally
        // closes it; without setTransactionSuccessful() first the work is rolled back.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          // The row id returned by the adapter is discarded, so a row skipped by OR IGNORE looks
          // the same to the caller as a newly inserted one.
          __insertionAdapterOfNotificationDeviceEntity.insert(device);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void updateFcmToken(final String token, final long id) {
    // Blocking variant: this assertion throws if called from inside a suspending Room transaction,
    // and assertNotMainThread below throws on the main thread unless the database allows
    // main-thread queries.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFcmToken.acquire();
    int _argIndex = 1;
    // bindString is called without a null check, so callers must pass a non-null token; positions
    // 1 and 2 match fcm_token and the WHERE id placeholder.
    _stmt.bindString(_argIndex, token);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The count of changed rows is not used; an id that matches no row leaves the table as it
      // was and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back for reuse only after the transaction has ended, whether the update
      // succeeded or threw.
      __preparedStmtOfUpdateFcmToken.release(_stmt);
    }
  }

  // Both value parameters are boxed so that null can reach the SQL, while id stays a primitive and
  // is always bound at position 3.
  @Override
  public Object updateDeviceIdAndNotifications(final Long deviceId,
      final Boolean receiveNotifications, final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceId.acquire();
        int _argIndex = 1;
        if (deviceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, deviceId);
        }
        _argIndex = 2;
        // Maps the Boolean to an Integer before binding: true becomes 1, false becomes 0, and null
        // stays null for the check below.
        final Integer _tmp;
        if (receiveNotifications == null) {
          _tmp = null;
        } else {
          _tmp = receiveNotifications ? 1 : 0;
        }
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeviceId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePhoneUuidAndSku(final String phoneUuid, final String sku, final long id,
      final Continuation<? super Unit> $completion) {
    // A null phoneUuid or sku is stored as SQL NULL, which observeById and getDevice map back to a
    // null field; the update runs in its own transaction like the other writes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhoneUuid.acquire();
        int _argIndex = 1;
        if (phoneUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, phoneUuid);
        }
        _argIndex = 2;
        if (sku == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sku);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePhoneUuid.release(_stmt);
        }
      }
    }, $completion);
  }

  // The query object is acquired and bound once, then reused by every re-run of the Callable,
  // which createFlow triggers each time Room reports a change to the device table; that is why it
  // is released in finalize rather than after each read.
  @Override
  public Flow<NotificationDeviceEntity> observeById(final long id) {
    final String _sql = "SELECT * FROM device WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"device"}, new Callable<NotificationDeviceEntity>() {
      @Override
      public NotificationDeviceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so their order in the table does not matter; a missing
          // column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfReceiveNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_notifications");
          final int _cursorIndexOfPhoneUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_uuid");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfFcmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_token");
          final int _cursorIndexOfSyncWithServer = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_server");
          final NotificationDeviceEntity _result;
          // Only the first row is read; when nothing matches, the Flow emits null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final boolean _tmpReceiveNotifications;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReceiveNotifications);
            // Any nonzero stored value counts as true: for example 1 gives true and 0 gives false.
            _tmpReceiveNotifications = _tmp != 0;
            final String _tmpPhoneUuid;
            // isNull is checked first so that a NULL column is mapped explicitly to a null field.
            if (_cursor.isNull(_cursorIndexOfPhoneUuid)) {
              _tmpPhoneUuid = null;
            } else {
              _tmpPhoneUuid = _cursor.getString(_cursorIndexOfPhoneUuid);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpFcmToken;
            if (_cursor.isNull(_cursorIndexOfFcmToken)) {
              _tmpFcmToken = null;
            } else {
              _tmpFcmToken = _cursor.getString(_cursorIndexOfFcmToken);
            }
            final boolean _tmpSyncWithServer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncWithServer);
            _tmpSyncWithServer = _tmp_1 != 0;
            _result = new NotificationDeviceEntity(_tmpId,_tmpDeviceId,_tmpReceiveNotifications,_tmpPhoneUuid,_tmpSku,_tmpFcmToken,_tmpSyncWithServer);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor ends one read, while the bound query stays available for the next
          // re-run.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query once the Callable is finalized, since the Flow may re-run it at
        // any time until then.
        _statement.release();
      }
    });
  }

  // One-shot read of the row whose id is 1; the SQL has no placeholders, so the query is acquired
  // with zero arguments.
  @Override
  public Object getDevice(final Continuation<? super NotificationDeviceEntity> $completion) {
    final String _sql = "SELECT * FROM device WHERE id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed both to execute and to the query, so cancelling the calling coroutine
    // can cancel the running read.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // inTransaction is false, so the read runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NotificationDeviceEntity>() {
      @Override
      public NotificationDeviceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfReceiveNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_notifications");
          final int _cursorIndexOfPhoneUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_uuid");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfFcmToken = CursorUtil.getColumnIndexOrThrow(_cursor, "fcm_token");
          final int _cursorIndexOfSyncWithServer = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_server");
          final NotificationDeviceEntity _result;
          // When no row has id 1, the result is null rather than an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final boolean _tmpReceiveNotifications;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReceiveNotifications);
            _tmpReceiveNotifications = _tmp != 0;
            final String _tmpPhoneUuid;
            if (_cursor.isNull(_cursorIndexOfPhoneUuid)) {
              _tmpPhoneUuid = null;
            } else {
              _tmpPhoneUuid = _cursor.getString(_cursorIndexOfPhoneUuid);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpFcmToken;
            if (_cursor.isNull(_cursorIndexOfFcmToken)) {
              _tmpFcmToken = null;
            } else {
              _tmpFcmToken = _cursor.getString(_cursorIndexOfFcmToken);
            }
            final boolean _tmpSyncWithServer;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSyncWithServer);
            _tmpSyncWithServer = _tmp_1 != 0;
            _result = new NotificationDeviceEntity(_tmpId,_tmpDeviceId,_tmpReceiveNotifications,_tmpPhoneUuid,_tmpSku,_tmpFcmToken,_tmpSyncWithServer);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike in observeById, this query runs only once, so it is released right after the
          // cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }
}
