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
    val senderName: String,
    val isPinned: Boolean,
    val replyMessageId: String,
    val memberCount: Int,
    val dataCase: Int
)
