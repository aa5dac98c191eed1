package model

/**
 * One filter link of a section, ordered by position.
 */
data class FeedLink(
    val id: Long,
    val name: String,
    val position: Int
)
