package com.branelor.media.dining.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import dining.DiningAPI
import kotlinx.coroutines.flow.map
import model.FeedSection
import organization.OrganizationRepository

/** The dining screen's state: the open section and the statement its footer link opens. */
class DiningViewModel(organizationRepository: OrganizationRepository, diningAPI: DiningAPI) : ViewModel() {
    /**
     * Each section emitted by selectedSection fetches the statement again.
     */
    val currentSection: LiveData<FeedSection> = organizationRepository.selectedSection.asLiveData()

    /** The school's statement; an empty one (the link's defaults) when it cannot be loaded. */
    val nonDiscriminationStatement: LiveData<NonDiscriminationStatement> = organizationRepository.selectedSection
        .map { runCatching { diningAPI.getNonDiscriminationStatement() }.getOrDefault(NonDiscriminationStatement()) }
        .asLiveData()
}
