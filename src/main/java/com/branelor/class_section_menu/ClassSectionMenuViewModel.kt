package com.branelor.class_section_menu

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.classes.ClassesRepository
import kotlinx.coroutines.flow.map
import rooms.RoomTab
import sections.RoomsSection
import sections.RoomsSectionsMapper

/**
 * The selected class's sections: one per rooms tab (RoomsSectionsMapper, each tab by its index), none
 * while no class is selected. Picking one makes its tab the current one.
 */
class ClassSectionMenuViewModel(
    private val classesRepository: ClassesRepository,
    private val roomsSectionsMapper: RoomsSectionsMapper
) : ViewModel() {

    /**
     * An empty id means no class is selected, so there are no sections. LOGIN never gets a
     * section, and each other tab is passed by its ordinal.
     */
    val sections: LiveData<List<RoomsSection>> = classesRepository.selectedClass.map { summary ->
        if (summary.id.isEmpty()) emptyList()
        else RoomTab.values().filter { it != RoomTab.LOGIN }.map { roomsSectionsMapper.map(summary, it.ordinal) }
    }.asLiveData()

    fun select(section: RoomsSection) {
        // The section's tab becomes the repository's current tab, whatever tab was current before.
        classesRepository.setCurrentTab(section.tab)
    }
}
