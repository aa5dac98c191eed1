/*
 * Exposes the open section and a paged list of forms. The list is rebuilt for each selected
 * organization with a positive id and loads ten forms per page from a new FormsDataSource.
 */
package com.branelor.media.forms_v2.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.branelor.media.forms_v2.provider.repository.FormsDataSource
import formsapi.FormsV2API
import kotlinx.coroutines.flow.filter
import model.FeedSection
import organization.OrganizationRepository

/** The forms section's state: the open section and the selected school's forms, paged. */
class FormsV2ListViewModel(organizationRepository: OrganizationRepository, api: FormsV2API) : ViewModel() {
    val currentSection: LiveData<FeedSection> = organizationRepository.selectedSection.asLiveData()

    /**
     * Organizations with an id of 0 or below are skipped. Each accepted one replaces the previous
     * paged list through switchMap.
     */
    val forms: LiveData<PagedList<Any>> = organizationRepository.selectedOrganization.filter { it.id > 0 }
        .asLiveData().switchMap {
            LivePagedListBuilder(
                object : DataSource.Factory<Int, Any>() {
                    // Called again after each invalidation. The source gets only api, not the
                    // selected organization.
                    override fun create(): DataSource<Int, Any> = FormsDataSource(api)
                },
                PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build()
            ).build()
        }

    companion object {
        const val PAGE_SIZE = 10
    }
}
