package app.chat.model

data class ChatMessage(
    val id: String,
    val chatType: String,
    val type: String,
    val chatId: String,
    val name: String,
    val chatProductId: Int,
    val authorId: String,
    val memberIds: List<String>,
    val memberNames: List<String>,
    val authorName: List<String>,
    val authorImage: String,
    val isPinned: Boolean,
    val updateDate: Long,
    val contactEmail: String,
    val itemCount: Int,
    val isSuspended: Int
)
