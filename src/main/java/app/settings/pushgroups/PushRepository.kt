package app.settings.pushgroups

import androidx.room.withTransaction
import app.data.dao.GroupCall
import app.data.dao.GroupRepository
import app.data.dao.NotificationsDatabase
import app.di.providers.PushGroup
import app.school.entity.NotificationGroupEntity
import common.Resource
import common.toLongOrZero
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import network.safeApiCall
import notifications.NotificationsAPI

/**
 * The user's push-notification groups on the school's server. The groups read are kept in the
 * database (a group kept before keeps its state), and a group is marked on or off there once the
 * server has taken its subscription.
 */
class PushRepository(private val api: NotificationsAPI, private val database: NotificationsDatabase) {
    /**
     * Wraps the notification group DAO that both the flow and the writes use.
     */
    private val groupRepository = GroupRepository(database.getNotificationGroupDao())

    /** The groups switched on, as the database keeps them. */
    val enabledPushGroups: Flow<List<PushGroup>> = groupRepository.groupDao.observeAll()
        .map { groups -> groups.filter { it.isChecked }.map { PushGroup(it.name.orEmpty(), it.id.toString()) } }

    /**
     * The cast of GroupCall to a suspend lambda is unchecked, and this suppresses the warning.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPushGroups(): Flow<Resource<List<PushGroup>>> = flow {
        // No loading state is emitted, only the one result.
        val result = safeApiCall { api.getPushGroups() }
        if (result is Resource.Success) {
            // The server's groupId becomes the row id and pushType becomes the name.
            val groups = result.data.map { NotificationGroupEntity(id = it.groupId.toLongOrZero(), name = it.pushType) }
            // The rows are written inside one transaction, so a failure stores none of them.
            database.withTransaction(GroupCall(groupRepository, groups, 0) as suspend () -> Any?)
        }
        // The result is emitted whether or not it succeeded, so callers see errors too.
        emit(result)
    }

    fun setPushGroupEnabled(pushType: String, pushGroupId: Long, pushReceiverId: Long, enabled: Boolean): Flow<Resource<Unit>> =
        flow {
            val result = safeApiCall { api.setPushGroupEnabled(pushGroupId, pushType, pushReceiverId, enabled) }
            if (result is Resource.Success) {
                // The stored on/off state changes only after the server accepts the change, so a
                // failure leaves it untouched.
                if (enabled) groupRepository.groupDao.setChecked(pushGroupId) else groupRepository.groupDao.clearChecked(pushGroupId)
            }
            emit(result)
        }
}
