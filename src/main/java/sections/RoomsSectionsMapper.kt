package sections

import app.classes.ClassesRepository
import app.classmodel.ChatSummary
import rooms.RoomTab

/**
 * Picks the rooms tab to open for a selected class: index 0 keeps the tab the user is on, any
 * other index names a tab by its position in RoomTab.
 */
class RoomsSectionsMapper(private val classesRepository: ClassesRepository) {
    /**
     * index below zero or past the last tab throws ArrayIndexOutOfBoundsException.
     */
    fun map(summary: ChatSummary, index: Int) = RoomsSection(
        summary,
        if (index == 0) classesRepository.currentTab.value else RoomTab.values()[index]
    )
}
