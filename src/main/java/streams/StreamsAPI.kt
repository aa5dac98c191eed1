package streams

import app.messages.MessagesPageDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit API of class streams. "[class_id]" is filled by WardHeaderInterceptor; a null cursor or
 * type is left out of the query.
 */
interface StreamsAPI {
    /**
     * Response is kept so callers can read the status code and error body.
     */
    @GET("v1/classes/[class_id]/stream")
    suspend fun getStream(
        @Query("cursor") cursor: String?,
        @Query("page_size") pageSize: Int,
        @Query("type") type: String?
    ): Response<MessagesPageDTO>
}
