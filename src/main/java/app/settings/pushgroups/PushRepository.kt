package app.settings.pushgroups

import app.di.providers.PushGroup
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.safeApiCall
import notifications.NotificationsAPI

/**
 * The user's push-notification groups on the school's server.
 */
class PushRepository(private val api: NotificationsAPI) {
    fun getPushGroups(): Flow<Resource<List<PushGroup>>> = flow {
        emit(safeApiCall { api.getPushGroups() })
    }

    fun setPushGroupEnabled(pushType: String, pushGroupId: Long, pushReceiverId: Long, enabled: Boolean): Flow<Resource<Unit>> =
        flow { emit(safeApiCall { api.setPushGroupEnabled(pushGroupId, pushType, pushReceiverId, enabled) }) }
}
