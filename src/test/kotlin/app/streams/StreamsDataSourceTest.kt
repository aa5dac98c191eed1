/*
 * Checks StreamsDataSource.toListItems, which turns one MessagesPage of entries into StreamItem
 * rows, with no network involved. A single fixed Message with one PDF attachment and one link is
 * reused, and only the entry type and the submissions vary. Each assertion therefore isolates how
 * type, author, attachments or submission state map into an item.
 */
package app.streams

import app.attachments.AttachmentsUIDataMapper
import app.files.AttachmentType
import app.messages.Message
import app.messages.MessagesPage
import app.messages.PostedBy
import app.messages.Submission
import app.stream.StreamItem
import app.stream.StreamUIMapper
import com.branelor.app.submit_assignment.AssignmentStatus
import com.branelor.attachments.provider.domain.Attachment
import id.StreamsRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import streams.StreamsAPI

class StreamsDataSourceTest {
    private val source = StreamsDataSource(
        StreamsRepository(object : StreamsAPI {
            // Throws on any call, so a test fails if toListItems reaches the API.
            override suspend fun getStream(cursor: String?, pageSize: Int, type: String?) = error("no API here")
        }),
        StreamUIMapper(AttachmentsUIDataMapper()),
        null
    )

    /**
     * Builds the one message every test uses: attachment a.pdf, one link, and the given
     * submissions as the last argument.
     */
    private fun message(vararg submissions: Submission) = Message(
        "m1", "", "", listOf(Attachment("a1", "https://files/a.pdf", "", "a.pdf", "application/pdf")), "c1", "", "", "",
        false, "", "Read it", "", arrayListOf("https://example.org/page"), "", "", 0, "", "", "", "", "", "Essay", 0, 0, "",
        submissions.toList()
    )

    /**
     * Runs one assignment entry through toListItems and returns its state. single() and the cast
     * fail unless exactly one AssignmentItem comes back.
     */
    private fun statusOf(vararg submissions: Submission) = (source.toListItems(
        MessagesPage(listOf(MessagesPage.Entry("STREAM_TYPE_ASSIGNMENT", message(*submissions), PostedBy("Ann", "Lee", "s1", ""), "u1")))
    ).single() as StreamItem.AssignmentItem).state

    @Test
    fun assignmentStateFollowsItsLastSubmission() {
        // No submissions gives TurnIn. In the next case a reviewed submission followed by a
        // turned-in one gives TurnedIn, so only the last one counts.
        assertEquals(AssignmentStatus.TurnIn, statusOf())
        assertEquals(AssignmentStatus.TurnedIn, statusOf(Submission(reviewed = true), Submission(turnedIn = true)))
        assertEquals(AssignmentStatus.Reviewed, statusOf(Submission(turnedIn = true, reviewed = true)))
        assertEquals(AssignmentStatus.Graded, statusOf(Submission(turnedIn = true, reviewed = true, grade = "A")))
    }

    @Test
    fun entriesBecomeItemsOfTheirTypeWithFilesBeforeLinks() {
        val items = source.toListItems(MessagesPage(listOf("STREAM_TYPE_ANNOUNCEMENT", "STREAM_TYPE_ASSESSMENT").map {
            MessagesPage.Entry(it, message(), PostedBy("Ann", "Lee", "s1", ""), "u1")
        }))
        // An announcement maps to kind 1 and an assessment to kind 3.
        assertEquals(listOf(1, 3), items.map { it.kind })
        assertEquals("s1", items[0].author.authorId)
        // The file attachment comes before the message's link, and the link's title is its URL.
        assertEquals(listOf(AttachmentType.FILE to "a.pdf", AttachmentType.LINK to "https://example.org/page"),
            items[1].attachments.map { it.type to it.title })
    }
}
