package app.messages

/**
 * The post filters of a class stream.
 */
enum class FilterType {
    /**
     * The ordinals 0 to 3 follow this order, so reordering the entries changes them.
     */
    All,
    Announcements,
    Assignment,
    Assessments
}
