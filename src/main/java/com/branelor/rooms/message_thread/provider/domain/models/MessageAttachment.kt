package com.branelor.rooms.message_thread.provider.domain.models

/**
 * A file attached to a chat message.
 */
data class MessageAttachment(
    val id: String,
    val fileName: String,
    val name: String,
    val mimeType: String,
    val url: String
)
