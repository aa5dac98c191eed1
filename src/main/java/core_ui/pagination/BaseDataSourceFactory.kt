/*
 * Creates paging data sources and keeps the latest one, so callers can invalidate it, cancel its
 * coroutines or re-run its last failed load. Each create() picks a subclass source by sourceType,
 * stores it and posts it to liveData, so observers can switch to the new source's state streams.
 */
package core_ui.pagination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

abstract class BaseDataSourceFactory<ListItem, DomainType, CurrentDataSource : BaseListDataSource<ListItem, DomainType>>(
        private val sourceType: Int) :
        DataSource.Factory<Int, ListItem>() {
    var currentDataSource: CurrentDataSource? = null
    private val sourceLiveData = MutableLiveData<CurrentDataSource>()
    val liveData: LiveData<CurrentDataSource> = sourceLiveData
    override fun create(): DataSource<Int, ListItem> {
        val source = when (sourceType) {
            0 -> createFirstDataSource()
            else -> createSecondDataSource()
        }
        currentDataSource = source
        sourceLiveData.postValue(source)
        return source
    }

    abstract fun createFirstDataSource(): CurrentDataSource

    abstract fun createSecondDataSource(): CurrentDataSource

    fun clearCoroutineJobs() {
        currentDataSource?.job?.cancel()
    }

    fun invalidate() {
        currentDataSource?.invalidate()
    }

    fun retryAllFailed() {
        currentDataSource?.let {
            val prevRetry = it.retryAction
            // Cleared before invoking so one retry runs only once; if that load fails again, the
            // data source stores a fresh action.
            it.retryAction = null
            prevRetry?.invoke()
        }
    }

}
