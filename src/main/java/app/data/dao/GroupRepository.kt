package app.data.dao

/**
 * Holds the notification-group DAO that [GroupSyncHelper.GroupSyncOps] writes through.
 */
class GroupRepository(val groupDao: NotificationGroupDao)
