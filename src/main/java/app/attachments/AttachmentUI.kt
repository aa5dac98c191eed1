package app.attachments

import app.files.AttachmentType

/**
 * An attachment as a list shows it: its title, its kind and where it opens.
 */
data class AttachmentUI(
    val title: String,
    val type: AttachmentType,
    val url: String?
)
