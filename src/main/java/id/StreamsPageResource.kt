/*
 * Turns a request for one page of a class stream into a flow of loading and result states through
 * NetworkBoundResource. fetch asks StreamsRepository for the page by cursor, size and type. The
 * base class hands a successful body to mapResponse, which rebuilds each entry with toMessage,
 * toPostedBy and toAttachment, and the result then goes through orDefault. Missing strings become
 * empty, missing counts become zero and missing flags become false, so no entry field reaches the
 * screen as null.
 */
package id

import app.messages.AttachmentDTO
import app.messages.Message
import app.messages.MessageDTO
import app.messages.MessagesPage
import app.messages.MessagesPageDTO
import app.messages.PostedBy
import app.messages.PostedByDTO
import app.messages.Submission
import com.branelor.attachments.provider.domain.Attachment
import common.orFalse
import common.orZero
import network.NetworkBoundResource
import retrofit2.Response

/**
 * One page of a class stream, from the cursor on (null: the first page), only of the given type
 * tag (null: every type). Keys the server leaves out become empty values.
 */
class StreamsPageResource(
    private val repository: StreamsRepository,
    private val cursor: String?,
    private val pageSize: Int,
    private val type: String?
) : NetworkBoundResource<MessagesPage, MessagesPageDTO?>() {

    /**
     * This is the base class's flow under the name callers collect. The flow is cold, so each
     * collection sends a new request.
     */
    val flow = result

    override suspend fun fetch(): Response<MessagesPageDTO> = repository.getStream(cursor, pageSize, type)

    /**
     * A null body still gives a page, with null entries and a null cursor, because the page object
     * itself is always built here.
     */
    override fun mapResponse(response: MessagesPageDTO?) = MessagesPage(
        entries = response?.entries?.map {
            // An entry with no message is mapped from a MessageDTO built with its defaults, so the
            // entry still shows up in the list.
            MessagesPage.Entry(it.type.orEmpty(), toMessage(it.message ?: MessageDTO()), toPostedBy(it.postedBy), it.userId.orEmpty())
        },
        nextCursor = response?.nextCursor,
        itemTypeCode = response?.itemTypeCode
    )

    /**
     * mapResponse never returns null, so for this resource the empty MessagesPage is only reached
     * if that changes.
     */
    override fun orDefault(value: MessagesPage?) = value ?: MessagesPage()

    override fun shouldCache() = false

    private fun toPostedBy(dto: PostedByDTO?) = PostedBy(
        dto?.firstName.orEmpty(), dto?.lastName.orEmpty(), dto?.staffId.orEmpty(), dto?.avatarUrl.orEmpty()
    )

    private fun toAttachment(dto: AttachmentDTO) = Attachment(
        dto.id.orEmpty(), dto.url.orEmpty(), dto.url.orEmpty(), dto.fileName.orEmpty(), dto.mimeType.orEmpty()
    )

    private fun toMessage(dto: MessageDTO) = with(dto) {
        // Only the submissions list defaults to empty; each submission keeps its turnedIn,
        // reviewed and grade values exactly as given.
        Message(
            id = id.orEmpty(),
            assignMode = assignMode.orEmpty(),
            assignType = assignType.orEmpty(),
            attachments = attachments.orEmpty().map { toAttachment(it) },
            classId = classId.orEmpty(),
            createdAt = createdAt.orEmpty(),
            deletedAt = deletedAt.orEmpty(),
            districtId = districtId.orEmpty(),
            fileRequired = fileRequired.orFalse(),
            dueDate = dueDate.orEmpty(),
            instructions = instructions.orEmpty(),
            body = body.orEmpty(),
            links = links ?: arrayListOf(),
            maxPoints = maxPoints.orEmpty(),
            personId = personId.orEmpty(),
            reviewedSubmissions = reviewedSubmissions.orZero(),
            scheduleArn = scheduleArn.orEmpty(),
            scheduleDate = scheduleDate.orEmpty(),
            scheduledAt = scheduledAt.orEmpty(),
            state = state.orEmpty(),
            termId = termId.orEmpty(),
            title = title.orEmpty(),
            totalSubmissions = totalSubmissions.orZero(),
            turnedInSubmissions = turnedInSubmissions.orZero(),
            updatedAt = updatedAt.orEmpty(),
            submissions = submissions.orEmpty().map { Submission(it.turnedIn, it.reviewed, it.grade) }
        )
    }
}
