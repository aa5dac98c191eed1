package documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The school's documents from the server. A failed request gives an empty list.
 */
class DocumentsRepository(private val api: DocumentsAPI) {
    /** The folder path to this folder: the root first, the folder itself last. */
    fun getFolderPath(folderId: Long): LiveData<List<DocumentsFile>> = liveData {
        // Any failure of the call emits an empty list, not an error.
        emit(runCatching { api.getFolderPath(folderId) }.getOrDefault(emptyList()))
    }

    /**
     * Each collector makes its own request.
     */
    fun search(text: String): Flow<List<DocumentsFile>> = flow {
        emit(runCatching { api.search(text) }.getOrDefault(emptyList()))
    }
}
