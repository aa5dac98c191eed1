package dao

/**
 * DAO of the rooms chat list cache ([com.branelor.rooms.messages.list.provider.repository.local.MessagesListDB],
 * table `chats`). Nothing queries the cache, so it has no methods.
 */
interface MessagesDao
