package documents

import com.branelor.app.documents.provider.domain.models.DocumentsFile
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API of documents.
 */
interface DocumentsAPI {
    /** The folders from the school's root down to this folder, each with its entries. */
    @GET("v2/s/[school_id]/documents/{folder_id}.json")
    suspend fun getFolderPath(@Path("folder_id") folderId: Long): List<DocumentsFile>

    /** The entries whose name matches the text. */
    @GET("v2/s/[school_id]/documents/search.json")
    suspend fun search(@Query("query") text: String): List<DocumentsFile>
}
