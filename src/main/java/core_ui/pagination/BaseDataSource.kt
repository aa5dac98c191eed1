package core_ui.pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Cursor-paged source: each page names the cursor of the next one (empty at the end). Pages pass
 * through processUIListedElements before the list shows them; resourceState follows every load,
 * refreshState the first one.
 */
abstract class BaseDataSource<DomainType, ListItem> : PageKeyedDataSource<String, ListItem>() {
    val job = Job()
    /**
     * Loads run on the IO dispatcher under job, so cancelling job stops every load of this source.
     */
    val scope = CoroutineScope(Dispatchers.IO + job)

    private val mutableResourceState = MutableLiveData<Resource<Any>>()
    private val mutableRefreshState = MutableLiveData<Resource<Any>>()
    val resourceState: LiveData<Resource<Any>> = mutableResourceState
    val refreshState: LiveData<Resource<Any>> = mutableRefreshState
    var retryAction: (() -> Unit)? = null

    abstract fun fetchPage(cursor: String?, pageSize: Int): Flow<Resource<DomainType>>

    abstract fun toListItems(input: DomainType): List<ListItem>

    /** The cursor of the page after this one; empty when this is the last page. */
    abstract fun getNextCursor(input: DomainType): String

    /** The kind of items the page holds, as the server codes it. */
    abstract fun getItemType(input: DomainType): Int

    abstract suspend fun processUIListedElements(input: List<ListItem>): List<ListItem>

    override fun invalidate() {
        super.invalidate()
        // Once invalidated, this source is replaced by a new one; its pending loads end with the
        // job.
        job.cancel()
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, ListItem>) {
        // The first page has no cursor and no previous key.
        load(null, params.requestedLoadSize, true) { items, next -> callback.onResult(items, null, next) }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, ListItem>) {
        load(params.key, params.requestedLoadSize, false) { items, next -> callback.onResult(items, next) }
    }

    /** Pages only move forward from the first one. */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, ListItem>) {
    }

    private fun load(cursor: String?, pageSize: Int, initial: Boolean, onResult: (List<ListItem>, String?) -> Unit) {
        scope.launch {
            // Every emitted state is posted, but paging's callbacks take only one result, so a
            // load should emit at most one Success.
            fetchPage(cursor, pageSize).collect {
                val state: Resource<Any> = when (it) {
                    is Resource.Success -> {
                        // A success drops any pending retry, so a later retryFailed does nothing.
                        retryAction = null
                        // Items pass through toListItems, then processUIListedElements; an empty
                        // next cursor becomes null, which ends paging. For example, "" stops,
                        // "abc" is the next loadAfter key.
                        onResult(processUIListedElements(toListItems(it.data)), getNextCursor(it.data).ifEmpty { null })
                        // States carry a placeholder Any instead of the page, so observers see
                        // only the kind of state.
                        Resource.Success(Any())
                    }
                    is Resource.Error -> {
                        // A retry repeats the same cursor, size and callback; only the latest
                        // failure is kept.
                        retryAction = { load(cursor, pageSize, initial, onResult) }
                        Resource.Error(Any(), it.message, it.code)
                    }
                    is Resource.ResourceLoading -> Resource.ResourceLoading(Any())
                }
                mutableResourceState.postValue(state)
                // Retries keep initial, so refreshState also follows retries of the first page.
                if (initial) mutableRefreshState.postValue(state)
            }
        }
    }
}
