/*
 * Sends uploaded file ids to the attachments API for one context and reports the answer as a
 * Resource flow that starts with a loading state; every collection sends the request again.
 */
package app.attachments

import com.branelor.attachments.provider.domain.Attachment
import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.safeApiCall

/**
 * Files attached to rooms content, through the attachments API.
 */
class AttachmentsRepository(private val api: AttachmentsAPI) {
    fun uploadAttachments(context: String, attachmentIds: List<String>): Flow<Resource<List<Attachment>>> = flow {
        emit(Resource.ResourceLoading())
        emit(safeApiCall { api.uploadAttachments(context, attachmentIds) })
    }
}
