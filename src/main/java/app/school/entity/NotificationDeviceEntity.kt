package app.school.entity

/**
 *  Local store for device information.
 */
data class NotificationDeviceEntity(
    @JvmField val id: Long = 1L,

    @JvmField val deviceId: Long = -1L,

    @JvmField val receiveNotifications: Boolean = false,

    /**
     * Uuid as a string
     */
    @JvmField val phoneUuid: String? = "",

    @JvmField val sku: String? = "",

    @JvmField val fcmToken: String = "",

    /**
     * Is notifications synced with api
     */
    @JvmField val syncWithServer: Boolean = false
)
