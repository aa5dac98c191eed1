package app.data.dao

import app.school.entity.NotificationGroupEntity

/**
 * Stores the notification groups handed to [GroupCall].
 */
object GroupSyncHelper {

    object GroupSyncOps {

        /** Adds the groups not stored yet; stored groups keep their name and checked state. */
        @JvmStatic
        suspend fun sync(repository: GroupRepository, groups: List<NotificationGroupEntity>) {
            repository.groupDao.insertAll(groups)
        }

        /** Replaces every stored group with the given ones. */
        @JvmStatic
        suspend fun resync(repository: GroupRepository, groups: List<NotificationGroupEntity>) {
            // The delete runs first, so groups absent from the new list disappear. Checked states
            // are not carried over.
            repository.groupDao.deleteAll()
            repository.groupDao.insertAll(groups)
        }
    }
}
