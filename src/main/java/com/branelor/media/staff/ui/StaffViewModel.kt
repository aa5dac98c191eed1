package com.branelor.media.staff.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.branelor.media.staff.ui.model.StaffMemberUI
import kotlinx.coroutines.flow.map
import model.FeedSection
import organization.OrganizationRepository
import staff.StaffAPI

/** The staff directory's state: the open section and its staff, loaded for each section opened. */
class StaffViewModel(organizationRepository: OrganizationRepository, staffAPI: StaffAPI) : ViewModel() {
    val currentSection: LiveData<FeedSection> = organizationRepository.selectedSection.asLiveData()

    /** The section's staff; empty when they cannot be loaded. */
    val staff: LiveData<List<StaffMemberUI>> = organizationRepository.selectedSection
        .map { runCatching { staffAPI.getStaff() }.getOrDefault(emptyList()) }.asLiveData()
}
