package app.data.dao

import androidx.room.RoomDatabase

/**
 * Room database of the push-notification device row and notification groups; its implementation is
 * [NotificationsDatabase_Impl].
 */
abstract class NotificationsDatabase : RoomDatabase() {

    /**
     * Each DAO is created once per database instance.
     */
    abstract fun getDeviceDao(): DeviceDao

    abstract fun getNotificationGroupDao(): NotificationGroupDao
}
