package app.streams

/**
 * The kinds of stream posts, in the order of their kind numbers (StreamItem.kind 1, 2, 3).
 */
enum class StreamsType {
    /**
     * Ordinals run 0, 1, 2, one below the matching kind number.
     */
    ANNOUNCEMENT,
    ASSIGNMENT,
    ASSESSMENT
}
