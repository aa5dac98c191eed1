/*
 * Holds the Room database for MessagesDao but runs no queries.
 */
package dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagesDaoImpl implements MessagesDao {
  public final RoomDatabase __db;

  public MessagesDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }
}
