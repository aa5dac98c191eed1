package app.realtime

/** A badge: the unread count of one kind for one class, at a version of the badge record. */
data class BadgeCount(
    val id: String,
    val version: Int,
    @JvmField val classId: String?,
    @JvmField val type: BadgeType?,
    val count: Int
)
