package app.school.entity

/**
 *  Local store for device information.
 */
data class NotificationDeviceEntity(
    val id: Long = 1L,

    val deviceId: Long = -1L,

    val receiveNotifications: Boolean = false,

    /**
     * Uuid as a string
     */
    val phoneUUID: String? = "",

    val sku: String? = "",

    val fcmToken: String = "",

    /**
     * Is notifications synced with api
     */
    val syncWithServer: Boolean = false
)
