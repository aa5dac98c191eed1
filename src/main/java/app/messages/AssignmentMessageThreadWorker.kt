package app.messages

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ui.util.formatIsoTimestamp
import chat.ThreadMessage
import chat.ChatParticipant
import chat.TeacherQuestion
import common.Resource
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import rooms.RoomsInfoRepository
import java.util.Date

/**
 * Background job that asks the teacher about an assignment (input "classId", "teacherId",
 * "assignmentId" and "text"): it finds or creates the class's thread between the signed-in user and
 * the teacher and sends the question there through MessageThreadRepository. Nothing in the app
 * enqueues it.
 */
class AssignmentMessageThreadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * Set by the injector at the start of doWork and read only after that.
     */
    lateinit var messageThreadRepository: MessageThreadRepository

    lateinit var roomsInfoRepository: RoomsInfoRepository

    /**
     * runBlocking holds the worker's thread until the send finishes. WorkManager runs doWork off
     * the main thread.
     */
    override fun doWork(): Result = runBlocking {
        (applicationContext as HasAndroidInjector).androidInjector().inject(this@AssignmentMessageThreadWorker)
        // A missing input becomes an empty string rather than a failure, and the same goes for the
        // class, teacher and assignment ids.
        val text = inputData.getString(TEXT).orEmpty()
        val roomInfo = roomsInfoRepository.currentRoomInfo()
        val thread = messageThreadRepository.getOrCreateThread(
            inputData.getString(CLASS_ID).orEmpty(), roomInfo.userId, listOf(inputData.getString(TEACHER_ID).orEmpty())
        ).first()
        // Both a failed lookup and a failed create end the job as failed, and no message is sent.
        if (thread !is Resource.Success) return@runBlocking Result.failure()
        val message = ThreadMessage(
            id = MessageThreadUtils.generateId(),
            threadId = thread.data.id,
            content = text,
            sender = ChatParticipant(id = roomInfo.userId, roomId = roomInfo.roomId),
            status = 1,
            sentAt = Date().formatIsoTimestamp(),
            teacher = TeacherQuestion(inputData.getString(ASSIGNMENT_ID).orEmpty(), text)
        )
        // Returning Result.failure means WorkManager does not retry the job.
        if (messageThreadRepository.sendMessage(message) is Resource.Success) Result.success() else Result.failure()
    }

    companion object {
        const val CLASS_ID = "classId"
        const val TEACHER_ID = "teacherId"
        const val ASSIGNMENT_ID = "assignmentId"
        const val TEXT = "text"
    }
}
