package com.branelor.media.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import data.cloud.CloudRepository
import data.cloud.CloudSourceAdapter
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import model.FeedSection
import model.FeedType
import organization.OrganizationRepository

/**
 * The home screen's state: the selected school's home section and its home text, loaded through
 * the cloud source for each school selected.
 */
class HomeViewModel(organizationRepository: OrganizationRepository, cloudRepository: CloudRepository) : ViewModel() {
    private val source = CloudSourceAdapter(cloudRepository)

    val currentSection: LiveData<FeedSection?> = organizationRepository.selectedOrganization
        .map { page -> page.sections.firstOrNull { it.type == FeedType.HOME } }.asLiveData()

    /** The home text; empty when the school has none or it cannot be loaded. */
    val text: LiveData<String> = organizationRepository.selectedOrganization.filter { it.id > 0 }
        .map { runCatching { source.mapFromCloud(source.fetchData()) as String? }.getOrNull().orEmpty() }
        .asLiveData()
}
