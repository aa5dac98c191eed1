package schoolapp

import app.data.dao.DeviceDao
import app.school.entity.NotificationDeviceEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import notifications.DeviceRegistration
import notifications.NotificationsAPI

/**
 * This device as the school app knows it: its row in the local database and its registration for
 * push notifications. Ready once the server has given the device an id.
 */
class SchoolAppRepository(
    private val deviceDao: DeviceDao,
    private val notificationsAPI: NotificationsAPI
) {
    /**
     * Ready only for a positive server id; no row or no id reads as -1, not ready.
     */
    val isReady: Flow<Boolean> = deviceDao.observeById(DEVICE_ROW).map { (it?.deviceId ?: -1L) > 0L }

    /**
     * Stores the phone's id and the app's SKU on the device row (made on first use), then
     * registers the device; the id the server answers with is kept, with notifications on.
     */
    suspend fun updatePhoneUuidAndSku(phoneUuid: String, sku: String) {
        // Created under DEVICE_ROW on first use; the updates below go to the id of the row found.
        val device = deviceDao.getDevice() ?: NotificationDeviceEntity(id = DEVICE_ROW).also { deviceDao.insert(it) }
        deviceDao.updatePhoneUuidAndSku(phoneUuid, sku, device.id)
        // The uuid and SKU are saved before registering, so a failed call still keeps them; the
        // device id is then left unchanged.
        val response = runCatching {
            notificationsAPI.registerDevice(DeviceRegistration(phoneUuid = phoneUuid, sku = sku, fcmToken = device.fcmToken))
        }.getOrNull() ?: return
        val deviceId = response.body()?.id
        if (response.isSuccessful && deviceId != null) {
            // Notifications are turned on only once the server has given an id.
            deviceDao.updateDeviceIdAndNotifications(deviceId, true, device.id)
        }
    }

    /**
     * Keeps a new push token on the device row (made on first use) and, once the phone is known,
     * registers the device again so that the server has the token. Call it off the main thread.
     */
    suspend fun updateFcmToken(token: String) {
        val device = deviceDao.getDevice() ?: NotificationDeviceEntity(id = DEVICE_ROW).also { deviceDao.insert(it) }
        deviceDao.updateFcmToken(token, device.id)
        val phoneUuid = device.phoneUuid
        // Nothing to register until a phone uuid is saved; a missing SKU is sent empty. The row is
        // read again inside, so the token just stored is the one sent.
        if (!phoneUuid.isNullOrEmpty()) updatePhoneUuidAndSku(phoneUuid, device.sku.orEmpty())
    }

    companion object {
        const val DEVICE_ROW = 1L
    }
}
