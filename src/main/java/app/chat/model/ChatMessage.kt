/*
 * A chat item in flat, non-null form: the sender's name and avatar, the members as id and name
 * lists, and the counts as plain integers.
 */
package app.chat.model

data class ChatMessage(
    val id: String,
    val title: String,
    val type: String,
    val code: String,
    val label: String,
    val position: Int,
    val senderName: String,
    val memberIds: List<String>,
    val memberNames: List<String>,
    val participantNames: List<String>,
    val senderAvatarUrl: String,
    val isPinned: Boolean,
    val updateDate: Long,
    val firstMemberAvatarUrl: String,
    val memberCount: Int,
    val replyCount: Int
)
