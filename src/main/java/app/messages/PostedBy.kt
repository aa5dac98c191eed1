/*
 * Non-null author details shown for a message.
 */
package app.messages

/**
 * Each field must be supplied, unlike PostedByDTO.
 */
data class PostedBy(
    val firstName: String,
    val lastName: String,
    val staffId: String,
    val avatarUrl: String
)
