/*
 * Stores and reads notification groups; GroupSyncOps adds groups with insertAll alone and replaces
 * them with deleteAll followed by insertAll, while setChecked and clearChecked flip one group by
 * id.
 */
package app.data.dao

import app.school.entity.NotificationGroupEntity
import kotlinx.coroutines.flow.Flow

/**
 * The push-notification groups (table `NotificationGroupEntity`); implemented by
 * [NotificationGroupDaoImpl].
 */
interface NotificationGroupDao {

    suspend fun insertAll(items: List<@JvmWildcard NotificationGroupEntity>): List<Long>

    suspend fun deleteAll()

    suspend fun setChecked(id: Long)

    suspend fun clearChecked(id: Long)

    fun observeAll(): Flow<List<NotificationGroupEntity>>

    suspend fun getAll(): List<NotificationGroupEntity>

    suspend fun getById(id: Long): NotificationGroupEntity?
}
