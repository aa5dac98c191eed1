package model

/**
 * One section of an organization's page (news, events, a combined feed, ...).
 */
data class FeedSection(
    val id: Long = 0,
    val name: String = "",
    val iconName: String = "",
    val links: List<FeedLink> = emptyList(),
    val features: List<String>? = emptyList(),
    val rawLinks: String = "",
    val type: FeedType? = null,
    val position: Int = 0
)
