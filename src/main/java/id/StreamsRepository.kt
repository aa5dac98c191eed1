package id

import app.messages.MessagesPageDTO
import retrofit2.Response
import streams.StreamsAPI

/**
 * The selected class's stream, read a page at a time from the rooms API.
 */
class StreamsRepository(private val api: StreamsAPI) {
    /**
     * The raw Response is returned; the caller checks its status and body.
     */
    suspend fun getStream(cursor: String?, pageSize: Int, type: String?): Response<MessagesPageDTO> =
        api.getStream(cursor, pageSize, type)
}
