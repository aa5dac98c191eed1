/*
 * A page of chat list items with non-null cursors, its total count and its page number.
 */
package app.chat.page

data class ChatPage(
    val items: List<ChatPageItem>,
    val nextCursor: String,
    val previousCursor: String,
    val totalCount: Int,
    val page: Int
)
