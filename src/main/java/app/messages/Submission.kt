package app.messages

/**
 * A student's submission of an assignment: turned in, reviewed and graded.
 */
data class Submission(
    val turnedIn: Boolean? = null,
    val reviewed: Boolean? = null,
    val grade: String? = null
)
