package app.attachments

import com.branelor.attachments.provider.domain.Attachment
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit API of attachments.
 */
interface AttachmentsAPI {
    /** Hands the uploaded files with these ids to the given context (e.g. "assignments"). */
    @POST("v1/{context}/attachments")
    suspend fun uploadAttachments(
        @Path("context") context: String,
        @Body attachmentIds: List<String>
    ): Response<List<Attachment>>
}
