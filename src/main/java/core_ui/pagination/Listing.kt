/*
 * Bundles what a UI needs from one paged list: the pages, load and refresh states, and actions to
 * refresh, retry and cancel loading.
 */
package core_ui.pagination

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import common.Resource

data class Listing<T>(
        val pagedList: LiveData<PagedList<T>>,
        val resourceState: LiveData<Resource<Any>>,
        val refreshState: LiveData<Resource<Any>>,
        val refresh: () -> Unit,
        val retry: () -> Unit,
        val clearCoroutineJobs: () -> Unit
)
