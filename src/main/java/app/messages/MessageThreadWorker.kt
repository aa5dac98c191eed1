/*
 * Runs on WorkManager's background thread. It injects its two repositories, builds a ThreadMessage
 * from the input data and the current room info, and sends it. The send's Resource becomes the
 * job's result. The repositories only work after the inject call at the top of doWork, so that
 * call must stay first.
 */
package app.messages

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ui.util.formatIsoTimestamp
import chat.ThreadMessage
import chat.ChatParticipant
import common.Resource
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.runBlocking
import rooms.RoomsInfoRepository
import java.util.Date

/**
 * Background job that sends one chat message (input "threadId" and "text") to a thread through
 * MessageThreadRepository, as the signed-in user. Nothing in the app enqueues it.
 */
class MessageThreadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * Set by the injector at the start of doWork; reading it before then throws.
     */
    lateinit var messageThreadRepository: MessageThreadRepository

    lateinit var roomsInfoRepository: RoomsInfoRepository

    override fun doWork(): Result = runBlocking {
        (applicationContext as HasAndroidInjector).androidInjector().inject(this@MessageThreadWorker)
        // Without a thread id the job fails at once; missing text only sends empty content.
        val threadId = inputData.getString(THREAD_ID) ?: return@runBlocking Result.failure()
        val roomInfo = roomsInfoRepository.currentRoomInfo()
        val message = ThreadMessage(
            id = MessageThreadUtils.generateId(),
            threadId = threadId,
            content = inputData.getString(TEXT).orEmpty(),
            sender = ChatParticipant(id = roomInfo.userId, roomId = roomInfo.roomId),
            status = 1,
            sentAt = Date().formatIsoTimestamp()
        )
        // Any Resource other than Success ends the job as failure, not retry.
        if (messageThreadRepository.sendMessage(message) is Resource.Success) Result.success() else Result.failure()
    }

    companion object {
        const val THREAD_ID = "threadId"
        const val TEXT = "text"
    }
}
