package assignment

/**
 * The material an assignment row links to: its icon and title.
 */
data class AttachmentInfo(
    @JvmField val iconUrl: String = "",
    @JvmField val title: String = ""
)
