/*
 * Converts domain attachments into UI models and translates between filter labels, FilterType
 * values and index positions.
 */
package app.stream

import app.attachments.AttachmentUI
import app.attachments.AttachmentsUIDataMapper
import app.messages.FilterType
import com.branelor.attachments.provider.domain.Attachment

class StreamUIMapper(
    val attachmentsUIDataMapper: AttachmentsUIDataMapper
) {
    /**
     * Maps each attachment through the injected mapper and keeps the order; empty input gives an
     * empty list.
     */
    fun toAttachmentUIs(attachments: List<Attachment>): List<AttachmentUI> {
        return attachments.map { attachment ->
            attachmentsUIDataMapper.map(attachment)
        }
    }

    fun toFilterType(label: String): FilterType {
        // Matching is exact and case-sensitive, and unknown labels fall back to All, as "All
        // Posts" does.
        return when (label) {
            "Announcements" -> FilterType.Announcements
            "Assignments" -> FilterType.Assignment
            "All Posts" -> FilterType.All
            else -> FilterType.All
        }
    }

    fun toIndex(filterType: FilterType): Int {
        // So "Assignments" gives Assignment, then index 2; other types share index 0 with All.
        return when (filterType) {
            FilterType.All -> 0
            FilterType.Announcements -> 1
            FilterType.Assignment -> 2
            else -> 0
        }
    }
}
