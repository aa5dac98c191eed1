package app.school.entity

/**
 * Local storage for notification group state.
 */
data class NotificationGroupEntity(
    @JvmField val id: Long = 0L,

    @JvmField val name: String? = null,

    @JvmField var isChecked: Boolean = false,

    @JvmField val orgId: Long = 0L
)
