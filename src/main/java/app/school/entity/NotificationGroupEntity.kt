package app.school.entity

/**
 * Local storage for notification group state.
 */
data class NotificationGroupEntity(
    val id: Long = 0L,

    val name: String? = null,

    var isChecked: Boolean = false,

    val orgId: Long = 0L
)
