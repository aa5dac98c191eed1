/*
 * A chat list row in which every field is non-null; position stays text, and members appear as
 * display strings, names and ids in separate lists.
 */
package app.chat.page

data class ChatPageItem(
    val id: String,
    val title: String,
    val type: String,
    val code: String,
    val label: String,
    val position: String,
    val sender: String,
    val members: List<String>,
    val memberNames: List<String>,
    val memberIds: List<String>,
    val senderAvatarUrl: String,
    val isPinned: Boolean,
    val firstMemberAvatarUrl: String,
    val memberCount: Int,
    val replyCount: Int
)
