/*
 * Room database implementation backing a single `chats` table. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates that table, and relays create, open
 * and destructive-migration events to the registered callbacks. When the database opens, the
 * delegate stores it and starts the invalidation tracker, which watches only `chats`.
 * clearAllTables empties the table inside a transaction, then checkpoints the log and vacuums.
 * getMessagesDao creates one MessagesDaoImpl on first use, using double-checked locking on a
 * volatile field.
 */
package com.branelor.rooms.messages.list.provider.repository.local;

import androidx.room.DatabaseConfiguration;

import android.content.Context;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.MessagesDao;
import dao.MessagesDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a single lazily created DAO for this database; the schema check, table creation and open
 * steps live in the callback built in createOpenHelper.
 */
public final class MessagesListDB_Impl extends MessagesListDB {
  /**
   * Volatile so that a DAO assigned inside the synchronized block in getMessagesDao is visible to
   * threads reading it on the unlocked fast path.
   */
  public volatile MessagesDao _messagesDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The database has no shadow tables and no views, so both maps are empty and `chats` is the
    // only table watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chats");
  }

  @Override
  public void clearAllTables() {
    // Calls from the main thread are rejected, since the delete, checkpoint and VACUUM below all
    // block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is committed only if setTransactionSuccessful is reached; if execSQL throws,
      // endTransaction in the finally block rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chats`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended and flushes the write-ahead log into
      // the main file; SQLite refuses VACUUM inside an open transaction, hence the inTransaction
      // check before it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number given to the delegate is the schema version; the two strings after the delegate
    // are the identity hashes that RoomOpenHelper compares against the hash stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column set, types and NOT NULL flags here must match the entries built in onValidateSchema
        // one for one, or its check fails on a fresh database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `term_id` TEXT NOT NULL, `class_id` TEXT NOT NULL, `channel` TEXT NOT NULL, `title` TEXT NOT NULL, `attachment_count` INTEGER NOT NULL, `last_message_content` TEXT NOT NULL, `participants_id` TEXT NOT NULL, `participants_avatar` TEXT NOT NULL, `participant_names` TEXT NOT NULL, `last_message_send_at` TEXT NOT NULL, `unread_messages` INTEGER NOT NULL, `unread_messages_count` INTEGER NOT NULL, `chat_type` TEXT NOT NULL, `total_participants` INTEGER NOT NULL, `flagged_message` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // INSERT OR REPLACE on fixed id 42 keeps room_master_table at exactly one row; the stored
        // hash must equal the first hash string passed to RoomOpenHelper, or a later open treats
        // the schema as changed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a945c07ebcad7a3adfea4ae94df99ffa')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After dropping the table, each registered callback is told about the destructive
        // migration; a null mCallbacks means none were registered and the loop is skipped.
        _db.execSQL("DROP TABLE IF EXISTS `chats`");
        if (MessagesListDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MessagesListDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MessagesListDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Only relays the event to callbacks; the tables themselves were already made in
        // createAllTables.
        if (MessagesListDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MessagesListDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MessagesListDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is set up and the callbacks run, so anything they reach through
        // this instance sees the open database.
        MessagesListDB_Impl.this.mDatabase = _db;
        MessagesListDB_Impl.this.internalInitInvalidationTracker(_db);
        if (MessagesListDB_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = MessagesListDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            MessagesListDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops the FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is built as name, type, NOT NULL flag, primary-key position, default value
        // and origin; all sixteen are NOT NULL, only `id` has key position 1, and the final 1
        // marks the column as coming from the entity.
        final HashMap<String, TableInfo.Column> _columnsChats = new HashMap<String, TableInfo.Column>(16);
        _columnsChats.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsChats.put("term_id", new TableInfo.Column("term_id", "TEXT", true, 0, null, 1));
        _columnsChats.put("class_id", new TableInfo.Column("class_id", "TEXT", true, 0, null, 1));
        _columnsChats.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, 1));
        _columnsChats.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsChats.put("attachment_count", new TableInfo.Column("attachment_count", "INTEGER", true, 0, null, 1));
        _columnsChats.put("last_message_content", new TableInfo.Column("last_message_content", "TEXT", true, 0, null, 1));
        _columnsChats.put("participants_id", new TableInfo.Column("participants_id", "TEXT", true, 0, null, 1));
        _columnsChats.put("participants_avatar", new TableInfo.Column("participants_avatar", "TEXT", true, 0, null, 1));
        _columnsChats.put("participant_names", new TableInfo.Column("participant_names", "TEXT", true, 0, null, 1));
        _columnsChats.put("last_message_send_at", new TableInfo.Column("last_message_send_at", "TEXT", true, 0, null, 1));
        _columnsChats.put("unread_messages", new TableInfo.Column("unread_messages", "INTEGER", true, 0, null, 1));
        _columnsChats.put("unread_messages_count", new TableInfo.Column("unread_messages_count", "INTEGER", true, 0, null, 1));
        _columnsChats.put("chat_type", new TableInfo.Column("chat_type", "TEXT", true, 0, null, 1));
        _columnsChats.put("total_participants", new TableInfo.Column("total_participants", "INTEGER", true, 0, null, 1));
        _columnsChats.put("flagged_message", new TableInfo.Column("flagged_message", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChats = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChats = new TableInfo("chats", _columnsChats, _foreignKeysChats, _indicesChats);
        // TableInfo equality compares columns, foreign keys and indices, so an extra or missing
        // column, a changed type or changed nullability fails the check; for example, a nullable
        // `title` in the file gives notNull false against the expected true, and the result
        // carries both descriptions while the open fails.
        final TableInfo _existingChats = TableInfo.read(_db, "chats");
        if (!_infoChats.equals(_existingChats)) {
          return new RoomOpenHelper.ValidationResult(false, "chats(com.branelor.rooms.messages.list.provider.repository.local.entity.ChatEntity).\n"
                  + " Expected:\n" + _infoChats + "\n"
                  + " Found:\n" + _existingChats);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a945c07ebcad7a3adfea4ae94df99ffa", "f052b9875b3f038378f360b36b55df84");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Only the context is required here; the name is passed through as given.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory from the configuration builds the real helper, which runs the callback above
    // when the database is created, migrated or opened.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so an empty list is returned.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its entry maps to an empty list.
    _typeConvertersMap.put(MessagesDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public MessagesDao getMessagesDao() {
    // The first check avoids locking once the DAO exists; the second check inside the lock keeps
    // two threads that both saw null from creating two instances.
    if (_messagesDao != null) {
      return _messagesDao;
    } else {
      synchronized(this) {
        if(_messagesDao == null) {
          _messagesDao = new MessagesDaoImpl(this);
        }
        return _messagesDao;
      }
    }
  }
}
