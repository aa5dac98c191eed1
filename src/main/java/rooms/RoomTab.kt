package rooms

/**
 * The tabs of the rooms side, and its login screen.
 */
enum class RoomTab {
    /**
     * Order matters: RoomsSectionsMapper picks tabs by position, and index 0 there never means
     * LOGIN.
     */
    LOGIN,
    CHAT,
    CLASS_ASSIGNMENT_WORK,
    STREAM,
    CLASS_INFO
}
