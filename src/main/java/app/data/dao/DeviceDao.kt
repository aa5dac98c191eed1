/*
 * Inserts the device row, changes parts of it by the row's id, and reads it back either once
 * through getDevice, which yields null when nothing is stored, or continuously through
 * observeById, whose flow can emit null.
 */
package app.data.dao

import app.school.entity.NotificationDeviceEntity
import kotlinx.coroutines.flow.Flow

/**
 * The push-notification device row (table `device`); implemented by [DeviceDaoImpl].
 */
interface DeviceDao {

    suspend fun insert(device: NotificationDeviceEntity)

    fun updateFcmToken(token: String, id: Long)

    suspend fun updateDeviceIdAndNotifications(deviceId: Long?, receiveNotifications: Boolean?, id: Long)

    suspend fun updatePhoneUuidAndSku(phoneUuid: String?, sku: String?, id: Long)

    fun observeById(id: Long): Flow<NotificationDeviceEntity?>

    suspend fun getDevice(): NotificationDeviceEntity?
}
