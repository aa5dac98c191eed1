/*
 * Implements page-keyed loading on top of a subclass's fetchPage flow. The paging library calls
 * loadInitial for page 1, then loadAfter with each next key, and each load collects the flow on an
 * IO coroutine. Every emitted Resource becomes a posted state, and an error stores a retryAction
 * that repeats the same load.
 */
package core_ui.pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import common.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class BaseListDataSource<ListItem, DomainType> :
    PageKeyedDataSource<Int, ListItem>() {
    val job = Job()
    /**
     * The scope is built on job, so cancelling either the job (as the factory does) or the scope
     * stops every load this source launched.
     */
    val scope = CoroutineScope(Dispatchers.IO + job)

    private val stateLiveData = MutableLiveData<Resource<Any>>()
    private val refreshStateLiveData = MutableLiveData<Resource<Any>>()

    val state: LiveData<Resource<Any>> = stateLiveData
    val refreshState: LiveData<Resource<Any>> = refreshStateLiveData
    var retryAction: (() -> Any)? = null

    override fun invalidate() {
        super.invalidate()
        // Cancelling the scope after invalidation stops in-flight loads from delivering results to
        // an invalidated source.
        scope.cancel()
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ListItem>
    ) {
        scope.launch(Dispatchers.IO) {
            fetchPage(pageSize = params.requestedLoadSize, page = params.key).collect {
                if (it is Resource.Success) {
                    retryAction = null
                    callback.onResult(
                        getItems(it.data), if (params.key + 1 > getTotalCount(it.data)) null
                        else params.key + 1
                    )
                    // postValue is used because this runs on an IO thread, where LiveData setValue
                    // is not allowed.
                    stateLiveData.postValue(Resource.Success(Any()))
                } else if (it is Resource.Error) {
                    // Captures the same params and callback, so a retry reloads exactly this page
                    // into the same callback.
                    retryAction = {
                        loadAfter(params, callback)
                    }
                    stateLiveData.postValue(Resource.Error(Any(), it.message, it.code))
                } else stateLiveData.postValue(Resource.ResourceLoading(Any()))
            }
        }
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, ListItem>
    ) {
        scope.launch(Dispatchers.IO) {
            // The first page fetches a third of the requested initial size
            fetchPage(page = 1, pageSize = params.requestedLoadSize.div(3)).collect {
                if (it is Resource.Success) {
                    val list = getItems(it.data)
                    // An empty first page skips the callback but still posts Success to both state
                    // streams.
                    if (list.isNotEmpty()) {
                        callback.onResult(
                            list,
                            0,
                            getItemCount(it.data),
                            null,
                            if (getItemCount(it.data) > params.requestedLoadSize.div(3)) 2 else null
                        )

                    }
                    stateLiveData.postValue(Resource.Success(Any()))
                    refreshStateLiveData.postValue(Resource.Success(Any()))
                } else if (it is Resource.Error) {
                    retryAction = {
                        loadInitial(params, callback)
                    }
                    stateLiveData.postValue(Resource.Error(Any(), it.message, it.code))
                    // Initial-load states also go to refreshState, so a refresh indicator follows
                    // only the first page.
                    refreshStateLiveData.postValue(Resource.Error(Any(), it.message, it.code))
                } else {
                    stateLiveData.postValue(Resource.ResourceLoading(Any()))
                    refreshStateLiveData.postValue(Resource.ResourceLoading(Any()))

                }
            }
        }
    }


    /**
     * A null previous key is passed from loadInitial, so the paging library has no earlier page to
     * request here.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, ListItem>
    ) {

    }

    abstract fun fetchPage(page: Int, pageSize: Int): Flow<Resource<DomainType>>

    abstract fun getItems(data: DomainType): List<ListItem>

    abstract fun getItemCount(data: DomainType): Int

    abstract fun getTotalCount(data: DomainType): Int
}
