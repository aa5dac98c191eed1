package app.data.dao;

import a1.e0_2;
import a1.g0_2;
import a1.i_2;
import a1.m_2;
import a1.z_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.school.entity.NotificationDeviceEntity;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"deprecation", "unchecked"})
public final class DeviceDaoImpl implements DeviceDao {
  public final z_2 __db;

  public final m_2<NotificationDeviceEntity> __insertionAdapterOfNotificationDeviceEntity;

  public final g0_2 __preparedStmtOfUpdateFcmToken;

  public final g0_2 __preparedStmtOfUpdateDeviceId;

  public final g0_2 __preparedStmtOfUpdatePhoneUuid;

  public DeviceDaoImpl(final z_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationDeviceEntity = new m_2<NotificationDeviceEntity>(__db) {
      @Override
      public String c() {
        // OR IGNORE means inserting a row whose id already exists leaves the old row untouched,
        // including its fcm_token and sync_server.
        return "INSERT OR IGNORE INTO `device` (`id`,`device_id`,`receive_notifications`,`phone_uuid`,`sku`,`fcm_token`,`sync_server`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void e(final f1.f_2 stmt,
          final NotificationDeviceEntity value) {
        stmt.j0(1, value.id);
        stmt.j0(2, value.deviceId);
        // Booleans are stored as 1 or 0 and read back as true for any nonzero value.
        final int _tmp = value.receiveNotifications ? 1 : 0;
        stmt.j0(3, _tmp);
        // Null strings are bound as SQL NULL, since binding null text directly is not used here.
        if (value.phoneUuid == null) {
          stmt.K(4);
        } else {
          stmt.v(4, value.phoneUuid);
        }
        if (value.sku == null) {
          stmt.K(5);
        } else {
          stmt.v(5, value.sku);
        }
        if (value.fcmToken == null) {
          stmt.K(6);
        } else {
          stmt.v(6, value.fcmToken);
        }
        final int _tmp_1 = value.syncWithServer ? 1 : 0;
        stmt.j0(7, _tmp_1);
      }
    };
    this.__preparedStmtOfUpdateFcmToken = new g0_2(__db) {
      @Override
      public String c() {
        // Setting a token also sets sync_server to 1, marking the row as needing to be sent again.
        final String _query = "UPDATE device SET fcm_token = ?, sync_server = 1 WHERE id  = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceId = new g0_2(__db) {
      @Override
      public String c() {
        // Changing the device id resets sync_server to 0; a null deviceId or receiveNotifications
        // writes SQL NULL, not the old value.
        final String _query = "UPDATE device SET device_id = ?, receive_notifications = ?, sync_server = 0 WHERE id = ?";
        return _query;
      }
    };
    // Unused flags.
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfUpdatePhoneUuid = new g0_2(__db) {
      @Override
      public String c() {
        // Unlike the other updates, this leaves sync_server unchanged.
        final String _query = "UPDATE device SET phone_uuid = ?, sku = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final NotificationDeviceEntity device,
      final jl.d_2<? super fl.m_2> $completion) {
    return i_2.c(__db, true, new Callable<fl.m_2>() {
      @Override
      public fl.m_2 call() throws Exception {
        // The transaction is begun only after the database check, and j() in finally closes it;
        // without n() first the work is rolled back.
        __db.a();
        __db.i();
        try {
          __insertionAdapterOfNotificationDeviceEntity.g(device);
          __db.n();
          return fl.m_2.a;
        } finally {
          __db.j();
        }
      }
    }, $completion);
  }

  @Override
  public void updateFcmToken(final String token, final long id) {
    // Runs synchronously on the calling thread, unlike the suspending methods, so callers must
    // keep it off the main thread.
    __db.b();
    final f1.f_2 _stmt = __preparedStmtOfUpdateFcmToken.a();
    int _argIndex = 1;
    // The token is bound without a null check, so a null token is passed straight to the
    // statement.
    _stmt.v(_argIndex, token);
    _argIndex = 2;
    _stmt.j0(_argIndex, id);
    __db.a();
    __db.i();
    try {
      _stmt.E();
      __db.n();
    } finally {
      __db.j();
      // The statement is handed back to its owner after the transaction ends, so the next call can
      // reuse it.
      __preparedStmtOfUpdateFcmToken.d(_stmt);
    }
  }

  @Override
  public Object updateDeviceIdAndNotifications(final Long deviceId,
      final Boolean receiveNotifications, final long id, final jl.d_2<? super fl.m_2> $completion) {
    return i_2.c(__db, true, new Callable<fl.m_2>() {
      @Override
      public fl.m_2 call() throws Exception {
        final f1.f_2 _stmt = __preparedStmtOfUpdateDeviceId.a();
        int _argIndex = 1;
        if (deviceId == null) {
          _stmt.K(_argIndex);
        } else {
          _stmt.j0(_argIndex, deviceId);
        }
        _argIndex = 2;
        // Maps the nullable Boolean through a nullable Integer so null stays NULL instead of
        // becoming 0.
        final Integer _tmp;
        if (receiveNotifications == null) {
          _tmp = null;
        } else {
          _tmp = receiveNotifications ? 1 : 0;
        }
        if (_tmp == null) {
          _stmt.K(_argIndex);
        } else {
          _stmt.j0(_argIndex, _tmp);
        }
        _argIndex = 3;
        _stmt.j0(_argIndex, id);
        __db.a();
        __db.i();
        try {
          _stmt.E();
          __db.n();
          return fl.m_2.a;
        } finally {
          __db.j();
          __preparedStmtOfUpdateDeviceId.d(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updatePhoneUuidAndSku(final String phoneUuid, final String sku, final long id,
      final jl.d_2<? super fl.m_2> $completion) {
    return i_2.c(__db, true, new Callable<fl.m_2>() {
      @Override
      public fl.m_2 call() throws Exception {
        final f1.f_2 _stmt = __preparedStmtOfUpdatePhoneUuid.a();
        int _argIndex = 1;
        if (phoneUuid == null) {
          _stmt.K(_argIndex);
        } else {
          _stmt.v(_argIndex, phoneUuid);
        }
        _argIndex = 2;
        if (sku == null) {
          _stmt.K(_argIndex);
        } else {
          _stmt.v(_argIndex, sku);
        }
        _argIndex = 3;
        _stmt.j0(_argIndex, id);
        __db.a();
        __db.i();
        try {
          _stmt.E();
          __db.n();
          return fl.m_2.a;
        } finally {
          __db.j();
          __preparedStmtOfUpdatePhoneUuid.d(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public io.c_2<NotificationDeviceEntity> observeById(final long id) {
    final String _sql = "SELECT * FROM device WHERE id = ?";
    // The statement is built once and shared by every re-run of the query, so it is released only
    // in finalize, not after each read.
    final e0_2 _statement = e0_2.a(_sql, 1);
    int _argIndex = 1;
    _statement.j0(_argIndex, id);
    // Re-runs the query whenever the device table changes, emitting null while no row with this id
    // exists.
    return i_2.a(__db, false, new String[] {"device"}, new Callable<NotificationDeviceEntity>() {
      @Override
      public NotificationDeviceEntity call() throws Exception {
        final Cursor _cursor = d1.d_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d1.c_2.b(_cursor, "id");
          final int _cursorIndexOfDeviceId = d1.c_2.b(_cursor, "device_id");
          final int _cursorIndexOfReceiveNotifications = d1.c_2.b(_cursor, "receive_notifications");
          final int _cursorIndexOfPhoneUuid = d1.c_2.b(_cursor, "phone_uuid");
          final int _cursorIndexOfSku = d1.c_2.b(_cursor, "sku");
          final int _cursorIndexOfFcmToken = d1.c_2.b(_cursor, "fcm_token");
          final int _cursorIndexOfSyncWithServer = d1.c_2.b(_cursor, "sync_server");
          final NotificationDeviceEntity _result;
          // Only the first row is read; id is the key, so at most one matches.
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
        }
      }

      @Override
      public void finalize() {
        _statement.B();
      }
    });
  }

  @Override
  public Object getDevice(final jl.d_2<? super NotificationDeviceEntity> $completion) {
    // Always reads the row with id 1, so the app keeps a single device row under that id.
    final String _sql = "SELECT * FROM device WHERE id = 1";
    final e0_2 _statement = e0_2.a(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The cancellation signal lets the query be stopped when the caller's coroutine is cancelled.
    return i_2.b(__db, false, _cancellationSignal, new Callable<NotificationDeviceEntity>() {
      @Override
      public NotificationDeviceEntity call() throws Exception {
        final Cursor _cursor = d1.d_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = d1.c_2.b(_cursor, "id");
          final int _cursorIndexOfDeviceId = d1.c_2.b(_cursor, "device_id");
          final int _cursorIndexOfReceiveNotifications = d1.c_2.b(_cursor, "receive_notifications");
          final int _cursorIndexOfPhoneUuid = d1.c_2.b(_cursor, "phone_uuid");
          final int _cursorIndexOfSku = d1.c_2.b(_cursor, "sku");
          final int _cursorIndexOfFcmToken = d1.c_2.b(_cursor, "fcm_token");
          final int _cursorIndexOfSyncWithServer = d1.c_2.b(_cursor, "sync_server");
          final NotificationDeviceEntity _result;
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
          // A one-shot query releases its statement right after the cursor is closed.
          _statement.B();
        }
      }
    }, $completion);
  }
}
