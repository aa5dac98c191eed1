package com.branelor.media.feed.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.branelor.core_ui.models.IdName
import common.isValidId
import model.FeedSection
import organization.OrganizationRepository

/**
 * The state of a section whose content the app does not define (combined feed, live feed, news,
 * events, forms): the open section, and the filter chosen among its filters.
 */
class SectionViewModel(organizationRepository: OrganizationRepository) : ViewModel() {
    /**
     * asLiveData collects only while observed, so until then currentSection.value is null and
     * filters() is empty.
     */
    val currentSection: LiveData<FeedSection> = organizationRepository.selectedSection.asLiveData()

    /**
     * Null means no filter is chosen; it starts that way.
     */
    private val mutableSelectedFilterId = MutableLiveData<Long?>()
    val selectedFilterId: LiveData<Long?> = mutableSelectedFilterId

    /** The open section's filters, as the filter picker lists them. */
    fun filters(): Array<IdName> =
        currentSection.value?.links.orEmpty().map { IdName(it.id, it.name) }.toTypedArray()

    /** Keeps a filter as the section's selection; an invalid id (a cleared choice) keeps none. */
    fun onFilterIdSelected(id: Long) {
        // A null selection makes the fragment show the generic filter label.
        mutableSelectedFilterId.value = id.takeIf { it.isValidId() }
    }
}
