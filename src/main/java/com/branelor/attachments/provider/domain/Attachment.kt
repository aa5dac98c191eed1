package com.branelor.attachments.provider.domain

/**
 * An uploaded file as the attachments service describes it: its public URL and its own URL.
 */
data class Attachment(
    val id: String,
    val public_url: String,
    val url: String,
    val fileName: String,
    val mime_type: String
)
