package app.chat.dto

/**
 * One page of chat items with the cursors around it.
 */
data class MessagePage(
    val items: List<MessageDto?>? = null,
    val nextCursor: String? = null,
    val previousCursor: String? = null,
    val pageInfo: PageInfo? = null
) {
    /**
     * The counts arrive as Long and may be absent.
     */
    data class PageInfo(
        val total: Long? = null,
        val pageSize: Long? = null
    )
}
