/*
 * Models stream entries as a sealed set of three data classes, each passing a fixed kind to the
 * base constructor. Shared fields get base defaults that every subclass overrides, so callers can
 * read them without checking the subtype.
 */
package app.stream

import app.attachments.AttachmentUI
import com.branelor.app.submit_assignment.AssignmentStatus

/**
 * kind is 1 for announcements, 2 for assignments and 3 for assessments, and it is fixed per
 * subclass.
 */
sealed class StreamItem(
    val kind: Int
) {
    open val id: String = ""
    open val author = Author()
    /**
     * Only AnnouncementItem overrides avatar, with a non-null String, so the other two items
     * always report null here.
     */
    open val avatar: String? = null
    open val title: String = ""
    open val body: String = ""
    open val date: String = ""
    open val dueDate: String = ""
    open val attachments = listOf<AttachmentUI>()

    /**
     * Unlike the other items, every parameter here is required. Only this item carries userId,
     * fileRequired and an AssignmentStatus state.
     */
    data class AssignmentItem(
        override val id: String,
        override val author: Author,
        override val title: String,
        override val body: String,
        override val date: String,
        override val dueDate: String,
        val time: String,
        val userId: String,
        override val attachments: List<AttachmentUI>,
        val fileRequired: Boolean,
        val state: AssignmentStatus
    ) : StreamItem(
        kind = 2
    )

    data class AnnouncementItem(
        override val id: String = "",
        override val author: Author = Author(),
        override val avatar: String = "",
        override val title: String = "",
        override val body: String = "",
        override val date: String = "",
        override val dueDate: String = "",
        val time: String = "",
        override val attachments: List<AttachmentUI> = listOf()
    ) : StreamItem(
        kind = 1
    )

    data class AssessmentItem(
        override val id: String = "",
        override val author: Author = Author(),
        override val title: String = "",
        override val body: String = "",
        override val date: String = "",
        override val dueDate: String = "",
        val time: String = "",
        override val attachments: List<AttachmentUI> = listOf()
    ) : StreamItem(
        kind = 3
    )
}
