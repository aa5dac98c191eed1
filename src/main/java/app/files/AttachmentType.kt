package app.files

/**
 * A stored file, or a link to a web page.
 */
enum class AttachmentType {
    /**
     * Reordering these constants changes their ordinal() values and the order of values().
     */
    LINK,
    FILE
}
