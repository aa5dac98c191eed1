package com.branelor.rooms.messages.list.provider.repository.local;

import a1.d0_2;
import a1.j_2;

import android.content.Context;

import androidx.room.InvalidationTracker;

import d1.f_2;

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
 * steps live in the callback built in d.
 */
public final class MessagesListDB_Impl extends MessagesListDB {
  public volatile MessagesDao _messagesDao;

  @Override
  public InvalidationTracker c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Change tracking covers only the chats table; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chats");
  }

  @Override
  public f1.c_2 d(j_2 configuration) {
    final d0_2 _openCallback = new d0_2(configuration, new d0_2.a_2(4) {
      @Override
      public void a(f1.a_2 _db) {
        // The column set, types and NOT NULL flags here must match the entries built in g one for
        // one, or the check in g fails on a fresh database.
        _db.u("CREATE TABLE IF NOT EXISTS `chats` (`id` TEXT NOT NULL, `term_id` TEXT NOT NULL, `class_id` TEXT NOT NULL, `channel` TEXT NOT NULL, `title` TEXT NOT NULL, `attachment_count` INTEGER NOT NULL, `last_message_content` TEXT NOT NULL, `participants_id` TEXT NOT NULL, `participants_avatar` TEXT NOT NULL, `participant_names` TEXT NOT NULL, `last_message_send_at` TEXT NOT NULL, `unread_messages` INTEGER NOT NULL, `unread_messages_count` INTEGER NOT NULL, `chat_type` TEXT NOT NULL, `total_participants` INTEGER NOT NULL, `flagged_message` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This stored string must stay identical to the first string passed after the callback
        // below; change both together whenever the chats schema changes.
        _db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a945c07ebcad7a3adfea4ae94df99ffa')");
      }

      @Override
      public void b(f1.a_2 _db) {
        // Only chats is dropped; room_master_table and its stored hash are left in place.
        _db.u("DROP TABLE IF EXISTS `chats`");
        if (MessagesListDB_Impl.this.g != null) {
          for (int _i = 0, _size = MessagesListDB_Impl.this.g.size(); _i < _size; _i++) {
            // registered callbacks must be non-null
            MessagesListDB_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public void c(f1.a_2 _db) {
        if (MessagesListDB_Impl.this.g != null) {
          for (int _i = 0, _size = MessagesListDB_Impl.this.g.size(); _i < _size; _i++) {
            MessagesListDB_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public void d(f1.a_2 _db) {
        // The database is stored before k and the callbacks run, so anything they reach through
        // this instance sees the open database.
        MessagesListDB_Impl.this.a = _db;
        MessagesListDB_Impl.this.k(_db);
        if (MessagesListDB_Impl.this.g != null) {
          for (int _i = 0, _size = MessagesListDB_Impl.this.g.size(); _i < _size; _i++) {
            MessagesListDB_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(f1.a_2 _db) {
      }

      @Override
      public void f(f1.a_2 _db) {
        d1.d_2.a(_db);
      }

      @Override
      public d0_2.b_2 g(f1.a_2 _db) {
        final HashMap<String, f_2.a_2> _columnsChats = new HashMap<String, f_2.a_2>(16);
        // id is the only column with 1 in the fourth argument, matching PRIMARY KEY(`id`); every
        // other column passes 0.
        _columnsChats.put("id", new f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsChats.put("term_id", new f_2.a_2("term_id", "TEXT", true, 0, null, 1));
        _columnsChats.put("class_id", new f_2.a_2("class_id", "TEXT", true, 0, null, 1));
        _columnsChats.put("channel", new f_2.a_2("channel", "TEXT", true, 0, null, 1));
        _columnsChats.put("title", new f_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsChats.put("attachment_count", new f_2.a_2("attachment_count", "INTEGER", true, 0, null, 1));
        _columnsChats.put("last_message_content", new f_2.a_2("last_message_content", "TEXT", true, 0, null, 1));
        _columnsChats.put("participants_id", new f_2.a_2("participants_id", "TEXT", true, 0, null, 1));
        _columnsChats.put("participants_avatar", new f_2.a_2("participants_avatar", "TEXT", true, 0, null, 1));
        _columnsChats.put("participant_names", new f_2.a_2("participant_names", "TEXT", true, 0, null, 1));
        _columnsChats.put("last_message_send_at", new f_2.a_2("last_message_send_at", "TEXT", true, 0, null, 1));
        _columnsChats.put("unread_messages", new f_2.a_2("unread_messages", "INTEGER", true, 0, null, 1));
        _columnsChats.put("unread_messages_count", new f_2.a_2("unread_messages_count", "INTEGER", true, 0, null, 1));
        _columnsChats.put("chat_type", new f_2.a_2("chat_type", "TEXT", true, 0, null, 1));
        _columnsChats.put("total_participants", new f_2.a_2("total_participants", "INTEGER", true, 0, null, 1));
        _columnsChats.put("flagged_message", new f_2.a_2("flagged_message", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysChats = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesChats = new HashSet<f_2.d_2>(0);
        final f_2 _infoChats = new f_2("chats", _columnsChats, _foreignKeysChats, _indicesChats);
        final f_2 _existingChats = f_2.a(_db, "chats");
        // Any difference between the expected and found chats table in columns, types, nullability
        // or key position returns false, with both descriptions in the message.
        if (!_infoChats.equals(_existingChats)) {
          return new d0_2.b_2(false, "chats(com.branelor.rooms.messages.list.provider.repository.local.entity.ChatEntity).\n"
                  + " Expected:\n" + _infoChats + "\n"
                  + " Found:\n" + _existingChats);
        }
        return new d0_2.b_2(true, null);
      }
    }, "a945c07ebcad7a3adfea4ae94df99ffa", "f052b9875b3f038378f360b36b55df84");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context throws here, before any file or helper configuration is built; a null name is
    // passed through unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final f1.c_2.b_2 _sqliteConfig = new f1.c_2.b_2(_context, _name, _openCallback, false);
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  public List<b1.b_2> e(Map<Class<? extends b1.a_2>, b1.a_2> autoMigrationSpecsMap) {
    // No migrations are supplied, so the list is always empty whatever map is passed.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends b1.a_2>> f() {
    final HashSet<Class<? extends b1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends b1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO is registered with an empty converter list.
    _typeConvertersMap.put(MessagesDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public MessagesDao getMessagesDao() {
    // Double-checked locking: the volatile field makes a fully built DAO visible to other threads,
    // and the lock ensures only one MessagesDaoImpl is ever created per database instance.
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
