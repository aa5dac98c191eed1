package app.clicks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.util.BaseViewModel
import common.Resource
import documents.DocumentsRepository
import kotlinx.coroutines.flow.filter
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import feed.FeedPage
import model.FeedSection
import organization.OrganizationRepository

class DocumentsListViewModel(
    val documentsRepository: DocumentsRepository,
    organizationRepository: OrganizationRepository,
) : BaseViewModel() {
    // Only entries with a real id (> 0) are passed on
    val currentOrganization: LiveData<FeedPage> =
        organizationRepository.selectedOrganization.filter { it.id > 0 }.asLiveData()

    val currentSection: LiveData<FeedSection> =
        organizationRepository.selectedSection.filter { it.id > 0 }.asLiveData()

    val folderStack: MediatorLiveData<MutableList<DocumentsFile>> = MediatorLiveData()
    val folderId: MutableLiveData<Long> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val selectedFileId: MutableLiveData<Long> = MutableLiveData()
    /**
     * True only for ids above zero, so the initial -1 means no selection.
     */
    val hasSelection = selectedFileId.map { it > 0 }

    val searchText: MutableLiveData<String> = MutableLiveData()

    val selectedTabIndex: MutableLiveData<Int> = MutableLiveData()
    val selectedFile: MediatorLiveData<Resource<DocumentsFile?>> = MediatorLiveData()

    init {
        selectedFileId.value = -1

        // Each new folderId swaps to that folder's file list; loading is raised before the query
        // starts.
        folderStack.addSource(folderId.switchMap {
            loading.postValue(true)
            documentsRepository.getFolderPath(it)
        }) { folders ->
            // The folder's answer (or its failure's empty list) ends the load.
            loading.value = false
            if (folders.isNotEmpty()) {
                folderStack.value = folders.toMutableList()
                val newFolder = folders.last()
                selectFile(newFolder)
            }
        }

        // Any stack change selects its top entry; an empty stack would make last() throw.
        selectedFile.addSource(folderStack.map {
            Resource.Success(it.last())
        }) { selectedFile.value = it }
    }

    fun currentFolders(): MutableList<DocumentsFile> {
        // Returns a fresh empty list when no stack exists, so changes to it are not kept.
        return (folderStack.value ?: mutableListOf())
    }

    fun popFolder(): Boolean {
        // The root folder is never popped; false tells the caller nothing was popped.
        if (currentFolders().size > 1) {
            folderStack.value = currentFolders().apply { removeAt(currentFolders().size - 1) }
            selectFile(currentFolders().last())
            return true
        }
        return false
    }

    fun selectFile(file: DocumentsFile) {
        // Nothing to do when this file is already the selected one
        if (file.id != selectedFile.value?.data?.id) {
            selectedFileId.postValue(file.id)
            selectedFile.postValue(Resource.Success(file))
        }
    }

    /** The latest search's results; a new search replaces it, so an older one is not followed. */
    private var searchResults: LiveData<Resource.Success<DocumentsFile?>>? = null

    fun search(searchString: String) {
        loading.postValue(false)
        // Each search replaces the previous search's source; the first hit, or null for no hits,
        // replaces the selection.
        searchResults?.let { selectedFile.removeSource(it) }
        selectedFile.addSource(documentsRepository.search(searchString).asLiveData().map {
            Resource.Success(if (it.isNotEmpty()) it.first() else null)
        }.also { searchResults = it }) { selectedFile.value = it }
    }
}
