package core_ui.pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

/**
 * Factory of cursor-paged sources: each invalidation builds a new source, which sourceLiveData
 * hands on; invalidate, retryFailed and clearCoroutineJobs act on the current one.
 */
abstract class CursorDataSourceFactory<DomainType, ListItem, Source : BaseDataSource<DomainType, ListItem>> :
    DataSource.Factory<String, ListItem>() {
    var currentDataSource: Source? = null
    private val mutableSourceLiveData = MutableLiveData<Source>()
    val sourceLiveData: LiveData<Source> = mutableSourceLiveData

    abstract fun createDataSource(): Source

    override fun create(): DataSource<String, ListItem> {
        val source = createDataSource()
        currentDataSource = source
        // postValue is used because create may run off the main thread.
        mutableSourceLiveData.postValue(source)
        return source
    }

    fun invalidate() {
        currentDataSource?.invalidate()
    }

    fun retryFailed() {
        currentDataSource?.let {
            val retry = it.retryAction
            // Cleared before invoking, so a retry that fails can set a new action without this one
            // running twice.
            it.retryAction = null
            retry?.invoke()
        }
    }

    fun clearCoroutineJobs() {
        // Loads launched later in that source do not run, since its scope is cancelled; the source
        // itself stays valid.
        currentDataSource?.job?.cancel()
    }
}
