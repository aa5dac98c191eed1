package app.messages

/**
 * One page of a class stream: its entries, the cursor of the next page (empty at the end) and the
 * code of the kind of items it holds.
 */
data class MessagesPage(
    val entries: List<Entry>? = null,
    val nextCursor: String? = null,
    val itemTypeCode: Int? = null
) {
    /** One post of the stream: its type tag (STREAM_TYPE_*), the message and who posted it. */
    data class Entry(
        val type: String,
        val message: Message,
        val postedBy: PostedBy,
        val userId: String
    )
}
