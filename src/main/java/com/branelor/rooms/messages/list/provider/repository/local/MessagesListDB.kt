/*
 * Room database whose generated implementation supplies the messages DAO.
 */
package com.branelor.rooms.messages.list.provider.repository.local

import androidx.room.RoomDatabase
import dao.MessagesDao

abstract class MessagesListDB : RoomDatabase() {

    abstract fun getMessagesDao() : MessagesDao
}
