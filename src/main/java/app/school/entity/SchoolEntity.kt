package app.school.entity

/**
 * Stores state of a school.
 * */
data class SchoolEntity(
    val id: Long,
    val name: String,
    val orgAlias: String,
    val token: String,
    val checked: Boolean,
    val isHomeFeedEnabled: Boolean,
    val isCombinedFeedEnabled: Boolean,
    val appButtonText: String,
    val appToggleName: String
)
