package assignment

/**
 * Where the user's submission of an assignment stands.
 */
data class SubmissionState(
    @JvmField val turnedIn: Boolean = false,
    @JvmField val reviewed: Boolean = false,
    @JvmField val overdue: Boolean = false,
    @JvmField val grade: String = ""
)
