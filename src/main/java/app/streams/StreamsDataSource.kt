/*
 * Turns cursor-paged stream posts into list items for the paging base class. fetchPage asks the
 * repository for one page, filtered by the type tag set when the source was built. toListItems
 * maps each page entry to an assignment, announcement or assessment item according to its type
 * string. getNextCursor and getItemType give the base class the page's next cursor and type code.
 * processUIListedElements then makes a second pass over the mapped items and replaces each link
 * attachment's title with one fetched from its URL.
 */
package app.streams

import common.Resource
import common.fetchUrlTitle
import common.orFalse
import common.orZero
import app.attachments.AttachmentUI
import app.files.AttachmentType
import com.branelor.app.submit_assignment.AssignmentStatus
import app.ui.util.formatMicrosDateOrDefault
import app.ui.util.formatMicrosTimeAmPm
import app.messages.MessagesPage
import id.StreamsPageResource
import id.StreamsRepository
import kotlinx.coroutines.flow.Flow
import core_ui.pagination.BaseDataSource
import app.stream.Author
import app.stream.StreamItem
import app.stream.StreamUIMapper
import java.util.Locale

/**
 * The factory passes null for the All filter and one of the three type strings for the others; the
 * tag is passed unchanged to every page request.
 */
class StreamsDataSource(
    private val repository: StreamsRepository,
    private val mapper: StreamUIMapper,
    private val streamTypeTag: String?
) : BaseDataSource<MessagesPage, StreamItem>() {

    /**
     * A new StreamsPageResource is built on each call, and its flow is returned as is.
     */
    override fun fetchPage(cursor: String?, pageSize: Int): Flow<Resource<MessagesPage>> =
        StreamsPageResource(repository, cursor, pageSize, streamTypeTag).flow

    override fun toListItems(input: MessagesPage): List<StreamItem> {
        // Items are appended in entry order, one per entry; if entries is null the map is skipped
        // and an empty list is returned.
        val list = mutableListOf<StreamItem>()
        input.entries?.map { item ->
            val message = item.message
            // Any type string other than these three still adds a default AnnouncementItem, so the
            // output always has as many items as there are entries.
            when (item.type) {
                "STREAM_TYPE_ASSIGNMENT" -> list.add(
                    StreamItem.AssignmentItem(
                        id = message.id,
                        author = Author(
                            authorId = item.postedBy.staffId,
                            firstName = item.postedBy.firstName,
                            lastName = item.postedBy.lastName
                        ),
                        title = message.title,
                        body = message.instructions.ifEmpty {
                            // The body is used only when instructions is the empty string. The
                            // date is "date | time" uppercased in the default locale, while the
                            // due date keeps its case and gets a "Due " prefix.
                            message.body
                        },
                        date = "${formatMicrosDateOrDefault(message.createdAt)} | ${
                            formatMicrosTimeAmPm(
                                message.createdAt
                            )
                        }".uppercase(Locale.getDefault()),

                        dueDate = "Due ${formatMicrosDateOrDefault(message.dueDate)} | ${
                            formatMicrosTimeAmPm(
                                message.dueDate
                            )
                        }",

                        time = formatMicrosTimeAmPm(message.createdAt),

                        userId = item.userId,

                        attachments = mapper.toAttachmentUIs(message.attachments) + message.links.map {
                            // Mapped file attachments come first and links follow them, so the
                            // order is files, then links.
                            mapper.attachmentsUIDataMapper(it)
                        },

                        fileRequired = message.fileRequired,
                        state = message.submissions.lastOrNull().let { submission ->
                            when {
                                // Only the last submission decides the state; with none, every
                                // check is false and the state is TurnIn.
                                // A reviewed submission with a grade is Graded, below.
                                submission?.reviewed.orFalse() && submission?.grade.isNullOrEmpty() -> AssignmentStatus.Reviewed
                                // For example, turnedIn=true and reviewed=false gives TurnedIn,
                                // while turnedIn=false and reviewed=false falls through to TurnIn.
                                submission?.turnedIn.orFalse() && !submission?.reviewed.orFalse() -> AssignmentStatus.TurnedIn
                                // Any reviewed submission that reaches this branch already has a
                                // non-empty grade, because the first branch caught null or empty
                                // grades.
                                submission?.reviewed.orFalse() -> {
                                    if (submission?.grade?.isNotEmpty().orFalse()) {
                                        // For example, reviewed=true with grade "A" gives Graded.
                                        AssignmentStatus.Graded
                                    } else AssignmentStatus.TurnIn
                                }
                                else -> AssignmentStatus.TurnIn
                            }

                        },
                    )
                )
                "STREAM_TYPE_ANNOUNCEMENT" -> list.add(
                    StreamItem.AnnouncementItem(
                        id = message.id,
                        author = Author(
                            authorId = item.postedBy.staffId,
                            firstName = item.postedBy.firstName,
                            lastName = item.postedBy.lastName
                        ),
                        avatar = item.postedBy.avatarUrl,
                        title = message.title,
                        body = message.instructions.ifEmpty {
                            // Unlike the assignment item, the announcement also carries the
                            // poster's avatarUrl and has no userId, fileRequired or state.
                            message.body
                        },
                        date = "${formatMicrosDateOrDefault(message.createdAt)} | ${
                            formatMicrosTimeAmPm(
                                message.createdAt
                            )
                        }".uppercase(Locale.getDefault()),

                        dueDate = "Due ${formatMicrosDateOrDefault(message.dueDate)} | ${
                            formatMicrosTimeAmPm(
                                message.dueDate
                            )
                        }",

                        time = formatMicrosTimeAmPm(message.createdAt),
                        attachments = mapper.toAttachmentUIs(message.attachments) + message.links.map {
                            mapper.attachmentsUIDataMapper(it)
                        },
                    )
                )
                "STREAM_TYPE_ASSESSMENT" -> list.add(
                    StreamItem.AssessmentItem(
                        id = message.id,
                        author = Author(
                            authorId = item.postedBy.staffId,
                            firstName = item.postedBy.firstName,
                            lastName = item.postedBy.lastName
                        ),
                        title = message.title,
                        body = message.instructions.ifEmpty {
                            // The assessment item has the same fields as the announcement item,
                            // except that it has no avatar.
                            message.body
                        },
                        date = "${formatMicrosDateOrDefault(message.createdAt)} | ${
                            formatMicrosTimeAmPm(
                                message.createdAt
                            )
                        }".uppercase(Locale.getDefault()),

                        dueDate = "Due ${formatMicrosDateOrDefault(message.dueDate)} | ${
                            formatMicrosTimeAmPm(
                                message.dueDate
                            )
                        }",

                        time = formatMicrosTimeAmPm(message.createdAt),
                        attachments = mapper.toAttachmentUIs(message.attachments) + message.links.map {
                            mapper.attachmentsUIDataMapper(it)
                        },
                    )
                )
                else -> list.add(StreamItem.AnnouncementItem())
            }
        }
        return list
    }

    /**
     * A null nextCursor is returned as the empty string.
     */
    override fun getNextCursor(input: MessagesPage) = input.nextCursor.orEmpty()

    /**
     * A missing itemTypeCode is defaulted through orZero.
     */
    override fun getItemType(input: MessagesPage) = input.itemTypeCode.orZero()

    // Link attachments get their title resolved from the link URL.
    override suspend fun processUIListedElements(input: List<StreamItem>) =
        input.map { streamItem ->

            val attachmentList = mutableListOf<AttachmentUI>().apply {
                // Each attachment adds exactly one copy to the new list, so the list keeps the
                // count and order of the item's attachments.
                streamItem.attachments.map { attachmentUI ->
                    val previousTitle = attachmentUI.title
                    // Attachments that are not links are copied with their existing title.
                    add(
                        if (attachmentUI.type == AttachmentType.LINK) {
                            // A link with a null url has fetchUrlTitle called on the empty string.
                            attachmentUI.copy(
                                title = (attachmentUI.url
                                    ?: "").fetchUrlTitle()
                            )
                        } else attachmentUI.copy(
                            title = previousTitle
                        )
                    )
                }
            }

            // This when has no else branch and covers these three subtypes; copy keeps every field
            // of the item except attachments.
            when (streamItem) {
                is StreamItem.AnnouncementItem -> streamItem.copy(attachments = attachmentList)
                is StreamItem.AssignmentItem -> streamItem.copy(attachments = attachmentList)
                is StreamItem.AssessmentItem -> streamItem.copy(attachments = attachmentList)
            }
        }
}
