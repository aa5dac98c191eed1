/*
 * Mirrors a chat item as the server sends it. Every field is nullable, so a missing key reads as
 * null, position arrives as text, and the nested sender and members keep their own nullable names
 * and avatars.
 */
package app.chat.dto

/**
 * Wire shape of a chat item: any key may be absent.
 */
data class MessageDto(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val code: String? = null,
    val label: String? = null,
    val position: String? = null,
    val sender: Sender? = null,
    val members: List<Member>? = null,
    val isPinned: Boolean? = null,
    val updateDate: Long? = null,
    val replyCount: Int? = null
) {
    data class Sender(
        val name: String? = null,
        val avatarUrl: String? = null
    )

    data class Member(
        val id: String? = null,
        val accountId: String? = null,
        val name: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val avatarUrl: String? = null
    )
}
