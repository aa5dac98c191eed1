package com.branelor.media.athletics.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import athletics.AthleticsAPI
import kotlinx.coroutines.flow.map
import model.FeedSection
import organization.OrganizationRepository

/**
 * The athletics screen's state: the open section, the school's sports (loaded for each section
 * opened) and those the user picked to follow.
 */
class AthleticsViewModel(organizationRepository: OrganizationRepository, athleticsAPI: AthleticsAPI) : ViewModel() {
    /**
     * Each section emitted by selectedSection loads the sports again. asLiveData collects only
     * while observed.
     */
    val currentSection: LiveData<FeedSection> = organizationRepository.selectedSection.asLiveData()

    /** The section's sports; empty when they cannot be loaded. */
    val sports: LiveData<List<Sport>> = organizationRepository.selectedSection
        .map { runCatching { athleticsAPI.getSports() }.getOrDefault(emptyList()) }.asLiveData()

    /**
     * Has no value until a pick is set, so observers get nothing before then.
     */
    val mutableSelectedSports = MutableLiveData<List<Sport>>()
    val selectedSports: LiveData<List<Sport>> = mutableSelectedSports

    val filterItemMapper = FilterItemMapper()
}
