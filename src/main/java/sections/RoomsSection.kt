package sections

import app.classmodel.ChatSummary
import rooms.RoomTab

/**
 * A class and the rooms tab to open for it.
 */
data class RoomsSection(val summary: ChatSummary, val tab: RoomTab)
