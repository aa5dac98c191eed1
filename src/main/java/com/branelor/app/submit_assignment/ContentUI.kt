package com.branelor.app.submit_assignment

import attachments.AttachmentModel

/**
 * What a submission holds: its text and files.
 */
data class ContentUI(
    val id: String,
    val text: String,
    val title: String,
    val description: String,
    val createdAt: String,
    val updatedAt: String,
    val attachments: List<AttachmentModel>
)
