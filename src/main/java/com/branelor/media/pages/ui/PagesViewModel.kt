package com.branelor.media.pages.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.pages.PagesRepository
import kotlinx.coroutines.flow.map
import model.FeedSection
import organization.OrganizationRepository
import sections.SectionItem

/** The pages section's state: the open section and its blocks, loaded for each section opened. */
class PagesViewModel(organizationRepository: OrganizationRepository, pagesRepository: PagesRepository) : ViewModel() {
    val currentSection: LiveData<FeedSection> = organizationRepository.selectedSection.asLiveData()

    /** The section's blocks; empty when they cannot be loaded. */
    val pages: LiveData<List<SectionItem>> = organizationRepository.selectedSection
        .map { runCatching { pagesRepository.getPages() }.getOrDefault(emptyList()) }.asLiveData()
}
